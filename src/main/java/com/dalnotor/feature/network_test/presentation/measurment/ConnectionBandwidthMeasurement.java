/*
 * Holds one raw stream sample: a timestamp and the received-byte, lost-packet and received-packet
 * counts fixed at construction. It also has mutable fields for a start time and for the derived
 * video bandwidth and packet-loss ratio. A nested abstract result type pairs a bandwidth with a
 * loss ratio.
 */
package com.dalnotor.feature.network_test.presentation.measurment;

public abstract class ConnectionBandwidthMeasurement {

    /**
     * The constructor does not set this, so it stays 0 until a caller assigns it.
     */
    public long measurementStartTimeInSeconds;

    public final double timeStampInMillis;
    public final int bytesReceived;
    public final int packetsLost;
    public final int packetsReceived;
    /**
     * These derived values are left for callers to fill in; no code here computes them.
     */
    public double videoBandwidth;
    public double videoPacketLostRatio;

    public ConnectionBandwidthMeasurement(double timeStampInMillis, int bytesReceived,
        int packetsLost, int packetsReceived) {
        this.timeStampInMillis = timeStampInMillis;
        this.bytesReceived = bytesReceived;
        this.packetsLost = packetsLost;
        this.packetsReceived = packetsReceived;
    }

    /**
     * Static nested, so a result can be created without an enclosing sample.
     */
    public abstract static class NetworkTestResult {
        public final double bandwidth;
        public final double packetLostRatio;

        public NetworkTestResult(double bandwidth, double packetLostRatio) {
            this.bandwidth = bandwidth;
            this.packetLostRatio = packetLostRatio;
        }
    }
}
