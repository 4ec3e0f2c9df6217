/*
 * Calls the API client directly against the test backend. RequestRetry.handleResponse turns each
 * reply into data, or into calls to its error or failure callback. Raw byte and string endpoints
 * are checked as well.
 */
package app.net

import androidx.test.ext.junit.runners.AndroidJUnit4
import app.config.SubModuleConfigHolder
import app.config.UserSession
import app.retry.RequestRetry
import com.lt.dygzs.TestBackend
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

@RunWith(AndroidJUnit4::class)
class ApiClientTest {
    private val backend = TestBackend.start()
    private val api = ApiClient.api

    /**
     * Restarts the backend after each test, because one test stops it. It also clears the session
     * user so that user's token does not reach the next test.
     */
    @After
    fun restart() {
        TestBackend.start()
        UserSession.user = null
    }

    @Test
    fun replyIsDecodedIntoItsModel_andTheTokenIsSent() = runBlocking {
        // handleResponse returns the reply's data, or null on error, so the !! asserts success.
        // The returned value is then passed on together with the mailed code.
        val twoCode = RequestRetry.handleResponse(api.sendEmailVerificationCode("amy@example.com"))!!
        val code = backend.mailedCode("amy@example.com")!!
        val user = RequestRetry.handleResponse(api.updateProfile("secret1", "amy@example.com", code, twoCode, "Android", null))!!
        assertEquals("amy@example.com", user.email)
        UserSession.user = user
        // the user endpoint knows the caller by the token header
        assertEquals(user.id, RequestRetry.handleResponse(api.getUserInfo())!!.id)
    }

    @Test
    fun wordAudioAndPagesComeAsTheirBytes() = runBlocking {
        val audio = api.words_getWordAudio("apple")
        // The first four bytes spell RIFF, the header of a RIFF audio file.
        assertEquals("RIFF", String(audio.copyOfRange(0, 4)))
        // an uploaded file, read back by its full address
        val page = java.io.File.createTempFile("page", ".html").apply { writeText("<p>hello world</p>") }
        // The upload yields the file id, which is then read back as a string from the backend's
        // files path.
        val fileId = api.uploadPhotoText(page.path, false).data!!
        assertEquals("<p>hello world</p>", api.getNetString(backend.baseUrl + "files/" + fileId))
    }

    @Test
    fun refusedCallTakesTheErrorPath() = runBlocking {
        var seen: Pair<Int, String>? = null
        // The callback receives the backend's code and message, and handleResponse still returns
        // null.
        val data = RequestRetry.handleResponse(api.updateAvatar("nobody@example.com", "wrong", "Android", null)) { code, msg, _ ->
            seen = code to msg
            true
        }
        assertNull(data)
        assertEquals(400 to "账号或密码错误", seen)
        // without a callback the server's message is shown
        RequestRetry.handleResponse(api.updateAvatar("nobody@example.com", "wrong", "Android", null))
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun unreachableServerTakesTheFailurePath() = runBlocking {
        TestBackend.stop()
        var seen: Int? = null
        assertNull(RequestRetry.handleResponse(api.getHomeTabs()) { code, _, e -> seen = code; assertTrue(e != null); true })
        // An unreachable server reaches the same callback, but with -2 and a non-null exception
        // instead of the backend's 400.
        assertEquals(-2, seen)
        RequestRetry.handleResponse(api.getHomeTabs())
        // Without a callback, the configured server-error string is shown as a toast.
        assertEquals(SubModuleConfigHolder.getConfig().strings.serverError, ShadowToast.getTextOfLatestToast())
    }
}
