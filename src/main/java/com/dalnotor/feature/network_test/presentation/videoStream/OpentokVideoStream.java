/*
 * Runs a network test over an OpenTok session. When the session connects, it creates a
 * VideoStreamEmitter that publishes a video-only stream. When that stream is created, the emitter
 * builds a VideoStreamReceiver that subscribes to it, so the stats listeners stored here can
 * measure it. The fields are public and shared: the emitter reads the session, context, analytics
 * and listeners straight from this object. disconnect releases the publisher, then the subscriber,
 * then the session, while onPause and onResume pass lifecycle changes to the session and the audio
 * device.
 */
package com.dalnotor.feature.network_test.presentation.videoStream;

import android.content.Context;

import androidx.annotation.Nullable;

import com.opentok.android.AudioDeviceManager;
import com.opentok.android.BaseAudioDevice;
import com.opentok.android.OpentokError;
import com.opentok.android.Session;
import com.opentok.android.Stream;
import com.opentok.android.SubscriberKit;
import com.dalnotor.library.core.platform.analytics.EventAnalytics;

import java.lang.ref.WeakReference;

import app.util.strings.StringHelpers;

public class OpentokVideoStream implements
    VideoStream,
    Session.SessionListener,
    OnStreamEvent {
    public final String apiKey;
    public final String sessionId;
    /**
     * The context is held weakly so this object does not keep it alive, which means get() can
     * return null once it has been collected.
     */
    public final WeakReference<Context> contextWeakReference;

    @Nullable
    public final EventAnalytics analytics;

    /**
     * Public and set from outside; onDisconnected clears it, and disconnect, onPause and onResume
     * check it for null first.
     */
    public Session videoSession;
    @Nullable
    public VideoStreamReceiver videoStreamReceiver;
    @Nullable
    public VideoStreamEmitter videoStreamEmitter;
    public OnNetworkTestErrorListener networkTestErrorListener;
    /**
     * Stats listeners are kept here until a receiver exists; the emitter copies them onto a
     * receiver it creates.
     */
    @Nullable
    public SubscriberKit.AudioStatsListener audioStatsListener;
    @Nullable
    public SubscriberKit.VideoStatsListener videoStatsListener;

    public OpentokVideoStream(
            Context context,
            String openTokApiKey,
            String openTokSessionId,
            @Nullable EventAnalytics analytics
    ) {
        apiKey = openTokApiKey;
        sessionId = openTokSessionId;
        contextWeakReference = new WeakReference<>(context);
        this.analytics =  analytics;
    }

    @Override
    public void disconnect() {
        // Without a session nothing is torn down, and the emitter and receiver are left as they
        // are.
        if (videoSession == null) {
            return;
        }
        if (videoStreamEmitter != null) {
            // The publisher is unpublished from the session before it is destroyed, and the field
            // is then nulled so later calls skip it.
            if (videoStreamEmitter.publisher != null) {
                videoSession.unpublish(videoStreamEmitter.publisher);
                videoStreamEmitter.publisher.destroy();
                videoStreamEmitter.publisher = null;
            }
            if(videoStreamEmitter.publisher != null) {
                videoStreamEmitter.publisher.destroy();
                videoStreamEmitter.publisher = null;
            }
            videoStreamEmitter = null;
        }

        if(videoStreamReceiver != null) {
            // The subscriber is detached from the session before it is destroyed.
            if (videoStreamReceiver.subscriber != null) {
                videoSession.unsubscribe(videoStreamReceiver.subscriber);
                videoStreamReceiver.subscriber.destroy();
                videoStreamReceiver.subscriber = null;
            }
            if (videoStreamReceiver.subscriber != null) {
                videoStreamReceiver.subscriber.setSubscribeToAudio(false);
                videoStreamReceiver.subscriber.destroy();
                videoStreamReceiver.subscriber = null;
            }
            videoStreamEmitter = null;
        }
        // The session is disconnected only after the publisher and subscriber are released; when
        // onDisconnected is delivered, it clears videoSession.
        videoSession.disconnect();

        logInformative("Network_Test_Ended");
    }

    /**
     * Sends the text at info level to each logger in analytics, unlike the d() calls used
     * elsewhere; it does nothing when analytics is null.
     */
    public final void logInformative(String infoText) {
        if (analytics != null) {
            for (EventAnalytics.EventLogger logger : analytics.eventLoggers) {
                logger.i("OpentokVideoStream", infoText);
            }
        }
    }

    @Override
    public void onConnected(Session session) {
        if (analytics != null) {
            analytics.d("OpentokVideoStream", "Session is connected.");
        }

        // The weakly held context may already be null here. The emitter gets this object as its
        // OnStreamEvent so it can reach the session and listeners.
        videoStreamEmitter = new VideoStreamEmitter(
                contextWeakReference.get(),
                analytics,
                this
        );

        // The publisher is attached only if the emitter built one.
        if (videoStreamEmitter.publisher != null) {
            session.publish(videoStreamEmitter.publisher);
        }

        if (analytics != null) {
            analytics.d("OpentokVideoStream", "Publisher is attached to session.");
        }
    }

    @Override
    public void onDisconnected(Session session) {
        if (analytics != null) {
            analytics.d("OpentokVideoStream", "Session is disconnected");
        }
        // With the session cleared, later disconnect, onPause and onResume calls leave the session
        // alone.
        videoSession = null;
    }

    @Override
    public void onStreamReceived(Session session, Stream stream) {
        // Streams from other participants are only logged; the subscription comes from the
        // emitter's own published stream.
        if (analytics != null) {
            analytics.d("OpentokVideoStream","Session onStreamReceived: Session stream is received!");
        }
    }

    @Override
    public void onStreamDropped(Session session, Stream stream) {
        if (analytics != null) {
            analytics.d("OpentokVideoStream","Session onStreamDropped: Session stream is dropped!");
        }
    }

    @Override
    public void onError(Session session, OpentokError opentokError) {
        // The SDK message is appended to a fixed prefix and logged at error level to each logger.
        String message = StringHelpers.newBuilderWith("Network test stopped.").append(opentokError.getMessage())
                .toString();
        if (analytics != null) {
            for (EventAnalytics.EventLogger logger : analytics.eventLoggers) {
                logger.e("OpentokVideoStream", message);
            }
        }
        // Teardown runs before the error listener is notified, so the listener sees a test that
        // has already been disconnected.
        disconnect();

        if(networkTestErrorListener != null) {
            networkTestErrorListener.onTestNetworkErrorEvent(opentokError.getException());
        }
    }

    @Override
    public void onResume() {
        if (videoSession != null) {
            videoSession.onResume();
            // The listener is re-attached on resume, matching its removal in onPause.
            videoSession.setSessionListener(this);
        }

        // The audio device comes from the process-wide AudioDeviceManager and may be null.
        BaseAudioDevice audioDevice = AudioDeviceManager.getAudioDevice();
        if(audioDevice != null) {
            audioDevice.onResume();
        }
    }

    @Override
    public void onPause() {
        if (videoSession != null) {
            videoSession.onPause();
            // With the listener detached while paused, session callbacks such as onError do not
            // reach this object until onResume.
            videoSession.setSessionListener(null);
        }

        BaseAudioDevice audioDevice = AudioDeviceManager.getAudioDevice();
        if(audioDevice != null) {
            audioDevice.onPause();
        }
    }

    @Override
    public void setOnVideoStatsListener(SubscriberKit.VideoStatsListener videoStatsListener) {
        // The listener is stored for a receiver created later and also copied onto the current
        // receiver, if there is one.
        this.videoStatsListener = videoStatsListener;
        if(videoStreamReceiver != null) {
            videoStreamReceiver.videoStatsListener = videoStatsListener;
        }
    }

    @Override
    public void setOnAudioStatsListener(SubscriberKit.AudioStatsListener audioStatsListener) {
        // The same storing and copying as for video stats, applied to the audio listener.
        this.audioStatsListener = audioStatsListener;
        if(videoStreamReceiver != null) {
            videoStreamReceiver.audioStatsListener = audioStatsListener;
        }
    }

    @Override
    public void setNetworkTestErrorListener(OnNetworkTestErrorListener networkTestErrorListener) {
        this.networkTestErrorListener = networkTestErrorListener;
    }
}
