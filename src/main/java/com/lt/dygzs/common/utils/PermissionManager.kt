/*
 * Central runtime-permission helper that keeps one fixed PermissionRequest descriptor per
 * capability, picking the Android 13 media permissions or the older storage ones by SDK level.
 * Plain runtime permissions are checked with ContextCompat and requested through ActivityCompat
 * with request code 221. The callback and descriptor list are parked in shared fields until
 * onRequestPermissionsResult reports back. Notifications and unknown-source installs take a
 * separate route: a non-cancelable tips dialog, then a system settings screen opened by
 * ActivityLauncher, then a recheck on return. Suspend wrappers turn those callbacks into coroutine
 * resumption or cancellation, so requestPermissions can run the special flows before the batched
 * runtime request.
 */
package com.lt.dygzs.common.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.common.ApplicationHolder.appContext
import app.config.SubModuleConfigHolder
import compose.dialog.BaseComposeDialog as ComposeDialogContent
import compose.dialog.DialogDismisser
import app.retry.ActivityLauncher
import com.lt.dygzs.common.base.active.BaseActiveWithPageAndroid
import kotlinx.coroutines.launch
import app.stack.ActivityStack
import app.stack.ComposeActivityStack
import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.base.activity.BaseActivity
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.cancel
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.LinkedList
import kotlin.coroutines.resume

/**
 * 权限管理工具类，统一处理权限申请、判断及回调相关流程；
 * 通知与安装未知应用权限需要跳转系统设置，单独处理；
 */
object PermissionManager {

    // ========================= 单独权限 =========================

    private val calendar = PermissionRequest(
        permission = Manifest.permission.READ_CALENDAR,
        title = { SubModuleConfigHolder.config.texts().calendarTitle() },
        detail = { SubModuleConfigHolder.config.texts().calendarDetail() },
    )

    /**
     * Title and detail are lambdas, so the texts are read from SubModuleConfigHolder each time a
     * dialog needs them, not when this object is initialised.
     */
    private val camera = PermissionRequest(
        permission = Manifest.permission.CAMERA,
        title = { SubModuleConfigHolder.config.texts().cameraTitle() },
        detail = { SubModuleConfigHolder.config.texts().mediaAccessDetail() },
    )

    private val contacts = PermissionRequest(
        permission = Manifest.permission.READ_CONTACTS,
        title = { SubModuleConfigHolder.config.texts().contactsTitle() },
        detail = { SubModuleConfigHolder.config.texts().contactsDetail() },
    )

    private val fineLocation = PermissionRequest(
        permission = Manifest.permission.ACCESS_FINE_LOCATION,
        title = { SubModuleConfigHolder.config.texts().locationTitle() },
        detail = { SubModuleConfigHolder.config.texts().locationDetail() },
    )

    private val recordAudio = PermissionRequest(
        permission = Manifest.permission.RECORD_AUDIO,
        title = { SubModuleConfigHolder.config.texts().recordAudioTitle() },
        detail = { SubModuleConfigHolder.config.texts().recordAudioDetail() },
    )

    private val phoneState = PermissionRequest(
        permission = Manifest.permission.READ_PHONE_STATE,
        title = { SubModuleConfigHolder.config.texts().phoneStateTitle() },
        detail = { SubModuleConfigHolder.config.texts().phoneStateDetail() },
    )

    private val sms = PermissionRequest(
        permission = Manifest.permission.READ_SMS,
        title = { SubModuleConfigHolder.config.texts().readSmsTitle() },
        detail = { SubModuleConfigHolder.config.texts().readSmsDetail() },
    )

    private val mediaImages = PermissionRequest(
        permission = Manifest.permission.READ_MEDIA_IMAGES,
        title = { SubModuleConfigHolder.config.texts().readMediaImagesTitle() },
        detail = { SubModuleConfigHolder.config.texts().mediaAccessDetail() },
    )
    private val readStorage = PermissionRequest(
        permission = Manifest.permission.READ_EXTERNAL_STORAGE,
        title = { SubModuleConfigHolder.config.texts().externalStorageTitle() },
        detail = { SubModuleConfigHolder.config.texts().mediaAccessDetail() },
    )
    /**
     * The SDK choice is made once, when the object is initialised. From TIRAMISU on,
     * READ_MEDIA_IMAGES is used; below it, READ_EXTERNAL_STORAGE is used.
     */
    private val photoRead = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        mediaImages
    } else {
        readStorage
    }

    /**
     * Below TIRAMISU the permission field holds a List of two strings, WRITE then READ, and both
     * get flattened into the runtime request. From TIRAMISU on, the same mediaImages instance is
     * reused, so a request for it matches the photo descriptor.
     */
    private val writeStorage = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
        PermissionRequest(
            permission = listOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
            ),
            title = { SubModuleConfigHolder.config.texts().externalStorageTitle() },
            detail = { SubModuleConfigHolder.config.texts().writeExternalStorageDetail() },
        )
    } else {
        mediaImages
    }

    /**
     * Below TIRAMISU, video and audio both fall back to the shared readStorage instance, so asking
     * for all three asks for one permission.
     */
    private val mediaVideo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        PermissionRequest(
            permission = Manifest.permission.READ_MEDIA_VIDEO,
            title = { SubModuleConfigHolder.config.texts().readMediaVideoTitle() },
            detail = { SubModuleConfigHolder.config.texts().mediaVideoDetail() },
        )
    } else {
        readStorage
    }

    private val mediaAudio = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        PermissionRequest(
            permission = Manifest.permission.READ_MEDIA_AUDIO,
            title = { SubModuleConfigHolder.config.texts().mediaAudioTitle() },
            detail = { SubModuleConfigHolder.config.texts().readMediaAudioDetail() },
        )
    } else {
        readStorage
    }

    private val bodySensors = PermissionRequest(
        permission = Manifest.permission.BODY_SENSORS,
        title = { SubModuleConfigHolder.config.texts().bodySensorsTitle() },
        detail = { SubModuleConfigHolder.config.texts().bodySensorsDetail() },
    )

    /**
     * Below TIRAMISU the permission is a non-platform string. That string is never passed to
     * checkSelfPermission, because checkPermissionGranted tests for this descriptor first and
     * requestPermissions removes it before building the permission array.
     */
    private val notifications = PermissionRequest(
        permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.POST_NOTIFICATIONS
        } else {
            "android.permission.custom.NOTIFY"
        },
        title = { SubModuleConfigHolder.config.texts().notificationsTitle() },
        detail = { SubModuleConfigHolder.config.texts().notificationsDetail() },
    )

    /**
     * Uses a non-platform string as well; it is only matched as a descriptor and is served by the
     * unknown-sources settings flow.
     */
    private val installApps = PermissionRequest(
        permission = "android.permission.custom.INSTALL_APP",
        title = { SubModuleConfigHolder.config.texts().installAppTitle() },
        detail = { SubModuleConfigHolder.config.texts().installAppDetail() },
    )

    /**
     * 正在申请中的回调以及权限列表，在 [onRequestPermissionsResult] 中消费
     */
    private var pendingCallback: PermissionBase? = null
    /**
     * Written by requestPermissions and requestNotificationPermission, and read only by
     * requestSavedPermissions. onRequestPermissionsResult clears the callback but not this array,
     * so a later return from a settings screen re-requests the last saved set.
     */
    private var pendingPermissions: Array<PermissionRequest>? = null

    // ========================= 对外权限 =========================

    // 电话状态读取权限
    val phoneStatePermission: PermissionRequest
        get() = phoneState

    // Android 13 及以上为读取媒体图片权限，否则为读取外部存储权限
    val photoReadAliasPermission: PermissionRequest
        get() = photoRead

    // Android 13 以下为外部存储读写权限，否则为读取媒体图片权限
    val writeStoragePermission: PermissionRequest
        get() = writeStorage

    // 身体传感器权限
    val bodySensorsPermission: PermissionRequest
        get() = bodySensors

    // 短信读取权限
    val smsPermission: PermissionRequest
        get() = sms

    // 媒体视频读取权限
    val mediaVideoPermission: PermissionRequest
        get() = mediaVideo

    /**
     * 是否允许安装未知来源应用，Android 8.0 以下始终允许
     */
    fun canInstallPackages(activity: FragmentActivity): Boolean {
        // Below Android 8.0 (O), unknown-source installs are not a per-app grant, so the answer is
        // simply true.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            true
        } else {
            activity.packageManager.canRequestPackageInstalls()
        }
    }

    val photoReadPermission: PermissionRequest
        get() = photoRead
    val mediaAudioPermission: PermissionRequest
        get() = mediaAudio
    val contactsPermission: PermissionRequest
        get() = contacts

    /**
     * 判断给定权限是否已授权/已开启：
     * 1. 通知：委托 [areNotificationsEnabled2]；
     * 2. 安装：需要前台 FragmentActivity，委托 [canInstallPackages]；
     * 3. 其余权限：对比权限集合是否全已授予
     */
    suspend fun checkPermissionGranted(request: PermissionRequest): Boolean {
        // A request with an empty permission value is treated as already granted.
        if (request.permission == "") return true

        // Notifications are intercepted first, because their grant state comes from
        // areNotificationsEnabled2, which works on every SDK level.
        if (request == notifications) {
            return areNotificationsEnabled2(appContext)
        }

        if (request == installApps) {
            // Without a FragmentActivity on top of the stack the state cannot be read, so the
            // request counts as not granted.
            val activity = ActivityStack.top() as? FragmentActivity ?: return false
            return canInstallPackages(activity)
        }

        // A descriptor carries either one permission or a List of them; each element is turned
        // into its string name.
        val permissions = if (request.permission is List<*>) {
            @Suppress("UNCHECKED_CAST")
            (request.permission as List<Any?>).map { it.toString() }
        } else {
            listOf(request.permission.toString())
        }

        // Every string must be granted. For example, the pre-13 writeStorage needs both WRITE and
        // READ, so one denial makes the result false.
        return permissions.all { perm ->
            ContextCompat.checkSelfPermission(appContext, perm) ==
                PackageManager.PERMISSION_GRANTED
        }
    }

    val notificationPermission: PermissionRequest
        get() = notifications

    /**
     * From TIRAMISU on, this checks the POST_NOTIFICATIONS runtime grant; below it, it asks
     * NotificationManagerCompat whether notifications are enabled for the app.
     */
    fun areNotificationsEnabled2(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            // Android 13 以下直接使用系统 API
            NotificationManagerCompat.from(context).areNotificationsEnabled()
        }
    }

    val calendarPermission: PermissionRequest
        get() = calendar
    val recordAudioPermission: PermissionRequest
        get() = recordAudio

    fun requestInstallPermission(
        active: BaseComposeActivity,
        callBack: PermissionBase
    ) {
        // The activity used to launch settings is taken from ActivityStack, not from the active
        // parameter; active is only used to host the dialog. With no BaseActivity on top, the
        // rationale callback fires right away.
        val activity = ActivityStack.top() as? BaseActivity
        activity ?: run {
            callBack.requestPermissionRationale(installApps)
            return
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            callBack.onAllGranted()
            return
        }
        if (canInstallPackages(activity)) {
            callBack.onAllGranted()
        } else {
            // The settings screen opens only after the user confirms the dialog; the Boolean from
            // the dialog decides the next step in onUnknownSourcesResult.
            showPermissionDialog(
                active,
                SubModuleConfigHolder.config.texts().installPrompt(),
            ) {
                onUnknownSourcesResult(callBack, activity, it)
            }
        }
    }

    fun requestNotificationPermission(
        active: BaseComposeActivity,
        callBack: PermissionBase
    ) {
        if (areNotificationsEnabled2(appContext)) {
            callBack.onAllGranted()
            return
        }
        // On Android 13+, POST_NOTIFICATIONS is a runtime permission, so it goes through the same
        // code-221 path and onRequestPermissionsResult delivers the outcome. Only without a
        // BaseActivity does it fall through to the settings route.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val activity = ActivityStack.top() as? BaseActivity
            if (activity != null) {
                pendingCallback = callBack
                pendingPermissions = arrayOf(notifications)
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(notifications.permission.toString()),
                    221,
                )
                return
            }
        }
        // The settings intent is chosen by ROM and SDK level. Special ROMs get the app details
        // page; O and above get APP_NOTIFICATION_SETTINGS with platform extras; older versions use
        // the legacy app_package/app_uid extras.
        val callBackIntent = Intent().apply {
            when {
                VersionCheck.isSpecialRom() -> {
                    action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                    data = Uri.parse("package:" + appContext.packageName)
                }

                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                    action = "android.settings.APP_NOTIFICATION_SETTINGS"
                    putExtra(Settings.EXTRA_APP_PACKAGE, appContext.packageName)
                    putExtra(
                        Settings.EXTRA_CHANNEL_ID,
                        appContext.applicationInfo.uid
                    )
                }

                else -> {
                    action = "android.settings.APP_NOTIFICATION_SETTINGS"
                    putExtra("app_package", appContext.packageName)
                    putExtra("app_uid", appContext.applicationInfo.uid)
                }
            }
        }
        showPermissionDialog(
            active,
            SubModuleConfigHolder.config.texts().notificationPrompt(),
        ) { result ->
            launchNotificationSettings(callBack, callBackIntent, result)
        }
    }

    val fineLocationPermission: PermissionRequest
        get() = fineLocation
    val installPermission: PermissionRequest
        get() = installApps

    /**
     * 发起权限请求；
     * 通知与安装权限走系统设置流程，其余权限统一通过 [ActivityCompat.requestPermissions] 申请
     */
    fun requestPermissions(
        active: BaseActiveWithPageAndroid,
        mCallBack: PermissionBase,
        vararg permissions: PermissionRequest
    ) {
        // An empty vararg call reports success at once, with no activity needed.
        if (permissions.isEmpty()) {
            mCallBack.onAllGranted()
            return
        }

        val activity = ActivityStack.top() as? BaseActivity
        val composeActivity = ComposeActivityStack.top()
        // Both a BaseActivity and a Compose activity must be on their stacks. Otherwise the first
        // requested descriptor is reported through requestPermissionRationale and nothing is
        // asked.
        if (activity == null || composeActivity == null) {
            mCallBack.requestPermissionRationale(permissions.first())
            return
        }

        active.getLifecycleRegistry().launch {
            // Only descriptors that are not yet granted are kept, using the suspend check for each
            // one.
            val needs = permissions.filter { !checkPermissionGranted(it) }.toMutableList()
            requestPermissions(needs)
            // The notification and install descriptors are taken out of the batch and handled one
            // after another by the suspend variants. If either is declined, its proxy cancels, the
            // coroutine ends here, and the remaining runtime permissions are not requested.
            if (needs.contains(notificationPermission)) {
                needs.remove(notificationPermission)
                requestNotificationPermissionSuspend(composeActivity, mCallBack)
            }
            if (needs.contains(installPermission)) {
                needs.remove(installPermission)
                requestInstallPermissionSuspend(composeActivity, mCallBack)
            }
            // This point is reached when everything was already granted or only special
            // permissions were needed and were granted. In that case the caller's onAllGranted
            // fires once.
            if (needs.isEmpty()) {
                mCallBack.onAllGranted()
                return@launch
            }

            // The pending state must be stored before the system request.
            // onRequestPermissionsResult reads the callback, and a return from settings replays
            // the descriptors.
            pendingCallback = mCallBack
            pendingPermissions = needs.toTypedArray()
            // List-valued descriptors are flattened. For example, pre-13 writeStorage plus camera
            // gives [WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, CAMERA].
            val permArray = LinkedList<String>().apply {
                needs.forEach { request ->
                    if (request.permission is List<*>) {
                        @Suppress("UNCHECKED_CAST")
                        for (permission in request.permission as List<Any?>) {
                            add(permission.toString())
                        }
                    } else {
                        add(request.permission.toString())
                    }
                }
            }.toTypedArray()
            ActivityCompat.requestPermissions(
                activity,
                permArray,
                221,
            )
        }
    }

    /**
     * 处理请求码 221 的权限申请结果
     */
    fun onRequestPermissionsResult(
        activity: Activity,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        // An empty result array, or any request code other than 221, drops the pending callback
        // without calling it.
        if (grantResults.isEmpty()) {
            pendingCallback = null
            return
        }
        if (requestCode != 221) {
            pendingCallback = null
            return
        }

        // Only the first denied entry is reported. For example, with results [DENIED, GRANTED] for
        // [WRITE, READ], index 0 picks WRITE_EXTERNAL_STORAGE.
        val deniedIndex = grantResults.indexOfFirst { it != PackageManager.PERMISSION_GRANTED }
        if (deniedIndex == -1) {
            val callback = pendingCallback
            pendingCallback = null
            callback?.onAllGranted()
            return
        }

        val deniedPermission = permissions[deniedIndex]
        // The rationale flag must be read before the callback is consumed. It is true when the
        // user may be asked again, and false when the system will not show the prompt again.
        val rationaleShowing = ActivityCompat.shouldShowRequestPermissionRationale(
            activity,
            deniedPermission,
        )
        val callback = pendingCallback
        pendingCallback = null
        // The callback is cleared before dispatch, so the same pending request cannot be reported
        // twice.
        callback ?: return

        // The descriptor is found by an exact string match or by membership in a List permission.
        // A denied WRITE_EXTERNAL_STORAGE therefore maps back to the pre-13 writeStorage request.
        // If no descriptor matches, createPermissionItem supplies the fallback.
        val request = toPermissionList().firstOrNull {
            it.permission == deniedPermission || (it.permission as? List<*>)?.contains(deniedPermission) == true
        } ?: createPermissionItem()
        // A denial that can be explained gets requestPermissionRationale; any other denial goes to
        // onPermissionDenied.
        if (rationaleShowing) {
            callback.requestPermissionRationale(request)
        } else {
            callback.onPermissionDenied(request)
        }
    }

    fun launchSettingsForResult(
        active: BaseActivity,
        intent: Intent?,
        executeCallBack: PermissionBase,
    ) {
        // With no intent given, this opens the app's own details page in system settings.
        val intent2 = intent ?: Intent().apply {
            action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            data = Uri.parse("package:" + appContext.packageName)
        }
        // When the settings screen returns, the saved pendingPermissions are requested again, so
        // the flow repeats for whatever is still missing.
        ActivityLauncher.jumpForResult(active, intent2, false) {
            requestSavedPermissions(executeCallBack, this)
        }
    }

    val cameraPermission: PermissionRequest
        get() = camera

    fun showPermissionDialog(
        active: BaseComposeActivity,
        detail: String,
        okClick: (Boolean) -> Unit,
    ) {
        // The dialog cannot be dismissed by tapping outside it, so only the OK or cancel buttons
        // close it. Each button first reports true or false and then dismisses the dialog.
        active.showTipsDialog(
            content = detail,
            cancelListener = {
                resumeWithDenied(okClick, it)
            },
            title = SubModuleConfigHolder.config.texts().dialogTitle(),
            okText = SubModuleConfigHolder.config.texts().okText(),
            okListener = {
                resumeGranted(okClick, it)
            },
            isCancelable = false,
        )
    }

    /**
     * 挂起版本，用于在 ComposeActivity 中驱动通知权限申请
     */
    suspend fun requestNotificationPermissionSuspend(
        activity: BaseComposeActivity,
        callback: PermissionBase,
    ) {
        // Suspends until the proxy resumes on grant. A decline or denial makes the proxy cancel,
        // which raises CancellationException in the caller.
        suspendCancellableCoroutine<Unit> { cont ->
            val callBackProxy = NotificationPermissionCallback(cont, callback)
            requestNotificationPermission(activity, callBackProxy)
        }
    }

    /**
     * 挂起版本，用于在 ComposeActivity 中驱动安装权限申请
     */
    suspend fun requestInstallPermissionSuspend(
        activity: BaseComposeActivity,
        callback: PermissionBase,
    ) {
        // Works the same way for installs, except that this proxy cancels the caller's whole
        // coroutine context, not only this continuation.
        suspendCancellableCoroutine<Unit> { cont ->
            val callBackProxy = InstallPermissionCallback(cont, callback)
            requestInstallPermission(activity, callBackProxy)
        }
    }

    // 从设置页返回后重新申请上次未完成的权限
    private fun requestSavedPermissions(
        callback: PermissionBase,
        resultActivity: BaseActivity,
    ) {
        // Does nothing if no request was ever stored.
        pendingPermissions?.let { permissions ->
            requestPermissions(resultActivity, callback, *permissions)
        }
    }

    // ========================= 内部帮助方法 =========================

    private fun resumeGranted(okClick: (Boolean) -> Unit, content: ComposeDialogContent) {
        // The choice is delivered before the dialog is dismissed, so the follow-up flow starts
        // while the dialog is still shown.
        okClick.invoke(true)
        DialogDismisser.dismissSafely(content)
    }

    private fun resumeWithDenied(okClick: (Boolean) -> Unit, content: ComposeDialogContent) {
        okClick.invoke(false)
        DialogDismisser.dismissSafely(content)
    }

    private fun onUnknownSourcesResult(
        callback: PermissionBase,
        activity: BaseActivity,
        accepted: Boolean
    ) {
        // Declining the dialog is reported as a rationale case, not as a hard denial.
        if (!accepted) {
            callback.requestPermissionRationale(installApps)
            return
        }
        ActivityLauncher.jumpForResult(
            activity,
            Intent(
                "android.settings.MANAGE_UNKNOWN_APP_SOURCES",
                Uri.parse("package:" + activity.packageName)
            ),
            false,
        ) {
            // Grant state is read again on return, because the user may leave the settings screen
            // without changing anything.
            onInstallSettingsResult(activity, callback)
        }
    }

    private fun onInstallSettingsResult(
        activity: BaseActivity,
        callback: PermissionBase,
    ) {
        if (canInstallPackages(activity)) {
            callback.onAllGranted()
        } else {
            callback.requestPermissionRationale(installApps)
        }
    }

    private fun launchNotificationSettings(
        callback: PermissionBase,
        intent: Intent,
        accepted: Boolean
    ) {
        // As with installs, declining the explanation dialog goes to requestPermissionRationale
        // with the notifications descriptor.
        if (!accepted) {
            callback.requestPermissionRationale(notifications)
            return
        }

        // If launching the chosen intent throws, the generic app details page is opened instead,
        // with CATEGORY_DEFAULT added. No screen opens when the top activity is not a
        // BaseActivity.
        try {
            (ActivityStack.top() as? BaseActivity)?.let { activity ->
                ActivityLauncher.jumpForResult(activity, intent, false) {
                    onNotificationRequestResult(callback, this)
                }
            }
        } catch (_: Exception) {
            // 无法打开通知设置时退回到应用详情页
            val fallback = Intent().apply {
                action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                addCategory(Intent.CATEGORY_DEFAULT)
                data = Uri.parse("package:" + appContext.packageName)
            }
            (ActivityStack.top() as? BaseActivity)?.let { activity ->
                ActivityLauncher.jumpForResult(activity, fallback, false) {
                    onNotificationRequestResultFromSettings(callback, this)
                }
            }
        }
    }

    /**
     * Returning from settings with notifications still off counts as a hard denial, so
     * onPermissionDenied is called rather than the rationale.
     */
    private fun onNotificationRequestResult(
        callback: PermissionBase,
        resultActivity: BaseActivity,
    ) {
        if (areNotificationsEnabled2(resultActivity.context)) {
            callback.onAllGranted()
        } else {
            callback.onPermissionDenied(notifications)
        }
    }

    /**
     * Reached after the fallback details page and applies the same recheck as
     * onNotificationRequestResult.
     */
    private fun onNotificationRequestResultFromSettings(
        callback: PermissionBase,
        resultActivity: BaseActivity,
    ) {
        if (areNotificationsEnabled2(resultActivity.context)) {
            callback.onAllGranted()
        } else {
            callback.onPermissionDenied(notifications)
        }
    }

    /**
     * Adapts the callback style to a suspended caller: a grant only resumes the continuation, and
     * the outer flow reports success later. A rationale or denial is forwarded to the wrapped
     * callback, or to the superclass when there is none.
     */
    private class InstallPermissionCallback(
        private val cont: CancellableContinuation<Unit>,
        private val callback: PermissionBase?
    ) : PermissionRequester() {
        override fun requestPermissionRationale(permission: PermissionRequest) {
            if (callback == null) {
                super.requestPermissionRationale(permission)
            } else {
                callback.requestPermissionRationale(permission)
            }
            // Cancelling the context's Job stops the whole coroutine started in
            // requestPermissions, so later steps there do not run.
            cont.context.cancel()
        }

        override fun onAllGranted() {
            cont.resume(Unit)
        }

        override fun onPermissionDenied(permission: PermissionRequest) {
            if (callback == null) {
                super.onPermissionDenied(permission)
            } else {
                callback.onPermissionDenied(permission)
            }
            cont.context.cancel()
        }
    }

    /**
     * Same forwarding as InstallPermissionCallback. On Android 13+ this proxy is also the
     * pendingCallback that onRequestPermissionsResult calls back into.
     */
    private class NotificationPermissionCallback(
        private val cont: CancellableContinuation<Unit>,
        private val callback: PermissionBase?
    ) : PermissionRequester() {
        override fun requestPermissionRationale(permission: PermissionRequest) {
            if (callback == null) {
                super.requestPermissionRationale(permission)
            } else {
                callback.requestPermissionRationale(permission)
            }
            // Cancelling the continuation makes suspendCancellableCoroutine throw
            // CancellationException at its suspension point, which ends the launched block.
            cont.cancel()
        }

        override fun onAllGranted() {
            cont.resume(Unit)
        }

        override fun onPermissionDenied(permission: PermissionRequest) {
            if (callback == null) {
                super.onPermissionDenied(permission)
            } else {
                callback.onPermissionDenied(permission)
            }
            cont.cancel()
        }
    }
}
