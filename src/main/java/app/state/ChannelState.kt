/*
 * Holds a connection flag fetched once from the server plus two persisted boolean toggles, each
 * exposed as observable state through getters and setters. The fetch starts when the object is
 * first accessed, and isConnected returns false until it completes.
 */
package app.state

import app.config.SubModuleConfigHolder
import app.retry.RequestRetry
import androidx.compose.runtime.mutableStateOf
import com.lt.dygzs.common.utils.rememberBooleanState
import app.net.ApiClient
import app.core.ModifierFactory

/** 通道连接状态及两项持久化开关。 */
object ChannelState {

    private val connected = mutableStateOf(false)
    /**
     * The second argument, true, is the starting value for each toggle under its configured key.
     */
    private val soundEnabled = with(ModifierFactory.scope()) { rememberBooleanState(SubModuleConfigHolder.config.keys().britishPhoneticKey(), true) }
    private val vibrationEnabled = with(ModifierFactory.scope()) { rememberBooleanState(SubModuleConfigHolder.config.keys().americanPhoneticKey(), true) }

    init {
        ModifierFactory.instance().launch {
            val result =
                RequestRetry.executeRequest(
                    ApiClient.api.bindPhone(SubModuleConfigHolder.getConfig().appInfo.getChannel())
                )
            // A null result counts as not connected.
            setConnected(result ?: false)
        }
    }

    private fun setConnected(value: Boolean) {
        connected.value = value
    }

    fun setSoundEnabled(value: Boolean) {
        soundEnabled.value = value
    }

    fun setVibrationEnabled(value: Boolean) {
        vibrationEnabled.value = value
    }

    fun isConnected(): Boolean = connected.value

    fun isSoundEnabled(): Boolean = soundEnabled.value

    fun isVibrationEnabled(): Boolean = vibrationEnabled.value

}
