package com.lt.dygzs.common.utils

import android.content.IntentFilter
import android.net.ConnectivityManager
import app.common.ApplicationHolder
import com.lt.dygzs.common.receiver.NetworkChangedReceiver

/** Start-up work run once consent is known: listening for network changes. */
class InitTask {
    /**
     * The receiver is registered on the application context, so it stays registered for the life
     * of the process.
     */
    @Suppress("DEPRECATION")
    fun execute() {
        ApplicationHolder.context.registerReceiver(NetworkChangedReceiver.instance, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }
}
