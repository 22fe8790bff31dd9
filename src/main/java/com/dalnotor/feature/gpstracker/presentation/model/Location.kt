package com.dalnotor.feature.gpstracker.presentation.model

/**
 * A map point in degrees, as the tracker screen places its markers.
 */
data class Location(
    val latitude: Double,
    val longitude: Double
)
