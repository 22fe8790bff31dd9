package com.google.firebase.platforminfo

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.dalnotor.feature.chat.data.toChatMessageDomain
import com.dalnotor.feature.chat.domain.model.ChatMessageDomain
import com.dalnotor.library.core.base.Response
import com.dalnotor.library.core.exceptions.Failure
import com.example.library.repository.chat.cache.ChatMessageEntity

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

    fun noInternetResponse(): Response<Failure, Nothing> = Response.Failure(Failure.NetworkConnection)

    fun toChatMessageDomain(chatMessage: ChatMessageEntity): ChatMessageDomain = chatMessage.toChatMessageDomain()
}
