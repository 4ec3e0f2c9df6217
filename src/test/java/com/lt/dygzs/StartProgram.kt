package com.lt.dygzs

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.core.MainDispatcher
import app.core.ThreadRunner
import com.lt.dygzs.common.activity.LaunchActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Starts the program from LaunchActivity and performs the steps given in -Dsteps, separated by ';':
 * tap:TEXT, type:TEXT, back, wait:MS. Prints the texts on screen after each step and saves the last
 * screen as target/start-screen.png. Run it as the README says; it is not part of the test run.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartProgram {
    @get:Rule(order = 0)
    val crashGuard = dropCrashGuard()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    private lateinit var activity: Activity

    @Test
    fun start() {
        println("backend stand-in: " + TestBackend.start().baseUrl)
        activity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        show("start")
        System.getProperty("steps").orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }.forEach { step ->
            perform(step)
            show(step)
        }
        val root = compose.onAllNodes(isRoot()).fetchSemanticsNodes()
        if (root.isNotEmpty()) {
            val file = File("target/start-screen.png")
            file.outputStream().use {
                compose.onAllNodes(isRoot()).onLast().captureToImage().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, it)
            }
            println("screen saved: ${file.absolutePath}")
        }
    }

    private fun perform(step: String) {
        val arg = step.substringAfter(':', "")
        when (step.substringBefore(':')) {
            "tap" -> tap(arg)
            "type" -> compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput(arg)
            "back" -> activity.onBackPressed()
            "wait" -> ShadowLooper.idleMainLooper(arg.toLongOrNull() ?: 1000, TimeUnit.MILLISECONDS)
            else -> println("unknown step: $step")
        }
        compose.waitForIdle()
        // follow an activity the step started
        shadowOf(activity).nextStartedActivity?.let { intent: Intent ->
            val clazz = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            activity = Robolectric.buildActivity(clazz, intent).setup().get()
            compose.waitForIdle()
        }
    }

    private fun tap(text: String) {
        val nodes = compose.onAllNodesWithText(text)
        if (nodes.fetchSemanticsNodes().isNotEmpty()) {
            nodes.onFirst().performClick()
        } else {
            views(activity.window.decorView).firstOrNull { it is TextView && it.text.toString() == text }?.performClick()
                ?: println("nothing to tap: $text")
        }
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun show(title: String) {
        val texts = compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().flatMap { root ->
            fun walk(node: androidx.compose.ui.semantics.SemanticsNode): List<String> =
                (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + node.children.flatMap { walk(it) }
            walk(root)
        } + views(activity.window.decorView).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }
        println("== after $title (${activity.javaClass.simpleName}) ==")
        texts.filter { it.isNotBlank() }.forEach { println("  $it") }
    }
}
