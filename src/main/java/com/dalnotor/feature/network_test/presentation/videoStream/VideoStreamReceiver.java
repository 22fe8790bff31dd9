/*
 * Sits between a subscriber and the caller's stats listeners. It logs the subscriber's connect,
 * disconnect and error events, and forwards audio and video stats only after a settling window,
 * timed from the first sample of each kind, has passed. Audio and video keep separate first-sample
 * timestamps, and samples are dropped silently when no listener is set.
 */
package com.dalnotor.feature.network_test.presentation.videoStream;

import android.content.Context;

import androidx.annotation.Nullable;

import com.opentok.android.OpentokError;
import com.opentok.android.Subscriber;
import com.opentok.android.SubscriberKit;
import com.dalnotor.library.core.platform.analytics.EventAnalytics;

import java.lang.ref.WeakReference;

import app.util.strings.StringHelpers;

public class VideoStreamReceiver implements
    SubscriberKit.SubscriberListener,
    SubscriberKit.AudioStatsListener,
    SubscriberKit.VideoStatsListener {

  public final WeakReference<Context> contextWeakReference;
  public final @Nullable EventAnalytics eventAnalytics;

  /**
   * Set and cleared by the emitter and by OpentokVideoStream.disconnect.
   */
  public Subscriber subscriber;

  /**
   * Zero means no sample has been seen yet; this class sets each timestamp once and never resets
   * it.
   */
  public long firstVideoSampleTimestamp;
  public long firstAudioSampleTimestamp;
  @Nullable
  public SubscriberKit.VideoStatsListener videoStatsListener;
  @Nullable
  public SubscriberKit.AudioStatsListener audioStatsListener;

  public VideoStreamReceiver(
      Context context,
      @Nullable EventAnalytics eventAnalytics
  ) {
    this.eventAnalytics = eventAnalytics;
    contextWeakReference = new WeakReference<>(context);
  }

  /**
   * Logs at debug level under this class's tag, or does nothing when analytics is null.
   */
  public final void logDebug(String message) {
    if (eventAnalytics != null) {
      eventAnalytics.d("VideoStreamReceiver", message);
    }
  }

  @Override
  public void onAudioStats(SubscriberKit subscriberKit,
  SubscriberKit.SubscriberAudioStats subscriberAudioStats) {
    // Samples are dropped before any timestamp is taken, so the window starts at the first sample
    // that arrives after a listener is set.
    if (audioStatsListener == null) {
      return;
    }
    if (firstAudioSampleTimestamp == 0) {
      firstAudioSampleTimestamp = System.currentTimeMillis();
    }

    // skip samples from the first 500 ms warm-up period
    if (((System.currentTimeMillis() - firstAudioSampleTimestamp)) > 500.0) {
      // Example: if the first sample arrives at 10000 ms, a sample at 10400 is dropped, and so is
      // one at exactly 10500, since 500 is not greater than 500; one at 10501 is forwarded.
      audioStatsListener.onAudioStats(subscriberKit, subscriberAudioStats);
    }
  }

  @Override
  public void onConnected(SubscriberKit subscriberKit) {
    if (eventAnalytics != null) {
      // Connect and disconnect events are only logged and do not change any state.
      eventAnalytics.d("VideoStreamReceiver",
              "Subscriber onConnected:\nStarted receiving video feed.");
    }
  }

  @Override
  public void onDisconnected(SubscriberKit subscriberKit) {
    if (eventAnalytics != null) {
      eventAnalytics.d("VideoStreamReceiver",
              "Subscriber onDisconnected:\nWe stopped stopped receiving video feed.");
    }
  }

  @Override
  public void onError(SubscriberKit subscriberKit, OpentokError opentokError) {
    // Subscriber errors are only logged at debug level; they do not reach OpentokVideoStream's
    // error listener.
    logDebug((StringHelpers.newBuilderWith("Subscriber error: "))
        .append(opentokError.getMessage())
        .toString());
  }

  @Override
  public void onVideoStats(SubscriberKit subscriberKit,
  SubscriberKit.SubscriberVideoStats subscriberVideoStats) {
    // Same gate as for audio, but with its own timestamp, so the video window starts at the first
    // video sample.
    if (videoStatsListener == null) {
      return;
    }

    if (firstVideoSampleTimestamp == 0) {
      firstVideoSampleTimestamp = System.currentTimeMillis();
    }

    // skip samples from the first 500 ms warm-up period
    if ((System.currentTimeMillis() - firstVideoSampleTimestamp) > 500.0) {

      // Forwarded samples go on unchanged, with the original subscriber.
      videoStatsListener.onVideoStats(subscriberKit, subscriberVideoStats);
    }
  }

}
