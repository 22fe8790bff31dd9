/*
 * Answers isConnected from the system ConnectivityManager, which is fetched lazily on the first
 * read. On API 23 and up it checks the active network's capabilities for any of four transports.
 * On older versions it uses the legacy active network info. Having no active network counts as not
 * connected.
 */
package com.dalnotor.library.core.platform.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.core.content.ContextCompat

class NetworkHandlerImpl(private val context: Context) : NetworkHandler {
    private val connectivityManager by lazy {
        ContextCompat.getSystemService(context, ConnectivityManager::class.java)!!
    }

    override val isConnected: Boolean
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            connectivityManager.activeNetwork
                ?.let { connectivityManager.getNetworkCapabilities(it) }
                ?.run { networkTransports.any { this.hasTransport(it) } }
                ?: false
        else connectivityManager.activeNetworkInfo?.isConnected ?: false

    private val networkTransports = listOf(
        NetworkCapabilities.TRANSPORT_WIFI,
        NetworkCapabilities.TRANSPORT_CELLULAR,
        NetworkCapabilities.TRANSPORT_ETHERNET,
        NetworkCapabilities.TRANSPORT_BLUETOOTH
    )
}
