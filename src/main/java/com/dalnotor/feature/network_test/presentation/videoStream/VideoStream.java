package com.dalnotor.feature.network_test.presentation.videoStream;

import com.opentok.android.SubscriberKit;

/**
 * Controls a network-test video stream. Stats listeners may be set before or after the stream
 * starts receiving.
 */
public interface VideoStream {

    /**
     * This ends the started video stream session
     * */
    void disconnect();

    /**
     * This will pause our video network test session
     * */
    void onPause();

    /**
     * This will resume our video network test session
     * */
    void onResume();

    /**
     * Gives the video statistics
     * */
    void setOnVideoStatsListener(
        SubscriberKit.VideoStatsListener videoStatsListener
    );

    /**
     * Gives the audio statistics
     * */
    void setOnAudioStatsListener(
        SubscriberKit.AudioStatsListener audioStatsListener
    );
    /**
     * @param networkTestErrorListener gives the callback for error while running the network test
     * */
    void setNetworkTestErrorListener(
        OnNetworkTestErrorListener networkTestErrorListener
    );
}
