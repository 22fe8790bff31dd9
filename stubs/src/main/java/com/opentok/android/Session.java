// Stands in for the OpenTok Android SDK's Session (the vendor's native SDK is not served here).
// Sessions live in this process: every connected Session is kept in a registry keyed by its
// session id, and streams published in one are announced to the others with the same id.
package com.opentok.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Session {

    public interface SessionListener {
        void onConnected(Session session);
        void onDisconnected(Session session);
        void onStreamReceived(Session session, Stream stream);
        void onStreamDropped(Session session, Stream stream);
        void onError(Session session, OpentokError error);
    }

    public interface ReconnectionListener {
        void onReconnecting(Session session);
        void onReconnected(Session session);
    }

    public interface StreamPropertiesListener {
        void onStreamHasAudioChanged(Session session, Stream stream, boolean hasAudio);
        void onStreamHasVideoChanged(Session session, Stream stream, boolean hasVideo);
        void onStreamVideoDimensionsChanged(Session session, Stream stream, int width, int height);
        void onStreamVideoTypeChanged(Session session, Stream stream, Stream.StreamVideoType videoType);
    }

    public static class Builder {
        private final Context context;
        private final String apiKey;
        private final String sessionId;

        public Builder(Context context, String apiKey, String sessionId) {
            this.context = context;
            this.apiKey = apiKey;
            this.sessionId = sessionId;
        }

        public Session build() {
            return new Session(context, apiKey, sessionId);
        }
    }

    /** Guards the registry and every session / stream / subscriber link (frames come from any thread). */
    static final Object LOCK = new Object();
    private static final Map<String, List<Session>> CONNECTED = new HashMap<>();

    final String sessionId;
    final List<PublisherKit> publishers = new ArrayList<>();
    final List<SubscriberKit> subscribers = new ArrayList<>();
    private volatile SessionListener sessionListener;
    volatile StreamPropertiesListener streamPropertiesListener;
    private boolean connected;

    /** @deprecated use {@link Builder} */
    @Deprecated
    public Session(Context context, String apiKey, String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSessionListener(SessionListener listener) {
        sessionListener = listener;
    }

    public void setReconnectionListener(ReconnectionListener listener) {
        // The in-process connection never drops, so there is nothing to reconnect and no event to send.
    }

    public void setStreamPropertiesListener(StreamPropertiesListener listener) {
        streamPropertiesListener = listener;
    }

    /** Joins the session: onConnected, then onStreamReceived for each stream already published in it. */
    public void connect(String token) {
        if (sessionId == null || sessionId.isEmpty() || token == null || token.isEmpty()) {
            final OpentokError error = new OpentokError(sessionId == null || sessionId.isEmpty()
                    ? OpentokError.ErrorCode.InvalidSessionId : OpentokError.ErrorCode.AuthorizationFailure,
                    "Cannot connect: missing " + (token == null || token.isEmpty() ? "token" : "session id"), null);
            post(() -> {
                SessionListener l = sessionListener;
                if (l != null) l.onError(this, error);
            });
            return;
        }
        final List<Stream> existing = new ArrayList<>();
        synchronized (LOCK) {
            if (connected) return;
            for (Session peer : peers()) {
                for (PublisherKit p : peer.publishers) existing.add(p.stream);
            }
            connected = true;
            List<Session> all = CONNECTED.get(sessionId);
            if (all == null) CONNECTED.put(sessionId, all = new ArrayList<>());
            all.add(this);
        }
        post(() -> {
            SessionListener l = sessionListener;
            if (l == null || !isConnected()) return;
            l.onConnected(this);
            for (Stream s : existing) {
                if (s.live && isConnected()) l.onStreamReceived(this, s);
            }
        });
    }

    /** Unpublishes and unsubscribes everything of this session, leaves the registry, then onDisconnected. */
    public void disconnect() {
        List<PublisherKit> pubs;
        List<SubscriberKit> subs;
        synchronized (LOCK) {
            if (!connected) return;
            pubs = new ArrayList<>(publishers);
            subs = new ArrayList<>(subscribers);
        }
        for (PublisherKit p : pubs) unpublish(p);
        for (SubscriberKit s : subs) unsubscribe(s);
        synchronized (LOCK) {
            connected = false;
            List<Session> all = CONNECTED.get(sessionId);
            if (all != null && all.remove(this) && all.isEmpty()) CONNECTED.remove(sessionId);
        }
        post(() -> {
            SessionListener l = sessionListener;
            if (l != null) l.onDisconnected(this);
        });
    }

    /**
     * Makes a stream of the publisher, starts its capturer, tells the publisher (onStreamCreated)
     * and every other connected session with this id (onStreamReceived).
     */
    public void publish(final PublisherKit publisher) {
        if (publisher == null) return;
        final Stream stream;
        synchronized (LOCK) {
            if (publisher.stream != null) return;
            if (connected) {
                stream = new Stream(this, publisher);
                publisher.stream = stream;
                publisher.session = this;
                publishers.add(publisher);
            } else {
                stream = null;
            }
        }
        if (stream == null) {
            publisher.failed(new OpentokError(OpentokError.ErrorCode.NotConnected,
                    "Cannot publish: the session is not connected", null), false);
            return;
        }
        publisher.startCapturer();
        post(publisher::streamCreated);
        toPeers(stream, s -> {
            SessionListener l = s.sessionListener;
            if (l != null && stream.live) l.onStreamReceived(s, stream);
        });
    }

    /** Drops the publisher's stream: its subscribers are cut off, the capturer stops, everyone is told. */
    public void unpublish(PublisherKit publisher) {
        final Stream stream;
        final List<SubscriberKit> subs;
        synchronized (LOCK) {
            if (publisher == null || publisher.session != this) return;
            stream = publisher.stream;
            publisher.stream = null;
            publisher.session = null;
            publishers.remove(publisher);
            stream.live = false;
            subs = new ArrayList<>(stream.subscribers);
        }
        for (SubscriberKit s : subs) s.detach(true);
        publisher.stopCapturer();
        post(() -> publisher.streamDestroyed(stream));
        toPeers(stream, s -> {
            SessionListener l = s.sessionListener;
            if (l != null) l.onStreamDropped(s, stream);
        });
    }

    /** Connects the subscriber to its stream (which may be this session's own: loop-back). */
    public void subscribe(SubscriberKit subscriber) {
        if (subscriber == null) return;
        String problem = null;
        synchronized (LOCK) {
            if (subscriber.session != null) return;
            Stream stream = subscriber.stream;
            if (!connected) {
                problem = "the session is not connected";
            } else if (stream == null || !stream.live || !sessionId.equals(stream.owner.sessionId)) {
                problem = "the stream is not published in this session";
            } else {
                subscriber.session = this;
                subscribers.add(subscriber);
                stream.subscribers.add(subscriber);
            }
        }
        if (problem == null) {
            subscriber.attached();
        } else {
            subscriber.failed(new OpentokError(OpentokError.ErrorCode.StreamNotFound, "Cannot subscribe: " + problem, null));
        }
    }

    public void unsubscribe(SubscriberKit subscriber) {
        synchronized (LOCK) {
            if (subscriber == null || subscriber.session != this) return;
        }
        subscriber.detach(false);
    }

    /** Pauses the capturers of this session's publishers (as when the app goes to the background). */
    public void onPause() {
        for (PublisherKit p : published()) p.pauseCapturer(true);
    }

    public void onResume() {
        for (PublisherKit p : published()) p.pauseCapturer(false);
    }

    private List<PublisherKit> published() {
        synchronized (LOCK) {
            return new ArrayList<>(publishers);
        }
    }

    private boolean isConnected() {
        synchronized (LOCK) {
            return connected;
        }
    }

    /** The other connected sessions with this session's id (call with LOCK held). */
    private List<Session> peers() {
        List<Session> out = new ArrayList<>();
        List<Session> all = CONNECTED.get(sessionId);
        if (all != null) {
            for (Session s : all) if (s != this) out.add(s);
        }
        return out;
    }

    interface PeerEvent {
        void fire(Session peer);
    }

    /** Posts an event about the stream to the other sessions that were connected to its session id. */
    static void toPeers(Stream stream, final PeerEvent event) {
        final List<Session> peers;
        synchronized (LOCK) {
            peers = stream.owner.peers();
        }
        if (peers.isEmpty()) return;
        post(() -> {
            for (Session s : peers) if (s.isConnected()) event.fire(s);
        });
    }

    /** Listener callbacks are delivered on the main thread, after the call that caused them returns. */
    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
