/*
 * Holds the state of the study and translate tabs: a pager over a snapshot list of words that
 * loads in batches from ApiClient, marks which words are collected, plays their audio and can step
 * through them by itself. Every load goes through loadWordsNow, which the refresh layouts, auto
 * learning and the difficulty calls all reach, and the loading flag keeps two loads from running
 * at once. A collector started in init watches the pager and reports how long each word stayed on
 * screen. Word audio and text-to-speech share one audio job, so starting either cancels the other.
 */
package app.studyview

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import app.audio.AudioPlayerFactory
import app.audio.TtsFactory
import app.audio.TtsPlayer
import app.config.RequestCodeRegistry
import app.common.ApplicationHolder
import app.config.SubModuleConfigHolder
import app.locale.Language
import app.net.ApiClient
import app.refresh.RefreshLayoutState
import app.refresh.RefreshState
import app.retry.RequestRetry
import app.state.ChannelState
import app.time.Clock
import app.studyview.TranslateView.PlayState
import com.lt.compose_views.compose_pager.ComposePagerState
import com.lt.dygzs.common.model.ViewWordBean
import com.lt.dygzs.common.utils.PreferenceStore
import com.lt.dygzs.common.utils.rememberBooleanState
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import viewmodel.BaseViewModel

typealias WordLearnViewModel = StudyViewModel

/**
 * The home page's model, shared by its tabs: the study tab's word list (loaded from the backend,
 * studied, collected, played, auto-played, difficulty) and the translate tab's text and audio.
 */
class StudyViewModel : BaseViewModel() {

    /**
     * Pages read from this snapshot list, so adding or clearing words redraws the pager;
     * loadWordsNow appends to it and refreshWordsNow empties it.
     */
    val wordList = mutableStateListOf<ViewWordBean>()
    val pager = ComposePagerState()

    // The custom settings' page flip, true = vertical
    val soundEnabledState = with(scope) { rememberBooleanState(SubModuleConfigHolder.config.keys().pageFlipKey(), true) }

    // Whether the swipe guide was shown
    val loginState = mutableStateOf(PreferenceStore.getBoolean(RequestCodeRegistry.INSTANCE.fifthKey, false))
    /**
     * While false, loadWordsNow returns without a request; applyRecommend sets it.
     */
    val recommendEnabled = mutableStateOf(true)

    /**
     * Pulling at the top restarts the list, then stops the indicator once the load returns,
     * whether or not words came.
     */
    private val topRefreshState = RefreshLayoutState { launchMain { refreshWordsNow(); setRefreshState(RefreshState.Stop) } }
    /**
     * Pulling at the bottom appends the next batch, then stops the indicator the same way.
     */
    private val bottomRefreshState = RefreshLayoutState { launchMain { loadWordsNow(); setRefreshState(RefreshState.Stop) } }
    /**
     * Goes up by one in each refreshWordsNow, so an observer can tell a restarted list from one
     * that grew.
     */
    private val refreshCounter = mutableIntStateOf(0)
    /**
     * Set for the length of loadWordsNow and cleared in its finally, including the early return
     * when a request fails.
     */
    private var loading = false
    /**
     * Snapshot state, so readers of isAutoLearning update when the loop starts and when its
     * finally clears it.
     */
    private var autoJob: Job? by mutableStateOf(null)
    /**
     * Shared by playNext and speak: each cancels it before starting its own, so a new tap stops
     * the previous word or speech.
     */
    private var audioJob: Job? = null

    // The difficulty card shows until an answer is given
    val fadeState = mutableStateOf(true)
    val alphaState = mutableStateOf(1f)

    // Translate
    var rotationAngle by mutableFloatStateOf(0f)
    /**
     * True means the input is Chinese and the translation English; it picks the request's language
     * and the voice of each speak button.
     */
    val expandedState = mutableStateOf(true)
    var topPlayState by mutableStateOf(PlayState.READY)
    var playState by mutableStateOf(PlayState.READY)
    var currentWord by mutableStateOf("")
    var currentTranslation by mutableStateOf("")
    var loadJob: Job? = null
    /**
     * Created by the first speak and reused after that.
     */
    private var tts: TtsPlayer? = null

    init {
        // Each word left behind counts as studied, with the time spent on it
        launchMain {
            // Index of the page being timed; -1 means none yet, so the first emission reports
            // nothing.
            var shown = -1
            var since = Clock.now()
            // Example: word 2 is shown at time t and the user moves to page 3 at t + 4000;
            // updateStatus gets word 2's id and 4000, then timing starts for page 3.
            snapshotFlow { pager.getCurrSelectIndex() }.collect { index ->
                val id = wordList.getOrNull(shown)?.id
                if (id != null && index != shown) {
                    RequestRetry.executeRequest(ApiClient.api.updateStatus(id, Clock.now() - since))
                }
                shown = index
                since = Clock.now()
            }
        }
    }

    fun getTopRefreshState() = topRefreshState
    fun getBottomRefreshState() = bottomRefreshState
    fun getRefreshCounter() = refreshCounter
    fun isLoading() = loading
    fun isReady() = ChannelState.isConnected()

    fun loadWords() {
        launchMain { loadWordsNow() }
    }

    fun refreshWords() {
        launchMain { refreshWordsNow() }
    }

    /**
     * Empties the list and returns to page 0 before loading; if a load is already running,
     * loadWordsNow returns at once and the words come from that load.
     */
    private suspend fun refreshWordsNow() {
        wordList.clear()
        pager.setPageIndex(0)
        refreshCounter.intValue++
        loadWordsNow()
    }

    // The next words: the backend leaves out those already here
    private suspend fun loadWordsNow() {
        if (loading || !recommendEnabled.value) return
        loading = true
        try {
            // The ids of the words already listed go with the request.
            val had = wordList.mapNotNull { it.id }
            // A null reply ends the load and leaves the list unchanged.
            val words = RequestRetry.executeRequest(ApiClient.api.unfollowUsers(had))?.map { it.toViewWordBean() } ?: return
            // Asks which new words are collected only when the batch has ids; a null reply counts
            // as none collected.
            val collected = words.mapNotNull { it.id }.takeIf { it.isNotEmpty() }
                ?.let { RequestRetry.executeRequest(ApiClient.api.deleteTopics(it)) }.orEmpty()
            // Example: batch ids 4, 7 and 9 with the reply [7] mark only word 7 as selected.
            words.forEach { it.isSelect = it.id in collected }
            wordList.addAll(words)
        } finally {
            loading = false
        }
    }

    fun onRecommendDisabled() {
        // Stops auto learning and audio before the list goes, so nothing keeps playing a word that
        // was removed.
        pauseStudy()
        wordList.clear()
    }

    fun applyRecommend(enabled: Boolean) {
        recommendEnabled.value = enabled
    }

    fun collect(bean: ViewWordBean) {
        val id = bean.id ?: return
        launchMain {
            // The request chosen depends on the current isSelect; the flag flips only when the
            // reply is exactly true, so false, null or a failed call leave it as it was.
            val call = if (bean.isSelect) ApiClient.api.getTopicComments(id) else ApiClient.api.getCommunityInfo(id)
            if (RequestRetry.executeRequest(call) == true) bean.isSelect = !bean.isSelect
        }
    }

    // Plays the shown word's pronunciation
    fun playNext() {
        // Nothing plays when the list is empty or the pager index lies outside it.
        val word = wordList.getOrNull(pager.getCurrSelectIndex())?.word ?: return
        audioJob?.cancel()
        audioJob = launchMain { playWord(word) }
    }

    private suspend fun playWord(word: String) {
        // One cached file per word, such as cacheDir/words/_apple.mp3 for "apple", so each word is
        // downloaded once.
        val file = File(ApplicationHolder.appContext().cacheDir, "words/_$word.mp3")
        if (!file.exists()) {
            // Any failure of the download ends playback silently and writes no file.
            val bytes = runCatching { ApiClient.api.words_getWordAudio(word) }.getOrNull() ?: return
            file.parentFile?.mkdirs()
            file.writeBytes(bytes)
        }
        // The loop's 2-second pause starts only once this await returns.
        AudioPlayerFactory.createPlayer(file).await()
    }

    fun isAutoLearning() = autoJob != null

    // Auto learning plays each word and moves on, loading more at the end
    fun toggleAutoLearn() {
        // A second call stops the loop, and its finally then clears autoJob.
        if (autoJob != null) return pauseStudy()
        autoJob = launchMain {
            try {
                while (true) {
                    wordList.getOrNull(pager.getCurrSelectIndex())?.word?.let { playWord(it) }
                    delay(2000)
                    // On the last page it loads more. Example: with 10 words at index 9, a batch
                    // of 5 makes the size 15 and the loop moves to page 10; an empty batch, or a
                    // load already running, ends the loop.
                    if (pager.getCurrSelectIndex() >= wordList.size - 1) loadWordsNow()
                    if (pager.getCurrSelectIndex() >= wordList.size - 1) break
                    pager.setPageIndex(pager.getCurrSelectIndex() + 1)
                }
            } finally {
                // Runs on break and on cancel alike, so the next toggle starts a fresh loop.
                autoJob = null
            }
        }
    }

    /**
     * Cancels both jobs; the finally blocks of the loop and of speak then reset their state.
     */
    fun pauseStudy() {
        autoJob?.cancel()
        audioJob?.cancel()
    }

    // Runs a difficulty answer, then hides the card
    fun autoLearning(block: suspend () -> Unit) {
        launchMain {
            // The card is hidden only after the block returns normally.
            block()
            fadeState.value = false
        }
    }

    // Moves the difficulty by [changeValue] (more is harder) and starts over with fitting words
    suspend fun loadWordsPage(changeValue: Int) {
        // Restarts the list only when the backend answers exactly true.
        if (RequestRetry.executeRequest(ApiClient.api.likeTopic(changeValue)) == true) refreshWordsNow()
    }

    // The difficulty is just right
    fun determineDifficulty() = autoLearning { RequestRetry.executeRequest(ApiClient.api.getCommunityList()) }

    fun reversalIsZhToEn() {
        expandedState.value = !expandedState.value
        // Grows by 180 on each tap and never wraps, so it keeps counting half turns.
        rotationAngle += 180f
    }

    fun checkUpdate(block: suspend () -> Unit) = launchMain { block() }

    // Translates the input; auto = false is the typing-pause translation, which stays silent on errors
    fun startAutoLearn(auto: Boolean = true) {
        val text = currentWord.trim()
        // Blank or whitespace-only input sends nothing.
        if (text.isEmpty()) return
        launchMain {
            val call = ApiClient.api.loginWithPassword(text, if (expandedState.value) "zh" else "en")
            // With auto true the call goes through requestData; otherwise it goes through
            // executeRequest with a handler that returns true.
            val result = if (auto) RequestRetry.requestData(call) else RequestRetry.executeRequest(call, { _, _, _ -> true })
            // A null result leaves the previous translation on screen.
            currentTranslation = result ?: return@launchMain
        }
    }

    fun onTopAudioClick() = speak(currentWord, expandedState.value, true)

    /**
     * Speaks the translation in the language opposite to the input's.
     */
    fun onResultAudioClick() = speak(currentTranslation, !expandedState.value, false)

    private fun speak(text: String, chinese: Boolean, top: Boolean) {
        audioJob?.cancel()
        audioJob = launchMain {
            // When the factory gives no engine, nothing plays and no state changes; creation is
            // tried again on the next tap.
            val player = tts ?: TtsFactory.createTextToSpeech()?.also { tts = it } ?: return@launchMain
            if (top) topPlayState = PlayState.PLAYING else playState = PlayState.PLAYING
            try {
                player.speak(text, if (chinese) Language.ZH else Language.EN)
            } finally {
                // Runs on completion and on cancel, so the button returns to READY even when
                // another sound cuts this one off.
                player.stop()
                if (top) topPlayState = PlayState.READY else playState = PlayState.READY
            }
        }
    }
}
