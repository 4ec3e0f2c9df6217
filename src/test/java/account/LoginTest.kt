/*
 * Drives the sign-in flows end to end under Robolectric. Each test starts the program through
 * TestApp against a freshly started TestBackend, types into fields and taps nodes found by text or
 * content description. It then waits with awaitUntil for the session, a toast or an entry in the
 * backend's request log, and each flow taps through the agreement before sign-in continues.
 * Third-party sign-ins install the partner's package in the shadow package manager and set a
 * static result on its SDK class; three of them share one helper that replays the result delivery
 * by hand.
 */
package account

import com.lt.dygzs.dropCrashGuard
import com.lt.dygzs.awaitUntil
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import app.locale.Language
import app.stack.LocaleUtils
import app.stack.readLanguage
import app.stack.setLanguage
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.config.SubModuleConfigHolder
import app.config.UserSession
import com.lt.dygzs.TestApp
import com.lt.dygzs.TestBackend
import com.lt.dygzs.common.utils.PreferenceStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

@RunWith(AndroidJUnit4::class)
class LoginTest {
    /**
     * Order 0 makes this the outer rule, so it wraps the compose rule and every step of the test.
     */
    @get:Rule(order = 0)
    val crashGuard = dropCrashGuard()

    /**
     * An empty rule launches no activity, so each test starts its own through TestApp.
     */
    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /**
     * JUnit makes a new instance for each test, so every test gets a freshly started backend.
     */
    private val backend = TestBackend.start()

    /** The field on the page on top; the pages under it stay composed */
    private fun field(placeholder: String) = compose.onAllNodesWithText(placeholder).onLast()

    /**
     * Fills both fields and taps Log in, but leaves the agreement to the caller; each caller
     * follows with agree().
     */
    private fun logIn(email: String, password: String) {
        field("E-mail").performTextInput(email)
        field("Password").performTextInput(password)
        compose.onNodeWithText("Log in").performClick()
    }

    /** The agreement asked for before the first sign-in */
    private fun agree() = compose.onNodeWithText("同意").performClick()

    /**
     * Polls until the latest toast's text equals [text] exactly, so a later toast with different
     * text keeps the wait going.
     */
    private fun waitForToast(text: String) = compose.awaitUntil { ShadowToast.getTextOfLatestToast() == text }




    @Test
    fun theChosenLanguageChangesTheTexts() {
        TestApp.start()
        try {
            // Opens the language picker on the top page, then taps the Chinese entry by its
            // visible label.
            compose.onAllNodesWithContentDescription("language").onLast().performClick()
            field("简体中文").performClick()
            // The texts change on a later recomposition, so the test waits for that label to show
            // before it checks the stored choice.
            compose.awaitUntil { compose.onAllNodesWithText("登录").fetchSemanticsNodes().isNotEmpty() }
            assertEquals(Language.ZH, LocaleUtils.readLanguage())
        } finally {
            // the host keeps the language for the next tests
            LocaleUtils.setLanguage(Language.EN)
        }
    }

    @Test
    fun logInWithEmailAndPassword() {
        // The account has to exist in the backend before the start, so that the entered
        // credentials are accepted.
        TestApp.account(backend, "amy@example.com", "secret12")
        TestApp.start()
        logIn("amy@example.com", "secret12")
        agree()
        // Sign-in finishes asynchronously, so the session is polled rather than checked at once.
        compose.awaitUntil { UserSession.isLoggedIn() }
        assertEquals("amy@example.com", UserSession.user?.email)
        // the next login page fills the address in
        assertEquals("amy@example.com", PreferenceStore.getString(SubModuleConfigHolder.config.keys().savedAccountKey()))
    }

    @Test
    fun wrongPasswordIsRefusedWithTheServersMessage() {
        TestApp.account(backend, "amy@example.com", "secret12")
        TestApp.start()
        logIn("amy@example.com", "wrong-password")
        agree()
        waitForToast("账号或密码错误")
        assertFalse(UserSession.isLoggedIn())
    }

    @Test
    fun invalidEmailIsCaughtBeforeAnyRequest() {
        TestApp.start()
        logIn("not-an-address", "secret12")
        agree()
        // No account is set up here; the toast comes from the client's own address check.
        waitForToast("Invalid e-mail address")
        // The request log has no user/login entry, which shows the check runs before any call is
        // made.
        assertFalse(backend.requests().contains("user/login"))
    }

    @Test
    fun registerWithAnEmailCode() {
        TestApp.start()
        compose.onNodeWithText("Sign up").performClick()
        field("E-mail").performTextInput("bob@example.com")
        field("Password").performTextInput("secret12")
        // useUnmergedTree finds the button's text even when its semantics are merged into a parent
        // node.
        compose.onNodeWithText("Send code", useUnmergedTree = true).performClick()
        // The code is mailed asynchronously, so the test waits until the backend records one for
        // the address; this also makes the !! on the next line hold.
        compose.awaitUntil { backend.mailedCode("bob@example.com") != null }
        field("Enter the code").performTextInput(backend.mailedCode("bob@example.com")!!)
        // The login page's Sign up link stays composed under the registration page, so the last
        // match is the registration button.
        compose.onAllNodesWithText("Sign up").onLast().performClick()
        agree()
        compose.awaitUntil { UserSession.isLoggedIn() }
        assertEquals("bob@example.com", UserSession.user?.email)
    }

    @Test
    fun resetPasswordThenLogInWithTheNewOne() {
        TestApp.account(backend, "amy@example.com", "secret12")
        TestApp.start()
        compose.onNodeWithText("Forgot password").performClick()
        field("E-mail").performTextInput("amy@example.com")
        field("Password").performTextInput("newsecret34")
        compose.onNodeWithText("Send code", useUnmergedTree = true).performClick()
        compose.awaitUntil { backend.mailedCode("amy@example.com") != null }
        field("Enter the code").performTextInput(backend.mailedCode("amy@example.com")!!)
        compose.onAllNodesWithText("Reset password").onLast().performClick()
        waitForToast("Password reset")
        // back on the login page
        compose.awaitUntil { compose.onAllNodesWithText("Log in").fetchSemanticsNodes().isNotEmpty() }
        // Logging in with the new password shows that the reset reached the backend's account.
        logIn("amy@example.com", "newsecret34")
        agree()
        compose.awaitUntil { UserSession.isLoggedIn() }
        assertTrue(UserSession.isLoggedIn())
    }

    /** Alipay's app on the device; its stand-in hands back [authCode], or cancels when null */
    private fun withAlipay(authCode: String?) {
        val packageManager = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>().packageManager
        // Registering the package name in the shadow package manager makes the app appear
        // installed to the program.
        org.robolectric.Shadows.shadowOf(packageManager).installPackage(android.content.pm.PackageInfo().apply { packageName = "com.eg.android.AlipayGphone" })
        com.alipay.sdk.app.OpenAuthTask.authCode = authCode
    }

    @Test
    fun signInThroughAnAuthorizingThirdParty() {
        withAlipay("alipay-user-7")
        TestApp.start()
        // the icon row lies below the host's small screen
        compose.onAllNodesWithContentDescription("alipay").onLast().performSemanticsAction(androidx.compose.ui.semantics.SemanticsActions.OnClick)
        // The agreement appears only after the icon is tapped, so it is awaited before agree().
        compose.awaitUntil { compose.onAllNodesWithText("同意").fetchSemanticsNodes().isNotEmpty() }
        agree()
        compose.awaitUntil { UserSession.isLoggedIn() }
        // A signed-in session is not enough on its own; the test also waits for the home page to
        // reach the top of the stack.
        compose.awaitUntil { app.stack.ComposeActivityStack.top() is app.studyview.MainActivity }
        // A user/otherLogin entry in the log shows the third-party result was forwarded to the
        // backend.
        assertTrue(backend.requests().contains("user/otherLogin"))
    }

    @Test
    fun aCancelledThirdPartySignInLogsNoOneIn() {
        withAlipay(null)
        TestApp.start()
        // the icon row lies below the host's small screen
        compose.onAllNodesWithContentDescription("alipay").onLast().performSemanticsAction(androidx.compose.ui.semantics.SemanticsActions.OnClick)
        compose.awaitUntil { compose.onAllNodesWithText("同意").fetchSemanticsNodes().isNotEmpty() }
        agree()
        // Alipay's own word for the cancel is shown, and no sign-in is asked of the backend
        waitForToast("用户取消")
        // With no auth code, the program must neither call user/otherLogin nor set a session.
        assertFalse(backend.requests().contains("user/otherLogin"))
        assertFalse(UserSession.isLoggedIn())
    }

    /** Signs in with the installed app [pkg] (its icon [icon]) through its page, as the system runs it and hands its result back */
    private fun signInThroughItsPage(pkg: String, icon: String, pageClass: Class<out android.app.Activity>) {
        val packageManager = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>().packageManager
        org.robolectric.Shadows.shadowOf(packageManager).installPackage(android.content.pm.PackageInfo().apply { packageName = pkg })
        // start returns the launched activity. Its shadow records the intents it starts, and its
        // fragment manager holds the result fragment.
        val main = TestApp.start()
        // the login page may come up a moment after the start
        compose.awaitUntil { compose.onAllNodesWithContentDescription(icon).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithContentDescription(icon).onLast().performSemanticsAction(androidx.compose.ui.semantics.SemanticsActions.OnClick)
        compose.awaitUntil { compose.onAllNodesWithText("同意").fetchSemanticsNodes().isNotEmpty() }
        agree()
        // the sign-in page Main started, among what else it started
        var started: android.content.Intent? = null
        // Each poll drains the queue of activities started for result. generateSequence stops at
        // the first null, and entries for other classes are dropped, so only the intent aimed at
        // [pageClass] is kept.
        compose.awaitUntil {
            started = generateSequence { org.robolectric.Shadows.shadowOf(main).nextStartedActivityForResult }.map { it.intent }
                .firstOrNull { it.component?.className == pageClass.name }
            started != null
        }
        // Builds the sign-in page from that exact intent and runs it through setup, so its
        // lifecycle code runs as it would on a device.
        val page = org.robolectric.Robolectric.buildActivity(pageClass, started).setup().get()
        // The page sets its result asynchronously, so the test waits for a result intent before
        // forwarding it.
        compose.awaitUntil { org.robolectric.Shadows.shadowOf(page).resultIntent != null }
        @Suppress("DEPRECATION")
        main.supportFragmentManager.findFragmentByTag("ResultCallbackFragment")!!.onActivityResult(965, org.robolectric.Shadows.shadowOf(page).resultCode, org.robolectric.Shadows.shadowOf(page).resultIntent)
        compose.awaitUntil { UserSession.isLoggedIn() }
    }

    @Test
    fun signInWithQqThroughItsPage() {
        // The static id is what the SDK hands back; finally clears it so later tests in the same
        // process start without it.
        qqsdk.QQAuthApi.openId = "qq-user-9"
        try { signInThroughItsPage("com.tencent.mobileqq", "qq", com.lt.dygzs.common.utils.login.QQLoginActivity::class.java) } finally { qqsdk.QQAuthApi.openId = null }
    }

    @Test
    fun signInWithDouyinThroughItsPage() {
        // The same flow, driven by the auth code field, which finally clears for the same reason.
        com.bytedance.sdk.open.aweme.authorize.model.Authorization.authCode = "douyin-user-3"
        try { signInThroughItsPage("com.ss.android.ugc.aweme", "douyin", com.lt.dygzs.common.utils.login.DouYinEntryActivity::class.java) } finally { com.bytedance.sdk.open.aweme.authorize.model.Authorization.authCode = null }
    }

    @Test
    fun signInWithWeiboThroughItsPage() {
        com.sina.weibo.sdk.openapi.WBAPIFactory.uid = "weibo-user-5"
        try { signInThroughItsPage("com.sina.weibo", "weibo", com.lt.dygzs.common.utils.login.WbLoginActivity::class.java) } finally { com.sina.weibo.sdk.openapi.WBAPIFactory.uid = null }
    }
}
