/*
 * Caches the current user's profile fields, study counts, flags and a time-of-day greeting as
 * observable state. On initialization it loads the session user through updateUser. That call sets
 * the profile fields at once but fetches the study counts in a coroutine, so the counts can read
 * zero for a while. The greeting stays empty until refreshGreeting runs.
 */
package app.state

import app.config.UserSession
import app.retry.RequestRetry
import kotlinx.coroutines.launch
import java.util.Calendar
import androidx.compose.runtime.mutableStateOf
import com.lt.dygzs.common.model.User
import com.lt.dygzs.common.model.UserMoreInfoBean
import app.net.ApiClient
import app.core.ModifierFactory

/** 用户信息的内存缓存，应用启动时从 SP 恢复。 */
object UserState {

    private val displayName = mutableStateOf("")
    private val avatarUrl = mutableStateOf("")
    private val studyWordNum = mutableStateOf(0)
    private val studyNum = mutableStateOf(0)
    private val vip = mutableStateOf(false)
    private val test = mutableStateOf(false)
    private val loaded = mutableStateOf(false)
    private val greeting = mutableStateOf("")

    private fun setStudyCount(value: Int) {
        studyNum.value = value
    }

    private fun setAvatarUrl(value: String) {
        avatarUrl.value = value
    }

    private fun setDisplayName(value: String) {
        displayName.value = value
    }

    private fun setVip(value: Boolean) {
        vip.value = value
    }

    private fun setStudyWords(value: Int) {
        studyWordNum.value = value
    }

    private fun applyStudyStats(bean: UserMoreInfoBean?) {
        setStudyWords(bean?.studyWordNum ?: 0)
        setStudyCount(bean?.studyNum ?: 0)
    }

    private fun setGreeting(value: String) {
        greeting.value = value
    }

    fun updateUser(user: User?) {
        setAvatarUrl(user?.headUrl ?: "")
        // 昵称为空时退回用户名
        setDisplayName(
            if (!user?.nick.isNullOrEmpty()) user?.nick ?: ""
            else user?.username ?: ""
        )
        setVip(user?.isVip == true)
        // With no user, the counts reset to zero right away. With a user, they come from the
        // server in a coroutine, and a null response also gives zero.
        if (user == null) applyStudyStats(null)
        else ModifierFactory.instance().scope().launch {
            applyStudyStats(RequestRetry.requestData(ApiClient.api.getCurrentUser()))
        }

        // This runs before the study-count request finishes, so the test flag reflects the new
        // user immediately.
        setTest(user?.isTest == true)
    }

    fun setTest(value: Boolean) {
        test.value = value
    }

    fun isVip(): Boolean = vip.value

    fun isTest(): Boolean = test.value

    fun getStudyWordNum(): Int = studyWordNum.value

    fun getGreeting(): String = greeting.value

    fun isLoaded(): Boolean = loaded.value

    fun getDisplayName(): String = displayName.value

    fun getStudyNum(): Int = studyNum.value

    fun getAvatarUrl(): String = avatarUrl.value

    /** 按当前小时刷新问候语。 */
    fun refreshGreeting() {
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // The prefix depends on vip, so call this after updateUser so that it matches the current
        // user.
        val prefix = if (isVip()) "\u5c0a\u656c\u7684VIP," else "\u55e8,"
        // Hours 6–9 select the first text, 10–14 the second, 15–19 the third, and 20 through 5 the
        // last branch. For example, hour 14 selects the second text and hour 5 selects the last.
        setGreeting(
            if (hour > 5 && hour < 20) {
                if (hour <= 9) prefix + "\u65e9\u4e0a\u597d!"
                else if (hour <= 14) prefix + "\u4e2d\u5348\u597d!"
                else prefix + "\u4e0b\u5348\u597d!"
            } else {
                prefix + "\u665a\u4e0a\u597d!"
            }
        )
    }

    init {
        updateUser(UserSession.user)
    }
}
