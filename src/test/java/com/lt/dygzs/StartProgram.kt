package com.lt.dygzs

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.app.Dialog
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.test.ext.junit.runners.AndroidJUnit4
import backend.BackendStandIn
import com.lt.dygzs.common.activity.LaunchActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Starts the program from LaunchActivity and performs the steps given in -Dsteps, separated by ';':
 * tap:TEXT (a text or a content description), type:TEXT or type:FIELD=TEXT (FIELD: the field's
 * placeholder or text; the typed text replaces what the field holds), enter (the keyboard's action
 * key), swipe:up|down|left|right (across the middle of the page), back, wait:MS. A step acts on the
 * page on top (the last match) and on a showing dialog first; {mail:ADDRESS} in a typed text is the
 * code last mailed to ADDRESS. With -Dupdate=VERSION the backend offers that version;
 * -Dinstalled=PACKAGE,... counts those apps as installed (their sign-in SDK stand-ins still cancel);
 * -Dpick=PATH counts a file manager as installed, which answers a file pick with PATH. A service the
 * program binds is created and connected as the system would. Prints the texts on screen after each
 * step, each intent started for another app, and saves the last screen as target/start-screen.png.
 * Run it as the README says; it is not part of the test run.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartProgram {
    @get:Rule(order = 0)
    val crashGuard = dropCrashGuard()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    private lateinit var backend: BackendStandIn

    /** The activities running, the top last, each with the intent that started it */
    private val activities = ArrayList<Pair<Activity, Intent?>>()

    /** The intents started for a result */
    private val forResult = ArrayList<Intent>()

    /**
     * Never empty once start() has built the launch activity.
     */
    private val activity get() = activities.last().first

    /** The intents started for another app since the last print */
    private val started = ArrayList<Intent>()

    /** The file a file manager hands back to a file pick (-Dpick) */
    private val pick: String? = System.getProperty("pick")

    /** The toast printed last */
    private var toast: Toast? = null

    @Test
    fun start() {
        backend = TestBackend.start()
        println("backend stand-in: " + backend.baseUrl)
        System.getProperty("update")?.let { backend.publishUpdate(Int.MAX_VALUE, it, "", ByteArray(16)) }
        val packages = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        // Blank entries, from an empty property or stray commas, are dropped.
        System.getProperty("installed").orEmpty().split(',').filter { it.isNotBlank() }.forEach { pkg ->
            packages.installPackage(PackageInfo().apply { packageName = pkg })
        }
        if (pick != null) {
            // Only an intent equal to this one (GET_CONTENT, any type, openable) resolves to the
            // file manager.
            packages.addResolveInfoForIntent(Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE),
                ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "files"; name = "files.Pick" } })
        }
        // Robolectric creates a bound service and connects it, as the system would
        System.setProperty("robolectric.bindRealServices", "true")
        // The launch activity has no starting intent; follow() never removes it, so the list is
        // never empty.
        activities += Robolectric.buildActivity(LaunchActivity::class.java).setup().get() to null
        show("start")
        // Steps are trimmed and empty ones dropped, so a trailing ';' does no harm.
        System.getProperty("steps").orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }.forEach { step ->
            perform(step)
            show(step)
        }
        // A page built only of views has no compose root, and then no screen is saved.
        val root = compose.onAllNodes(isRoot()).fetchSemanticsNodes()
        if (root.isNotEmpty()) {
            val file = File("target/start-screen.png")
            file.outputStream().use {
                // PNG is lossless, so the quality value 100 has no effect.
                compose.onAllNodes(isRoot()).onLast().captureToImage().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, it)
            }
            println("screen saved: ${file.absolutePath}")
        }
    }

    private fun perform(step: String) {
        // A step without ':' gets an empty argument, as enter and back do.
        val arg = step.substringAfter(':', "")
        // For type, a FIELD that matches no field makes the whole argument be typed, "FIELD="
        // included; back goes to a showing dialog before the activity.
        when (step.substringBefore(':')) {
            "tap" -> tap(arg)
            "type" -> field(arg.substringBefore('=', "")).let { (field, named) ->
                field.performTextReplacement(mail(if (named) arg.substringAfter('=') else arg))
            }
            "enter" -> field("").first.performImeAction()
            "swipe" -> compose.onAllNodes(isRoot()).onLast().performTouchInput {
                // An unknown direction gives a zero offset, so the swipe does not move.
                val way = mapOf("up" to Offset(0f, -1f), "down" to Offset(0f, 1f), "left" to Offset(-1f, 0f), "right" to Offset(1f, 0f))[arg] ?: Offset.Zero
                // Each way reaches a quarter of the page, so the swipe spans half of it: on a page
                // 400 px high, up runs from y=300 to y=100.
                val reach = Offset(way.x * width / 4, way.y * height / 4)
                swipe(center - reach, center + reach)
            }
            "back" -> dialog()?.onBackPressed() ?: activity.onBackPressed()
            "wait" -> repeat(((arg.toLongOrNull() ?: 1000) / 100).toInt()) {
                Thread.sleep(100)
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
                compose.waitForIdle()
                follow()
            }
            else -> println("unknown step: $step")
        }
        compose.waitForIdle()
        follow()
    }

    /** Builds each activity the top one started; hands a finished one's result to its starter */
    private fun follow() {
        // Each new activity becomes the top and may start more, so this loops until the top has
        // started nothing further.
        while (true) {
            val top = shadowOf(activity)
            // All for-result starts are drained first, so answer() can match them later.
            generateSequence { top.nextStartedActivityForResult }.forEach { forResult += it.intent }
            val intent = top.nextStartedActivity ?: break
            val name = intent.component?.className
            // Without a component the intent is implicit and meant for another app: it is printed,
            // not built.
            if (name == null) {
                started += intent
                if (intent.action == Intent.ACTION_GET_CONTENT && pick != null) {
                    // A file pick is answered at once with the -Dpick file as a file URI.
                    answer(intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(File(pick).absoluteFile)))
                }
                continue
            }
            // Built with its intent so the new activity can read the extras it was started with.
            activities += Robolectric.buildActivity(Class.forName(name).asSubclass(Activity::class.java), intent).setup().get() to intent
            compose.waitForIdle()
        }
        // The launch activity is never removed, so activity stays valid.
        while (activities.size > 1 && activity.isFinishing) {
            val (finished, intent) = activities.removeAt(activities.size - 1)
            // Its starter is on top again now, so answer() hands the result to it.
            answer(intent, shadowOf(finished).resultCode, shadowOf(finished).resultIntent)
        }
    }

    /** Hands [code] and [data] to the top activity, if it started [intent] for a result */
    private fun answer(intent: Intent?, code: Int, data: Intent?) {
        // filterEquals compares action, data, type, class and categories but not extras; an intent
        // not started for a result is left unanswered.
        val request = forResult.firstOrNull { it.filterEquals(intent) } ?: return
        // Removed so that the same request is answered only once.
        forResult.remove(request)
        shadowOf(activity).receiveResult(request, code, data)
        compose.waitForIdle()
    }

    /**
     * Dismissed dialogs stay in the list, so only one that is still showing counts.
     */
    private fun dialog(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }

    private fun tap(text: String) {
        // Views are searched first, the dialog's before the activity's, and the last match wins.
        val view = dialog()?.let { views(it.window!!.decorView) }.orEmpty().lastOrNull { it.named(text) }
            ?: views(activity.window.decorView).lastOrNull { it.named(text) }
        if (view != null) {
            view.performClick()
            return
        }
        // Compose nodes are searched only when no view matches.
        val nodes = compose.onAllNodes(hasText(text) or hasContentDescription(text))
        val found = nodes.fetchSemanticsNodes()
        when {
            found.isEmpty() -> println("nothing to tap: $text")
            // a node below the host's small screen is tapped through its action
            SemanticsActions.OnClick in found.last().config -> nodes.onLast().performSemanticsAction(SemanticsActions.OnClick)
            else -> nodes.onLast().performClick()
        }
    }

    /**
     * A view that is not visible, or sits under a parent that is not, never matches.
     */
    private fun View.named(text: String) =
        isShown && ((this is TextView && this.text.toString() == text) || contentDescription?.toString() == text)

    /** The field whose placeholder or text is [field], else the focused one, else the last; and whether it was named */
    private fun field(field: String): Pair<SemanticsNodeInteraction, Boolean> {
        val fields = compose.onAllNodes(hasSetTextAction() and (hasText(field) or hasContentDescription(field)))
        val focused = compose.onAllNodes(hasSetTextAction() and isFocused())
        // An empty name never counts as naming a field, whatever hasText("") matches.
        val named = field.isNotEmpty() && fields.fetchSemanticsNodes().isNotEmpty()
        val target = when {
            named -> fields
            focused.fetchSemanticsNodes().isNotEmpty() -> focused
            else -> compose.onAllNodes(hasSetTextAction())
        }
        return target.onLast() to named
    }

    /** [text] with each {mail:ADDRESS} replaced by the code last mailed to ADDRESS */
    private fun mail(text: String) = Regex("\\{mail:([^}]*)}").replace(text) { backend.mailedCode(it.groupValues[1]).orEmpty() }

    /**
     * Parents come before their children, in child order, so the last match is the deepest and
     * latest in that order.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /** The texts of the text views shown under [root] */
    private fun texts(root: View) = views(root).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

    private fun show(title: String) {
        // The unmerged tree keeps each text node apart, so no text is folded into a merged parent.
        val texts = compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().flatMap { root ->
            fun walk(node: androidx.compose.ui.semantics.SemanticsNode): List<String> =
                (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
                    listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text?.takeIf { it.isNotEmpty() }?.let { "[typed: $it]" }) +
                    node.children.flatMap { walk(it) }
            walk(root)
        } + texts(activity.window.decorView)
        println("== after $title (${activity.javaClass.simpleName}) ==")
        texts.filter { it.isNotBlank() }.forEach { println("  $it") }
        started.forEach { println("  -- started: $it") }
        // Cleared so that each intent prints only after the step that started it.
        started.clear()
        // Compared by identity, so the same toast is not printed again after later steps.
        ShadowToast.getLatestToast()?.takeIf { it !== toast }?.let { toast = it; println("  -- toast: ${ShadowToast.getTextOfLatestToast()}") }
        dialog()?.let { dialog ->
            println("  -- dialog --")
            texts(dialog.window!!.decorView).filter { it.isNotBlank() }.forEach { println("  $it") }
        }
    }
}
