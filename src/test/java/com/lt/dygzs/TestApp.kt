package com.lt.dygzs

import app.config.SubModuleConfigHolder
import app.config.UserSession
import app.net.ApiClient
import app.retry.RequestRetry
import app.stack.ComposeActivityStack
import backend.BackendStandIn
import com.lt.dygzs.common.activity.LaunchActivity
import com.lt.dygzs.common.base.activity.Main
import com.lt.dygzs.common.utils.PreferenceStore
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Starts the program as a user does, past the agreement accepted before */
object TestApp {
    fun start(): Main {
        // a new process starts with no pages; the host keeps statics from test to test
        ComposeActivityStack.activities.clear()
        UserSession.load()
        PreferenceStore.putBoolean(SubModuleConfigHolder.config.keys().privacyAgreed(), true)
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        return Robolectric.buildActivity(Main::class.java, shadowOf(launch).nextStartedActivity).setup().get()
    }

    /** An account on [backend], made through the app's own API before the program starts */
    fun account(backend: BackendStandIn, email: String, password: String) = runBlocking {
        val twoCode = RequestRetry.requestData(ApiClient.api.sendEmailVerificationCode(email))
        val code = backend.mailedCode(email)!!
        RequestRetry.requestData(ApiClient.api.updateProfile(password, email, code, twoCode, "Android", null))
    }
}
