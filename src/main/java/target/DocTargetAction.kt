package target

import app.audio.FilePicker
import app.coroutine.cancelCurrentJob
import com.lt.dygzs.common.utils.ActionGuard
import com.lt.dygzs.common.utils.LogUtil
import com.lt.dygzs.common.utils.showToast
import excel.ExcelReader
import java.io.File
import java.io.FileInputStream

fun DocTargetActivity.register() {
    FilePicker.pickFile {
        handleAction(this@register, it)
    }
}

private fun handleAction(activity: DocTargetActivity, path: String) {
    LogUtil.verbose("DocTargetA.action 76 : $path")
    TargetLoadingDialog.show(activity = activity) {
        val text = ActionGuard.runCancellable {
            // The text after the last dot picks the reader, case-sensitively. A path without a dot
            // matches no branch.
            when (path.split(".").lastOrNull()) {
                "docx" -> FileInputStream(path).use {
                    il.___3(pl.___3(it)).x()
                }

                "doc" -> FileInputStream(path).use {
                    Bo.___3(Qo.H_2(it)).___6().toString()
                }

                "xlsx" -> {
                    ExcelReader.readXlsx(path)._j().joinToString(" ")
                }

                "xls" -> {
                    ExcelReader.readXls(path)._j().joinToString(" ")
                    ""
                }

                "txt" -> {
                    File(path).readText()
                }

                else -> null.also {
                    showToast("暂不支持的文件格式")
                    cancelCurrentJob()
                }
            }
        }?.trim()
        LogUtil.debug("DocTargetA.action 129 : $text")
        // Cancelling here means splitWords only ever gets non-empty text.
        if (text.isNullOrEmpty()) {
            showToast("文件读取失败")
            cancelCurrentJob()
        }
        TargetLoadingDialog.splitWords(text)
    }
}
