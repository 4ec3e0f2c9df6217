/*
 * Opens the system content picker on the top activity and turns the returned Uri into a filesystem
 * path for the caller. pickFile builds the intent and routes the result to handleFileResult, which
 * tries the Uri's own path for file Uris, then UriPathResolver, then a rewrite of document paths.
 * Each failed step shows a toast instead of calling back.
 */
package app.audio

import android.content.Intent
import com.lt.dygzs.common.base.activity.BaseActivity
import com.lt.dygzs.common.utils.ToastUtils
import com.lt.dygzs.common.utils.UriPathResolver
import com.lt.dygzs.common.utils.info
import java.util.Locale
import app.retry.ActivityLauncher
import app.stack.ActivityStack

object FilePicker {
    private fun handleFileResult(
        onSelectFile: (String) -> Unit,
        activity: BaseActivity,
        target: BaseActivity,
        intent: Intent?
    ) {
        val fileUri = intent?.data ?: return ToastUtils.showToast("文件获取失败,请重启手机后重试")
        // A file Uri already carries a usable path, so resolution is skipped.
        if (fileUri.scheme?.lowercase(Locale.ROOT) == "file") {
            val filePath = fileUri.path
            if (filePath == null) {
                ToastUtils.showToast("文件获取失败,请重启手机后重试")
                return
            }
            "SelectFileUtil.selectFile 29 : $filePath".let(::info)
            onSelectFile.invoke(filePath)
            return
        }
        val path = UriPathResolver.getFilePath(activity.context, fileUri)
        if (path.isNullOrEmpty()) {
            val filePath = fileUri.path
            if (filePath == null) {
                ToastUtils.showToast("文件获取失败,请重启手机后重试")
                return
            }
            // Fallback rewrite: for example /document/primary:Music/a.mp3 becomes
            // /storage/primary/Music/a.mp3. Paths without /document/ are rejected with a toast.
            if (filePath.contains("/document/")) {
                val filePath2 = filePath.replace("/document/", "/storage/")
                    .replace(":", "/")
                "SelectFileUtil.selectFile 41 : $path".let(::info)
                onSelectFile.invoke(filePath2)
            } else {
                ToastUtils.showToast("文件获取失败,请重启手机后重试")
            }
            return
        }
        "SelectFileUtil.selectFile 38 : $path".let(::info)
        onSelectFile.invoke(path)
    }

    fun pickFile(onSelectFile: (String) -> Unit) {
        // With no BaseActivity on top of the stack nothing is launched and the callback never
        // runs.
        val target = ActivityStack.top() as? BaseActivity ?: return
        // 监听选择哪个文件资源管理器返回的数据
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            // Accepts any MIME type, limited to openable content.
            type = "*/*"
            addCategory(Intent.CATEGORY_OPENABLE)
        }

        ActivityLauncher.jumpForResult(target, intent, true) { data ->
            handleFileResult(onSelectFile, target, this, data)
        }
    }
}
