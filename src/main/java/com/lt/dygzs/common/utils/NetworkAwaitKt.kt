/*
 * Suspends a coroutine until NetworkUtil reports the network available, turning its listener
 * callbacks into a single suspend call. The listener unregisters itself just before resuming, and
 * cancellation unregisters it as well, so it does not outlive the wait.
 */
package com.lt.dygzs.common.utils

import com.lt.dygzs.common.receiver.NetworkChangedReceiver
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * 挂起协程，直到网络可用。
 * 若调用时网络已可用则立即返回；否则注册一次性监听，等待网络变化。协程取消时自动移除监听。
 */
suspend fun awaitNetwork() {
    if (NetworkUtil.isNetworkAvailable()) return
    suspendCancellableCoroutine { cont ->
        val l = object : NetworkChangedReceiver.NetworkListener {
            // Both callback kinds funnel into the same availability check, so a change that still
            // leaves no network keeps the coroutine suspended.
            override fun onChanged(change: NetworkChangedReceiver.NetworkChange) {
                onNetworkChanged()
            }

            override fun onNetworkChanged() {
                if (NetworkUtil.isNetworkAvailable()) {
                    NetworkUtil.removeNetworkListener(this)
                    cont.resume(Unit)
                }
            }
        }
        NetworkUtil.addNetworkListener(l)
        cont.invokeOnCancellation {
            NetworkUtil.removeNetworkListener(l)
        }
    }
}
