/*
 * Starts Weibo authorization with a WeiboAuthListener bound to this activity. It forwards
 * onActivityResult to authorizeCallback so the listener can set the result and finish the
 * activity.
 */
package com.lt.english.utils.login

import android.content.Intent
import android.os.Bundle
import com.lt.english.base.BaseNoViewAndTransparentActivity

/**
 * 微博登录
 *
 */
class WbLoginActivity : BaseNoViewAndTransparentActivity() {
    override fun onInit(bundle: Bundle?) {
        WbApiHelper.execNN {
            it.authorize(this, WeiboAuthListener(this))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        WbApiHelper.execNN {
            it.authorizeCallback(
                this@WbLoginActivity,
                requestCode,
                resultCode,
                data
            )
        }
    }
}
