/*
 * Builds View-based dialogs. createWindowDialog shows an MAlertDialog, then sizes, places and
 * animates its window from a WindowPosition. createConfirmDialog inflates dialog_confirm, wires
 * buttons debounced at 500 ms, and returns a created but unshown MDialog. createSimpleDialog
 * reuses createConfirmDialog with a fixed cancel button.
 */
package com.lt.dygzs.common.utils

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import com.lt.dygzs.common.R
import com.lt.dygzs.common.base.dialog.BaseDialog
import com.lt.dygzs.common.base.dialog.MAlertDialog
import com.lt.dygzs.common.base.dialog.MDialog
import compose.dialog.DialogDismisser
import app.retry.DebouncedClickListener
import app.coroutine.identity
import app.retry.dpToPixels

object DialogHelper {
    /**
     * Makes the bottom content clickable, so taps on it are consumed and never reach the decor
     * view's dismiss listener.
     */
    private fun noOpClick(view: View) {}
    private fun dismissOnClick(dialog: MDialog, view: View) = DialogDismisser.dismissSafely(dialog)

    /**
     * width and height go to setLayout and gravity goes to setGravity. windowAnimations is applied
     * only when above 0, so CenterVertical's default 0 keeps the window's current animation.
     */
    sealed class WindowPosition(val width:Int ,val height:Int ,val gravity:Int= Gravity.CENTER,val windowAnimations:Int=0){
        /** 底部 并且上下左右铺满防止闪烁*/
        data object BottomNotFlicker: WindowPosition(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT, Gravity.BOTTOM, R.style.dialog_up_down_animation)
        /** 水平填充*/
        data object CenterVertical:WindowPosition(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT)
    }
    // ═══════════════ 底部 / 居中 弹窗 ═══════════════

    fun createWindowDialog(activity: Activity, position: WindowPosition, initWindow: (Window) -> Unit): BaseDialog?{
        val dialog= MAlertDialog(activity, thisName = "initDialog").showAndGet()
        // With no window there is nothing to configure, so the dialog is dismissed and null is
        // returned.
        val window=dialog.window?:run {
            DialogDismisser.dismissSafely(dialog)
            return null
        }
        // initWindow runs first, so any layout, gravity or ALT_FOCUSABLE_IM change it makes is
        // overwritten by the steps below.
        initWindow(window)
        //宽高
        window.setLayout(position.width,position.height)
        // Of the two presets, only BottomNotFlicker has MATCH_PARENT height, so only its window is
        // drawn under a transparent status bar.
        if (position.height==ViewGroup.LayoutParams.MATCH_PARENT){
            //如果是全屏 可以使里面内容延伸到状态栏下面，防止闪烁
            //一个是防止appView缩小 另一个是使内容延伸到状态栏下面
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            //状态栏颜色是透明的
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
            //在刘海屏中使内容延伸到刘海区域
            val attributes=window.attributes
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
            //设置
            window.attributes=attributes
        }
        window.setGravity(position.gravity)
        if (position.windowAnimations>0)window.setWindowAnimations(position.windowAnimations)
        // Clearing this flag lets focusable views in the dialog, such as text inputs, bring up the
        // soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        dialog.setCanceledOnTouchOutside(true) //弹出dialog外的区域可点击取消
        // Here the window fills the screen, so no touch is ever outside it and
        // setCanceledOnTouchOutside never fires. Taps on the decor view around the content dismiss
        // through DismissClickListener instead.
        if (position==WindowPosition.BottomNotFlicker){
            val view = window.decorView as ViewGroup
            //监听点击区域
            val container = view.getChildAt(0).identity<ViewGroup>().getChildAt(0).identity<ViewGroup>()
            val childView = container.getChildAt(0)
            val childParent=childView.layoutParams as FrameLayout.LayoutParams
            childParent.gravity = Gravity.BOTTOM
            childView.layoutParams=childParent
            view.setOnClickListener(DismissClickListener(0,view,dialog))
            childView.setOnClickListener { noOpClick(it) }
        }
        return dialog
    }



    // ═══════════════ 通用确认弹窗（公开 API） ═══════════════

    fun createConfirmDialog(
        activity: Activity, title: String, content: String, leftBtn: String,
        leftListener: (View) -> Unit, rightBtn: String, rightListener: ((View) -> Unit)?,
        needLine: Boolean, cancelable: Boolean, leftColor: Int, rightColor: Int
    ): Dialog? {
        // A finishing or destroyed activity cannot host a dialog, so null is returned before
        // anything is inflated.
        if (activity.isFinishing || activity.isDestroyed) return null
        val view = View.inflate(activity, R.layout.dialog_confirm, null)
        val dialog = MDialog(activity, R.style.dialog).apply { setContentView(view) }

        val leftBtnView = view.findViewById<TextView>(R.id.dialog_left_btn)
        val rightBtnView = view.findViewById<TextView>(R.id.dialog_right_btn)
        // needLine also sets the right button's visibility below, so passing false leaves only the
        // left button.
        view.findViewById<View>(R.id.bottom_line).visibility = if (needLine) VISIBLE else GONE
        view.findViewById<View>(R.id.dialog_title).identity<TextView>().text=title
        view.findViewById<TextView>(R.id.dialog_content).apply {
            // Empty content hides the view rather than leaving a blank area.
            if (TextUtils.isEmpty(content)) visibility = GONE else text = content
        }
        leftBtnView.text=leftBtn
        leftBtnView.setOnClickListener(DebouncedClickListener(500,leftListener,leftBtnView))
        // leftColor and rightColor are color resource ids, resolved with getColor.
        leftBtnView.setTextColor(activity.resources.getColor(leftColor))

        rightBtnView.visibility = if (needLine) VISIBLE else GONE
        rightBtnView.text=rightBtn
        // A null rightListener falls back to dismissing this dialog.
        rightBtnView.setOnClickListener(DebouncedClickListener(500,rightListener?:{ dismissOnClick(dialog, it) },rightBtnView))
        rightBtnView.setTextColor(activity.resources.getColor(rightColor))



        dialog.window!!.apply {
            attributes.width = 300.dpToPixels(
            activity)
            setGravity(Gravity.CENTER)
        }

        // create() builds the dialog without showing it, so the caller must call show().
        dialog.create()
        dialog.setCancelable(cancelable)
        return dialog
    }

    /**
     * The right button is fixed to 取消 with a null listener, so it dismisses the dialog. The line
     * and right button are shown, the dialog is cancelable, and the right text uses color_333333.
     */
    fun createSimpleDialog(
        activity: Activity, title: String, content: String,
        colorRes: Int, leftBtn: String, leftListener: (View) -> Unit
    ): Dialog? = createConfirmDialog(
        activity, title, content, leftBtn, leftListener, "取消", null,
        needLine = true, cancelable = true,
        leftColor = colorRes, rightColor =  R.color.color_333333
    )
}
