package com.google.firebase.platforminfo

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Holder of the app's own helpers; the class name is a leftover of the release build's class
 * merging, not Firebase's class.
 */
object KotlinDetector {

    /**
     * True when both the camera and the microphone permission are granted.
     */
    fun hasVideoCallPermissions(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED

    /**
     * The answer of a use case run without a network connection.
     */
    fun <T> noInternetResponse(): com.dalnotor.library.core.base.Response<com.dalnotor.library.core.exceptions.Failure, T> =
        com.dalnotor.library.core.base.Response.Failure(com.dalnotor.library.core.exceptions.Failure.NetworkConnection)
}
