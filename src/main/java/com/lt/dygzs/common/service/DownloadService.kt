/*
 * Downloads an APK over HTTP, shows its progress in a custom notification, optionally checks its
 * MD5 and then opens the system installer for it. Callers go through
 * DownloadServiceCompanion.launch, which builds an Intent carrying url, path, icon and md5 extras
 * and binds this service. Binding runs createBinder, which starts the download and returns a
 * ProgressBinder. The ServiceConnection then gives that binder a ServiceProgressForwarder, which
 * moves each callback to the main thread and unbinds after finish or error. Bytes go to a
 * temporary u.apk and are renamed to the requested name only after the download completes, so a
 * file under the final name only appears after a completed download, and finding that name present
 * skips the download.
 */
package com.lt.dygzs.common.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Icon
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.widget.RemoteViews
import android.widget.Toast
import androidx.core.content.FileProvider
import app.config.StoragePaths
import app.config.SubModuleConfigHolder
import app.core.ModifierFactory
import app.core.ThreadRunner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.fragment.DownloadListener
import app.stack.ComposeActivityStack
import app.coroutine.IOUtils
import com.lt.dygzs.common.R
import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.base.activity.BaseActivity
import com.lt.dygzs.common.base.service.BaseService
import com.lt.dygzs.common.model.SelectBean
import com.lt.dygzs.common.utils.BrowserHelper
import com.lt.dygzs.common.utils.DownloadCounter
import com.lt.dygzs.common.utils.HashUtils
import com.lt.dygzs.common.utils.LogUtil
import com.lt.dygzs.common.utils.PermissionBase
import com.lt.dygzs.common.utils.PermissionManager
import com.lt.dygzs.common.utils.PermissionRequest
import com.lt.dygzs.common.utils.PermissionRequester
import com.lt.dygzs.common.utils.ToastUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Progress reaches clients only through the stored binder, and every binder call is null-safe, so
 * events raised while no binder is stored are dropped.
 */
class DownloadService : BaseService() {
    /**
     * Replaced on every bind by createBinder; the network callbacks read this field when they
     * fire, not when the request is queued.
     */
    var binder: ProgressBinder? = null
        private set

    /**
     * Either installs an existing file straight away or queues an asynchronous OkHttp request. Its
     * callback writes the body to disk, posts throttled notification updates and hands over to
     * finishDownload on the main thread.
     */
    private fun startDownload(
        url: String,
        fileName: String?,
        largeIcon: Bitmap?,
        smallIcon: Bitmap?,
        md5: String?
    ) {

        // The final name falls back to update.apk when no file name is given, so the existence
        // check below then looks for update.apk.
        val filePath = storagePath + "/download/" + (fileName ?: "update") + ".apk"

        // A file already present under the final name is treated as a finished download and
        // installed without any network call.
        File(filePath).apply {
            if (exists()) {
                DownloadServiceCompanion.installApk(this, this@DownloadService)
                binder?.onFinish()
                return
            }
        }
        // Every download writes to this one temporary name, which is cleared first; finishDownload
        // renames it only when a file name was given.
        val apkPath = storagePath + "/download/" + "u.apk"

        val apkFile = File(filePath)

        ToastUtils.showToast(SubModuleConfigHolder.getConfig().texts().preparing())

        // An empty url, including the empty string handleStartCommand substitutes for a missing
        // extra, ends here with onError(null) after the preparing toast.
        if (TextUtils.isEmpty(url)) {
            binder?.onError(null)
            return
        }
        val file = File(apkPath)
        try {
            if (file.exists()) {
                file.delete()
            }
            // mkdirs creates the download folder on first use; an IOException from createNewFile
            // is reported to the binder, and the request below is still queued.
            file.parentFile.mkdirs()
            file.createNewFile() // 创建文件 下载完成之后在重命名
        } catch (e: IOException) {
            LogUtil.error("DownloadService.startDownload 125 : $e")
            binder?.onError(e)
        }

        // The incremented counter value becomes this download's notification id, so successive
        // downloads get separate notifications.
        DownloadCounter.run {
            set(get() + 1)
        }
        val downloadId = DownloadCounter.get()

        OkHttpClient().newCall(Request.Builder().url(url).build())
            .enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    ToastUtils.showToast(SubModuleConfigHolder.getConfig().texts().networkError())
                    LogUtil.reportError(e)
                    binder?.onError(e)
                }

                override fun onResponse(call: Call, response: Response) {
                    // Any status other than 200 closes the response and reports onError(null)
                    // without touching the notification.
                    if (response.code == 200) {
                        var ins: InputStream? = null
                        var fos: FileOutputStream? = null
                        var total = 0L
                        var sum = 0L
                        try {
                            ins = response.body!!.byteStream().also {
                                // contentLength is -1 when the server sends no length;
                                // updateNotification then shows 0 percent.
                                total = response.body!!.contentLength()
                            }
                            fos = file.outputStream()

                            val buff = ByteArray(2048)

                            var len = 0
                            var progressTime = System.currentTimeMillis()
                            while (ins.read(buff).also { len = it } != -1) {
                                fos.write(buff, 0, len)
                                sum += len
                                val now = System.currentTimeMillis()
                                // Progress goes out at most about once a second, so the binder and
                                // the notification are not updated on every 2048-byte chunk.
                                if (now - progressTime > 1000) {
                                    binder?.onProgress((sum.toDouble() / total).toFloat())
                                    // values are copied so the posted update shows this moment's progress
                                    val currentSum = sum
                                    val currentTotal = total
                                    ThreadRunner.runOnMain {
                                        updateNotification(
                                            downloadId,
                                            largeIcon,
                                            smallIcon,
                                            currentTotal,
                                            currentSum
                                        )
                                    }
                                    progressTime = now
                                }
                            }
                            // Posting is scheduled before the flush and the closes in finally,
                            // which run on this thread right after; finishDownload runs on the
                            // main thread one second later.
                            val finalSum = sum
                            val finalTotal = total
                            ThreadRunner.runOnMainDelayed(1000) {
                                finishDownload(
                                    downloadId,
                                    largeIcon,
                                    smallIcon,
                                    finalSum,
                                    finalTotal,
                                    file,
                                    fileName,
                                    apkFile,
                                    md5
                                )
                            }
                            fos.flush()
                        } catch (e: Exception) {
                            LogUtil.error("DownloadService.onResponse 193 : $e")
                            binder?.onError(e)

                            // The failure UI runs only when nothing arrived or the byte count
                            // differs from the declared length. Example: 500 of 1000 bytes then an
                            // exception gives a toast, deletion and a cancelled notification,
                            // while onError is sent in every case.
                            if (sum == 0L || sum != total) {
                                ThreadRunner.runOnMain {
                                    showFailure(e, file, downloadId)
                                }
                            }
                        } finally {
                            ins?.let {
                                IOUtils.closeQuietly(it)
                            }
                            fos?.let {
                                IOUtils.closeQuietly(it)
                            }
                        }
                    } else {
                        response.close()
                        binder?.onError(null)
                    }

                }
            })

    }

    /**
     * Pushes one last notification update, renames the temporary file when a name was given, and
     * passes the file to verifyDownload. A missing temporary file is reported as onError(null).
     */
    private fun finishDownload(
        downloadId: Int,
        largeIcon: Bitmap?,
        smallIcon: Bitmap?,
        sum: Long,
        total: Long,
        downloadFile: File,
        fileName: String?,
        apkFile: File,
        md5: String?,
    ) {
        // Using the larger of total and sum as the total means the final update can never exceed
        // 100 percent. Example: total -1 and sum 3000 gives 3000/3000, which is 100 percent and
        // cancels the notification.
        updateNotification(
            downloadId,
            largeIcon,
            smallIcon,
            maxOf(total, sum),
            sum
        )

        // 安装
        if (downloadFile.exists()) {
            LogUtil.info("DownloadService : ${downloadFile.absolutePath}")
            // 重名名
            val realFile = if (fileName != null) {
                // The boolean result of renameTo is not checked; apkFile is returned either way.
                downloadFile.renameTo(apkFile)
                apkFile
            } else {
                downloadFile
            }
            verifyDownload(md5, realFile)
        } else {
            binder?.onError(null)
        }
    }

    /**
     * Hashing reads the whole file into memory on the IO dispatcher. Installation and the final
     * binder calls are moved to the main thread.
     */
    private fun verifyDownload(md5: String?, realFile: File) {
        ModifierFactory.scope().launch(Dispatchers.IO) {
            if (md5 != null) {
                val bytes = realFile.readBytes()
                val hash = HashUtils.md5(bytes)
                // The string comparison is case-sensitive, so the expected md5 must be in the same
                // form HashUtils.md5 produces. On a mismatch the file is deleted, so the next
                // attempt downloads it again.
                if (md5 != hash) {
                    realFile.delete()
                    ToastUtils.showToast("文件校验失败,请忽略本次更新或稍后重试")
                    launch(Dispatchers.Main) {
                        binder?.onError(null)
                    }
                    return@launch
                }
            }
            // Progress 1f is sent before onFinish, so the forwarder's unbind on finish comes after
            // the full progress value.
            withContext(Dispatchers.Main) {
                DownloadServiceCompanion.installApk(
                    realFile,
                    applicationContext
                )
                ToastUtils.showToast(SubModuleConfigHolder.getConfig().texts().installStarted())
                binder?.onProgress(1f)
                binder?.onFinish()
            }
        }
    }

    /**
     * Runs on the main thread after a download failure. Shows the exception message, deletes the
     * partial temporary file and cancels this download's notification.
     */
    private fun showFailure(e: Exception?, file: File, downloadId: Int) {
        Toast.makeText(this, e?.message, Toast.LENGTH_LONG).show()

        if (file.exists()) {
            file.delete()
        }
        // The name placed into the configured format is always update.apk, whatever file name was
        // requested.
        val downloadText = String.format(
            SubModuleConfigHolder.getConfig().texts().updateFileNameFormat(),
            "update.apk"
        )
        ToastUtils.showToast(downloadText)

        val manager: NotificationManager? =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        manager?.cancel(downloadId)
    }

    /**
     * Forwards each DownloadListener call to the listener set by the bound client. It does nothing
     * until setListener is called, and calls arrive on whatever thread the service raises them.
     */
    class ProgressBinder : Binder(), DownloadListener {
        private var listener: DownloadListener? = null

        override fun onError(e: Exception?) {
            listener?.onError(e)
        }

        override fun onFinish() {
            listener?.onFinish()
        }

        override fun onProgress(progress: Float) {
            listener?.onProgress(progress)

        }

        /**
         * Returns the binder itself so the call can be chained; passing null stops forwarding.
         */
        fun setListener(listener: DownloadListener?): ProgressBinder {
            this.listener = listener
            return this
        }
    }

    /**
     * Turns byte counts into a whole percentage for the custom RemoteViews layout. It posts an
     * ongoing notification under downloadId, or cancels that notification at 100 percent.
     */
    fun updateNotification(
        downloadId: Int,
        largeIconBitmap: Bitmap?,
        smallIconBitmap: Bitmap?,
        totalSum: Long,
        cSum: Long
    ) {
        val sum = (cSum)
        val total = (totalSum)
        val sum10 = sum * .1f
        val total10 = total * .1f

        // Whole-number division only detects the exact match. Example: sum 512 and total 1024
        // gives 0, so 51.2 / 102.4 is 0.5, and 50 after scaling. With sum equal to total the
        // quotient is 1 and the value is 1f; with total at most zero the value is 0.
        var value = if (total <= 0L) 0f else if (sum / total != 1L) sum10 / total10 else 1f
        value *= 100

        val percent = value.toInt()
        val builder: Notification.Builder
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This channel id must match the one startInternal creates on Android O and later, or
            // the notification has no channel to post to.
            builder = Notification.Builder(this, packageName + ".update")
        } else {
            builder = Notification.Builder(this)
        }
        // An adaptive small icon needs API 26, so older versions, or a missing bitmap, use the
        // application's own icon resource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && smallIconBitmap != null) {
            builder.setSmallIcon(Icon.createWithAdaptiveBitmap(smallIconBitmap))
        } else {
            builder.setSmallIcon(applicationInfo.icon)
        }

        val contentView = RemoteViews(packageName, R.layout.notification_item)
        if (largeIconBitmap != null)
            contentView.setImageViewBitmap(R.id.icon, largeIconBitmap)
        contentView.setProgressBar(R.id.progress1, 100, percent, false)
        contentView.setTextViewText(R.id.tv_progress, percent.toString() + "%")
        builder.setCustomContentView(contentView)

        val notificationManager: NotificationManager? =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // At exactly 100 the notification is cancelled instead of updated, so a finished download
        // leaves no progress entry behind.
        if (100 == percent) {
            notificationManager?.cancel(downloadId)
        } else {
            val notification = builder.build()
            // The flags are assigned, replacing any flags build() set, and the ongoing flag stops
            // the user from swiping the notification away while the download runs.
            notification.flags = Notification.FLAG_ONGOING_EVENT
            notificationManager?.notify(downloadId, notification)
        }
    }

    /**
     * Reads the same five extras that startInternal writes and starts a download, for the case
     * where the service is started rather than bound.
     */
    override fun handleStartCommand(intent: Intent, flags: Int, startId: Int) {
        val url = intent.getStringExtra("url") ?: ""
        val fileName: String? = intent.getStringExtra("path")
        val largeIconCreater: DownloadServiceBitmapCreater? =
            intent.getParcelableExtra("large_icon")
        val smallIconCreater: DownloadServiceBitmapCreater? =
            intent.getParcelableExtra("small_icon")
        val md5 = intent.getStringExtra("md5")
        startDownload(
            url,
            fileName,
            largeIconCreater?.createBitmap(this),
            smallIconCreater?.createBitmap(this),
            md5
        )
    }

    /**
     * Each bind starts a new download before the new binder is stored, so callbacks made
     * synchronously inside startDownload see the previously stored binder, if any.
     */
    override fun createBinder(intent: Intent): IBinder {
        super.createBinder(intent)
        val url = intent.getStringExtra("url") ?: ""
        val fileName: String? = intent.getStringExtra("path")
        val largeIconCreater: DownloadServiceBitmapCreater? =
            intent.getParcelableExtra("large_icon")
        val smallIconCreater: DownloadServiceBitmapCreater? =
            intent.getParcelableExtra("small_icon")
        val md5 = intent.getStringExtra("md5")
        startDownload(
            url,
            fileName,
            largeIconCreater?.createBitmap(this),
            smallIconCreater?.createBitmap(this),
            md5
        )
        val binder1 = ProgressBinder()
        binder = binder1
        return binder1
    }

    /**
     * Describes a bitmap by a file path, a drawable resource id, or both, so only small values
     * cross the Intent; the bitmap is built inside the service.
     */
    class DownloadServiceBitmapCreater(private val imgId: Int?, private val filePath: String?) :
        Parcelable {
        /**
         * The file path wins. A decode that fails or returns null falls back to the resource id,
         * and that is used only if the drawable is a BitmapDrawable; otherwise the result is null.
         */
        fun createBitmap(context: Context): Bitmap? {
            return filePath?.let { runCatching { BitmapFactory.decodeFile(it) }.getOrNull() }
                ?: run {
                val img = imgId?.let {
                    context.resources.getDrawable(it) as? BitmapDrawable
                }
                img?.bitmap

            }
        }

        companion object CREATOR : Parcelable.Creator<DownloadServiceBitmapCreater> {
            /**
             * Reads the presence flag, then the id only if the flag is non-zero, then the path,
             * matching the order writeToParcel writes them.
             */
            override fun createFromParcel(parcel: Parcel): DownloadServiceBitmapCreater {
                return DownloadServiceBitmapCreater(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<DownloadServiceBitmapCreater?> {
                return arrayOfNulls<DownloadServiceBitmapCreater?>(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * A leading 0 or 1 encodes whether imgId is null, because a Parcel int cannot hold null.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            if (imgId == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(imgId)
            }
            dest.writeString(filePath)

        }
    }

    /**
     * Client-side entry points; storagePath is shared with the service instance, so both sides
     * build the same download paths.
     */
    companion object DownloadServiceCompanion {
        /**
         * When false, launch skips the permission flow and binds the service directly.
         */
        var isSupported = false
            private set

        /**
         * Read once when the companion is first used.
         */
        private val storagePath: String = StoragePaths.externalCacheDir

        /**
         * Skips the service entirely when a file with the final name already exists. Otherwise it
         * binds the service, which starts the download through createBinder, and creates the
         * notification channel on Android O and later.
         */
        private fun startInternal(
            fileName: String?, context: BaseActivity,
            listener: DownloadListener, url: String,
            largeIcon: DownloadServiceBitmapCreater, smallIcon: DownloadServiceBitmapCreater,
            md5: String?
        ) {
            // An empty file name is treated like null here, so no pre-check happens for it.
            fileName?.takeIf { it.isNotEmpty() }?.let {
                val filePath = storagePath + "/download/" + fileName + ".apk"
                File(filePath).also {
                    if (it.exists()) {
                        installApk(it, context)
                        listener.onFinish()
                        return
                    }
                }
            }

            val intent = Intent(context, DownloadService::class.java).apply {
                putExtra("url", url)
                putExtra("path", fileName)
                putExtra("large_icon", largeIcon)
                putExtra("small_icon", smallIcon)
                putExtra("md5", md5)
            }
            // The holder is created before the connection object because the forwarder built
            // inside onServiceConnected needs the same connection later for unbindService.
            val bean: SelectBean<ServiceConnection?> = SelectBean(true, null)
            bean.t = object : ServiceConnection {
                override fun onServiceDisconnected(name: ComponentName) {
                }

                // The cast assumes the service is this process's DownloadService, whose
                // createBinder returns a ProgressBinder.
                override fun onServiceConnected(name: ComponentName, service: IBinder) {
                    (service as ProgressBinder).setListener(
                        ServiceProgressForwarder(
                            listener,
                            context,
                            bean
                        )
                    )

                }

            }
            context.bindService(
                intent, bean.t!!,
                Context.BIND_AUTO_CREATE
            )

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // IMPORTANCE_MIN keeps the progress notification silent; the id must equal the one
                // used in updateNotification.
                val channel: NotificationChannel = NotificationChannel(
                    context.packageName + ".update",
                    "版本更新",
                    NotificationManager.IMPORTANCE_MIN
                )
                val notificationManager: NotificationManager? =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager?.createNotificationChannel(channel)
            }
        }

        /**
         * Reports a missing file with a toast. Otherwise it shares the file through FileProvider
         * and starts the package installer as a new task, which allows a Service or application
         * context to be passed.
         */
        fun installApk(file: File?, context: Context) {
            val intent = Intent(Intent.ACTION_VIEW)
            //执行动作
            if (file == null || !file.exists()) {
                ToastUtils.showToast(SubModuleConfigHolder.getConfig().texts().installFailed())
                return
            }
            file.absolutePath.also {
                chmodFile(it)
            }
            // The authority must match a FileProvider declared for this package, or getUriForFile
            // throws IllegalArgumentException.
            intent.setDataAndType(
                FileProvider.getUriForFile(
                    context,
                    context.packageName + ".android7.my_provider",
                    file
                ),
                "application/vnd.android.package-archive"
            )
            intent.addFlags(
                Intent.FLAG_GRANT_READ_URI_PERMISSION
                        or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        or Intent.FLAG_ACTIVITY_NEW_TASK
            )
            context.startActivity(intent)
        }

        /**
         * Starts a shell chmod process without waiting for it; only an exception from starting the
         * process is logged.
         */
        fun chmodFile(pathc: String) {
            val command3 = "chmod 666 $pathc"
            try {
                Runtime.getRuntime().exec(command3)
            } catch (e: Exception) {
                LogUtil.error("DownloadService.chmod 290 : $e")
            }
        }

        /**
         * Chooses between downloading directly and going through the install-permission flow,
         * depending on isSupported.
         */
        fun launch(
            activity: BaseActivity,
            url: String,
            fileName: String?,
            largeIcon: DownloadServiceBitmapCreater,
            smallIcon: DownloadServiceBitmapCreater,
            md5: String?,
            listener: DownloadListener
        ) {
            if (!isSupported) {
                startInternal(
                    fileName,
                    activity,
                    listener,
                    url,
                    largeIcon,
                    smallIcon,
                    md5
                )
                return
            }
            // With no Compose activity on the stack, the method returns and the listener is never
            // called.
            val composeActivity: BaseComposeActivity =
                ComposeActivityStack.top() ?: return
            PermissionManager.requestInstallPermission(composeActivity,
                object : PermissionRequester() {
                    override fun onAllGranted() {
                        PermissionManager.requestPermissions(activity,
                            object : PermissionBase() {

                                // Whether permissions are denied or all granted, this flow opens
                                // the url in a browser and reports finish; only the
                                // requestPermission callback starts the in-app download.
                                override fun onPermissionDenied(permission: PermissionRequest) {
                                    BrowserHelper.openUrl(url)
                                    listener.onFinish()
                                }

                                override fun onAllGranted() {
                                    BrowserHelper.openUrl(url)
                                    listener.onFinish()
                                }

                                override fun requestPermission(permission: PermissionRequest) {
                                    startInternal(
                                        fileName,
                                        activity,
                                        listener,
                                        url,
                                        largeIcon,
                                        smallIcon,
                                        md5
                                    )
                                }
                            })
                    }
                })
        }

        /**
         * Moves every service callback onto the main thread before it reaches the caller's
         * listener. After finish or error it unbinds the activity from the connection held in
         * bean.
         */
        private class ServiceProgressForwarder(
            private val listener: DownloadListener,
            private val activity: BaseActivity,
            private val bean: SelectBean<ServiceConnection?>
        ) : DownloadListener {
            override fun onProgress(progress: Float) {
                ThreadRunner.runOnMain {
                    listener.onProgress(progress)
                }
            }

            override fun onError(e: Exception?) {
                ThreadRunner.runOnMain {
                    listener.onError(e)
                    // Unbinding comes after the listener has been notified, so the listener sees
                    // the error before the connection is released.
                    activity.unbindService(bean.t!!)
                }
            }

            override fun onFinish() {
                ThreadRunner.runOnMain {
                    listener.onFinish()
                    activity.unbindService(bean.t!!)
                }
            }
        }
    }
}
