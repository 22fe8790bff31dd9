/*
 * Holds the permission screen's current state as LiveData, starting in the check-permissions
 * state. Callers set new states on the mutable property, and observers read them through the
 * read-only view of the same object.
 */
package com.dalnotor.feature.videosurvey.presentation.permissions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

internal class PermissionsViewModel : ViewModel() {

    val _viewState = MutableLiveData<PermissionsViewState>()
    val observable: LiveData<PermissionsViewState> = _viewState

    sealed class PermissionsViewState {
        object MicrophonePermissionsGrantedViewState : PermissionsViewState()
        object MicrophonePermissionsNotGrantedViewState : PermissionsViewState()
        object CameraPermissionGrantedViewState : PermissionsViewState()
        object CameraPermissionNotGrantedViewState: PermissionsViewState()
        object OnPermissionsGrantedViewState: PermissionsViewState()
        object CheckPermissionsViewState: PermissionsViewState()
    }

    /**
     * Because the value is set here, any observer that attaches later receives this initial state
     * first.
     */
    init {
        _viewState.value = PermissionsViewState.CheckPermissionsViewState
    }
}
