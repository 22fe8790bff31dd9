/*
 * Reads and saves app configuration and frame rate. Most calls return a Response that holds either
 * a Failure or the value.
 */
package com.example.library.repository

import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure

interface ApplicationStateRepository {
	suspend fun getAppConfiguration(): Response<out Failure, AppConfiguration>
	suspend fun saveGDPRAcceptedState()
	suspend fun getFrameRate(): Response<out Failure, Int>
	suspend fun saveFrameRate(frameRate: Int): Response<out Failure, Unit>
	/**
	 * Not suspending, unlike the others, so it can be called outside a coroutine.
	 */
	fun finishGPSTrackerOnboarding()
}
