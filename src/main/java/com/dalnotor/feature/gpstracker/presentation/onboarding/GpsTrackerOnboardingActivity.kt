/*
 * Runs the GPS tracker onboarding screen. It forwards toolbar, button and back presses to the view
 * model and renders each state the view model publishes through LiveData. Content states set the
 * header, paragraph, button labels and visibility, and optionally cross-fade the image. The
 * terminal states finish the activity; one of them first launches the tracker screen with the
 * tracker id this activity received.
 */
package com.dalnotor.feature.gpstracker.presentation.onboarding

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.firebase.platforminfo.KotlinDetector
import com.dalnotor.feature.gpstracker.R
import com.dalnotor.library.core.platform.base.FullScreenTransparentBarActivity
import kotlinx.android.synthetic.main.activity_gps_tracker_onboarding.*
import com.dalnotor.feature.gpstracker.loadFeature
import org.koin.androidx.viewmodel.ext.android.viewModel

class GpsTrackerOnboardingActivity :
    FullScreenTransparentBarActivity() {

    val gpsOnboardingViewModel: GpsTrackerOnboardingViewModel by viewModel()
    /**
     * Read under the same key that is used when forwarding the id to the tracker screen.
     */
    private val trackerId: String by KotlinDetector.argumentOrThrow(this, "bundle_tracker_id")

    /**
     * super is not called, so back never finishes the activity directly; closing happens only
     * through a state from the view model.
     */
    override fun onBackPressed() {
        gpsOnboardingViewModel.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gps_tracker_onboarding)

        // Reading the lazy property runs the feature setup once
        loadFeature
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_arrow_back)
            setDisplayShowTitleEnabled(false)
        }

        // Codes follow ButtonClickHandler: 0 goes to the view model's back handling, 1 to its next
        // step, and 2 finishes the activity.
        toolbar?.setNavigationOnClickListener(ButtonClickHandler(0, this))
        btnTrackMyShipment.setOnClickListener(ButtonClickHandler(1, this))
        btnDoThisLater.setOnClickListener(ButtonClickHandler(2, this))

        gpsOnboardingViewModel.gpsOnboardingLiveData.observe(this, Observer { state ->
            when (state) {
                is GpsScreenViewState.ContentViewState -> {
                    btnTrackMyShipment.apply {
                        // INVISIBLE keeps the button's space, so the layout does not shift between
                        // steps.
                        visibility = if (state.requireNextStepButton) View.VISIBLE else View.INVISIBLE
                        text = getString(state.nextStepButtonLabelRes)
                    }

                    btnDoThisLater.apply {
                        visibility = if (state.requireDoItLaterButton) View.VISIBLE else View.INVISIBLE
                        text = getString(state.doItLaterButtonLabelRes)
                    }
                    tvStepLabel.text = getString(state.headerTextRes)
                    tvStep.text = getString(state.paragraphTextRes)

                    // Built up front but played only after the fade-out ends, so a change takes
                    // 400 + 400 = 800 ms in total.
                    val builder = YoYo.with(Techniques.FadeIn).duration(400)
                    // When animateImage is false, imageRes is never applied and the current image
                    // stays.
                    if (state.animateImage)
                        YoYo.with(Techniques.FadeOut).duration(400).onEnd {
                            imageOne.setImageResource(state.imageRes)
                            builder.playOn(imageOne)
                        }.playOn(imageOne)

                }
                is GpsScreenViewState.CloseScreenState -> {
                    finish()
                }
                is GpsScreenViewState.OpenTrackerScreen -> {
                    // The implicit action is limited to this app's package, so only this app can
                    // receive it.
                    startActivity(
                        Intent("com.dalnotor.shyftnext.gpstracker.open")
                            .setPackage(packageName)
                            .putExtra("bundle_tracker_id", trackerId)
                    )
                    finish()
                }
            }
        })
        // Pushing currentState into the LiveData lets the observer above render it once the
        // activity is started.
        gpsOnboardingViewModel._gpsOnboardingLiveData.value = gpsOnboardingViewModel.currentState
    }

}
