/*
 * Owns the test's publisher: it builds a video-only publisher with audio fallback turned off and
 * listens to the publisher's events. When the published stream is created, it creates or reuses
 * the owner's VideoStreamReceiver and copies the owner's stats listeners onto it. If a session is
 * set, it also subscribes the receiver to that same stream. When the stream is destroyed, it only
 * drops the receiver's subscriber reference. It reaches its owner solely by casting its
 * OnStreamEvent to OpentokVideoStream.
 */
package com.dalnotor.feature.network_test.presentation.videoStream;

import android.content.Context;

import androidx.annotation.Nullable;

import com.opentok.android.OpentokError;
import com.opentok.android.Publisher;
import com.opentok.android.PublisherKit;
import com.opentok.android.Session;
import com.opentok.android.Stream;
import com.opentok.android.Subscriber;
import com.dalnotor.library.core.platform.analytics.EventAnalytics;

import java.lang.ref.WeakReference;

public class VideoStreamEmitter implements PublisherKit.PublisherListener {

    /**
     * The context is held weakly; the subscriber built later reads it back from the receiver's own
     * weak reference.
     */
    public final WeakReference<Context> contextWeakReference;
    public final OnStreamEvent onStreamEvent;

    @Nullable
    public Publisher publisher;

    public VideoStreamEmitter(
        Context context,
        EventAnalytics analytics,
        OnStreamEvent onStreamEvent
    ) {
        contextWeakReference = new WeakReference<>(context);
        this.onStreamEvent = onStreamEvent;
        // The context is read back from the weak reference right after being stored; the audio
        // track is turned off so that only video is published.
        publisher = new Publisher.Builder(contextWeakReference.get())
            .audioTrack(false)
            .build();
        publisher.setPublisherListener(this);
        // With audio fallback off, the SDK does not switch the published stream to audio only.
        publisher.setAudioFallbackEnabled(false);
    }

    @Override
    public void onStreamCreated(PublisherKit publisherKit, Stream stream) {
        // With no owner, the stream is not subscribed to.
        if(onStreamEvent == null) {
            return;
        }

        // The cast requires the owner to be an OpentokVideoStream; any other OnStreamEvent would
        // throw ClassCastException.
        OpentokVideoStream videoStream = (OpentokVideoStream) onStreamEvent;
        // An existing receiver is reused, which keeps its first-sample timestamps.
        if (videoStream.videoStreamReceiver == null) {
            videoStream.videoStreamReceiver = new VideoStreamReceiver(
                videoStream.contextWeakReference.get(),
                videoStream.analytics
            );
        }
        // Only non-null listeners are copied, so a listener already set on the receiver is not
        // cleared.
        if (videoStream.videoStatsListener != null) {
            videoStream.videoStreamReceiver.videoStatsListener = videoStream.videoStatsListener;
        }
        if (videoStream.audioStatsListener != null) {
            videoStream.videoStreamReceiver.audioStatsListener = videoStream.audioStatsListener;
        }

        Session videoSession = videoStream.videoSession;
        // Without a session nothing is subscribed, but the receiver still exists with its
        // listeners.
        if (videoSession != null) {
            VideoStreamReceiver receiver = videoStream.videoStreamReceiver;
            receiver.subscriber = new Subscriber.Builder(receiver.contextWeakReference.get(), stream)
                .build();
            receiver.subscriber.setSubscriberListener(receiver);
            // The receiver registers itself for stats only when it has a listener to forward to,
            // so it can filter samples before passing them on.
            if (receiver.videoStatsListener != null) {
                receiver.subscriber.setVideoStatsListener(receiver);
            }
            if (receiver.audioStatsListener != null) {
                receiver.subscriber.setAudioStatsListener(receiver);
            }
            // Subscribing to the publisher's own stream lets the test measure the round trip of
            // its own video.
            videoSession.subscribe(receiver.subscriber);
        }
    }

    @Override
    public void onStreamDestroyed(PublisherKit publisherKit, Stream stream) {
        if(onStreamEvent == null) {
            return;
        }

        // Only the reference is cleared; the subscriber is neither unsubscribed nor destroyed
        // here.
        VideoStreamReceiver receiver = ((OpentokVideoStream) onStreamEvent).videoStreamReceiver;
        if (receiver != null) {
            receiver.subscriber = null;
        }
    }

    /**
     * Publisher errors are neither logged nor passed to the error listener.
     */
    @Override
    public void onError(PublisherKit publisherKit, OpentokError opentokError) {
        //ignore
    }
}
