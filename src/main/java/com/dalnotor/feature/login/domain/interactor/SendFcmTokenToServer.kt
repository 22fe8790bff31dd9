/*
 * Makes sure an FCM token is registered with the server. If the notification repository already
 * holds a local token, run reports success without calling GetFcmToken or registering anything.
 * Otherwise it fetches a new token and returns the repository's registration result.
 */
package com.dalnotor.feature.login.domain.interactor

import com.example.library.repository.notification.NotificationRepository
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure
import com.dalnotor.library.core.interactor.CommandUseCase
import javax.inject.Inject

class SendFcmTokenToServer
@Inject
constructor(
    private val notificationRepository: NotificationRepository,
    private val getFcmToken: GetFcmToken
) : CommandUseCase<Unit?>() {

    override suspend fun run(params: Unit?): Response<Failure, Unit> {
        val localFcmToken = notificationRepository.getLocalFcmToken()
        if (localFcmToken != null) return Response.Success(Unit)

        val newFcmTokenResult = getFcmToken.run(Unit)
        // Any failure from GetFcmToken becomes Failure.ServerError, so the original cause is not
        // passed on.
        return when (newFcmTokenResult) {
            is Response.Failure -> Response.Failure(Failure.ServerError)
            is Response.Success -> notificationRepository.registerFcmToken(newFcmTokenResult.value)
        }
    }
}
