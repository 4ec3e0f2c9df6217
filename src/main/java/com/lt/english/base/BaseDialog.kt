/*
 * Adds logging and error handling to an AlertDialog's lifecycle and connects it to BaseHost's
 * scope and exit step. Each lifecycle override logs any error and rethrows it only in debug
 * builds. The exited flag limits exit to one run per showing: onStop and dismiss call it only
 * while the flag is unset. show clears the flag and creates a new scope if the old one is no
 * longer active.
 */
package com.lt.english.base

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import common.UiTool
import config.isDebug
import java.util.LinkedList
import kotlinx.coroutines.isActive
import utils.PageManager
import utils.logD
import utils.logError

@Suppress("MemberVisibilityCanBePrivate")
open class BaseDialog(activity: Activity, themeResId: Int, thisName: String) : AlertDialog(activity, themeResId), BaseHost {

  /**
   * exit sets this flag and show clears it. It stops exit from running a second time when both
   * dismiss and onStop fire.
   */
  private var exited: Boolean = false

  override val thisName = thisName
  override var scope = createScope()
  override val callbacks = LinkedList<() -> Unit>()

  open fun exit() {
    exited = true
    logD(thisName + "#onExit()", "dialog")
    super.onExit()
  }

  override fun close() {
    PageManager.close(this)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    try {
      logD(thisName + "#onCreate()", "dialog")
      super.onCreate(savedInstanceState)
      onDialogCreate(savedInstanceState)
      onInit()
    } catch (e: Throwable) {
      logError(e)
      if (isDebug()) throw e
    }
  }

  override fun onStart() {
    try {
      logD(thisName + "#onStart()", "dialog")
      super.onStart()
      onStarted()
    } catch (e: Throwable) {
      logError(e)
      if (isDebug()) throw e
    }
  }

  override fun show() {
    try {
      exited = false
      if (!scope.isActive) scope = createScope()
      super.show()
    } catch (e: Throwable) {
      logError(e)
      if (isDebug()) throw e
    }
  }

  open fun onStarted() = Unit

  override fun onStop() {
    try {
      logD(thisName + "#onStop()", "dialog")
      super.onStop()
      onHide()
      if (!exited) exit()
    } catch (e: Throwable) {
      logError(e)
      if (isDebug()) throw e
    }
  }

  /**
   * 相当于 [onStop]
   */
  open fun onHide() = Unit

  open fun onDialogCreate(savedInstanceState: Bundle?) = Unit

  override fun dismiss() {
    try {
      logD(thisName + "#dismiss()", "dialog")
      UiTool.onUiThread {
        super.dismiss()
        if (!exited) exit()
      }
    } catch (e: Throwable) {
      logError(e)
      if (isDebug()) throw e
    }
  }

  /**
   * Calls AlertDialog.show directly and skips the exited reset and scope check in show. It returns
   * the dialog so calls can be chained.
   */
  fun showDialog() = apply { super.show() }
}
