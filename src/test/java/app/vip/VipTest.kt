/*
 * Drives the VIP flow through the real UI against a backend started for each test: every test
 * signs in through TestApp.startSignedIn and opens the me tab, then either reaches the VIP page or
 * taps the reward video. Checks combine on-screen text, the top of ComposeActivityStack,
 * UserState.isVip() and counts of the request paths the backend recorded. Payment and video credit
 * are granted from the test side through backend.markPaid and backend.creditVideoAd, and
 * awaitUntil polls until the app reacts.
 */
package app.vip

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.ads.AdManager
import app.stack.ComposeActivityStack
import app.state.UserState
import com.lt.dygzs.TestApp
import com.lt.dygzs.TestBackend
import com.lt.dygzs.awaitUntil
import com.lt.dygzs.dropCrashGuard
import com.lt.dygzs.startSignedIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

/** The VIP page from the me tab, its payment against the backend, the records and the reward video */
@RunWith(AndroidJUnit4::class)
class VipTest {
    /**
     * Order 0 makes this rule wrap the compose rule, so its after() destroys the test's pages only
     * once the compose rule has finished.
     */
    @get:Rule(order = 0)
    val crashGuard = dropCrashGuard()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /**
     * JUnit builds a new VipTest for each test method, so every test gets its own backend and its
     * request counts start at zero.
     */
    private val backend = TestBackend.start()

    /**
     * onLast takes the last of the nodes with this text, so a text shown more than once does not
     * fail the lookup as a single-node finder would.
     */
    private fun node(text: String) = compose.onAllNodesWithText(text).onLast()

    /**
     * Counts exact matches of the path among the recorded requests, which lets tests demand exact
     * numbers such as 0 or 1.
     */
    private fun sent(path: String) = backend.requests().count { it == path }

    private fun openMeTab() {
        // videoWatched is static and outlives a test in the shared host, so it is reset here and
        // only a test that sets it afterwards sees a watched video.
        AdManager.videoWatched = false
        TestApp.startSignedIn(backend)
        compose.onAllNodesWithContentDescription("Me").onLast().performClick()
        compose.waitForIdle()
    }

    private fun openVipPage() {
        openMeTab()
        // the VIP row shows once the backend says VIP is offered
        val row = hasText("VIP") and hasClickAction()
        // The row appears only after the backend's reply, so the test polls for it rather than
        // asserting at once.
        compose.awaitUntil { compose.onAllNodes(row).fetchSemanticsNodes().isNotEmpty() }
        // Invokes the node's click action directly instead of injecting a touch.
        compose.onAllNodes(row).onLast().performSemanticsAction(SemanticsActions.OnClick)
        // Needs both VipA on top and exactly one package request; a second request would keep this
        // waiting until awaitUntil fails.
        compose.awaitUntil { ComposeActivityStack.top() is VipA && sent("vip/getAllVipInfo") == 1 }
        // The '1 year' package being rendered marks the list as loaded, which the tests below rely
        // on.
        compose.awaitUntil { compose.onAllNodesWithText("1 year").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun thePageListsTheBackendsPackages() {
        openVipPage()
        node("1 months").assertExists()
        node("3 months").assertExists()
        // The package names and the price must come from the backend's reply as the page renders
        // it.
        node("128").assertExists()
    }

    @Test
    fun payingFirstAsksForTheAgreement() {
        openVipPage()
        node("Join now").performClick()
        compose.awaitUntil { compose.onAllNodesWithText("同意").fetchSemanticsNodes().isNotEmpty() }
        // The agreement stands before any order, so no order request may have gone out yet.
        assertEquals(0, sent("pay/getAliPayInfo"))
        // declining leaves nothing ordered
        node("不同意").performClick()
        compose.waitForIdle()
        // Checked again once the UI is idle, so a request sent after declining would also be
        // caught.
        assertEquals(0, sent("pay/getAliPayInfo"))
    }

    @Test
    fun onlyAnOrderTheBackendMarksPaidMakesTheUserVip() {
        openVipPage()
        node("Join now").performClick()
        compose.awaitUntil { compose.onAllNodesWithText("同意").fetchSemanticsNodes().isNotEmpty() }
        node("同意").performClick()
        // Alipay leaves the order unpaid: the page asks the backend, which says no
        compose.awaitUntil(tries = 80) { sent("pay/isPaySuccess") >= 2 }
        // At least two isPaySuccess polls have come back unpaid, so the user must still not be
        // VIP.
        assertFalse(UserState.isVip())
        // Marks the latest order id as paid on the backend, so later polls for it are answered
        // paid.
        backend.markPaid(backend.orderIds().last())
        // 80 rounds allow at least 8 seconds of 100 ms sleeps for the page's polling to notice the
        // change.
        compose.awaitUntil(tries = 80) { UserState.isVip() }
        compose.awaitUntil { ShadowToast.getTextOfLatestToast() == "Paid" }
        node("Renew now").assertExists()
        // the records list the order, and its detail shows it
        node("Purchase record").performClick()
        compose.awaitUntil { compose.onAllNodesWithText("12个月会员").fetchSemanticsNodes().isNotEmpty() }
        node("12个月会员").performClick()
        compose.awaitUntil { ComposeActivityStack.top() is VipPurchaseRecordActivity }
        node(backend.orderIds().last()).assertExists()
    }

    @Test
    fun closingThePaySheetCancelsThePayment() {
        openVipPage()
        val context = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()
        // Registers a package with this name in Robolectric's package manager before paying, after
        // which the payment-method sheet is expected.
        org.robolectric.Shadows.shadowOf(context.packageManager).installPackage(android.content.pm.PackageInfo().apply { packageName = "com.tencent.mm" })
        node("Join now").performClick()
        compose.awaitUntil { compose.onAllNodesWithText("同意").fetchSemanticsNodes().isNotEmpty() }
        node("同意").performClick()
        compose.awaitUntil { compose.onAllNodesWithText("选择支付方式").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithContentDescription("close").onLast().performClick()
        // the payment ends as cancelled, with nothing ordered
        compose.awaitUntil { ShadowToast.getTextOfLatestToast() == "支付已取消" }
        // Neither order request path may have been sent, summed across both methods.
        assertEquals(0, sent("pay/getAliPayInfo") + sent("pay/getWxPayInfo"))
    }

    @Test
    fun aVideoTheStandInDoesNotRewardUnlocksNothing() {
        openMeTab()
        node("Watch").performClick()
        compose.awaitUntil { sent("ad/registerVideoAd") == 1 }
        // A missing request cannot be polled for, so a fixed pause gives any follow-up request
        // time to go out.
        Thread.sleep(300)
        compose.waitForIdle()
        // With videoWatched false, no success check may be sent.
        assertEquals(0, sent("ad/isVideoAdSuccess"))
        assertFalse(UserState.isVip())
    }

    @Test
    fun aWatchedVideoUnlocksOnceTheBackendCreditsIt() {
        openMeTab()
        // Set after openMeTab, which resets it, so this test sees a watched video.
        AdManager.videoWatched = true
        node("Watch").performClick()
        compose.awaitUntil { sent("ad/isVideoAdSuccess") >= 1 }
        // The app has asked about the ad, but the backend has not credited it yet.
        assertFalse(UserState.isVip())
        val context = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()
        // Credits the key built as 'vip_' followed by the ANDROID_ID read from the application's
        // content resolver.
        backend.creditVideoAd("vip_" + android.provider.Settings.Secure.getString(context.contentResolver, android.provider.Settings.Secure.ANDROID_ID))
        compose.awaitUntil(tries = 80) { UserState.isVip() }
        // Becoming VIP goes together with at least one refetch of the user info.
        assertTrue(sent("user/getUserInfo") >= 1)
    }
}
