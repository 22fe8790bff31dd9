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
import android.content.ComponentCallbacks
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.Koin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass
import com.dalnotor.feature.chat.data.toChatMessageDomain
import com.dalnotor.feature.chat.domain.model.ChatMessageDomain
import com.example.library.repository.chat.cache.ChatMessageEntity
import android.view.View
import android.view.ViewGroup
import com.dalnotor.feature.videosurvey.presentation.videoStream.switchParent
import com.dalnotor.feature.login.domain.model.ShipmentTrackerDomain
import com.dalnotor.feature.login.domain.model.TransfereeDomain
import com.dalnotor.library.core.extensions.toUtcDate
import com.example.library.repository.transferee.model.TransfereeResponse

/**
 * The app's own helpers for its screens, Koin and mappings; not Firebase's class.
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
    /**
     * The Koin instance of an Android component.
     */
    fun getKoin(callbacks: ComponentCallbacks): Koin = callbacks.getKoin()

    /**
     * The view model of [clazz] held by the owner's ViewModelStore (an activity or fragment).
     */
    fun <T : ViewModel> getViewModel(owner: LifecycleOwner, clazz: KClass<T>, qualifier: Qualifier?, parameters: ParametersDefinition?): T =
        (owner as ViewModelStoreOwner).getViewModel(clazz, qualifier, parameters)

    fun toChatMessageDomain(chatMessage: ChatMessageEntity): ChatMessageDomain = chatMessage.toChatMessageDomain()

    fun toPx(dp: Int): Int = com.dalnotor.feature.videosurvey.presentation.videoStream.toPx(dp)

    fun switchParent(view: View, from: ViewGroup, to: ViewGroup) = view.switchParent(from, to)
    /**
     * The server's transferee as login hands it on; the tracker status is matched by its value.
     */
    fun toTransfereeDomain(response: TransfereeResponse?): TransfereeDomain = with(response!!) {
        TransfereeDomain(
            id = id!!,
            surveyId = surveyId!!,
            email = email.orEmpty(),
            fullName = fullName.orEmpty(),
            phoneNumber = phoneNumber.orEmpty(),
            countryCode = countryCode.orEmpty(),
            tokboxSessionId = tokboxSessionId!!,
            scheduledSurveyDate = surveyDate?.toUtcDate(),
            surveyorLastOnline = surveyorLastOnline?.toUtcDate(),
            shipmentTrackerDomain = ShipmentTrackerDomain(
                gpsTrackerId,
                ShipmentTrackerDomain.ShipmentStatusType.values().firstOrNull { it.value == gpsTrackerStatus }
            ),
            isGpsTrackerEnabled = gpsTrackerEnabled,
            isNaFlowCompleted = isNaFlowCompleted
        )
    }
}
