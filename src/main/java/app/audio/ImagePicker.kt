/*
 * Lets a Compose activity pick one or more images, optionally crop each one, optionally resolve
 * them to absolute file paths, and then passes the resulting list to a callback.
 * requestGalleryPermission either hands off to openGallery2, which uses the system GET_CONTENT
 * picker, or first asks for permissions and then opens PictureSelector with a shared style that is
 * built lazily. Both paths crop images one at a time by suspending a coroutine until crop's UCrop
 * callback fires. Every screen is launched from the Main activity found in ActivityStack. If that
 * activity is missing, the call returns early and the callback never runs.
 */
package app.audio

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import app.config.StoragePaths
import app.config.SubModuleConfigHolder
import app.crop.AspectRatio
import app.common.ApplicationHolder
import app.retry.ActivityLauncher
import app.retry.dpToPixels
import app.retry.ensureDirectoryFromPath
import app.retry.formatOrDefault
import app.retry.getColorRes
import app.retry.getString2
import app.retry.resolveContentUri
import app.stack.ActivityStack
import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.base.activity.BaseActivity
import com.lt.dygzs.common.base.activity.Main
import com.lt.dygzs.common.utils.PermissionBase
import com.lt.dygzs.common.utils.PermissionManager
import com.lt.dygzs.common.utils.PermissionRequest
import com.lt.dygzs.common.utils.UriPathResolver
import com.luck.picture.lib.R
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.style.BottomNavBarStyle
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.SelectMainStyle
import com.luck.picture.lib.style.TitleBarStyle
import com.yalantis.ucrop.UCrop
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The style is built on the first getPickerStyle call and then reused by every picker. Colors and
 * strings are read only once, at that moment.
 */
private val styleLazy = lazy { createPickerStyle() }

fun getPickerStyle(): PictureSelectorStyle {
    return styleLazy.value
}

private fun createPickerStyle(): PictureSelectorStyle {
    val style = PictureSelectorStyle()
    val mainStyle = SelectMainStyle()
    mainStyle.setSelectNumberStyle(true)
    mainStyle.setPreviewSelectNumberStyle(false)
    mainStyle.setPreviewDisplaySelectGallery(true)
    mainStyle.setSelectBackground(R.drawable.ps_default_num_selector)
    mainStyle.setPreviewSelectBackground(R.drawable.ps_preview_checkbox_selector)
    mainStyle.setSelectNormalBackgroundResources(R.drawable.ps_select_complete_normal_bg)
    mainStyle.setSelectNormalTextColor(getColorRes(R.color.ps_color_53575e))
    mainStyle.setSelectNormalText(getString2(R.string.ps_send))
    mainStyle.setAdapterPreviewGalleryBackgroundResource(R.drawable.ps_preview_gallery_bg)
    mainStyle.setAdapterPreviewGalleryItemSize(52.dpToPixels())
    mainStyle.setPreviewSelectText(getString2(R.string.ps_select))
    mainStyle.setPreviewSelectTextSize(14)
    mainStyle.setPreviewSelectTextColor(getColorRes(R.color.ps_color_white))
    mainStyle.setPreviewSelectMarginRight(6.dpToPixels())
    mainStyle.setSelectBackgroundResources(R.drawable.ps_select_complete_bg)
    mainStyle.setSelectText(getString2(R.string.ps_send_num))
    mainStyle.setSelectTextColor(getColorRes(R.color.ps_color_white))
    mainStyle.setMainListBackgroundColor(getColorRes(R.color.ps_color_black))
    mainStyle.setCompleteSelectRelativeTop(true)
    mainStyle.setPreviewSelectRelativeBottom(true)
    mainStyle.setAdapterItemIncludeEdge(false)
    val titleStyle = TitleBarStyle()
    titleStyle.setHideCancelButton(true)
    titleStyle.setAlbumTitleRelativeLeft(true)
    titleStyle.setTitleAlbumBackgroundResource(R.drawable.ps_album_bg)
    titleStyle.setTitleDrawableRightResource(R.drawable.ps_ic_grey_arrow)
    titleStyle.setPreviewTitleLeftBackResource(R.drawable.ps_ic_normal_back)
    val bottomStyle = BottomNavBarStyle()
    bottomStyle.setBottomPreviewNarBarBackgroundColor(getColorRes(R.color.ps_color_half_grey))
    bottomStyle.setBottomPreviewNormalText(getString2(R.string.ps_preview))
    bottomStyle.setBottomPreviewNormalTextColor(getColorRes(R.color.ps_color_9b))
    bottomStyle.setBottomPreviewNormalTextSize(16)
    bottomStyle.setCompleteCountTips(false)
    bottomStyle.setBottomPreviewSelectText(getString2(R.string.ps_preview_num))
    bottomStyle.setBottomPreviewSelectTextColor(getColorRes(R.color.ps_color_white))
    style.setTitleBarStyle(titleStyle)
    style.setBottomBarStyle(bottomStyle)
    style.setSelectMainStyle(mainStyle)
    return style
}

/**
 * maxNum caps the selection and chooses single or multiple mode. isClip crops each image, and
 * aspect sets the crop ratio; null means a free ratio. isFile maps each path through PathResolver.
 * isPhoto asks for camera and write-storage permissions and shows the camera tile; otherwise only
 * the photo-read permission is requested.
 */
fun BaseComposeActivity.requestGalleryPermission(
    maxNum: Int,
    isClip: Boolean = false,
    aspect: AspectRatio? = null,
    isFile: Boolean = true,
    isPhoto: Boolean = true,
    callAction: (List<String>) -> Unit,
) {
    // The system picker is used instead of PictureSelector when the config enables it
    if (SubModuleConfigHolder.getConfig().useSystemGallery()) {
        // The system picker path ignores isPhoto and requests no permissions here.
        openGallery2(maxNum, isClip, aspect, isFile, callAction)
        return
    }

    // With no Main activity in the stack, nothing opens and callAction is never called.
    val mainActivity =
        ActivityStack.findActivity(Main::class)
            ?: return


    val configs: MutableList<PermissionRequest> = mutableListOf()
    if (isPhoto) {
        configs.add(PermissionManager.cameraPermission)//拍照
        configs.add(PermissionManager.writeStoragePermission)
    } else {
        configs.add(PermissionManager.photoReadAliasPermission)
    }



    // The collected requests are spread as varargs; onAllGranted runs only after the permission
    // flow reports success.
    PermissionManager.requestPermissions(
        mainActivity as BaseActivity,
        object : PermissionBase() {
            // A denial shows the same explanation dialog as requestPermission.
            override fun onPermissionDenied(permission: PermissionRequest) {
                requestPermission(permission)
            }

            override fun requestPermission(permission: PermissionRequest) {
                // The dialog text comes from the configured permission format, filled with the
                // permission's title.
                PermissionManager.showPermissionDialog(
                    this@requestGalleryPermission,
                    SubModuleConfigHolder.getConfig().texts().permissionFormat().formatOrDefault(
                        permission.title()
                    ),
                ) { value ->
                    afterPermissionResult(value as Boolean)
                }
            }

            // A true value from the dialog opens the app settings screen from the current top
            // activity, with this listener passed to launchSettingsForResult. A false value does
            // nothing more, so callAction is not reached.
            private fun afterPermissionResult(
                isSuccess: Boolean,
            ) {
                if (isSuccess) {
                    //跳转到app应用设置界面
                    val topActivity = ActivityStack.top()
                    val activity: BaseActivity =
                        topActivity as? BaseActivity ?: return
                    PermissionManager.launchSettingsForResult(activity, null, this)
                }
            }

            override fun onAllGranted() {
                StoragePaths.externalCacheDir.ensureDirectoryFromPath()
                // When maxNum is 1, SINGLE mode combined with isDirectReturnSingle returns the
                // first tap right away. When maxNum is 3, for example, MULTIPLE mode allows
                // between 1 and 3 items. With isEmptyResultReturn(false), an empty selection
                // cannot be confirmed.
                PictureSelector.create(mainActivity)
                    .openGallery(SelectMimeType.ofImage())
                    .setImageEngine(PictureImageLoader)
                    .setFilterMaxFileSize((128 * 1024).toLong())
                    .isGif(false)
                    .isFilterSizeDuration(true)
                    .setRecordVideoMaxSecond(60)
                    .isDirectReturnSingle(true)
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .isSelectZoomAnim(true)
                    .setSelectorUIStyle(getPickerStyle())
                    .isWithSelectVideoImage(true)
                    .setMaxSelectNum(maxNum)
                    .setMinSelectNum(1)
                    .setMaxVideoSelectNum(maxNum)
                    .setMinVideoSelectNum(1)
                    .isMaxSelectEnabledMask(true)
                    .setImageSpanCount(4)
                    .isEmptyResultReturn(false)
                    .setSelectionMode(if (maxNum == 1) SelectModeConfig.SINGLE else SelectModeConfig.MULTIPLE)
                    .isPreviewImage(true)
                    .isPreviewVideo(true)
                    .isPreviewAudio(true)
                    .isPreviewFullScreenMode(true)
                    .isCameraForegroundService(true)
                    .isVideoPauseResumePlay(true)
                    .isOpenClickSound(false)
                    .isAutomaticTitleRecyclerTop(true)
                    .isAutoVideoPlay(true)
                    .isDisplayCamera(isPhoto)
                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: ArrayList<LocalMedia>?) {
                            // A null or empty result ends the flow without calling callAction.
                            if (result.isNullOrEmpty()) {
                                return
                            }
                            this@requestGalleryPermission.launchInScope {
                                //处理回调
                                var paths: List<String> = result.map { photo ->
                                    resolveContentUri(photo.path)
                                }
                                if (isClip) {
                                    // The map runs in order inside the coroutine, so each crop
                                    // screen opens only after the previous crop has resumed. If
                                    // crop never calls back, for instance when the user cancels
                                    // it, the coroutine stays suspended and callAction is never
                                    // called. A null aspect becomes 0 and 0, which crop treats as
                                    // no fixed ratio.
                                    paths = paths.map { photo ->
                                        suspendCoroutine<String> { cont ->
                                            this@requestGalleryPermission.crop(
                                                File(photo),
                                                aspect?.widthRatio() ?: 0,
                                                aspect?.heightRatio() ?: 0
                                            ) { crop ->
                                                cont.resume(crop)
                                            }
                                        }
                                    }
                                }
                                if (isFile) {
                                    // Paths that PathResolver cannot resolve are dropped, so the
                                    // list can end up shorter than the selection.
                                    paths = paths.mapNotNull { path ->
                                        PathResolver.resolve(path)?.absolutePath
                                    }
                                }
                                run {
                                    callAction(paths)
                                }
                            }


                        }

                        // Cancelling the picker does nothing, and callAction is not called.
                        override fun onCancel() {
                        }
                    })
            }
        },
        *configs.toTypedArray(),
    )
}

/**
 * Same pipeline as the PictureSelector branch, but it uses the platform content picker. It
 * requests no permissions and has no camera option.
 */
fun BaseComposeActivity.openGallery2(
    maxNum: Int,
    isClip: Boolean,
    aspect: AspectRatio?,
    isFile: Boolean,
    callAction: (List<String>) -> Unit,
) {
    val mainActivity =
        ActivityStack.findActivity(Main::class)
            ?: return
    StoragePaths.externalCacheDir.ensureDirectoryFromPath()

    // GET_CONTENT with an image MIME filter and CATEGORY_OPENABLE limits the choices to images
    // that can be opened as streams.
    val intent: Intent = Intent("android.intent.action.GET_CONTENT")


    intent.type = "image/*"

    //是否允许选择多张图片
    if (maxNum > 1) {
        // The multiple-selection extra is only a hint to the picker and does not enforce a count;
        // take(maxNum) below applies the cap.
        intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true)
    }

    // 过滤只要那些可以打开的文件
    intent.addCategory(Intent.CATEGORY_OPENABLE)

    // Several picks arrive in clipData and a single pick arrives in data. A null result gives an
    // empty list, and callAction then receives an empty list.
    ActivityLauncher.jumpForResult(mainActivity as BaseActivity, intent, true) { result ->

        val listOf1: List<Uri> =
            ArrayList<Uri>().also { listOf ->
                if (result?.clipData != null) {
                    // clipData is checked first, so data is read only when there is no clipData.
                    val clipData = result.clipData!!
                    val count = clipData.itemCount
                    var i = 0
                    while (i < count) {
                        val imageUri = clipData.getItemAt(i).uri

                        listOf.add(imageUri)
                        i++
                    }
                } else if (result?.data != null) {
                    // 一张
                    listOf.add(result.data!!)
                }
            }
        launchInScope {
            // take(maxNum) trims extra picks: if five are chosen with maxNum 3, only the first
            // three are kept. URIs that UriPathResolver cannot turn into a path are dropped.
            var paths: List<String> = listOf1.take(maxNum).mapNotNull { uri ->
                UriPathResolver.getFilePath(mainActivity, uri)
            }

            if (isClip) {
                // Crops run one after another here too, and a crop that never calls back leaves
                // callAction uncalled.
                paths = paths.map { photo ->
                    suspendCoroutine<String> { cont ->
                        this@openGallery2.crop(
                            File(photo),
                            aspect?.widthRatio() ?: 0,
                            aspect?.heightRatio() ?: 0,
                            callAction = { full ->
                                cont.resume(full)
                            },
                        )
                    }

                }
            }
            if (isFile) {
                paths = paths.mapNotNull { path ->
                    PathResolver.resolve(path)?.absolutePath
                }
            }
            run {
                callAction(paths)
            }
        }
    }

}

/**
 * Crops one file with UCrop and writes a PNG into the external cache directory. It reports the
 * output path through callAction only when a result comes back with a usable path; a null result
 * or a missing Main activity produces no callback. The width and height parameters are not read in
 * this method.
 */
fun BaseComposeActivity.crop(
    image: File,
    aspectX: Int,
    aspectY: Int,
    width: Int? = null,
    height: Int? = null,
    callAction: (String) -> Unit,
) {

    // The millisecond prefix gives each crop made in a different millisecond its own file instead
    // of overwriting the last one.
    val outputFile = File(
        StoragePaths.externalCacheDir.ensureDirectoryFromPath(),
        "${System.currentTimeMillis()}crop.png",
    )
    val uriI = Uri.fromFile(image)
    val uriO = Uri.fromFile(outputFile)
    val intent = UCrop.of(uriI, uriO)
        .apply {
            // A fixed ratio is set only when both values are nonzero. For example, 16 and 9 lock
            // the frame to 16:9, while a zero in either value leaves the ratio free.
            if (aspectX != 0 && aspectY != 0) {
                withAspectRatio(
                    aspectX.toFloat(),
                    aspectY.toFloat()
                )
            }

        }.getIntent(ApplicationHolder.context)


    // The intent is built before this check, so a missing Main activity discards it without any
    // callback.
    val uriIO =
        ActivityStack.findActivity(Main::class) as? BaseActivity
            ?: return

    ActivityLauncher.jumpForResult(uriIO, intent, true) { result ->

        if (result == null) return@jumpForResult
        // The output Uri is read from the result intent, and its path is passed through
        // resolveContentUri. A missing Uri or path skips the callback.
        val resultUri = UCrop.getOutput(result)
        val filePath = resultUri?.path?.let(::resolveContentUri)
        if (filePath != null) {
            callAction(filePath)
        }
    }
}
