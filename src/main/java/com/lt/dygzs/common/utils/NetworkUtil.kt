/*
 * Answers whether the device has a usable connection and whether it is Wi-Fi, mobile or none, and
 * registers listeners with NetworkChangedReceiver. On Android Q and later the answers come from
 * the active network's capabilities; older releases, or a Q+ device with no capabilities in
 * isNetworkAvailable, fall back to the active NetworkInfo.
 */
package com.lt.dygzs.common.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import app.common.ApplicationHolder.appContext
import com.lt.dygzs.common.receiver.NetworkChangedReceiver

object NetworkUtil {

    @JvmStatic
    fun getActiveNetworkInfo(context: Context): NetworkInfo? {
        // Returns null when the service cannot be cast, as well as when no network is active.
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return connectivityManager?.activeNetworkInfo
    }

    fun addNetworkListener(listener: NetworkChangedReceiver.NetworkListener) {
        NetworkChangedReceiver.instance.addListener(listener)
    }

    /**
     * Uses getNetworkType, so on Q and later it also requires the internet capability.
     */
    fun isWifiConnected() = getNetworkType() == NetworkType.WIFI

    @Suppress("unused")
    fun removeNetworkListener(listener: NetworkChangedReceiver.NetworkListener) {
        NetworkChangedReceiver.instance.removeListener(listener)
    }

    fun isNetworkAvailable(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val connectivityManager =
                appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val networkInfo = connectivityManager?.let {
                val activityNetwork = it.activeNetwork
                it.getNetworkCapabilities(activityNetwork)
            }
            // Capabilities that exist but carry none of these transports, for example Bluetooth
            // only, give false without trying the older check.
            if (networkInfo != null) {
                return networkInfo.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        networkInfo.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        networkInfo.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            }
        }
        val networkInfo = getActiveNetworkInfo(appContext)
        // Both connected and available must hold; a missing NetworkInfo gives false.
        return networkInfo?.isConnected == true && networkInfo.isAvailable
    }

    fun getNetworkType(): NetworkType {
        val connectivityManager = appContext
            .getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return NetworkType.NONE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val activeNetwork = connectivityManager.activeNetwork
            val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
                ?: return NetworkType.NONE
            // A network with internet but not Wi-Fi, such as Ethernet, counts as MOBILE here,
            // while the older branch below returns NONE for Ethernet.
            return if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    NetworkType.WIFI
                } else {
                    NetworkType.MOBILE
                }
            } else NetworkType.NONE
        }
        val networkInfo = connectivityManager.activeNetworkInfo ?: return NetworkType.NONE
        var network = NetworkType.NONE
        if (networkInfo.type == ConnectivityManager.TYPE_MOBILE) {
            network = NetworkType.MOBILE
        } else if (networkInfo.type == ConnectivityManager.TYPE_WIFI) {
            network = NetworkType.WIFI
        }
        return network
    }

    enum class NetworkType {
        WIFI, MOBILE, NONE
    }
}
