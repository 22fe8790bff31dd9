/*
 * Holds the GDPR screen's logic: onEvent maps each view event to a view state that the activity
 * observes. Accepting runs SaveGDPRCompliance and reports success or an error from its response.
 * Cancelling needs no work and is reported at once.
 */
package com.dalnotor.feature.gdpr

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.platform.liveData.SingleLiveEvent

/**
 * ViewModel to connect data with view
 */
class GdprViewModel(private val saveGDPRCompliance: SaveGDPRCompliance) : ViewModel() {

    /**
     * States and events are objects with no data, so the when branches only check their type.
     */
    sealed class GDPRViewState {
        object AllTermsAcceptedViewState : GDPRViewState()
        object CancelSignupViewState : GDPRViewState()
        object Error : GDPRViewState()
    }

    sealed class GDPRViewEvent() {
        object AcceptAllTermsViewEvent : GDPRViewEvent()
        object CancelSignupViewEvent : GDPRViewEvent()
    }

    // Each state is handled once, so a recreated screen does not open login or cancel again.
    private val _gdprLiveData = SingleLiveEvent<GDPRViewState>()
    val observeGdprViewStates: LiveData<GDPRViewState> = _gdprLiveData

    fun onEvent(viewEvent: GDPRViewEvent) {
        if (viewEvent is GDPRViewEvent.AcceptAllTermsViewEvent) {
            // Any response other than Response.Success, whatever failure it holds, becomes the
            // single Error state.
            saveGDPRCompliance { result ->
                _gdprLiveData.setValue(
                    if (result is Response.Success) GDPRViewState.AllTermsAcceptedViewState
                    else GDPRViewState.Error
                )
            }
        } else if (viewEvent is GDPRViewEvent.CancelSignupViewEvent) {
            _gdprLiveData.setValue(GDPRViewState.CancelSignupViewState)
        }
    }
}
