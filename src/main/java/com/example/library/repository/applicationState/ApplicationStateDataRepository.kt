/*
 * Builds the app configuration and frame-rate setting for ApplicationStateRepository callers from
 * two caches, wrapping each result in Success. Reads combine the AppStateCache flags and group
 * name with the TransfereeCache entry. Writes go straight to AppStateCache, so a later
 * getAppConfiguration reflects them.
 */
package com.example.library.repository.applicationState

import com.example.library.repository.AppConfiguration
import com.example.library.repository.ApplicationStateRepository
import com.example.library.repository.applicationState.cache.AppStateCache
import com.example.library.repository.transferee.cache.TransfereeCache
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.base.Response.Success
import com.dalnotor.library.core.exceptions.Failure

internal class ApplicationStateDataRepository(
    private val appStateCache: AppStateCache,
    private val transfereeCache: TransfereeCache
) : ApplicationStateRepository {
    override suspend fun getAppConfiguration(): Response<out Failure, AppConfiguration> {
        // Every call reads fresh values from both caches, and no Failure is ever returned.
        val configuration = AppConfiguration(
            appStateCache.getGdprAcceptanceState(),
            appStateCache.isGPSTrackerOnboardingStateFinished(),
            transfereeCache.getTransferee(),
            null,
            groupName = appStateCache.getGroupName()
        )
        return Success(configuration)
    }

    override suspend fun saveGDPRAcceptedState() {
        appStateCache.saveGDPRState(true)
    }

    override fun finishGPSTrackerOnboarding() {
        appStateCache.finishGPSTrackerOnboarding()
    }

    override suspend fun getFrameRate(): Response<out Failure, Int> =
        Success(appStateCache.getFrameRate())

    /**
     * Only Success is returned; an exception from the cache propagates to the caller.
     */
    override suspend fun saveFrameRate(frameRate: Int): Response<out Failure, Unit> {
        appStateCache.saveFrameRate(frameRate)
        return Success(Unit)
    }

}
