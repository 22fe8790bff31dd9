/*
 * Holds the gps tracker screen state: getDeliveryData runs the GetShipmentDeliveryData interactor
 * for the tracker id given at construction, and GpsTrackerViewModelDeliveryCallback writes the
 * result back into presentationModel and the live data. The interactor is cancelled in onCleared
 * before the base cleanup runs.
 */
package com.dalnotor.feature.gpstracker.presentation

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dalnotor.feature.gpstracker.domain.interactors.GetShipmentDeliveryData
import com.dalnotor.feature.gpstracker.presentation.model.DeliveryPresentationModel

internal class GpsTrackerViewModel(private val getDeliveryData: GetShipmentDeliveryData, private val trackerId: String) : ViewModel() {

    var presentationModel: DeliveryPresentationModel? = null
        internal set


    /**
     * Left public so the callback can push states; observers use gpsTrackerLiveData. Setting value
     * on LiveData must happen on the main thread.
     */
    val _gpsTrackerLiveData = MutableLiveData<GpsTrackerViewState>()
    val gpsTrackerLiveData: LiveData<GpsTrackerViewState> = _gpsTrackerLiveData


    fun getDeliveryData() =
        getDeliveryData(GetShipmentDeliveryData.DeliveryDataParams(trackerId), GpsTrackerViewModelDeliveryCallback(this))

    override fun onCleared() {
        getDeliveryData.cancel()
        super.onCleared()
    }

    sealed class GpsTrackerViewState {
        data class LoadViewData(val deliveryPresentationData: DeliveryPresentationModel) : GpsTrackerViewState()
        data class OpenMapViewState(
            val locationLatitude: Double,
            val locationLongitude: Double
        ) : GpsTrackerViewState()
        data class Error(@StringRes val message: Int) : GpsTrackerViewState()
    }
}
