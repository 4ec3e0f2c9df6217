/*
 * Implements WordAudioApi. Most methods hand HttpCallFactory.createCall five things: the shared
 * AppConfig, a server path, key/value string arrays, the reflected NetBean response type from
 * typeOf, and optional method and annotation slots. They return the resulting Call. Methods that
 * take lists first turn the list into one text value with config.converter, so every pair value
 * stays a String or null. The suspend members at the end bypass the factory and use the Ktor
 * client in config.client directly: multipart uploads, a form post that returns raw bytes, and a
 * plain GET that returns text. No method keeps state of its own; the only shared state is the
 * config.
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

import httpcall.HttpCallFactory
import httpcall.annotations.ExternalApi
import httpcall.annotations.GET
import httpcall.annotations.POST
import httpcall.annotations.Timeout

import app.setting.AppConfig

import request.RequestMethod

import kotlin.reflect.typeOf
import app.retry.JsonProvider
import io.ktor.client.request.forms.formData
import io.ktor.client.request.forms.submitFormWithBinaryData
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.bodyAsBytes
import io.ktor.client.request.get
import io.ktor.client.request.forms.submitForm
import io.ktor.http.Parameters
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import java.io.File

/**
 * Every method reads this one AppConfig: createCall gets it as its first argument, the list
 * methods use its converter, and the suspend methods use its client.
 */
class ApiServiceImpl(private val config: AppConfig) : WordAudioApi {
    override fun getTopicDetail(
        query: Int
    ): Call<NetBean<List<WordsBean2>>> {
        // The pair array alternates key and value, so it holds one key, num, with the number as
        // text; for example 20 becomes "20" through toString. The reply type is a NetBean wrapping
        // a list of WordsBean2.
        return HttpCallFactory.createCall(
            config, "words/getReviewWords", null, null,
            arrayOf("num", query.toString()),
            typeOf<NetBean<List<WordsBean2>>>(), null, null, null, null
        )
    }

    /**
     * Targets user/bindOther with two string pairs, type and data, in that order, and expects a
     * NetBean<Boolean>.
     */
    override fun register(
        type: String,
        data: String
    ): Call<NetBean<Boolean>> {
        return HttpCallFactory.createCall(
            config, "user/bindOther", null, null,
            arrayOf("type", type, "data", data),
            typeOf<NetBean<Boolean>>(), null, null, null, null
        )
    }

    /**
     * Targets words/cancelCollectWord, sending the word id as text under the key wordId.
     */
    override fun getTopicComments(
        wordId: Int
    ): Call<NetBean<Boolean>> {
        return HttpCallFactory.createCall(
            config, "words/cancelCollectWord", null, null,
            arrayOf("wordId", wordId.toString()),
            typeOf<NetBean<Boolean>>(), null, null, null, null
        )
    }

    /**
     * Targets user/emailRegister with five required strings plus devInfo. Because void is String?,
     * the last value in the array may be null, and how a null value is sent is left to createCall.
     */
    override fun updateProfile(
        password: String, email: String, verificationCode: String, twoCode: String, frontEnd: String, void: String?
    ): Call<NetBean<User>> {
        return HttpCallFactory.createCall(
            config, "user/emailRegister", null, null,
            arrayOf(
                "password", password, "email", email, "verificationCode", verificationCode, "twoCode", twoCode,
                "frontEnd", frontEnd, "devInfo", void
            ),
            typeOf<NetBean<User>>(), null, null, null, null
        )
    }

    /**
     * Targets pay/getWxPayInfo; the type argument travels under the key vipId, and the reply
     * decodes to WxPayInfo.
     */
    override fun getCommentReplies(
        type: Int
    ): Call<NetBean<WxPayInfo>> {
        return HttpCallFactory.createCall(
            config, "pay/getWxPayInfo", null, null,
            arrayOf("vipId", type.toString()),
            typeOf<NetBean<WxPayInfo>>(), null, null, null, null
        )
    }

    /**
     * With no arguments, the pair slot is null as well as the method and annotation slots.
     */
    override fun getCommunityList(): Call<NetBean<Boolean>> {
        return HttpCallFactory.createCall(
            config, "words/determineDifficulty", null, null, null,
            typeOf<NetBean<Boolean>>(), null, null, null, null
        )
    }

    /**
     * Targets ad/isVideoAdSuccess, passing key unchanged as the only pair.
     */
    override fun searchKeyword(
        key: String
    ): Call<NetBean<Boolean>> {
        return HttpCallFactory.createCall(
            config, "ad/isVideoAdSuccess", null, null,
            arrayOf("key", key),
            typeOf<NetBean<Boolean>>(), null, null, null, null
        )
    }

    /**
     * Takes no input and expects a list of VipDataBean from vip/getAllVipInfo.
     */
    override fun logout(): Call<NetBean<List<VipDataBean>>> {
        return HttpCallFactory.createCall(
            config, "vip/getAllVipInfo", null, null, null,
            typeOf<NetBean<List<VipDataBean>>>(), null, null, null, null
        )
    }

    /**
     * The parameter needs backticks because val is a Kotlin keyword; its value is sent as text
     * under the key page.
     */
    override fun getMemberList(
        `val`: Int
    ): Call<NetBean<List<WordsBean2>>> {
        return HttpCallFactory.createCall(
            config, "words/getCollectWords", null, null,
            arrayOf("page", `val`.toString()),
            typeOf<NetBean<List<WordsBean2>>>(), null, null, null, null
        )
    }

    /**
     * Targets translate/translate with text and from as plain string pairs, and expects the reply
     * to carry a String.
     */
    override fun loginWithPassword(
        text: String,
        from: String
    ): Call<NetBean<String>> {
        return HttpCallFactory.createCall(
            config, "translate/translate", null, null,
            arrayOf("text", text, "from", from),
            typeOf<NetBean<String>>(), null, null, null, null
        )
    }

    /**
     * Unlike most methods, this one fills the method and annotation slots. The GET annotation
     * repeats the same path string given as the second argument.
     */
    override fun fetchApps(language: String): Call<NetBean<List<AppsInfoBean>>> {
        // This path carries ExternalApi; like the others it is relative to the server address
        // setting. RequestMethod.GET_QUERY goes with the pairs in the first pair
        // slot, so "language" is sent as a query parameter.
        return HttpCallFactory.createCall(
            config, "apps/getApps",
            arrayOf("language", language), null, null,
            typeOf<NetBean<List<AppsInfoBean>>>(), RequestMethod.GET_QUERY, null,
            arrayOf(GET("apps/getApps"), ExternalApi()), null
        )
    }

    /**
     * Calls user/unbindEmail with no pairs and reads a Boolean result.
     */
    override fun getSettings(): Call<NetBean<Boolean>> {
        return HttpCallFactory.createCall(
            config, "user/unbindEmail", null, null, null,
            typeOf<NetBean<Boolean>>(), null, null, null, null
        )
    }

    /**
     * The reason value comes from a nullable argument, so the array can hold null in its only
     * value position.
     */
    override fun changeNickname(ownProfile: String?): Call<NetBean<Boolean>> {
        return HttpCallFactory.createCall(
            config, "user/accountCancellation", null, null,
            arrayOf("reason", ownProfile),
            typeOf<NetBean<Boolean>>(), null, null, null, null
        )
    }

    /**
     * Targets pay/isPaySuccess with the order id as given; the Boolean answer arrives in NetBean.
     */
    override fun postComment(orderId: String): Call<NetBean<Boolean>> {
        return HttpCallFactory.createCall(
            config, "pay/isPaySuccess", null, null,
            arrayOf("orderId", orderId),
            typeOf<NetBean<Boolean>>(), null, null, null, null
        )
    }

    /**
     * Asks help/getAccountCancellationAlready for a String with no parameters.
     */
    override fun getHome(): Call<NetBean<String>> {
        return HttpCallFactory.createCall(
            config, "help/getAccountCancellationAlready", null, null, null,
            typeOf<NetBean<String>>(), null, null, null, null
        )
    }

    /**
     * Asks help/getAccountCancellationData for an AccountCancellationBean with no parameters.
     */
    override fun getHomeBanner(): Call<NetBean<AccountCancellationBean>> {
        return HttpCallFactory.createCall(
            config, "help/getAccountCancellationData", null, null, null,
            typeOf<NetBean<AccountCancellationBean>>(), null, null, null, null
        )
    }

    /**
     * Asks phrase/getGroupsAndPhrases for a GroupsAndPhrasesBean with no parameters.
     */
    override fun getFollowCount(): Call<NetBean<GroupsAndPhrasesBean>> {
        return HttpCallFactory.createCall(
            config, "phrase/getGroupsAndPhrases", null, null, null,
            typeOf<NetBean<GroupsAndPhrasesBean>>(), null, null, null, null
        )
    }

    /**
     * Targets user/reSetPassword with the same five keys, in the same order, as the email
     * registration call, but without a devInfo pair.
     */
    override fun submitFeedback(
        password: String, email: String, verificationCode: String, twoCode: String, frontEnd: String
    ): Call<NetBean<Boolean>> {
        return HttpCallFactory.createCall(
            config, "user/reSetPassword", null, null,
            arrayOf(
                "password", password, "email", email, "verificationCode", verificationCode, "twoCode", twoCode,
                "frontEnd", frontEnd
            ),
            typeOf<NetBean<Boolean>>(), null, null, null, null
        )
    }

    /**
     * Targets user/setNickName, passing nickName as the only pair.
     */
    override fun setNickName(nickName: String): Call<NetBean<Boolean>> {
        return HttpCallFactory.createCall(
            config, "user/setNickName", null, null,
            arrayOf("nickName", nickName),
            typeOf<NetBean<Boolean>>(), null, null, null, null
        )
    }

    /**
     * Reads UserMoreInfoBean from user/getUserMoreInfo; no request values are needed.
     */
    override fun getCurrentUser(): Call<NetBean<UserMoreInfoBean>> {
        return HttpCallFactory.createCall(
            config, "user/getUserMoreInfo", null, null, null,
            typeOf<NetBean<UserMoreInfoBean>>(), null, null, null, null
        )
    }

    /**
     * Targets user/otherLogin. The nullable url argument fills the devInfo value, so that position
     * may be null.
     */
    override fun changePassword(
        type: String, data: String, frontEnd: String, url: String?
    ): Call<NetBean<User>> {
        return HttpCallFactory.createCall(
            config, "user/otherLogin", null, null,
            arrayOf("type", type, "data", data, "frontEnd", frontEnd, "devInfo", url),
            typeOf<NetBean<User>>(), null, null, null, null
        )
    }

    /**
     * Reads a list of HelpBean from help/getHelpKV.
     */
    override fun getHomeTabs(): Call<NetBean<List<HelpBean>>> {
        return HttpCallFactory.createCall(
            config, "help/getHelpKV", null, null, null,
            typeOf<NetBean<List<HelpBean>>>(), null, null, null, null
        )
    }

    /**
     * Targets user/sendEmailVerificationCode with the address under email; the reply carries a
     * String.
     */
    override fun sendEmailVerificationCode(email: String): Call<NetBean<String>> {
        return HttpCallFactory.createCall(
            config, "user/sendEmailVerificationCode", null, null,
            arrayOf("email", email),
            typeOf<NetBean<String>>(), null, null, null, null
        )
    }

    /**
     * Sends the int as text under type, then key unchanged, to ad/registerVideoAd.
     */
    override fun searchByType(
        query: Int, key: String
    ): Call<NetBean<Boolean>> {
        return HttpCallFactory.createCall(
            config, "ad/registerVideoAd", null, null,
            arrayOf("type", query.toString(), "key", key),
            typeOf<NetBean<Boolean>>(), null, null, null, null
        )
    }

    /**
     * Calls user/getIsAccountCancellation with no pairs and reads a Boolean.
     */
    override fun getBlockedUsers(): Call<NetBean<Boolean>> {
        return HttpCallFactory.createCall(
            config, "user/getIsAccountCancellation", null, null, null,
            typeOf<NetBean<Boolean>>(), null, null, null, null
        )
    }

    /**
     * Reads ConfigBean from help/getConfig with no parameters.
     */
    override fun getHomeNotice(): Call<NetBean<ConfigBean>> {
        return HttpCallFactory.createCall(
            config, "help/getConfig", null, null, null,
            typeOf<NetBean<ConfigBean>>(), null, null, null, null
        )
    }

    /**
     * Targets words/checkWordsCollect and expects a list of ints back.
     */
    override fun deleteTopics(
        wordIds: List<Int>
    ): Call<NetBean<List<Int>>> {
        // Plain values go as text, anything else is serialized
        val wordIdsValue: Any = wordIds
        // Because wordIds is a List, it matches none of the scalar branches and reaches else.
        // There config.converter.encode turns the whole list into one string, using the List<Int>
        // type.
        val wordIdsText = when (wordIdsValue) {
            is String -> wordIdsValue
            is Char -> wordIdsValue.toString()
            is Number -> wordIdsValue.toString()
            is Boolean -> wordIdsValue.toString()
            else -> config.converter.encode(wordIds, typeOf<List<Int>>())
        }
        // The encoded list string becomes the single value of wordIds, so the pair array still
        // holds only strings.
        return HttpCallFactory.createCall(
            config, "words/checkWordsCollect", null, null,
            arrayOf("wordIds", wordIdsText),
            typeOf<NetBean<List<Int>>>(), null, null, null, null
        )
    }

    /**
     * Here the pairs go in the second pair slot and RequestMethod.POST_FIELD is set, while
     * fetchApps uses the first slot with GET_QUERY. ExternalApi is added next to the POST
     * annotation.
     */
    override fun sendBuryingPoint(key: String, appName: String): Call<NetBean<Boolean>> {
        return HttpCallFactory.createCall(
            config, "buryingPoint/put", null,
            arrayOf("key", key, "appName", appName), null,
            typeOf<NetBean<Boolean>>(), RequestMethod.POST_FIELD, null,
            arrayOf(POST("buryingPoint/put"), ExternalApi()), null
        )
    }

    /**
     * The level argument is sent as text under the key changeValue to words/difficultyAdjustment.
     */
    override fun likeTopic(level: Int): Call<NetBean<Boolean>> {
        return HttpCallFactory.createCall(
            config, "words/difficultyAdjustment", null, null,
            arrayOf("changeValue", level.toString()),
            typeOf<NetBean<Boolean>>(), null, null, null, null
        )
    }

    override fun followUsers(words: List<String>): Call<NetBean<Boolean>> {
        val wordsValue: Any = words
        // As in the other list methods, a List<String> reaches the else branch and is encoded by
        // config.converter into one string.
        val wordsText = when (wordsValue) {
            is String -> wordsValue
            is Char -> wordsValue.toString()
            is Number -> wordsValue.toString()
            is Boolean -> wordsValue.toString()
            else -> config.converter.encode(words, typeOf<List<String>>())
        }
        // The annotation slot carries Timeout(60000L); followUser is the only other method in this
        // class that passes it.
        return HttpCallFactory.createCall(
            config, "words/addWordAtTarget", null, null,
            arrayOf("words", wordsText),
            typeOf<NetBean<Boolean>>(), null, null, arrayOf(Timeout(60000L)), null
        )
    }

    /**
     * Reads User from user/getUserInfo with no parameters.
     */
    override fun getUserInfo(): Call<NetBean<User>> {
        return HttpCallFactory.createCall(
            config, "user/getUserInfo", null, null, null,
            typeOf<NetBean<User>>(), null, null, null, null
        )
    }

    /**
     * Calls feedback/applyForAutomaticReply with no parameters and reads a Boolean.
     */
    override fun applyForAutomaticReply(): Call<NetBean<Boolean>> {
        return HttpCallFactory.createCall(
            config, "feedback/applyForAutomaticReply", null, null, null,
            typeOf<NetBean<Boolean>>(), null, null, null, null
        )
    }

    /**
     * Reads a list of strings from user/getAccountAssociationInfo.
     */
    override fun getFollowers(): Call<NetBean<List<String>>> {
        return HttpCallFactory.createCall(
            config, "user/getAccountAssociationInfo", null, null, null,
            typeOf<NetBean<List<String>>>(), null, null, null, null
        )
    }

    /**
     * Targets user/unbindOther with the type string as the only pair.
     */
    override fun getFollowing(type: String): Call<NetBean<Boolean>> {
        return HttpCallFactory.createCall(
            config, "user/unbindOther", null, null,
            arrayOf("type", type),
            typeOf<NetBean<Boolean>>(), null, null, null, null
        )
    }

    /**
     * Targets user/login with username, password, frontEnd and a nullable devInfo value taken from
     * void.
     */
    override fun updateAvatar(
        username: String, password: String, frontEnd: String, void: String?
    ): Call<NetBean<User>> {
        return HttpCallFactory.createCall(
            config, "user/login", null, null,
            arrayOf("username", username, "password", password, "frontEnd", frontEnd, "devInfo", void),
            typeOf<NetBean<User>>(), null, null, null, null
        )
    }

    /**
     * The Long is sent as text under the key time; for example 1500L becomes "1500".
     */
    override fun sendMessage(
        word: String, `val`: Long
    ): Call<NetBean<Boolean>> {
        return HttpCallFactory.createCall(
            config, "words/studyWord", null, null,
            arrayOf("word", word, "time", `val`.toString()),
            typeOf<NetBean<Boolean>>(), null, null, null, null
        )
    }

    /**
     * This call sets POST_FIELD and a POST annotation but passes no pair arrays at all. The
     * annotation's string is getUserMore, while the path argument is userMore/getUserMore.
     */
    override fun loadRecommendations(): Call<NetBean<UserMoreBean>> {
        return HttpCallFactory.createCall(
            config, "userMore/getUserMore", null, null, null,
            typeOf<NetBean<UserMoreBean>>(), RequestMethod.POST_FIELD, null,
            arrayOf(POST("getUserMore")), null
        )
    }

    /**
     * Targets user/bindEmail with the same five keys as the password reset call.
     */
    override fun uploadProfile(
        password: String, email: String, verificationCode: String, twoCode: String, frontEnd: String
    ): Call<NetBean<Boolean>> {
        return HttpCallFactory.createCall(
            config, "user/bindEmail", null, null,
            arrayOf(
                "password", password, "email", email, "verificationCode", verificationCode, "twoCode", twoCode,
                "frontEnd", frontEnd
            ),
            typeOf<NetBean<Boolean>>(), null, null, null, null
        )
    }

    /**
     * The int is sent as text under page to feedback/getMyFeedbacks, and the reply is a list of
     * FeedbackInfoBean.
     */
    override fun getMediaDetail(
        data: Int
    ): Call<NetBean<List<FeedbackInfoBean>>> {
        return HttpCallFactory.createCall(
            config, "feedback/getMyFeedbacks", null, null,
            arrayOf("page", data.toString()),
            typeOf<NetBean<List<FeedbackInfoBean>>>(), null, null, null, null
        )
    }

    override fun updateStatus(
        level: Int?, query: Long
    ): Call<NetBean<Boolean>> {
        // When level is null, level?.toString() yields null, so wordId has no text value; time is
        // always text.
        return HttpCallFactory.createCall(
            config, "words/studyWordId", null, null,
            arrayOf("wordId", level?.toString(), "time", query.toString()),
            typeOf<NetBean<Boolean>>(), null, null, null, null
        )
    }

    override fun blockUsers(words: List<String>): Call<NetBean<Boolean>> {
        val wordsValue: Any = words
        // The words list reaches the else branch and becomes one converter-encoded string.
        val wordsText = when (wordsValue) {
            is String -> wordsValue
            is Char -> wordsValue.toString()
            is Number -> wordsValue.toString()
            is Boolean -> wordsValue.toString()
            else -> config.converter.encode(words, typeOf<List<String>>())
        }
        // Sends that string as the only value of words to words/checkWords, with no Timeout,
        // unlike the call to words/addWordAtTarget.
        return HttpCallFactory.createCall(
            config, "words/checkWords", null, null,
            arrayOf("words", wordsText),
            typeOf<NetBean<Boolean>>(), null, null, null, null
        )
    }

    /**
     * Targets pay/getOrders, sending the int as text under page, and expects a list of
     * PayOrderInfo.
     */
    override fun deleteComment(query: Int): Call<NetBean<List<PayOrderInfo>>> {
        return HttpCallFactory.createCall(
            config, "pay/getOrders", null, null,
            arrayOf("page", query.toString()),
            typeOf<NetBean<List<PayOrderInfo>>>(), null, null, null, null
        )
    }

    /**
     * Like sendBuryingPoint, this puts its pair in the second slot and uses POST_FIELD, here with
     * fishNum as text.
     */
    override fun loadFeedPage(query: Int): Call<NetBean<Boolean>> {
        return HttpCallFactory.createCall(
            config, "userMore/setFishNum", null,
            arrayOf("fishNum", query.toString()), null,
            typeOf<NetBean<Boolean>>(), RequestMethod.POST_FIELD, null,
            arrayOf(POST("setFishNum")), null
        )
    }

    /**
     * Targets pay/getAliPayInfo, sending the int under vipId, and decodes AliPayInfo.
     */
    override fun likeComment(data: Int): Call<NetBean<AliPayInfo>> {
        return HttpCallFactory.createCall(
            config, "pay/getAliPayInfo", null, null,
            arrayOf("vipId", data.toString()),
            typeOf<NetBean<AliPayInfo>>(), null, null, null, null
        )
    }

    override fun reportContent(
        data: Int, address: Int, channel: String
    ): Call<NetBean<UpdateBean>> {
        // Sends three pairs to updateApp/getNewVersion: system_type and versionCode as text from
        // the ints, and channel unchanged.
        return HttpCallFactory.createCall(
            config, "updateApp/getNewVersion", null, null,
            arrayOf("system_type", data.toString(), "versionCode", address.toString(), "channel", channel),
            typeOf<NetBean<UpdateBean>>(), null, null, null, null
        )
    }

    override fun unfollowUsers(hadWords: List<Int>): Call<NetBean<List<WordsBean2>>> {
        val hadWordsValue: Any = hadWords
        // The hadWords list is a List<Int>, so it is encoded with that type by config.converter
        // before it is sent.
        val hadWordsText = when (hadWordsValue) {
            is String -> hadWordsValue
            is Char -> hadWordsValue.toString()
            is Number -> hadWordsValue.toString()
            is Boolean -> hadWordsValue.toString()
            else -> config.converter.encode(hadWords, typeOf<List<Int>>())
        }
        return HttpCallFactory.createCall(
            config, "words/getWordList", null, null,
            arrayOf("hadWords", hadWordsText),
            typeOf<NetBean<List<WordsBean2>>>(), null, null, null, null
        )
    }

    /**
     * Targets user/logout, passing token as the only pair.
     */
    override fun checkUsername(token: String): Call<NetBean<Boolean>> {
        return HttpCallFactory.createCall(
            config, "user/logout", null, null,
            arrayOf("token", token),
            typeOf<NetBean<Boolean>>(), null, null, null, null
        )
    }

    /**
     * Targets phrase/setTargetWithPhrase with the int as phraseId, and carries the same
     * Timeout(60000L) annotation as the words/addWordAtTarget call.
     */
    override fun followUser(it: Int): Call<NetBean<Boolean>> {
        return HttpCallFactory.createCall(
            config, "phrase/setTargetWithPhrase", null, null,
            arrayOf("phraseId", it.toString()),
            typeOf<NetBean<Boolean>>(), null, null, arrayOf(Timeout(60000L)), null
        )
    }

    /**
     * Sends the int as fileId to user/setHead; the reply carries a String.
     */
    override fun getUserPosts(query: Int): Call<NetBean<String>> {
        return HttpCallFactory.createCall(
            config, "user/setHead", null, null,
            arrayOf("fileId", query.toString()),
            typeOf<NetBean<String>>(), null, null, null, null
        )
    }

    /**
     * Passes a Deprecated annotation instance in the annotation slot, together with the channel
     * pair for vip/isShowVip.
     */
    override fun bindPhone(channel: String): Call<NetBean<Boolean>> {
        return HttpCallFactory.createCall(
            config, "vip/isShowVip", null, null,
            arrayOf("channel", channel),
            typeOf<NetBean<Boolean>>(), null, null,
            arrayOf(Deprecated("\u4f7f\u7528help_getConfig\u63a5\u53e3")), null
        )
    }

    /**
     * Targets feedback/commentFeedback. The int goes out as text under user_id, and the nullable
     * visitor fills moreText, which may be null.
     */
    override fun publishMedia(
        content: String, `val`: Int, contact: String, photosJson: String, visitor: String?
    ): Call<NetBean<Boolean>> {
        return HttpCallFactory.createCall(
            config, "feedback/commentFeedback", null, null,
            arrayOf(
                "content", content, "user_id", `val`.toString(), "contact", contact, "photosJson", photosJson,
                "moreText", visitor
            ),
            typeOf<NetBean<Boolean>>(), null, null, null, null
        )
    }

    /**
     * Targets words/collectWord, sending the int as text under wordId.
     */
    override fun getCommunityInfo(query: Int): Call<NetBean<Boolean>> {
        return HttpCallFactory.createCall(
            config, "words/collectWord", null, null,
            arrayOf("wordId", query.toString()),
            typeOf<NetBean<Boolean>>(), null, null, null, null
        )
    }

    /**
     * Delegates to upload with a fixed path; the reified type String makes the reply decode as
     * NetBean<String>.
     */
    override suspend fun uploadLogFile(path: String): NetBean<String> = upload("file/uploadLogFile", path)

    /**
     * The flag only picks the path, video or photo; both go through the same multipart upload and
     * decode as NetBean<Int>.
     */
    override suspend fun uploadPhotoText(path: String, isVideo: Boolean): NetBean<Int> =
        upload(if (isVideo) "file/uploadVideo" else "file/uploadPhoto", path)

    /**
     * Posts a URL-encoded form with the single field word through the Ktor client. It returns the
     * raw body bytes with no NetBean wrapper, so no JSON decoding happens.
     */
    override suspend fun words_getWordAudio(word: String): ByteArray =
        config.client.submitForm("words/getWordAudio", Parameters.build { append("word", word) }).bodyAsBytes()

    /**
     * Issues a plain Ktor GET on the given url and returns the body as text, without going through
     * createCall or NetBean.
     */
    override suspend fun getNetString(url: String): String = config.client.get(url).bodyAsText()

    /** Sends the file as the multipart part "file" and decodes the reply */
    private suspend inline fun <reified T> upload(url: String, path: String): NetBean<T> {
        // The whole file is read into memory by readBytes; a missing or unreadable path makes that
        // call throw before any request is sent.
        val file = File(path)
        // submitFormWithBinaryData builds a multipart body whose only part is the file. The
        // Content-Disposition header gives the server the file name, e.g. "filename="log.txt"" for
        // a file named log.txt.
        val reply = config.client.submitFormWithBinaryData(url, formData {
            append("file", file.readBytes(), Headers.build { append(HttpHeaders.ContentDisposition, "filename=\"${file.name}\"") })
        }).bodyAsText()
        // Decoding relies on the reified T, so the caller's type argument, String or Int, fixes
        // the NetBean payload type. A reply that does not fit that shape makes decodeFromString
        // throw.
        return JsonProvider.json.decodeFromString(reply)
    }
}
