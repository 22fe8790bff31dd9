/*
 * Turns a delivery response into view state for GpsTrackerViewModel. On success it builds five
 * fixed itinerary rows, one per shipment stage, plus the addresses, dates and coordinates of the
 * delivery, stores the result in the view model's presentationModel and then emits it as
 * LoadViewData. On failure it emits only an Error with a fixed message.
 */
package com.dalnotor.feature.gpstracker.presentation

import com.dalnotor.feature.gpstracker.R
import com.dalnotor.feature.gpstracker.domain.model.DeliveryDomain
import com.dalnotor.feature.gpstracker.domain.model.ShipmentStatusType
import com.dalnotor.feature.gpstracker.presentation.model.DeliveryItineraryModel
import com.dalnotor.feature.gpstracker.presentation.model.DeliveryPresentationModel
import com.dalnotor.feature.gpstracker.presentation.model.Location
import com.dalnotor.feature.gpstracker.presentation.model.RowType
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure

/**
 * Maps the delivery response into the view state of the given view model.
 */
internal class GpsTrackerViewModelDeliveryCallback(private val viewModel: GpsTrackerViewModel) : (Response<Failure, DeliveryDomain>) -> Unit {
    override fun invoke(response: Response<Failure, DeliveryDomain>) {
        when (response) {
            is Response.Success -> {
                val deliveryData = response.value

                // Rows keep stage order PENDING, LOADING, INTRANSIT, UNLOADING, COMPLETE, tagged
                // FIRST, MIDDLE three times and END so the adapter picks each row's layout. A row
                // is active only when shipmentStatus equals its stage, so at most one is
                // highlighted; with INTRANSIT the third row is active and the other four are grey.
                val list = ArrayList<DeliveryItineraryModel>().apply {
                    add(
                        DeliveryItineraryModel(
                            R.string.status_pending_header, null, R.string.status_pending_text, null,
                            deliveryData.shipmentStatus == ShipmentStatusType.PENDING, RowType.FIRST
                        )
                    )
                    add(
                        DeliveryItineraryModel(
                            R.string.status_ready_to_pack_header, null, R.string.status_ready_to_pack_text, null,
                            deliveryData.shipmentStatus == ShipmentStatusType.LOADING, RowType.MIDDLE
                        )
                    )
                    // The in-transit row has no text resource, so the view holder shows the device
                    // address with its date appended; without a device location both are null and
                    // the row shows a dash.
                    add(
                        DeliveryItineraryModel(
                            R.string.status_in_transit_header, deliveryData.deviceLocation?.date, null, deliveryData.deviceLocation?.address,
                            deliveryData.shipmentStatus == ShipmentStatusType.INTRANSIT, RowType.MIDDLE
                        )
                    )
                    add(
                        DeliveryItineraryModel(
                            R.string.status_ready_to_return_header, null, R.string.status_ready_to_return_text, null,
                            deliveryData.shipmentStatus == ShipmentStatusType.UNLOADING, RowType.MIDDLE
                        )
                    )
                    add(
                        DeliveryItineraryModel(
                            R.string.status_completed_header, null, R.string.status_completed_text, null,
                            deliveryData.shipmentStatus == ShipmentStatusType.COMPLETE, RowType.END
                        )
                    )
                }
                val presentationModel = DeliveryPresentationModel(
                    list,
                    originAddress = deliveryData.origin.street,
                    deliveryAddress = deliveryData.destination.street,
                    startingDate = deliveryData.startDate,
                    deliveryPlannedDate = deliveryData.plannedDeliveryDate,
                    currentDeviceLocation = deliveryData.deviceLocation?.let {
                        Location(
                            latitude = it.latitude,
                            longitude = it.longitude
                        )
                    },
                    currentDeviceAddress = deliveryData.deviceLocation?.address,
                    originLocation = Location(latitude = deliveryData.origin.latitude, longitude = deliveryData.origin.longitude),
                    destinationLocation = Location(latitude = deliveryData.destination.latitude, longitude = deliveryData.destination.longitude),
                    isDeliveryCompleted = deliveryData.shipmentStatus == ShipmentStatusType.COMPLETE
                )
                // Stored before the emission so an observer reacting to LoadViewData can already
                // read the new model from the view model.
                viewModel.presentationModel = presentationModel
                viewModel._gpsTrackerLiveData.value = GpsTrackerViewModel.GpsTrackerViewState.LoadViewData(presentationModel)
            }
            is Response.Failure -> {
                // A failure leaves presentationModel as it was after any earlier success.
                viewModel._gpsTrackerLiveData.value = GpsTrackerViewModel.GpsTrackerViewState.Error(R.string.error_failed_to_retrieve_data)
            }
        }
    }
}
