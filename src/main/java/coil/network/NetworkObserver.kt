/*
 * Tracks whether the device is online. A strategy is chosen once during construction, and its
 * first reading sets isOnline. After that, the strategy pushes each change back through
 * onConnectivityChange.
 */
package coil.network

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import androidx.core.content.ContextCompat

internal class NetworkObserver(context: Context) : NetworkObserverStrategy.Listener {
	var isShutdown: Boolean = false
		private set
	/**
	 * Uses the API 21 strategy only when a ConnectivityManager exists and network-state permission
	 * is granted. Otherwise it uses the empty strategy.
	 */
	private val strategy: NetworkObserverStrategy = run {
		val connectivityManager = ContextCompat.getSystemService(context, ConnectivityManager::class.java)
		if (connectivityManager != null &&
			ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_NETWORK_STATE") == PackageManager.PERMISSION_GRANTED) {
			try {
				NetworkObserverStrategyApi21(connectivityManager, this)
			} catch (e: Exception) {
				// Registration failed: fall back to a strategy that reports nothing.
				EmptyNetworkObserverStrategy
			}
		} else {
			EmptyNetworkObserverStrategy
		}
	}
	/**
	 * Declared after strategy because property initializers run in textual order, so strategy
	 * already exists when this reads it.
	 */
	var isOnline: Boolean = this.strategy.isOnline()
		private set

	override fun onConnectivityChange(isOnline: Boolean) {
		this.isOnline = isOnline
	}

	/**
	 * Placed after isOnline's initializer, so a change reported once start runs is not overwritten
	 * by the initial read.
	 */
	init {
		this.strategy.start()
	}
}
