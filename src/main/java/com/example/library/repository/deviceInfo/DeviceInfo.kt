/*
 * Abstracts two text labels describing the device model and the OS version.
 */
package com.example.library.repository.deviceInfo

interface DeviceInfo {
    fun modelName(): String
    fun osVersionName(): String
}
