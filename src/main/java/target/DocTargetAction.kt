/*
 * Lets the user pick a file and extracts its plain text according to the file extension, while a
 * loading dialog is shown. The extracted text is then passed to TargetLoadingDialog.splitWords. If
 * the extension is unsupported or the result is empty, a toast is shown and cancelCurrentJob is
 * called.
 */
package target

import app.audio.FilePicker
import app.coroutine.cancelCurrentJob
import com.lt.dygzs.common.utils.ActionGuard
import com.lt.dygzs.common.utils.LogUtil
import com.lt.dygzs.common.utils.ToastUtils.showToast
import excel.ExcelReader
import kotlin.coroutines.cancellation.CancellationException
import org.apache.poi.hwpf.extractor.WordExtractor
import org.apache.poi.xwpf.extractor.XWPFWordExtractor
import org.apache.poi.xwpf.usermodel.XWPFDocument
import java.io.File
import java.io.FileInputStream

fun DocTargetActivity.register() {
    FilePicker.pickFile {
        handleAction(this@register, it)
    }
}

private fun handleAction(activity: DocTargetActivity, path: String) {
    LogUtil.v("DocTargetA.action 76 : $path")
    TargetLoadingDialog.loadAndShow(activity = activity) {
        val text = ActionGuard.runCatching {
            // The extension is the text after the last dot and is matched case-sensitively, so
            // "a.DOCX" falls to the else branch. A path with no dot is treated as its own
            // extension.
            when (path.split(".").lastOrNull()) {
                "docx" -> FileInputStream(path).use {
                    XWPFWordExtractor(XWPFDocument(it)).text
                }

                "doc" -> FileInputStream(path).use {
                    WordExtractor(it).text
                }

                "xlsx" -> {
                    // Spreadsheet values are joined with single spaces.
                    ExcelReader.readXlsx(path).joinToString(" ")
                }

                "xls" -> {
                    ExcelReader.readXls(path).joinToString(" ")
                }

                "txt" -> {
                    File(path).readText()
                }

                else -> null.also {
                    showToast("暂不支持的文件格式")
                    cancelCurrentJob()
                }
            }
        }.getOrElse { if (it is CancellationException) throw it else LogUtil.reportError(it); null }?.trim()
        LogUtil.v("DocTargetA.action 129 : $text")
        if (text.isNullOrEmpty()) {
            showToast("文件读取失败")
            cancelCurrentJob()
        }
        TargetLoadingDialog.splitWords(text)
    }
}
