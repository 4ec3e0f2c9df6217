/*
 * Cycles through the strings in texts by sliding them vertically, using two stacked single-line
 * children in turns. A single ScrollRunnable reposts itself: each run advances currentIndex with
 * wraparound, puts the text into the child chosen by flipped, slides it in from above and pushes
 * the other child out downward. Callers fill texts and call startScrolling. Detaching stops the
 * posts and a later attach resumes them. Style setters apply to both children and return this for
 * chaining.
 */
package com.lt.english.view

import a1.AnimatorEvent
import a1.AnimatorUtils
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import f1.ContextUtils
import f1.ResUtils

class AutoVerticalScrollTextView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attributeSet, defStyle) {
    val baseActivity = ContextUtils.baseActivity(context)
    /**
     * Read by currData, the style setters and startScrolling. startScrolling animates it out and
     * then clears it, and while it is null those branches are skipped.
     */
    private var currentView: TextView? = null
    val texts = mutableListOf<String>()
    /**
     * -1 means nothing shown yet. run() increments before indexing, so the first text shown is
     * index 0.
     */
    private var currentIndex = -1
    /**
     * Stays 0 until a measured height is read. Because every check compares against 0f, it is
     * re-read on each use while the view has no height.
     */
    private var slideHeight = 0f
    private val firstTextView = AppCompatTextView(context)
    private val secondTextView = AppCompatTextView(context)

    /**
     * false means firstTextView slides in next. run() toggles it on every scroll.
     */
    private var flipped = false

    /**
     * 滚动间隔
     */
    private var scrollInterval = 2000L

    /**
     * 滚动动画时长
     */
    private var animDuration = 500L

    /**
     * A single shared instance, so removeCallbacks in stopScrolling drops every queued post of it.
     */
    private val scroller = ScrollRunnable(this)

    private var resumeOnAttach = false
    private var gravity = Gravity.START or Gravity.CENTER_VERTICAL
    /**
     * Before the first scroll currentIndex is -1 and getOrNull yields null, so this returns an
     * empty string.
     */
    val currData: String get() = currentView?.let { it.text?.toString() ?: "" } ?: texts.getOrNull(currentIndex) ?: ""

    init {
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.gravity = gravity
        firstTextView.setSingleLine()
        secondTextView.setSingleLine()
        firstTextView.ellipsize = TextUtils.TruncateAt.END
        secondTextView.ellipsize = TextUtils.TruncateAt.END
        addView(firstTextView, layoutParams)
        addView(secondTextView, layoutParams)
        setTextColor(ResUtils.getColor(2131034171))
        setTextSize(ResUtils.getTextSize(14))
    }

    /**
     * Sizes are raw pixels because of COMPLEX_UNIT_PX.
     */
    fun setTextSize(px: Int) = apply {
        firstTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px.toFloat())
        secondTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px.toFloat())
        currentView?.let {
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, px.toFloat())
        }
    }


    /**
     * This only removes queued runs. Translation animations already started are left to finish.
     */
    fun stopScrolling() = apply {
        removeCallbacks(scroller)
    }

    /**
     * The first scroll happens on the next message-loop pass, not after scrollInterval, and it
     * continues from the current currentIndex.
     */
    fun startScrolling() = apply {
        post(scroller)
        currentView?.let { v ->
            if (slideHeight == 0f) slideHeight = height.toFloat()
            // With no measured height there is no distance to slide, so the view is removed at
            // once.
            if (slideHeight == 0f) {
                removeView(v)
            } else {
                AnimatorUtils.animateProperty(
                    v,
                    baseActivity,
                    "translationY",
                    animDuration,
                    0f,
                    slideHeight
                ) {
                    if (it == AnimatorEvent.END || it == AnimatorEvent.CANCEL) {
                        removeView(v)
                    }
                }
            }
            currentView = null
        }
    }

    fun setTextColor(color: Int) = apply {
        firstTextView.setTextColor(color)
        secondTextView.setTextColor(color)
        currentView?.let {
            it.setTextColor(color)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This only resumes scrolling that onDetachedFromWindow stopped. The first start is up to
        // the caller.
        if (resumeOnAttach)
            startScrolling()
        resumeOnAttach = false

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // With an empty list nothing is stopped and the resume flag is left unchanged.
        if (texts.isNotEmpty()) {
            resumeOnAttach = true
            stopScrolling()
        }
    }

    // 交替使用两个TextView，新文本从上方滑入，旧文本向下滑出
    private class ScrollRunnable(private val scrollView: AutoVerticalScrollTextView) : Runnable {
        override fun run() {
            // There is nothing to show when the list is empty, or when its single entry is already
            // on screen. The runnable checks again after scrollInterval, so texts added later get
            // picked up.
            if (scrollView.texts.isEmpty() || scrollView.texts.size == 1 && scrollView.currentIndex == 0) {
                scrollView.postDelayed(this, scrollView.scrollInterval)
                return
            }

            // Wraps to the start. With 3 texts and currentIndex 2, 3 <= 3, so the index becomes -1
            // and then 0. This also recovers when the list has shrunk below the index.
            if (scrollView.texts.size.compareTo(scrollView.currentIndex + 1) <= 0) scrollView.currentIndex =
                -1
            scrollView.currentIndex += 1
            val text = scrollView.texts[scrollView.currentIndex]
            if (scrollView.slideHeight == 0f) scrollView.slideHeight = scrollView.height.toFloat()
            val currentTextView =
                if (scrollView.flipped) scrollView.secondTextView else scrollView.firstTextView
            val lastTextView =
                if (scrollView.flipped) scrollView.firstTextView else scrollView.secondTextView
            scrollView.flipped = !scrollView.flipped
            currentTextView.text = text
            // The incoming child starts one view-height above and moves down to 0, while the
            // outgoing one moves from 0 down to slideHeight.
            currentTextView.translationY = -scrollView.slideHeight
            AnimatorUtils.animateProperty(
                currentTextView,
                scrollView.baseActivity,
                "translationY",
                scrollView.animDuration,
                -scrollView.slideHeight,
                0f
            )
            AnimatorUtils.animateProperty(
                lastTextView,
                scrollView.baseActivity,
                "translationY",
                scrollView.animDuration,
                0f,
                scrollView.slideHeight
            )

            // The next run waits for the animation plus the pause: 500 + 2000 = 2500 ms with the
            // defaults.
            scrollView.postDelayed(this, scrollView.animDuration + scrollView.scrollInterval)
        }

    }
}
