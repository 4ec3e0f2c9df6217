package com.lt.dygzs

import app.config.SubModuleConfigHolder
import backend.BackendStandIn
import com.lt.dygzs.common.utils.PreferenceStore

/**
 * The backend stand-in for tests and the start command: started once, on the same port for the
 * life of the host (the app reads its server address once), emptied for each test.
 */
object TestBackend {
    private var running: BackendStandIn? = null
    private var port = 0

    /** The emptied stand-in, with the app's server address setting pointing at it */
    fun start(): BackendStandIn {
        // The port is kept after stop, so a later start binds the address the app already read.
        val backend = running ?: BackendStandIn(port).start().also { running = it; port = it.port }
        // Emptied on every call, so no test sees another's data.
        backend.reset()
        PreferenceStore.putString(SubModuleConfigHolder.getConfig().configStore.addressKey, backend.baseUrl)
        return backend
    }

    /** Takes the server down; the next start brings it back on the same port */
    fun stop() {
        running?.stop()
        running = null
    }
}
