package com.google.firebase.platforminfo

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure
import com.dalnotor.library.core.extensions.argumentOrThrow
import com.dalnotor.feature.videosurvey.presentation.videoStream.switchParent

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

    fun <T> argumentOrThrow(activity: FragmentActivity, key: String): Lazy<T> = activity.argumentOrThrow(key)

    fun <T> noInternetResponse(): Response<Failure, T> = Response.Failure(Failure.NetworkConnection)

    fun toPx(dp: Int): Int = com.dalnotor.feature.videosurvey.presentation.videoStream.toPx(dp)

    fun switchParent(view: View, from: ViewGroup, to: ViewGroup) = view.switchParent(from, to)
}
