/*
 * Registers an FCM push token with the server while keeping a local copy. The local copy is meant
 * to last only while registration succeeds.
 */
package com.example.library.repository.notification

import com.example.library.repository.network.NetworkResponse
import com.example.library.repository.notification.cache.NotificationCache
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure

internal class NotificationDataRepository(
    private val notificationApi: NotificationApi,
    private val notificationCache: NotificationCache,
) : NotificationRepository {

    override fun getLocalFcmToken(): String? = notificationCache.getFcmToken()

    override suspend fun registerFcmToken(token: String): Response<Failure, Unit> {
        // The token is cached before the network call. For that reason, every failing path below
        // must remove it again.
        notificationCache.saveFCMToken(token)
        val request = NotificationTokenRequest(token)
        try {
            val result = notificationApi.registerToken(request)
            // Both a success with a body and a success with an empty body count as registered. Any
            // other parsed result removes the cached token and falls through to ServerError.
            when (NetworkResponse.parseResponse(result)) {
                is NetworkResponse.SuccessResponse, is NetworkResponse.EmptyBodySuccessResponse -> return Response.Success(Unit)
                else -> notificationCache.removeFCMToken(token)
            }
        } catch (exception: Exception) {
            // A thrown exception is treated like an error response: the token is removed and
            // ServerError is returned.
            notificationCache.removeFCMToken(token)
        }
        return Response.Failure(Failure.ServerError)
    }

}
