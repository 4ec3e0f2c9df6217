/*
 * Starts two kinds of view animation and reports each phase through an optional callback.
 * startCircularReveal runs a linear circular reveal that grows or shrinks by the view's diagonal,
 * depending on isHiding, and sets the final visibility when it ends or is cancelled.
 * animateProperty drives a named float property with an ObjectAnimator. When given a page scope,
 * it registers a cancel action to run on destroy and unregisters it once the animation ends or is
 * cancelled.
 */
package com.lt.dygzs.common.utils

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewAnimationUtils
import android.view.animation.LinearInterpolator
import app.math.FloatMath
import app.retry.isHiding
import app.retry.viewScope
import kotlinx.coroutines.isActive
import com.lt.dygzs.common.base.active.BaseActiveWithPageAndroid

fun View.startCircularReveal(
    duration: Long, x: Number, y: Number, status: ((AnimPhase) -> Unit)?,
): Animator {
    val xPos = x.toInt()
    val yPos = y.toInt()
    // The radius runs between zero and the view's diagonal, so the circle covers the whole view
    // from any centre inside it; for a 300 by 400 view, hypot gives 500.
    var startRadius = 0f
    val endRadius: Float
    if (isHiding) {
        startRadius = FloatMath.hypot(width, height)

        endRadius = 0f
    } else {
        endRadius = FloatMath.hypot(width, height)
    }
    // -1 means use the view centre: half the size, in the view's own coordinates as
    // createCircularReveal expects.
    val cx = if (xPos == -1) {
        (width / 2)
    } else xPos
    val cy = if (yPos == -1)
        (height / 2) else yPos
    val animator =
        ViewAnimationUtils.createCircularReveal(this, cx, cy, startRadius, endRadius)
    animator.duration = duration
    val listener = object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            // Visibility is changed only while the view's scope is still active, but the status
            // callback runs either way.
            if (this@startCircularReveal.viewScope.isActive)
                this@startCircularReveal.visibility = View.VISIBLE
            status?.invoke(AnimPhase.START)
        }

        override fun onAnimationCancel(animation: Animator) {
            if (this@startCircularReveal.viewScope.isActive)
                // startRadius is zero only when revealing, so a finished or cancelled reveal
                // leaves the view VISIBLE and a hide leaves it INVISIBLE.
                this@startCircularReveal.visibility = if (startRadius == 0f) View.VISIBLE else View.INVISIBLE
            status?.invoke(AnimPhase.CANCEL)
        }

        override fun onAnimationEnd(animation: Animator) {
            if (this@startCircularReveal.viewScope.isActive)
                this@startCircularReveal.visibility = if (startRadius == 0f) View.VISIBLE else View.INVISIBLE
            status?.invoke(AnimPhase.END)
        }

        override fun onAnimationRepeat(animation: Animator) {
            status?.invoke(AnimPhase.REPEAT)
        }

    }
    animator.addListener(listener)
    animator.interpolator = LinearInterpolator()
    animator.start()
    return  animator
}

fun Any.animateProperty(
    scope: BaseActiveWithPageAndroid?,
    funName: String,
    duration: Long,
    floatValues: FloatArray,
    status: ((AnimPhase) -> Unit)? = null,
): ObjectAnimator {
    val mAnimator = ObjectAnimator.ofFloat(this, funName, *floatValues)
    mAnimator.interpolator = LinearInterpolator()
    mAnimator.duration = duration
    // Declared before the listener so cancelAction can remove it; it is assigned before the
    // animator can start.
    lateinit var animatorListener: Animator.AnimatorListener
    // Run by the scope on destroy: it reports ACTIVE_DESTROY and removes the listener before
    // calling cancel, so the status callback gets no CANCEL or END afterwards.
    val cancelAction: () -> Unit = {
        status?.invoke(AnimPhase.ACTIVE_DESTROY)
        mAnimator.removeListener(animatorListener)
        mAnimator.cancel()

    }
    val listener = object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            val state = AnimPhase.START
            status?.invoke(state)
            if (state == AnimPhase.END || state == AnimPhase.CANCEL) {
                scope?.removeOnDestroy(cancelAction)
            }
        }

        override fun onAnimationEnd(animation: Animator) {
            status?.invoke(AnimPhase.END)
            // Once the animation is finished, the cancel action is unregistered so the scope no
            // longer holds this animator.
            scope?.removeOnDestroy(cancelAction)
            mAnimator.removeListener(this)
        }

        override fun onAnimationCancel(animation: Animator) {
            status?.invoke(AnimPhase.CANCEL)
            scope?.removeOnDestroy(cancelAction)
            mAnimator.removeListener(this)
        }


        override fun onAnimationRepeat(animation: Animator) {
            val state = AnimPhase.REPEAT
            status?.invoke(state)
            if (state == AnimPhase.END || state == AnimPhase.CANCEL) {
                scope?.removeOnDestroy(cancelAction)
            }
        }
    }
    animatorListener = listener
    mAnimator.addListener(listener)
    if (scope == null) {
        mAnimator.start()
    } else {
        // With an inactive scope the animator is never started; ACTIVE_DESTROY is reported and the
        // caller gets it back unstarted.
        if (scope.isActive()) {
            scope.addOnDestroy(cancelAction)
            mAnimator.start()
        } else {
            status?.invoke(AnimPhase.ACTIVE_DESTROY)
            mAnimator.removeListener(animatorListener)
        }
    }
    return mAnimator
}
