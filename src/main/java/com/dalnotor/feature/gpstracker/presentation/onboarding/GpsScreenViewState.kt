/*
 * Describes what the onboarding activity renders. Two terminal states either close the screen or
 * open the tracker. Content states carry the texts, image and button setup for one step. Content
 * states differ only in their constructor arguments, so the activity applies every one of them
 * through the same code path.
 */
package com.dalnotor.feature.gpstracker.presentation.onboarding

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dalnotor.feature.gpstracker.R

/** View states for the GPS Tracker onboarding screens. Step two (track my shipment) has two states. */
internal sealed class GpsScreenViewState {

    /**
     * On this state the activity only calls finish.
     */
    object CloseScreenState : GpsScreenViewState()

    /**
     * On this state the activity launches the tracker screen with its tracker id and then
     * finishes.
     */
    object OpenTrackerScreen : GpsScreenViewState()

    /**
     * Button labels are applied even when their button is hidden. The image is swapped only when
     * animateImage is true.
     */
    sealed class ContentViewState(
        @StringRes val headerTextRes: Int,
        @StringRes val paragraphTextRes: Int,
        val requireNextStepButton: Boolean,
        @StringRes val nextStepButtonLabelRes: Int,
        val requireDoItLaterButton: Boolean,
        @StringRes val doItLaterButtonLabelRes: Int,
        @DrawableRes val imageRes: Int,
        val animateImage: Boolean
    ) : GpsScreenViewState() {

        /**
         * Step one shows only the next-step button. Its caller decides whether the image change is
         * animated.
         */
        data class Initial(val animateImageView: Boolean) :
            ContentViewState(
                R.string.step_one_header_text,
                R.string.step_one_text,
                true,
                R.string.step_two_button_label,
                false,
                R.string.ill_do_this_later_button_label,
                R.drawable.ic_onboarding_tracker_pack,
                animateImageView
            )

        /**
         * This is the first step-two state. Both buttons are visible, and the next-step button
         * asks the user to confirm the tracker was placed.
         */
        object StepTwoInitialShowing :
            ContentViewState(
                R.string.step_two_header_text,
                R.string.step_two_text,
                true,
                R.string.placed_tracker_with_my_stuff_button_label,
                true,
                R.string.ill_do_this_later_button_label,
                R.drawable.ic_onboarding_tracker_mailbox,
                true
            )

        /**
         * Same header, text and image as StepTwoInitialShowing. The do-it-later button is hidden
         * and the next-step button is relabelled to track the shipment.
         */
        object StepTwo :
            ContentViewState(
                R.string.step_two_header_text,
                R.string.step_two_text,
                true,
                R.string.track_my_shipmnet_button_label,
                false,
                R.string.ill_do_this_later_button_label,
                R.drawable.ic_onboarding_tracker_mailbox,
                true
            )
    }
}
