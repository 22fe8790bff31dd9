/*
 * A marker interface with no methods; emitters hold their owning stream through it and cast it
 * back.
 */
package com.dalnotor.feature.network_test.presentation.videoStream;

public interface OnStreamEvent {
}
