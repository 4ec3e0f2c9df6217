/*
 * Checks LaunchActivity's agreement screen under Robolectric. On a first launch the agreement
 * shows, and accepting stores the consent flag and starts Main exactly once. Declining leaves the
 * flag unset and finishes the activity, and a stored flag skips the screen. Each test builds the
 * activity with setup(), drives its Compose content through the empty compose rule, and reads
 * started intents from the activity's shadow.
 */
package com.lt.dygzs.common.activity

import com.lt.dygzs.dropCrashGuard
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.config.SubModuleConfigHolder
import com.lt.dygzs.common.base.activity.Main
import com.lt.dygzs.common.utils.PreferenceStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class LaunchActivityTest {
    @get:Rule(order = 0)
    val crashGuard = dropCrashGuard()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /**
     * A getter, so the key is fetched from the config each time the test reads it.
     */
    private val privacyKey get() = SubModuleConfigHolder.getConfig().keys().privacyAgreed()

    @Test
    fun firstLaunchShowsAgreement_agreeStoresConsentAndStartsMain() {
        val activity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        compose.onNodeWithText("隐私政策").assertExists()
        compose.onNodeWithText("同意").performClick()
        compose.waitForIdle()
        assertTrue(PreferenceStore.getBoolean(privacyKey))
        // Each nextStartedActivity call removes the intent it returns from the shadow's queue,
        // which lets the next line check for a second start.
        assertEquals(Main::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Main is started once
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun disagreeEndsTheProgram() {
        val activity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        compose.onNodeWithText("不同意").performClick()
        compose.waitForIdle()
        // Declining must not write the consent; with it stored, the next launch would skip the
        // agreement, as laterLaunchSkipsTheAgreement shows.
        assertFalse(PreferenceStore.getBoolean(privacyKey))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun laterLaunchSkipsTheAgreement() {
        // The flag must be stored before the activity is built, since Main is already started when
        // setup() returns.
        PreferenceStore.putBoolean(privacyKey, true)
        val activity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        assertEquals(Main::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        compose.onNodeWithText("不同意").assertDoesNotExist()
    }
}
