/*
 * Keeps the login phone number in the given SharedPreferences under one fixed key. Reads return
 * null until a number is saved, and again after a clear.
 */
package com.dalnotor.feature.login.data

import android.content.SharedPreferences

/**
 * Implementation of [LoginCache] where
 * temporary login data is saved locally
 */
class LoginCacheImpl(private val sharedPref: SharedPreferences) : LoginCache {

    override fun saveLoginPhoneNumber(phoneNumber: String) {
        with(sharedPref.edit()) {
            putString(LOGIN_PHONE_NUMBER_KEY, phoneNumber)
            apply()
        }
    }

    override fun getLoginPhoneNumber(): String? {
        return sharedPref.getString(LOGIN_PHONE_NUMBER_KEY, null)
    }

    /**
     * clear() removes every entry in this SharedPreferences, not only the phone number, so any
     * other data kept in the same instance is lost too.
     */
    override fun clearTempLoginData() {
        with(sharedPref.edit()) {
            clear()
            apply()
        }
    }

    private companion object {
        const val LOGIN_PHONE_NUMBER_KEY = "l0g1n_phone_numb3r_k3y"
    }
}
