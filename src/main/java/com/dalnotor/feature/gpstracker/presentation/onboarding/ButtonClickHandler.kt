package com.dalnotor.feature.gpstracker.presentation.onboarding

import android.view.View

class ButtonClickHandler(
    private val action: Int,
    private val target: Any
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Code 2 (do it later) closes the screen and leaves the onboarding unfinished. Any code
        // other than 0, 1 or 2 throws.
        when (action) {
            1 -> {
                (target as GpsTrackerOnboardingActivity).run {
                    gpsOnboardingViewModel.onNextStepClicked()
                }
            }
            2 -> {
                (target as GpsTrackerOnboardingActivity).run {
                    finish()
                }
            }
            0 -> {
                (target as GpsTrackerOnboardingActivity).run {
                    gpsOnboardingViewModel.onBackPressed()
                }
            }
            else -> throw NullPointerException()
        }
    }
}
