/*
 * Local storage contract for one FCM token: save it, read it or remove it.
 */
package com.example.library.repository.notification.cache

internal interface NotificationCache {

    fun saveFCMToken(token: String)

    fun getFcmToken(): String?

    fun removeFCMToken(token: String)

}
