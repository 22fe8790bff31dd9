/*
 * Abstracts a single text label naming the application and its version.
 */
package com.example.library.repository.deviceInfo

interface ApplicationInfo {
    fun applicationFullName(): String
}
