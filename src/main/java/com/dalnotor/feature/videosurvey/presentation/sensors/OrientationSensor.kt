package com.dalnotor.feature.videosurvey.presentation.sensors

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.provider.Settings
import android.view.Surface

/**
 * Reads the first two event values as x and y and maps them to a Surface rotation. It only does
 * this while system autorotate is off.
 */
class OrientationSensor(private val context: Context, private val orientationListener: OrientationListener) : SensorEventListener {

    //Private class member variables
    private var x = -10000f
    /**
     * The x and y sentinels mean the first event never matches the previous reading. Orientation
     * -1 matches no ROTATION_* value, so the first recognised pose always notifies.
     */
    private var y = -10000f
    private var orientation = -1

    private lateinit var sensorManager: SensorManager

    init {
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }

    override fun onSensorChanged(sensorEvent: SensorEvent?) {
        // If the user has activated the autorotate mode, ignore this event.
        if (Settings.System.getInt(context.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0) != 1) {
            // The event is dereferenced without a null check, so a null event throws here.
            if (x == sensorEvent!!.values[0] && y == sensorEvent.values[1]) {
                // If the sensor data hasn't changed return, to avoid unnecessary work
                return
            }

            // These are four separate checks, not else-if, and a later match overwrites an earlier
            // one. Example: (0.05, 9.8) gives ROTATION_0, and (9.8, 0.02) gives ROTATION_90.
            if (sensorEvent.values[1] > 0 && // To check if device is on the right angle
                    (sensorEvent.values[0] == 0f || // 0 means exactly portrait mode
                            // Because orientation could be close to portrait angle but not exactly
                            // portrait it determine with a range if the data is between -0.1f and 0.1f
                            // is approximately in portrait mode
                            (sensorEvent.values[0] > -0.1f && sensorEvent.values[0] < 0.1f))) {
                //The device is portrait
                if (orientation != Surface.ROTATION_0) {
                    // The listener fires only on a change of orientation, not on every event in
                    // the same pose.
                    orientationListener.orientationLocked()
                }
                orientation = Surface.ROTATION_0
            }
            if (sensorEvent.values[1] < 0 && // To check if device is on the right angle
                    (sensorEvent.values[0] == 0f || // 0 means exactly reverse portrait mode
                            // Because orientation could be close to reverse portrait angle but not exactly
                            // reverse protrait it determine with a range if the data is between -0.1f and 0.1f
                            // is approximately in reverse portrait mode
                            (sensorEvent.values[0] > -0.1f && sensorEvent.values[0] < 0.1f))) {
                //The device is reverse portrait
                if (orientation != Surface.ROTATION_180) {
                    orientationListener.orientationLocked()
                }
                orientation = Surface.ROTATION_180
            }
            if (sensorEvent.values[0] > 0 && // To check if device is on the right angle
                    (sensorEvent.values[1] == 0f || // 0 means exactly landscape mode
                            // Because orientation could be close to landscape angle but not exactly
                            // landscape it determine with a range if the data is between -0.1f and 0.1f
                            // is approximately in landscape mode
                            (sensorEvent.values[1] > -0.1f && sensorEvent.values[1] < 0.1f))) {
                //The device is landscape
                if (orientation != Surface.ROTATION_90) {
                    orientationListener.orientationLocked()
                }
                orientation = Surface.ROTATION_90
            }
            if (sensorEvent.values[0] < 0 && // To check if device is on the right angle
                    (sensorEvent.values[1] == 0f || // 0 means exactly reverse landscape mode
                            // Because orientation could be close to reverse landscape angle but not exactly
                            // reverse landscape it determine with a range if the data is between -0.1f and 0.1f
                            // is approximately in reverse landscape mode
                            (sensorEvent.values[1] > -0.1f && sensorEvent.values[1] < 0.1f))) {
                //The device is reverse landscape
                if (orientation != Surface.ROTATION_270) {
                    orientationListener.orientationLocked()
                }
                orientation = Surface.ROTATION_270
            }
            // The reading is stored even when no orientation matched, so a tilted, unmatched pose
            // still suppresses identical repeats.
            x = sensorEvent.values[0]
            y = sensorEvent.values[1]
        }
    }

    /**
     * Accuracy changes are ignored.
     */
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }
}
