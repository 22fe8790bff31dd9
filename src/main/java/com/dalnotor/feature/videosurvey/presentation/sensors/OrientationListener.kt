/*
 * Single callback fired when the device settles into a new orientation.
 */
package com.dalnotor.feature.videosurvey.presentation.sensors

interface OrientationListener {

    fun orientationLocked()
}
