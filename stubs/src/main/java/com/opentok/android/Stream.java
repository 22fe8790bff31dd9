// Stands in for the OpenTok Android SDK's Stream (the vendor's native SDK is not served here).
// A stream is one published PublisherKit inside one in-process Session.
package com.opentok.android;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class Stream {

    public enum StreamVideoType { StreamVideoTypeCamera, StreamVideoTypeScreen }

    private final String streamId = UUID.randomUUID().toString();
    final Session owner;
    final PublisherKit publisher;
    /** Subscribers currently connected to this stream (guarded by Session.LOCK). */
    final List<SubscriberKit> subscribers = new ArrayList<>();
    boolean live = true;
    int width;
    int height;

    Stream(Session owner, PublisherKit publisher) {
        this.owner = owner;
        this.publisher = publisher;
    }

    public String getStreamId() {
        return streamId;
    }
}
