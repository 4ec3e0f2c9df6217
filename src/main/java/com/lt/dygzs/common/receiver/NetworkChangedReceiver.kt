/*
 * Passes each connectivity broadcast on to registered listeners: onReceive wraps the intent in a
 * NetworkChange and calls onChanged on each listener, and the companion's instance is the receiver
 * shared by the app.
 */
package com.lt.dygzs.common.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** Tells its listeners when the device's connectivity changes. */
class NetworkChangedReceiver : BroadcastReceiver() {
    /** A connectivity change, as the broadcast gave it */
    class NetworkChange(val intent: Intent)

    interface NetworkListener {
        fun onChanged(change: NetworkChange)
        fun onNetworkChanged()
    }

    /**
     * A listener added twice is told twice, and remove takes out one entry.
     */
    private val listeners = ArrayList<NetworkListener>()

    fun addListener(listener: NetworkListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: NetworkListener) {
        listeners.remove(listener)
    }

    override fun onReceive(context: Context, intent: Intent) {
        val change = NetworkChange(intent)
        // Iterates over a copy, so a listener may add or remove listeners while it is being told.
        listeners.toList().forEach { it.onChanged(change) }
    }

    companion object {
        val instance = NetworkChangedReceiver()
    }
}
