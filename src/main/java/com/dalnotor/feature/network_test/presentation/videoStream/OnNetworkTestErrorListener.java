/*
 * A callback that receives the throwable behind a failed network test.
 */
package com.dalnotor.feature.network_test.presentation.videoStream;

public interface OnNetworkTestErrorListener {
  void onTestNetworkErrorEvent(Throwable throwable);
}
