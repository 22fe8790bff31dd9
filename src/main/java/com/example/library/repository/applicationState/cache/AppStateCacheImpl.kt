/*
 * Keeps each app-state value in one SharedPreferences file under its own fixed key. Writes go
 * through the androidx edit extension, which applies them asynchronously by default.
 */
package com.example.library.repository.applicationState.cache

import android.content.SharedPreferences
import androidx.core.content.edit

internal class AppStateCacheImpl(private val sharedPreference: SharedPreferences) : AppStateCache {
    override fun saveGDPRState(gdprAcceptanceState: Boolean) {
        sharedPreference.edit {
            putBoolean("gdpr_acceptance_state_key", gdprAcceptanceState)
        }
    }

    override fun getGdprAcceptanceState(): Boolean =
        sharedPreference.getBoolean("gdpr_acceptance_state_key", false)

    /**
     * Only ever writes true; nothing here clears the flag.
     */
    override fun finishGPSTrackerOnboarding() {
        sharedPreference.edit {
            putBoolean("gps_tracker_onboarding_finished_key", true)
        }
    }

    override fun isGPSTrackerOnboardingStateFinished(): Boolean =
        sharedPreference.getBoolean("gps_tracker_onboarding_finished_key", false)

    /**
     * Defaults to 15 until saveFrameRate has stored a value.
     */
    override fun getFrameRate(): Int = sharedPreference.getInt("frame_rate_key", 15)

    override fun saveFrameRate(frameRate: Int) {
        sharedPreference.edit {
            putInt("frame_rate_key", frameRate)
        }
    }

    override fun saveGroupName(groupName: String) {
        sharedPreference.edit {
            putString("group_name", groupName)
        }
    }

    /**
     * Returns null until saveGroupName has been called.
     */
    override fun getGroupName(): String? = sharedPreference.getString("group_name", null)
}
