/*
 * Exposes a single read-only answer to whether the device is connected.
 */
package com.dalnotor.library.core.platform.network

interface NetworkHandler {
    val isConnected: Boolean
}
