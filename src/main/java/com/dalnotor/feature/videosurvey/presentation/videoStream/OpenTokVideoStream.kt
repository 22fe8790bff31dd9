/*
 * Runs a multi-party video call over an OpenTok Session. connectToStream builds and connects the
 * session with this object as its session, reconnection and stream-property listener. onConnected
 * publishes a local VideoPublisher and records it as the full-view participant, and each
 * onStreamReceived subscribes to the stream and places its view in the small container. The
 * participants list records which container holds each view, and the swapping, dropping and
 * teardown code reads it. Session events are forwarded to openTokListener.
 */
package com.dalnotor.feature.videosurvey.presentation.videoStream

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.children
import com.google.firebase.platforminfo.KotlinDetector
import com.opentok.android.AudioDeviceManager
import com.opentok.android.BaseVideoRenderer
import com.opentok.android.OpentokError
import com.opentok.android.Session
import com.opentok.android.Stream
import com.opentok.android.Subscriber
import timber.log.Timber

class OpenTokVideoStream(
    val context: Context,
    val apiKey: String,
    val sessionId: String,
    val fullStreamContainer: ViewGroup,
    val subscribersContainer: ViewGroup,
    val openTokListener: OpenTokVideoStreamListener,
    val frameRate: Int
) : VideoStream, Session.SessionListener, Session.ReconnectionListener, Session.StreamPropertiesListener {
    var session: Session? = null
    var videoPublisher: VideoPublisher? = null
    val TAG: String = OpenTokVideoStream::class.java.simpleName
    val subscribers: ArrayList<Subscriber> = ArrayList<Subscriber>()

    //A list maintained to saved info of participant for easy retrieval
    val participants: ArrayList<Participant> = ArrayList<Participant>()
    /**
     * A custom getter, so each read builds a new listener. setSmallAsFullView runs first, so
     * getChildAt(0) is taken as the previous full view; this relies on the clicked view having
     * been added after it. The previous full view then gets the same 100x145 small layout that
     * onStreamReceived uses.
     */
    val subscriberClickListener: View.OnClickListener get() = View.OnClickListener { view ->
        // Make clicked subscriber full view and make previous participant small view
        setSmallAsFullView(view)
        val fullViewChild = fullStreamContainer.getChildAt(0)
        val layoutParams = LinearLayout.LayoutParams(
            KotlinDetector.toPx(100), KotlinDetector.toPx(145)
        )
        layoutParams.setMargins(KotlinDetector.toPx(10), KotlinDetector.toPx(10), 0, 0)
        fullViewChild.layoutParams = layoutParams
        KotlinDetector.switchParent(fullViewChild, fullStreamContainer, subscribersContainer)
        // setSmallAsFullView may have replaced this view's listener with onFullViewClicked, so the
        // swap listener is set again now that the view is small.
        fullViewChild.setOnClickListener(this@OpenTokVideoStream.subscriberClickListener)
        subscribersContainer.children.forEach {
            subscribersContainer.removeView(it)
            subscribersContainer.addView(it)
        }
        // The record is updated so that onStreamDropped later removes the view from the container
        // it is really in.
        participants.firstOrNull {
            it.viewId == fullViewChild.id
        }?.let {
            it.isFullView = false
            it.parentView = subscribersContainer
        }
    }

    override fun disconnect() {
        session?.let { sessionLet ->
            // destroy subscribers
            subscribers.let {
                // Subscribers are collected in a second list and removed after the loop, because
                // removing from the list inside forEach would throw
                // ConcurrentModificationException.
                val subscriberToBeRemoved = mutableListOf<Subscriber>()
                it.forEach { subscriber ->
                    session?.unsubscribe(subscriber)
                    subscriberToBeRemoved.add(subscriber)
                    subscriber.destroy()
                }
                it.removeAll(subscriberToBeRemoved)
            }
            // destroy publisher
            videoPublisher?.let { videoPublisherLet ->
                videoPublisherLet.removePublisherView()
                // The publisher is unpublished before it is destroyed. Both fields are nulled so
                // that isFrontCamera, toggleAudio and toggleTorch do nothing until onConnected
                // creates a new publisher.
                sessionLet.unpublish(videoPublisherLet.publisher)
                videoPublisherLet.publisher?.destroy();
                videoPublisherLet.publisher = null
                videoPublisher = null
            }
            // The session is disconnected also before onConnected made a publisher.
            sessionLet.disconnect()
            // Every participant's view goes too, so a later connectToStream starts with empty
            // containers.
            participants.forEach { it.parentView.removeView(it.view) }
            participants.clear()
        }
    }

    override fun connectToStream(sessionToken: String) {
        // Each call builds a fresh Session and replaces the field. connect only starts the
        // connection; the result arrives later through onConnected or onError.
        val newSession = Session.Builder(context, apiKey, sessionId).build()
        newSession.apply {
            setSessionListener(this@OpenTokVideoStream)
            setReconnectionListener(this@OpenTokVideoStream)
            setStreamPropertiesListener(this@OpenTokVideoStream)
            connect(sessionToken)
        }
        session = newSession
    }

    override fun isFrontCamera(): Boolean {
        // Returns false when there is no publisher, for example before onConnected or after
        // disconnect.
        return videoPublisher?.capturer?.isFrontCamera ?: false
    }

    override fun numberOfParticipants(): Int {
        // Once connected, the local publisher counts as a participant, so one remote stream gives
        // 2.
        return participants.size
    }


    override fun onConnected(session: Session) {
        videoPublisher = VideoPublisher(
            context,
            fullStreamContainer,
            subscribersContainer,
            frameRate
        )
        // The publisher's participant has a null stream and subscriber. It therefore never matches
        // in onStreamDropped, and only disconnect removes its view.
        session.publish(videoPublisher?.publisher)
        //make publisher default full view
        participants.add(
            Participant(
                videoPublisher?.publisher!!.view,
                videoPublisher?.publisher!!.view.id,
                "StreamType",
                null,
                null,
                fullStreamContainer,
                true,
                subscriberClickListener
            )
        )
        // Called only after the publisher is recorded, so numberOfParticipants already returns at
        // least 1 when the listener runs.
        openTokListener.onSessionConnected()
    }

    override fun onDisconnected(session: Session) {
        Timber.e(TAG, "session onDisconected")
        // The session is kept, so that after a drop by the network or server a later disconnect
        // still destroys the publisher, its camera capturer and the subscribers.
    }

    override fun onError(session: Session, error: OpentokError) {
        Timber.e(TAG, "onError session")
        // Only the fact of the error is forwarded. The OpentokError details are not passed on or
        // logged.
        openTokListener.onSessionError()
    }

    override fun onPause() {
        AudioDeviceManager.getAudioDevice()?.onPause()
        // Each subscriber's audio is turned off while paused; onResume turns it back on for the
        // same list.
        subscribers.forEach {
            it.setSubscribeToAudio(false)
        }
        session?.onPause()
    }

    override fun onReconnected(session: Session) {
        Timber.e(TAG, "on session reconnected")
        openTokListener.onSessionReconnected()
    }

    override fun onReconnecting(session: Session) {
        Timber.e(TAG, "on session reconnecting")
        openTokListener.onSessionReconnecting()
    }

    override fun onResume() {
        AudioDeviceManager.getAudioDevice()?.onResume()
        subscribers.forEach {
            it.setSubscribeToAudio(true)
        }
        session?.onResume()
    }

    override fun onStreamDropped(session: Session, stream: Stream) {
        // remove the view of the dropped stream
        val participant = participants.firstOrNull { it.stream?.streamId == stream.streamId }
        participant?.let { parrticipantLet ->
            if (parrticipantLet.isFullView) {
                fullStreamContainer.removeView(parrticipantLet.view)
                val smallview = if (subscribersContainer.childCount > 0) {
                    subscribersContainer.getChildAt(0)
                } else null
                smallview?.let {
                    setSmallAsFullView(smallview)
                }
            } else {
                subscribersContainer.removeView(parrticipantLet.view)
            }
            participants.remove(parrticipantLet)
            // The subscriber is unsubscribed, removed from the list and destroyed, the same
            // teardown disconnect applies to each one.
            parrticipantLet.subscriber?.let { subscriber ->
                session.unsubscribe(subscriber)
                subscribers.remove(subscriber)
                subscriber.destroy()
            }
        }
    }

    override fun onStreamHasAudioChanged(session: Session, stream: Stream, hasAudio: Boolean) {
        Timber.e(TAG, "onStreamHasAudioChanged")
    }

    override fun onStreamHasVideoChanged(session: Session, stream: Stream, hasVideo: Boolean) {
        Timber.e(TAG, "on stream has video changed")
    }

    override fun onStreamReceived(session: Session, stream: Stream) {
        // Each remote stream gets its own Subscriber, kept in subscribers so that pause, resume
        // and disconnect reach it.
        val subscriber = Subscriber.Builder(context, stream).build()
        subscribers.add(subscriber)
        //Subscribe the new stream
        this.session?.subscribe(subscriber)
        //set subscriber style type
        subscriber.setStyle(
            BaseVideoRenderer.STYLE_VIDEO_SCALE,
            BaseVideoRenderer.STYLE_VIDEO_FIT
        )
        //get the view
        val view = subscriber.view
        //set an id of its own, even for streams received in the same millisecond
        view.setId(View.generateViewId())
        //add the view to the small subscriber conatiner
        val layoutParams = LinearLayout.LayoutParams(
            KotlinDetector.toPx(100), KotlinDetector.toPx(145)
        )
        // Left and top margins of 10 space the small tiles apart. The same values are used when a
        // full view is moved back down.
        layoutParams.setMargins(KotlinDetector.toPx(10), KotlinDetector.toPx(10), 0, 0)
        view.layoutParams = layoutParams
        view.setOnClickListener(subscriberClickListener)
        subscribersContainer.addView(view)
        //Add it to the participant list for Participant management
        participants.add(
            Participant(
                view,
                view.id,
                "StreamType",
                stream,
                subscriber,
                subscribersContainer,
                false,
                subscriberClickListener
            )
        )
        // startArchive is called on every received stream, not only on the first one.
        openTokListener.startArchive()
    }

    override fun onStreamVideoDimensionsChanged(session: Session, stream: Stream, width: Int, height: Int) {
        Timber.e(TAG, "onStreamVideoDimensionsChanged")
    }

    override fun onStreamVideoTypeChanged(session: Session, stream: Stream, videoType: Stream.StreamVideoType) {
        Timber.e(TAG, "onStreamVideoTypeChanged")
    }

    /**
     * Gives the view MATCH_PARENT FrameLayout params with zero margins. While full size, clicking
     * it reports onFullViewClicked instead of swapping again.
     */
    fun setSmallAsFullView(view: View) {
        // Making small subscriber view as full view from small subscriber container
        view.let { smallView ->
            KotlinDetector.switchParent(smallView, subscribersContainer, fullStreamContainer)
            val params = FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            params.setMargins(0, 0, 0, 0)
            view.layoutParams = params
            view.setOnClickListener {
                openTokListener.onFullViewClicked()
            }
            //mark the participant as full view
            participants.firstOrNull {
                it.viewId == smallView.id
            }?.let {
                it.isFullView = true
                it.parentView = fullStreamContainer
            }
        }
    }

    override fun swapCamera() {
        videoPublisher?.swapCamera()
    }

    override fun toggleAudio(audio: Boolean) {
        // Turns the local audio track on or off. Nothing happens when no publisher exists.
        videoPublisher?.publisher?.publishAudio = audio
    }

    override fun toggleTorch(isTorchOn: Boolean) {
        videoPublisher?.capturer?.let {
            // The torch is only changed on the back camera. Capture is stopped before the change
            // and started again after it.
            if (!it.isFrontCamera) {
                it.stopCapture()
                it.isTorchOn = isTorchOn
                it.startCapture()
            }
        }
    }
}
