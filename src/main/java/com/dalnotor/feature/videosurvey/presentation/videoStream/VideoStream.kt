/*
 * Controls a video call: lifecycle forwarding, connecting with a token, disconnecting, camera,
 * microphone, torch and participant count.
 */
package com.dalnotor.feature.videosurvey.presentation.videoStream

interface VideoStream {
    fun onResume()
    fun onPause()
    fun connectToStream(sessionToken: String)
    fun disconnect()
    fun swapCamera()
    fun toggleAudio(enabled: Boolean)
    fun toggleTorch(isTorchOn: Boolean)
    fun numberOfParticipants(): Int
    fun isFrontCamera(): Boolean
}
