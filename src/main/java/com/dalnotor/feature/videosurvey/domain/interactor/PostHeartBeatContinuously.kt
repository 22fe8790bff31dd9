package com.dalnotor.feature.videosurvey.domain.interactor

import com.dalnotor.feature.videosurvey.domain.repository.HeartBeatRepository
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure
import com.dalnotor.library.core.interactor.QueryUseCase
import com.dalnotor.library.core.platform.network.NetworkHandler
import kotlinx.coroutines.delay

/**
 * Posts a heartbeat for the survey every [INTERVAL_MILLIS] until cancelled; a missed beat (offline,
 * server error) is skipped, not retried.
 */
class PostHeartBeatContinuously(
    private val heartBeatRepository: HeartBeatRepository,
    private val networkHandler: NetworkHandler
) : QueryUseCase<Unit, String>() {

    override suspend fun run(params: String): Response<Failure, Unit> {
        while (true) {
            if (networkHandler.isConnected) heartBeatRepository.postHeartBeat(params)
            delay(INTERVAL_MILLIS)
        }
    }

    companion object {
        const val INTERVAL_MILLIS = 10_000L
    }
}
