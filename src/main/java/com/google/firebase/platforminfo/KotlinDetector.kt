package com.google.firebase.platforminfo

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.content.ComponentCallbacks
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.Koin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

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
     * The failure a use case returns when there is no network connection.
     */
    fun <R> noInternetResponse(): Response<Failure, R> = Response.Failure(Failure.NetworkConnection)

    /**
     * The Koin instance of an Android component.
     */
    fun getKoin(callbacks: ComponentCallbacks): Koin = callbacks.getKoin()

    /**
     * The view model of [clazz] held by the owner's ViewModelStore (an activity or fragment).
     */
    fun <T : ViewModel> getViewModel(owner: LifecycleOwner, clazz: KClass<T>, qualifier: Qualifier?, parameters: ParametersDefinition?): T =
        (owner as ViewModelStoreOwner).getViewModel(clazz, qualifier, parameters)
}
