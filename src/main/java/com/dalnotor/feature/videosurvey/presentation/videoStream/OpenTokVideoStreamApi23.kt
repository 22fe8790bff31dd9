/*
 * Runs a multi-party OpenTok video call inside two view containers: one full-size view and a row
 * of thumbnails. connectToStream builds and connects the session, with this object as its session,
 * reconnection and stream-property listener. onConnected then creates the local publisher, whose
 * view starts full-size. Each received stream gets a subscriber whose view joins the thumbnails.
 * The subscribers and participants lists and the two containers are state that the stream
 * callbacks, click listeners and disconnect change together, and participants records which
 * container holds each view.
 */
package com.dalnotor.feature.videosurvey.presentation.videoStream

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.core.view.children

import com.opentok.android.AudioDeviceManager
import com.opentok.android.BaseVideoRenderer
import com.opentok.android.OpentokError
import com.opentok.android.Session
import com.opentok.android.Stream
import com.opentok.android.Subscriber

/**
 * frameRate is passed unchanged to VideoPublisher, which turns it into a capture rate.
 */
class OpenTokVideoStreamApi23(
    private val context: Context,
    private val apiKey: String,
    private val sessionId: String,
    private val fullStreamContainer: ViewGroup,
    private val subsribersContainer: ViewGroup,
    private val openTokListener: OpenTokVideoStreamListener,
    private val frameRate: Int
) : VideoStream, Session.SessionListener, Session.ReconnectionListener, Session.StreamPropertiesListener {

    companion object {
        private val TAG = OpenTokVideoStream::class.java.simpleName
    }

    /**
     * Null until connectToStream builds it, so every later call reaches it through null-checked
     * calls.
     */
    private var session: Session? = null
    /**
     * Set by onConnected and cleared by disconnect; the camera, torch and audio calls do nothing
     * while it is null.
     */
    private var videoPublisher: VideoPublisher? = null
    /**
     * Remote subscribers in arrival order, kept so that disconnect and onStreamDropped can
     * unsubscribe and destroy them.
     */
    private val subscribers: MutableList<Subscriber> = mutableListOf()
    /**
     * One entry per shown view, the local publisher included, so after onConnected
     * numberOfParticipants is the number of remote streams plus one.
     */
    private val participants: MutableList<Participant> = mutableListOf()

    override fun connectToStream(sessionToken: String) {
        // A new session is built on every call, and the listeners are set before connect so that
        // the first callbacks already reach this object.
        session = Session.Builder(context, apiKey, sessionId).build()
        session?.let {
            it.setSessionListener(this)
            it.setReconnectionListener(this)
            it.setStreamPropertiesListener(this)
            it.connect(sessionToken)
        }
    }

    /**
     * Subscribers are gathered into removeList and removed after the loop, because removing from a
     * list while forEach walks it throws ConcurrentModificationException. Every participant's view
     * goes too, so a later connectToStream starts with empty containers.
     */
    override fun disconnect() {
        if (session != null) {
            val removeList = mutableListOf<Subscriber>()
            subscribers.forEach {
                session?.unsubscribe(it)

                removeList.add(it)
                it.destroy()
            }

            subscribers.removeAll(removeList)

            // The publisher view is removed and its stream unpublished before the publisher is
            // destroyed and the session disconnected, which happens also before onConnected
            // made a publisher.
            videoPublisher?.let {
                it.removePublisherView()
                session?.unpublish(it.publisher)
                it.publisher?.destroy()
                it.publisher = null
                videoPublisher = null
            }
            session?.disconnect()
            participants.forEach { it.parentView.removeView(it.view) }
            participants.clear()
        }
    }

    override fun isFrontCamera(): Boolean {
        // Reports false while there is no capturer, that is before onConnected or after
        // disconnect.
        return if (videoPublisher?.capturer != null) {
            videoPublisher?.capturer?.isFrontCamera()!!
        } else false
    }

    override fun numberOfParticipants(): Int = participants.size

    override fun onConnected(session: Session) {
        videoPublisher = VideoPublisher(context, fullStreamContainer, subsribersContainer, frameRate)
        // VideoPublisher's constructor has already put the camera view into fullStreamContainer,
        // so the local participant starts as the full view with no stream or subscriber.
        session.publish(videoPublisher?.publisher)
        participants.add(
            Participant(videoPublisher?.publisher!!.view,
            videoPublisher?.publisher!!.view!!.id,
            "StreamType",
            null,
            null,
            fullStreamContainer,
            true,
            subscriberClickListener
        ))
        openTokListener.onSessionConnected()
    }

    /**
     * The session is kept, so that after a drop by the network or server a later disconnect still
     * destroys the publisher, its camera capturer and the subscribers.
     */
    override fun onDisconnected(session: Session) {
    }

    override fun onError(session: Session, opentokError: OpentokError) {
        // Only the fact of an error reaches the listener; nothing from opentokError is passed on.
        openTokListener.onSessionError()
    }

    override fun onPause() {
        // The audio device is paused together with the session; before connectToStream only the
        // audio device is paused.
        AudioDeviceManager.getAudioDevice()?.onPause()
        session?.onPause()
    }

    override fun onReconnected(session: Session) {
        openTokListener.onSessionReconnected()
    }

    override fun onReconnecting(session: Session) {
        openTokListener.onSessionReconnecting()
    }

    override fun onResume() {
        AudioDeviceManager.getAudioDevice()?.onResume()
        session?.onResume()
    }

    /**
     * If the dropped view was full-size, the first thumbnail is promoted. If there are no
     * thumbnails, the full container is left empty. The participant goes, and its subscriber is
     * unsubscribed and destroyed.
     */
    override fun onStreamDropped(session: Session, stream: Stream?) {
        // Matches by stream id, and a stream with no matching participant leaves all state
        // unchanged.
        val participant = participants.find { it.stream?.streamId == stream?.streamId }
        if (participant != null) {
            if (participant.isFullView) {
                fullStreamContainer.removeView(participant.view)

                val secondView = if (subsribersContainer.childCount > 0) {
                    subsribersContainer.getChildAt(0)
                } else null
                if (secondView != null) {
                    setSmallAsFullView(secondView)
                }
            } else {
                subsribersContainer.removeView(participant.view)
            }
            participants.remove(participant)
            participant.subscriber?.let {
                session.unsubscribe(it)
                subscribers.remove(it)
                it.destroy()
            }
        }
    }

    override fun onStreamHasAudioChanged(session: Session, stream: Stream, hasAudio: Boolean) {
    }

    override fun onStreamHasVideoChanged(session: Session, stream: Stream, hasVideo: Boolean) {
    }

    override fun onStreamReceived(session: Session, stream: Stream) {
        // Each remote stream gets its own subscriber, which is kept in subscribers for later
        // cleanup.
        val subscriber = Subscriber.Builder(context, stream).build()
        this.session?.subscribe(subscriber)
        subscribers.add(subscriber)

        // Remote video is fitted inside its view, while the publisher's video fills its own.
        subscriber.setStyle(BaseVideoRenderer.STYLE_VIDEO_SCALE, BaseVideoRenderer.STYLE_VIDEO_FIT)

        val subscriberView = subscriber.view as View
        // Each view gets its own id, even for streams received in the same millisecond.
        subscriberView.id = View.generateViewId()
        // Thumbnail size and margins go through toPx: 100 by 145, with 10 on the left and top.
        subscriberView.layoutParams = LinearLayout.LayoutParams(toPx(100), toPx(145)).also {
            it.setMargins(toPx(10), toPx(10), 0, 0)
        }
        // Clicking a thumbnail swaps it into the full view through subscriberClickListener.
        subscriberView.setOnClickListener(subscriberClickListener)

        // The full view is taken out and put back after the thumbnail is added, so it ends up as
        // the child at index 0 again.
        val fullView = fullStreamContainer.getChildAt(0)
        fullStreamContainer.removeView(fullView)

        subsribersContainer.addView(subscriberView)

        fullStreamContainer.addView(fullView)
        participants.add(
            Participant(
            subscriberView,
            subscriberView.id,
            "StreamType",
            stream,
            subscriber,
            subsribersContainer,
            false,
            subscriberClickListener
        ))


        // startArchive runs for every received stream, not only the first.
        openTokListener.startArchive()
    }

    override fun onStreamVideoDimensionsChanged(
        session: Session,
        stream: Stream,
        width: Int,
        height: Int
    ) {
    }

    override fun onStreamVideoTypeChanged(
        session: Session,
        stream: Stream,
        videoType: Stream.StreamVideoType?
    ) {
    }

    override fun swapCamera() {
        videoPublisher?.swapCamera()
    }

    override fun toggleAudio(enabled: Boolean) {
        // Before onConnected there is no publisher, so the setting is dropped and not stored for
        // later.
        if (videoPublisher?.publisher != null) {
            videoPublisher?.publisher!!.publishAudio = enabled
        }
    }

    override fun toggleTorch(isTorchOn: Boolean) {
        // The torch is changed only on the back camera, and capture is stopped before the flag
        // changes and restarted after it.
        if (videoPublisher?.capturer != null) {
            val capturer = videoPublisher?.capturer!!
            if (!capturer.isFrontCamera()) {
                capturer.stopCapture()
                capturer.isTorchOn = isTorchOn
                capturer.startCapture()
            }
        }
    }

    /**
     * A getter, so each read builds a new listener. A click moves the current full view into the
     * thumbnails with the thumbnail layout and this listener, updates its participant, then
     * promotes the clicked view.
     */
    private val subscriberClickListener: View.OnClickListener get() = View.OnClickListener {
        val subscriberView = it

        val fullView = fullStreamContainer.getChildAt(0)
        fullView.layoutParams = LinearLayout.LayoutParams(toPx(100), toPx(145)).also {
            it.setMargins(toPx(10), toPx(10), 0, 0)
        }

        fullView.switchParent(fullStreamContainer, subsribersContainer)
        fullView.setOnClickListener(subscriberClickListener)

        // Each thumbnail is removed and added back in turn.
        subsribersContainer.children.forEach { view ->
            subsribersContainer.removeView(view)
            subsribersContainer.addView(view)
        }
        participants.find { p -> p.viewId == fullView.id }?.let { p ->
            p.isFullView = false
            p.parentView = subsribersContainer
        }

        setSmallAsFullView(subscriberView)
    }

    /**
     * Moves the view from the thumbnails to the full container with MATCH_PARENT size and zero
     * margins. A click on it then calls onFullViewClicked instead of swapping, and the participant
     * with the same view id is marked as full.
     */
    fun setSmallAsFullView(view: View) {
        view.switchParent(subsribersContainer, fullStreamContainer)
        view.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ).also {
            it.setMargins(0, 0, 0, 0)
        }
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(clickedView: View?) {
                openTokListener.onFullViewClicked()
            }
        })
        participants.find { p -> p.viewId == view.id }?.let { p ->
            p.isFullView = true
            p.parentView = fullStreamContainer
        }
    }
}
