/*
 * Callbacks the video stream raises for session state, full-view clicks and archiving.
 */
package com.dalnotor.feature.videosurvey.presentation.videoStream

interface OpenTokVideoStreamListener {
    fun onSessionConnected()
    fun onSessionReconnected()
    fun onSessionReconnecting()
    fun onSessionError()
    fun onFullViewClicked()
    fun startArchive()
}
