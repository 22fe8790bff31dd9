/*
 * Declares persisted app state: GDPR acceptance, one-way GPS tracker onboarding completion, frame
 * rate and an optional group name.
 */
package com.example.library.repository.applicationState.cache

interface AppStateCache {
    fun saveGDPRState(gdprAcceptanceState: Boolean)
    fun getGdprAcceptanceState(): Boolean
    fun finishGPSTrackerOnboarding()
    fun isGPSTrackerOnboardingStateFinished(): Boolean
    fun getFrameRate(): Int
    fun saveFrameRate(frameRate: Int)
    fun saveGroupName(groupName: String)
    fun getGroupName(): String?
}
