/*
 * Holds the feedback form's text, contact info and up to four local photo paths as observable
 * state. On submit it uploads the photos one by one in a coroutine under a loading dialog. It then
 * sends their JSON list with the text to the feedback endpoint and closes the page.
 */
package com.lt.english._work.setting

import androidx.compose.runtime.mutableStateListOf
import api.httpFunctions
import com.lt.english.base.BasePage
import com.lt.english.base.BaseViewModel
import net.awaitResult
import net.toJson
import net.upload
import photo.selectPhotoForRequestByPermissionsCameraAndSd
import state.valueOrDefault
import user.UserManager
import util.CacheUtils
import util.TryUtils
import util.cancelCoroutine
import util.logError
import util.toast

/**
 * 意见反馈ViewModel
 *
 * 负责：反馈内容管理、图片选择/上传（最多4张）、反馈提交
 */
class FeedbackVM(basePage: BasePage) : BaseViewModel(basePage) {

    /** 已选择的本地图片路径列表（最多 [maxPhotos] 张） */
    val photos = mutableStateListOf<String>()

    /** 最大图片选择数量 */
    val maxPhotos = 4

    /** 反馈内容 */
    val contentState = createState("")

    /** 联系方式 */
    val contactState = createState("")

    /**
     * 选择图片
     *
     * 申请相机和存储权限后选择图片，数量不超过剩余可选张数，结果追加到 [photos] 列表。
     */
    fun selectPhotos() {
        // The limit is the number of remaining slots: with 1 photo already chosen, only 3 more can
        // be picked.
        basePage.activity.selectPhotoForRequestByPermissionsCameraAndSd(
            maxPhotos - photos.size,
            isCrop = false
        ) { items ->
            photos.addAll(items)
        }
    }

    /**
     * 移除指定索引的图片
     */
    fun removePhoto(index: Int) {
        // The index must be within the list, or removeAt throws.
        photos.removeAt(index)
    }

    /**
     * 提交反馈
     *
     * 流程：
     * 1. 逐个上传本地图片，上传结果以 JSON 列表的形式提交；上传失败时提示并结束
     * 2. 调用反馈接口提交内容、联系方式和图片地址
     */
    fun submit() {
        launchCoroutine {
            showDialog()
            // 1. 上传图片
            val imageUrls: String = TryUtils.tryOrNull({
                toast("图片上传失败,请重试")
                dismissDialog()
            }) {
                // Uploads run one after another in list order, so the JSON keeps the same order as
                // photos.
                photos.map { path ->
                    upload(path)
                }.toJson() ?: ""
            } ?: cancelCoroutine()

            // 2. 提交反馈
            try {
                // A missing user is sent as id 0. If this call throws, the finally block still
                // hides the dialog, and the success toast and finish are skipped.
                httpFunctions.feedback_commentFeedback(
                    contentState.valueOrDefault(),
                    UserManager.user?.id ?: 0,
                    contactState.valueOrDefault(),
                    imageUrls
                ).awaitResult()

                // A cache-clearing failure is only logged, so it cannot turn a sent feedback into
                // an error.
                try {
                    CacheUtils.clear()
                } catch (e: Throwable) {
                    e.logError()
                }
            } finally {
                dismissDialog()
            }

            toast("反馈成功")
            finish()
        }
    }
}
