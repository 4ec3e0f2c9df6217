/*
 * Declares the app's HTTP API as one interface that extends several feature interfaces and adds
 * general endpoints. Annotated methods name a fixed GET or POST URL and return an HttpCall. The
 * suspend methods carry no annotation and return an untyped Any.
 */
package com.lt.dygzs.common.http

import com.lt.dygzs.common.interfaces._FeedbackInterface
import com.lt.dygzs.common.interfaces._HelpInterface
import com.lt.dygzs.common.interfaces._PayInterface
import com.lt.dygzs.common.interfaces._PhraseInterface
import com.lt.dygzs.common.interfaces._TranslateInterface
import com.lt.dygzs.common.interfaces._UpdateAppInterface
import com.lt.dygzs.common.interfaces._UserInterface
import com.lt.dygzs.common.interfaces._VipInterface
import com.lt.dygzs.common.interfaces._WordsInterface
import httpapi.GetUrl
import httpapi.PostUrl
import httpcall.HttpCall

interface HttpFunctions : _FeedbackInterface, _HelpInterface, _UpdateAppInterface,_UserInterface,
    _PayInterface , _TranslateInterface, _WordsInterface ,_PhraseInterface,_VipInterface  {
    /**
     * Fixed GET endpoint with no parameters.
     */
    @GetUrl(url = "https://server.example/help/getLocation")
    fun getLocation(): HttpCall

    /**
     * POST to a fixed URL, with language as its only argument.
     */
    @PostUrl(url = "https://server.example/apps/getApps")
    fun getAllApps(language:String): HttpCall
    //文件下载
    suspend fun downloadFile(url: String): Any
    /**
     * Like every suspend method here it returns Any, so callers must cast the result themselves.
     */
    suspend fun getNetString(url: String): Any
    // 上传图片
    suspend fun uploadPhoto(byteArray: ByteArray): Any

    // 上传图片
    suspend fun uploadPhoto(path: String): Any
    // 上传视频
    suspend fun uploadVideo(path: String): Any

    suspend fun uploadLogFile(path: String): Any

    // 打点
    suspend fun buryingPoint(key: String): Any
    /**
     * Takes the word as a plain string and returns Any.
     */
    suspend fun words_getWordAudio(word:String):Any
}
