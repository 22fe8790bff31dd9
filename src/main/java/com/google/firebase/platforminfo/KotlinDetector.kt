package com.google.firebase.platforminfo

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dalnotor.library.core.extensions.argumentOrNull
import com.dalnotor.library.core.extensions.argumentOrThrow
import com.dalnotor.library.core.extensions.hideKeyboard
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure
import com.dalnotor.library.core.extensions.showToast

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

    /** The activity's intent extra [key], read on first use; throws when it is missing. */
    fun <T> argumentOrThrow(activity: FragmentActivity, key: String): Lazy<T> = activity.argumentOrThrow(key)

    /** The activity's intent extra [key], read on first use; null when it is missing. */
    fun <T> argumentOrNull(activity: FragmentActivity, key: String): Lazy<T?> = activity.argumentOrNull(key)

    /** The fragment's argument [key], read on first use; throws when it is missing. */
    fun <T> argumentOrThrow(fragment: Fragment, key: String): Lazy<T> = fragment.argumentOrThrow(key)

    fun hideKeyboard(activity: Activity) = activity.hideKeyboard()

    /** The answer of a use case that needs the network while the device is offline. */
    fun <T> noInternetResponse(): Response<Failure, T> = Response.Failure(Failure.NetworkConnection)

    fun showToast(context: Context, @StringRes messageRes: Int) = context.showToast(messageRes)
}
