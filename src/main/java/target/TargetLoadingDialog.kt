/*
 * Shows a modal dialog with a status message, a progress bar and a cancel button while a
 * caller-supplied suspend function loads strings that are then sent to the follow API in batches
 * of 100. loadAndShow owns two Compose states, the message and the progress from 0 to 100. The
 * launched job writes them, and Content reads them, so the dialog redraws as the work advances.
 * The cancel button cancels that job and dismisses the dialog through a throttled click handler,
 * and the job's completion handler dismisses the dialog again whichever way the work ends.
 * splitWords is a separate text helper that uses none of this state.
 */
package target

import app.compose.theme.AppShapes
import app.compose.theme.getErrorColor
import app.compose.theme.getShadowColor
import app.config.SubModuleConfigHolder
import app.coroutine.cancelCurrentJob
import app.net.ApiClient
import app.stack.ComposeActivityStack
import app.time.Clock
import compose.dialog.BaseComposeDialog as ComposeDialogContent
import compose.dialog.DialogDismisser
import app.retry.RequestRetry
import app.retry.ThrottleState
import app.studyview.MainActivity
import ui.compose.HeightSpacer as VerticalSpace
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.utils.DialogHelper
import com.lt.dygzs.common.utils.LogUtil
import com.lt.dygzs.common.utils.ToastUtils
import kotlinx.coroutines.launch
import com.lt.dygzs.common.utils.showComposeDialog
import java.util.HashSet
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlin.math.ceil

object TargetLoadingDialog {

    @Composable
    private fun Content(
        message: MutableState<String>,
        progress: MutableState<Int>,
        job: Job,
        scope: BoxScope,
        dialog: ComposeDialogContent,
    ) {
        Column (
            Modifier
                .padding(horizontal = 30.dp)
                .fillMaxWidth()
                .background(Color.White, AppShapes.largeShape),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            VerticalSpace(20)
            Text(text = message.value, color = getShadowColor(), fontWeight = FontWeight.Bold, fontSize = 18.sp)
            VerticalSpace(40)
            Box (
                Modifier
                    .size(200.dp, 4.dp)
                    .background(Color.Gray, RoundedCornerShape(5.dp))
            ) {
                // The bar is 2 dp wide per progress point, so 100 fills the 200 dp track and 50
                // fills half.
                Box (
                    Modifier
                        .fillMaxHeight()
                        .width((progress.value * 2).dp)
                        .background(getErrorColor(), RoundedCornerShape(5.dp))
                )
            }
            VerticalSpace(40)
            // Only the bottom corners are rounded, so this button sits flush under the content
            // above it and matches the card's bottom edge.
            Box (
                Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .background(
                        Color(0xFFF7F1F1),
                        AppShapes.largeShape.copy(topStart = CornerSize(0.dp), topEnd = CornerSize(0.dp))
                    )
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = LocalIndication.current,
                        onClick = ThrottledClickAction(500, remember { mutableStateOf(0L) }, job, dialog)
                    ),
                contentAlignment = Alignment.Center
            ) {
                Text("取消", color = Color(0xFFCACACA), fontSize = 16.sp)
            }
        }
    }

    // Cancels the work and closes the dialog, ignoring clicks closer together than the interval
    class ThrottledClickAction(private val interval: Int, private val lastClickTime: MutableState<Long>, private val job: Job, private val dialog: ComposeDialogContent): () -> Unit {
        override
        fun invoke() {
            this.onClickThrottled()
        }

        fun onClickThrottled() {
            val time = Clock.now()
            // With a 500 ms interval and a last recorded time of 1000, a click at 1400 is ignored
            // and one at 1500 passes.
            if (time - this.interval >= ThrottleState.getLastTime(this.lastClickTime)) {
                try {
                    this.job.cancel()
                    DialogDismisser.dismissSafely(this.dialog)
                } catch (e: Throwable) {
                    // Errors are reported always, but rethrown only in debug configs, so release
                    // builds swallow them.
                    LogUtil.reportError(e)
                    if (SubModuleConfigHolder.getConfig().subModuleConfig.isDebug()) {
                        throw e
                    }
                }
                // The time is recorded only for a click that passes, so ignored clicks do not
                // extend the quiet period.
                ThrottleState.setLastTime(this.lastClickTime, time)
            }
        }
    }

    /**
     * Collects ASCII letter runs without duplicates. Runs in all lowercase or all uppercase are
     * kept as they are, and mixed-case runs are split at each uppercase letter and lowercased. For
     * example, "fooBar" and "FooBar" both give "foo" and "bar", while "ABC" stays "ABC".
     */
    fun splitWords(text: String): Set<String> {
        val tokens: MutableSet<String> = HashSet<String>()
        val matcher = Regex("[a-zA-Z]+").findAll(text)
        for (element in matcher.iterator()) {
            tokens.add(element.value)
        }
        val wordSets: MutableSet<String> = HashSet<String>()
        for (token in tokens) {
            val tokenLowerCase: String = token.lowercase(java.util.Locale.ROOT)
            if (tokenLowerCase == token) {
                wordSets.add(token)
                continue
            }
            if (token.uppercase(java.util.Locale.ROOT) == token) {
                wordSets.add(token)
                continue
            }
            // Mixed case: split the token at each uppercase letter
            val nonwords = ArrayList<Int>()
            token.forEachIndexed { k, ch ->
                if ("ABCDEFGHIJKLMNOPQRSTUVWXYZ".contains(ch)) {
                    nonwords.add(k)
                }
            }
            for (i in 0 until nonwords.size) {
                val indexBegin: Int = nonwords.get(i)
                // Adds the lowercase prefix before the first capital, such as "get" in "getValue",
                // which no capital index starts.
                if (i == 0 && indexBegin != 0) {
                    wordSets.add(token.substring(0, indexBegin).lowercase(java.util.Locale.ROOT))
                }
                // Each piece runs to the next capital or, for the last one, to the end of the
                // token.
                val indexEnd: Int = nonwords.getOrElse(i + 1) { token.length }
                wordSets.add(token.substring(indexBegin, indexEnd).lowercase(java.util.Locale.ROOT))
            }
        }
        return wordSets
    }

    fun loadAndShow(activity: BaseComposeActivity, loadWords: suspend () -> Collection<String>) {

        val message = mutableStateOf("数据加载中")
        val progress = mutableStateOf(0)

        val job = activity.launchInScope {
            // Child coroutine that fakes progress during loading at 1 point every 200 ms, reaching
            // at most 50 after 10 seconds.
            val progCounter = launch {
                for (j in 0..49) {
                    kotlinx.coroutines.delay(200L)
                    progress.value = progress.value + 1
                }
            }
            val tokens = loadWords().toList()
            // When nothing is loaded, a toast is shown and cancelCurrentJob is called before any
            // upload step.
            if (tokens.isEmpty()) {
                ToastUtils.showToast("目标设置成功")
                cancelCurrentJob()
            }
            // The ticker is stopped as soon as loading returns, and progress jumps to 50 whether
            // the ticker got there or not.
            progCounter.cancel()
            progress.value = 50
            message.value = "数据上传中"
            val chunkSize = 100
            val itemCount = ceil(tokens.size / chunkSize.toDouble()).toInt()
            // Integer share of the remaining 50 points per batch. For 250 tokens there are 3
            // batches of 16 points each, giving 66, 82 and 98, and the value is then set to 100.
            // With more than 50 batches the share is 0.
            val progLevel = 50 / itemCount
            for (k in 0 until itemCount) {
                val start = k * chunkSize
                val end = (k + 1) * chunkSize
                // The batch end is capped at the list size, so the last batch of 250 tokens covers
                // indices 200 to 249.
                val call = ApiClient.api.followUsers(tokens.subList(start, minOf(end, tokens.size)))
                RequestRetry.requestData(call)
                progress.value = progress.value + progLevel
            }
            progress.value = 100
            message.value = "目标设置成功"
            ToastUtils.showToast("目标设置成功")
            // The home screen is refreshed only if a MainActivity is found in the activity stack.
            val mainAct = ComposeActivityStack.findActivity(MainActivity::class) as? MainActivity
            mainAct?.refreshHome()
            // Keeps the success message and full bar on screen briefly before the activity closes.
            delay(800L)
            activity.finish()
        }

        // The dialog reads the same state objects the job writes, and it gets the job so that its
        // cancel button can stop the work.
        val dialog = DialogHelper.showComposeDialog(activity) { shownDialog ->
            Content(message, progress, job, this, shownDialog)
        }

        // Close the dialog whenever the work ends, with or without an error
        job.invokeOnCompletion {
            // Runs on normal completion, cancellation and failure alike. It can run after the
            // cancel button has already dismissed the dialog.
            DialogDismisser.dismissSafely(dialog)
        }
    }

}
