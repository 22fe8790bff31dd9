/*
 * Contract for reading the locally cached FCM token and for registering a new one, with failures
 * reported through Response.
 */
package com.example.library.repository.notification

import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure

interface NotificationRepository {

    fun getLocalFcmToken(): String?

    suspend fun registerFcmToken(token: String): Response<Failure, Unit>

}
