/*
 * Snapshot of app state from getAppConfiguration: consent and onboarding flags, an optional
 * transferee, a token and a group name.
 */
package com.example.library.repository

data class AppConfiguration(
        val isGdprAccepted: Boolean,
        val isGPSTrackerOnboardingFinished: Boolean,
        val transferee: TransfereeEntity?,
        val token: String? = null,
        val groupName: String?
) {
    override fun toString(): String {
        return "AppConfiguration(isGdprAccepted=$isGdprAccepted, isGPSTrackerOnboardingFinished=$isGPSTrackerOnboardingFinished, transferee=$transferee, token=$token, groupName=$groupName)"
    }
}
