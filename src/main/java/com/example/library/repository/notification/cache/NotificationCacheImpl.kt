/*
 * Stores the FCM token in SharedPreferences under one fixed key. Saving a new token therefore
 * overwrites any earlier one.
 */
package com.example.library.repository.notification.cache

import android.content.SharedPreferences

internal class NotificationCacheImpl(
    private val sharedPrefs: SharedPreferences,
) : NotificationCache {

    override fun saveFCMToken(token: String) {
        with(sharedPrefs.edit()) {
            putString(FCM_TOKEN_KEY, token)
            // apply() writes to disk in the background, but the in-memory preferences change at
            // once, so getFcmToken sees the new value immediately.
            apply()
        }
    }

    /**
     * Returns null when no token was ever saved or when it has been removed.
     */
    override fun getFcmToken(): String? = sharedPrefs.getString(FCM_TOKEN_KEY, null)

    override fun removeFCMToken(token: String) {
        with(sharedPrefs.edit()) {
            // Clears the key whatever its current value is; the token argument is not compared.
            remove(FCM_TOKEN_KEY)
            apply()
        }
    }

    private companion object {
        const val FCM_TOKEN_KEY = "fcm_t0k3n_key"
    }

}
