/*
 * Declares the backend calls as methods that return a lazy_people_http Call wrapping a NetBean
 * reply. app.retry's requestData, awaitResult and awaitQuietly take these Calls. The interface
 * also inherits RemoteApi's suspend uploads and raw fetches, which return their results directly.
 * ApiClient builds the single instance through the ApiService alias.
 */
package app.net

import com.lt.dygzs.common.model.AccountCancellationBean
import com.lt.dygzs.common.model.AliPayInfo
import com.lt.dygzs.common.model.AppsInfoBean
import com.lt.dygzs.common.model.ConfigBean
import com.lt.dygzs.common.model.FeedbackInfoBean
import com.lt.dygzs.common.model.GroupsAndPhrasesBean
import com.lt.dygzs.common.model.HelpBean
import com.lt.dygzs.common.model.NetBean
import com.lt.dygzs.common.model.PayOrderInfo
import com.lt.dygzs.common.model.UpdateBean
import com.lt.dygzs.common.model.User
import com.lt.dygzs.common.model.UserMoreBean
import com.lt.dygzs.common.model.UserMoreInfoBean
import com.lt.dygzs.common.model.VipDataBean
import com.lt.dygzs.common.model.WordsBean2
import com.lt.dygzs.common.model.WxPayInfo
import com.lt.lazy_people_http.call.Call

/** The app's backend: one method a path, as ApiServiceImpl sends them */
interface WordAudioApi : RemoteApi {
    /**
     * The reply data is a list of WordsBean2, and getMemberList and unfollowUsers answer with the
     * same type.
     */
    fun getTopicDetail(query: Int): Call<NetBean<List<WordsBean2>>>
    fun register(type: String, data: String): Call<NetBean<Boolean>>
    fun getTopicComments(wordId: Int): Call<NetBean<Boolean>>
    /**
     * Of the six strings, only `void` may be null. The reply carries a User, as with
     * changePassword and updateAvatar.
     */
    fun updateProfile(password: String, email: String, verificationCode: String, twoCode: String, frontEnd: String, void: String?): Call<NetBean<User>>
    /**
     * The reply data is the WxPayInfo that WxPayHelper.pay takes.
     */
    fun getCommentReplies(type: Int): Call<NetBean<WxPayInfo>>
    fun getCommunityList(): Call<NetBean<Boolean>>
    fun searchKeyword(key: String): Call<NetBean<Boolean>>
    /**
     * The reply data is a list of VipDataBean rather than a Boolean, so awaitResult does not
     * accept this Call.
     */
    fun logout(): Call<NetBean<List<VipDataBean>>>
    /**
     * `val` needs backticks because val is a Kotlin keyword. sendMessage and publishMedia name a
     * parameter the same way.
     */
    fun getMemberList(`val`: Int): Call<NetBean<List<WordsBean2>>>
    fun loginWithPassword(text: String, from: String): Call<NetBean<String>>
    fun fetchApps(language: String): Call<NetBean<List<AppsInfoBean>>>
    fun getSettings(): Call<NetBean<Boolean>>
    fun changeNickname(ownProfile: String?): Call<NetBean<Boolean>>
    fun postComment(orderId: String): Call<NetBean<Boolean>>
    fun getHome(): Call<NetBean<String>>
    fun getHomeBanner(): Call<NetBean<AccountCancellationBean>>
    fun getFollowCount(): Call<NetBean<GroupsAndPhrasesBean>>
    fun submitFeedback(password: String, email: String, verificationCode: String, twoCode: String, frontEnd: String): Call<NetBean<Boolean>>
    fun setNickName(nickName: String): Call<NetBean<Boolean>>
    fun getCurrentUser(): Call<NetBean<UserMoreInfoBean>>
    fun changePassword(type: String, data: String, frontEnd: String, url: String?): Call<NetBean<User>>
    fun getHomeTabs(): Call<NetBean<List<HelpBean>>>
    fun sendEmailVerificationCode(email: String): Call<NetBean<String>>
    fun searchByType(query: Int, key: String): Call<NetBean<Boolean>>
    fun getBlockedUsers(): Call<NetBean<Boolean>>
    fun getHomeNotice(): Call<NetBean<ConfigBean>>
    /**
     * Sends a list of ids and answers with a list of Int.
     */
    fun deleteTopics(wordIds: List<Int>): Call<NetBean<List<Int>>>
    fun sendBuryingPoint(key: String, appName: String): Call<NetBean<Boolean>>
    fun likeTopic(level: Int): Call<NetBean<Boolean>>
    fun followUsers(words: List<String>): Call<NetBean<Boolean>>
    fun getUserInfo(): Call<NetBean<User>>
    fun applyForAutomaticReply(): Call<NetBean<Boolean>>
    fun getFollowers(): Call<NetBean<List<String>>>
    fun getFollowing(type: String): Call<NetBean<Boolean>>
    fun updateAvatar(username: String, password: String, frontEnd: String, void: String?): Call<NetBean<User>>
    fun sendMessage(word: String, `val`: Long): Call<NetBean<Boolean>>
    fun loadRecommendations(): Call<NetBean<UserMoreBean>>
    /**
     * Takes the same five strings as submitFeedback and, unlike updateProfile, has no nullable
     * sixth parameter.
     */
    fun uploadProfile(password: String, email: String, verificationCode: String, twoCode: String, frontEnd: String): Call<NetBean<Boolean>>
    fun getMediaDetail(data: Int): Call<NetBean<List<FeedbackInfoBean>>>
    /**
     * level may be null, and query is a Long, so a caller holding an Int must convert it with
     * toLong().
     */
    fun updateStatus(level: Int?, query: Long): Call<NetBean<Boolean>>
    fun blockUsers(words: List<String>): Call<NetBean<Boolean>>
    /**
     * The reply carries a list of PayOrderInfo. likeComment and reportContent also answer with
     * non-Boolean data (AliPayInfo, UpdateBean), so these go through requestData rather than
     * awaitResult.
     */
    fun deleteComment(query: Int): Call<NetBean<List<PayOrderInfo>>>
    fun loadFeedPage(query: Int): Call<NetBean<Boolean>>
    fun likeComment(data: Int): Call<NetBean<AliPayInfo>>
    fun reportContent(data: Int, address: Int, channel: String): Call<NetBean<UpdateBean>>
    fun unfollowUsers(hadWords: List<Int>): Call<NetBean<List<WordsBean2>>>
    fun checkUsername(token: String): Call<NetBean<Boolean>>
    fun followUser(it: Int): Call<NetBean<Boolean>>
    fun getUserPosts(query: Int): Call<NetBean<String>>
    fun bindPhone(channel: String): Call<NetBean<Boolean>>
    fun publishMedia(content: String, `val`: Int, contact: String, photosJson: String, visitor: String?): Call<NetBean<Boolean>>
    /**
     * Like the other NetBean<Boolean> methods, this fits awaitResult, which returns false both for
     * a false answer and for a failed call.
     */
    fun getCommunityInfo(query: Int): Call<NetBean<Boolean>>
}

/** The same service under the name the service factory uses */
typealias ApiService = WordAudioApi
