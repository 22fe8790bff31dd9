/*
 * Reads both labels from Build constants; the OS label carries the numeric SDK API level rather
 * than a release name.
 */
package com.example.library.repository.deviceInfo

import android.os.Build

class DeviceModelInfo : DeviceInfo {
    override fun modelName(): String {
        return "Model: ${Build.MODEL}"
    }

    override  fun osVersionName(): String {
        return "Android: ${Build.VERSION.SDK_INT}"
    }
}
