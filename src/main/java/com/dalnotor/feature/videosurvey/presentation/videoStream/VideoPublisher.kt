/*
 * Builds the local camera publisher for the call: a CustomVideoCapturer feeds a Publisher, and the
 * publisher's view is added to fullStreamContainer as soon as the object is constructed. The
 * owning stream class reads publisher and capturer directly, calls removePublisherView before it
 * destroys the publisher, and calls swapCamera to switch cameras. The listener callbacks only log.
 */
package com.dalnotor.feature.videosurvey.presentation.videoStream

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.opentok.android.BaseVideoRenderer
import com.opentok.android.OpentokError
import com.opentok.android.Publisher
import com.opentok.android.PublisherKit
import com.opentok.android.Stream

import timber.log.Timber

class VideoPublisher(
    context: Context,
    private val fullStreamContainer: ViewGroup,
    private val subscribersContainer: ViewGroup,
    frameRate: Int
) : PublisherKit.PublisherListener, Publisher.CameraListener {

    private val TAG = VideoPublisher::class.java.simpleName

    /**
     * Public and mutable, because the owner destroys the publisher and sets this to null on
     * disconnect.
     */
    var publisher: Publisher? = null
    var capturer: CustomVideoCapturer? = null

    init {
        // The capturer is built first so that it can be handed to the builder.
        capturer = CustomVideoCapturer(context, frameRate)
        publisher = Publisher.Builder(context)
            .capturer(capturer)
            .resolution(Publisher.CameraCaptureResolution.HIGH)
            .frameRate(
                when (frameRate) {
                    // Only 1, 7, 15 and 30 map exactly; any other value, such as 24 or 0, gets
                    // FPS_15.
                    1 -> Publisher.CameraCaptureFrameRate.FPS_1
                    7 -> Publisher.CameraCaptureFrameRate.FPS_7
                    15 -> Publisher.CameraCaptureFrameRate.FPS_15
                    30 -> Publisher.CameraCaptureFrameRate.FPS_30
                    else -> Publisher.CameraCaptureFrameRate.FPS_15
                }
            )
            .build()
        publisher?.setPublisherListener(this)
        publisher?.setCameraListener(this)
        // Local video fills its view, while remote subscribers use FIT.
        publisher?.setStyle(
            BaseVideoRenderer.STYLE_VIDEO_SCALE,
            BaseVideoRenderer.STYLE_VIDEO_FILL
        )
        // Adding the view here makes the local camera the full view from the moment of
        // construction.
        fullStreamContainer.addView(publisher!!.view)
    }

    override fun onCameraChanged(publisher: Publisher, cameraId: Int) {
        // Each listener callback here only logs at error level, and nothing is passed back to the
        // owner.
        Timber.tag(TAG).e("Publisher onCameraChanged")
    }

    override fun onCameraError(publisher: Publisher, error: OpentokError) {
        Timber.tag(TAG).e("Publisher onCameraError")
    }

    override fun onError(kit: PublisherKit, error: OpentokError) {
        Timber.tag(TAG).e("Publisher onError")
    }

    override fun onStreamCreated(kit: PublisherKit, stream: Stream) {
        Timber.tag(TAG).e("Publisher onStreamCreated")
    }

    override fun onStreamDestroyed(kit: PublisherKit, stream: Stream) {
        Timber.tag(TAG).e("Publisher onStreamDestroyed")
    }

    fun removePublisherView() {

        // The parent is matched by comparing ids with the two containers; a parent that matches
        // neither keeps the view.
        val parentView = publisher?.view?.parent as View

        if (publisher != null) {
            if (parentView.id == subscribersContainer.id) {
                subscribersContainer.removeView(publisher?.view)
            } else if (parentView.id == fullStreamContainer.id) {
                fullStreamContainer.removeView(publisher?.view)
            }
        }
    }

    fun swapCamera() {
        capturer?.let {
            it.stopCapture()

            val isFrontCamera = it.isFrontCamera
            // The id and the front flag swap together: from front, cameraId becomes "0" and
            // isFrontCamera false; from back, cameraId becomes "1" and isFrontCamera true.
            it.cameraId = if(isFrontCamera) "0" else "1"
            it.isFrontCamera = !isFrontCamera
            // Switching to the front turns the torch flag off, and initCamera runs between
            // stopCapture and startCapture.
            if (it.isFrontCamera) {
                it.isTorchOn = false
            }
            it.initCamera()
            it.startCapture()
        }
    }
}
