// Stand-in for the Douyin open SDK's factory (see stubs/douyin/DouYinApi.kt).
package douyinfactory

import android.app.Activity
import douyinapi.DouYinApi

object DouYinApiFactory {
    fun create(activity: Activity) = DouYinApi(activity)
}
