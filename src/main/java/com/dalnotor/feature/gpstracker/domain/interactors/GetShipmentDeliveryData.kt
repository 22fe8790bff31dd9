/*
 * Loads a shipment's delivery data for a tracker ID and turns the repository model into the
 * non-null domain model. The run method first rejects null params, then checks connectivity
 * through the network handler. Only when connected does it ask the repository, mapping the success
 * value field by field into DeliveryDomain, LocationDataDomain and DeviceLocationDomain.
 */
package com.dalnotor.feature.gpstracker.domain.interactors

import com.google.firebase.platforminfo.KotlinDetector
import com.dalnotor.feature.gpstracker.domain.model.DeliveryDomain
import com.dalnotor.feature.gpstracker.domain.model.DeviceLocationDomain
import com.dalnotor.feature.gpstracker.domain.model.LocationDataDomain
import com.dalnotor.feature.gpstracker.domain.model.ShipmentStatusType
import com.dalnotor.feature.gpstracker.domain.repository.ShipmentDeliveryRepository
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.base.map
import com.dalnotor.library.core.exceptions.Failure
import com.dalnotor.library.core.interactor.QueryUseCase
import com.dalnotor.library.core.platform.network.NetworkHandler

internal class GetShipmentDeliveryData constructor(
    private val repo: ShipmentDeliveryRepository,
    private val network: NetworkHandler
) : QueryUseCase<DeliveryDomain, GetShipmentDeliveryData.DeliveryDataParams?>() {

    /**
     * Carries the only input, the tracker ID, which is passed unchanged to the repository.
     */
    internal data class DeliveryDataParams(val trackerId: String)

    override suspend fun run(params: DeliveryDataParams?): Response<Failure, DeliveryDomain> {
        /**
         * The generic type allows null params, but a run without them throws
         * IllegalArgumentException with the message "DeliveryDataParams shouldn't be null" before
         * any network check.
         */
        requireNotNull(params) { "${DeliveryDataParams::class.java.simpleName} shouldn't be null" }

        /**
         * Connectivity is checked first, so when offline the repository is never called and the
         * no-internet response is returned instead.
         */
        return when (network.isConnected) {
            false -> KotlinDetector.noInternetResponse()
            // Inside the map, each !! field the repository leaves null throws
            // NullPointerException. The status must match an enum value exactly: 2 gives
            // INTRANSIT, while 7 throws IllegalStateException. A missing device location stays
            // null, but a present one needs a date and address. Origin and destination need every
            // field except poBox.
            true -> repo.getGpsTrackerDeliveryData(params.trackerId).map { deliveryModel ->
                DeliveryDomain(
                    moveId = deliveryModel.moveId!!,
                    transfereeId = deliveryModel.transfereeId!!,
                    startDate = deliveryModel.startDate!!,
                    plannedDeliveryDate = deliveryModel.plannedDeliveryDate!!,
                    shipmentStatus = ShipmentStatusType.values().firstOrNull { type ->
                        type.value == deliveryModel.status
                    } ?: throw IllegalStateException(
                        "Unknown status type for value: ${deliveryModel.status}"
                    ),
                    deviceLocation = deliveryModel.deviceLocation?.let { locationData ->
                        DeviceLocationDomain(
                            locationData.date!!, locationData.address!!, locationData.latitude, locationData.longitude
                        )
                    },
                    origin = LocationDataDomain(
                        deliveryModel.origin!!.street!!,
                        deliveryModel.origin.number!!,
                        deliveryModel.origin.city!!,
                        deliveryModel.origin.zipCode!!,
                        deliveryModel.origin.state!!,
                        deliveryModel.origin.countryCode!!,
                        deliveryModel.origin.poBox,
                        deliveryModel.origin.geofencingRadius,
                        deliveryModel.origin.latitude,
                        deliveryModel.origin.longitude
                    ),
                    destination = LocationDataDomain(
                        deliveryModel.destination!!.street!!,
                        deliveryModel.destination.number!!,
                        deliveryModel.destination.city!!,
                        deliveryModel.destination.zipCode!!,
                        deliveryModel.destination.state!!,
                        deliveryModel.destination.countryCode!!,
                        deliveryModel.destination.poBox,
                        deliveryModel.destination.geofencingRadius,
                        deliveryModel.destination.latitude,
                        deliveryModel.destination.longitude
                    )
                )
            }
        }
    }
}
