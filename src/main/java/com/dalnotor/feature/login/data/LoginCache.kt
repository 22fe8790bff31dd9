/*
 * Stores a phone number between login steps and clears the temporary login data afterwards.
 */
package com.dalnotor.feature.login.data

interface LoginCache {
    fun saveLoginPhoneNumber(phoneNumber: String)
    fun getLoginPhoneNumber(): String?
    fun clearTempLoginData()
}
