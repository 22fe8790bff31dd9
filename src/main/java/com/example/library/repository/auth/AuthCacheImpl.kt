/*
 * Keeps the auth token in SharedPreferences under one fixed key. Saving overwrites any earlier
 * token, and reads return null before the first save.
 */
package com.example.library.repository.auth

import android.content.SharedPreferences
import androidx.core.content.edit

internal class AuthCacheImpl(private val sharePrefs: SharedPreferences) : AuthCache {
    override fun saveToken(authToken: String) {
        sharePrefs.edit {
            putString("k3y_auth_t0k3n", authToken)
        }
    }

    override fun getAuthToken(): String? = sharePrefs.getString("k3y_auth_t0k3n", null)
}
