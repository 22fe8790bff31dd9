/*
 * A video sample that adds a clock object, created with each instance, and an inner result type.
 */
package com.dalnotor.feature.network_test.presentation.measurment;

import com.dalnotor.feature.network_test.util.clock.ClockImpl;

public class VideoBandwidthMeasurement extends ConnectionBandwidthMeasurement {

    /**
     * Each instance builds its own ClockImpl, and clock() returns that same object.
     */
    public final ClockImpl clock = new ClockImpl();

    public VideoBandwidthMeasurement(double timeStampInMillis, int bytesReceived, int packetsLost,
        int packetsReceived) {
        super(timeStampInMillis, bytesReceived, packetsLost, packetsReceived);
    }

    public ClockImpl clock() {
        return clock;
    }

    /**
     * Non-static inner class, so each result needs an enclosing sample, as in sample.new
     * VideoNetworkTestResult(bandwidth, ratio).
     */
    public class VideoNetworkTestResult extends NetworkTestResult {

        public VideoNetworkTestResult(double bandwidth, double packetLostRatio) {
            super(bandwidth, packetLostRatio);
        }
    }
}
