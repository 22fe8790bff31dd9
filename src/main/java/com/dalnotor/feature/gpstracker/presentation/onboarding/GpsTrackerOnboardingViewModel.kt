/*
 * Runs a two-step GPS tracker onboarding as a small state machine: each button handler picks the
 * next GpsScreenViewState from currentState and pushes it to the LiveData that the screen
 * observes. The init block reads whether onboarding was already finished, and that flag decides
 * which step-two variant is shown and whether the last step closes the screen or opens the
 * tracker.
 */
package com.dalnotor.feature.gpstracker.presentation.onboarding

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.example.library.repository.ApplicationStateRepository
import com.dalnotor.library.core.base.Response

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GpsTrackerOnboardingViewModel(private val applicationStateRepository: ApplicationStateRepository) :
    ViewModel() {

    internal val _gpsOnboardingLiveData: MutableLiveData<GpsScreenViewState> = MutableLiveData()

    internal val gpsOnboardingLiveData: LiveData<GpsScreenViewState> = _gpsOnboardingLiveData

    /**
     * Stays false until the init coroutine's repository call returns, and also on
     * Response.Failure, so a click before loading ends takes the not-finished branch.
     */
    private var isTrackerSet = false
    internal var currentState: GpsScreenViewState = GpsScreenViewState.ContentViewState.Initial(false)

    fun onBackPressed() {
        // From Initial, back closes the screen. From any other state it goes back to
        // Initial(true), so StepTwo becomes Initial(true).
        val viewState = when (currentState) {
            is GpsScreenViewState.ContentViewState.Initial -> GpsScreenViewState.CloseScreenState
            else -> GpsScreenViewState.ContentViewState.Initial(true)
        }
        currentState = viewState
        _gpsOnboardingLiveData.value = viewState
    }

    fun onNextStepClicked() {
        val nextState: GpsScreenViewState = when (currentState) {
            is GpsScreenViewState.ContentViewState.Initial -> {
                if (isTrackerSet) GpsScreenViewState.ContentViewState.StepTwo
                else GpsScreenViewState.ContentViewState.StepTwoInitialShowing
            }
            else -> {
                if (isTrackerSet) GpsScreenViewState.CloseScreenState
                else {
                    // Only reached when onboarding was not finished, so the repository records
                    // completion just before the tracker screen opens.
                    applicationStateRepository.finishGPSTrackerOnboarding()
                    GpsScreenViewState.OpenTrackerScreen
                }
            }
        }
        currentState = nextState
        _gpsOnboardingLiveData.value = nextState
    }

    init {
        viewModelScope.launch(Dispatchers.Main) {
            // The repository call runs on IO, and the result is assigned on Main, where the click
            // handlers read it.
            isTrackerSet = withContext(Dispatchers.IO) {
                when (val response = applicationStateRepository.getAppConfiguration()) {
                    is Response.Failure -> false
                    is Response.Success -> response.value.isGPSTrackerOnboardingFinished
                }
            }
        }
    }
}
