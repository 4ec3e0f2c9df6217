/*
 * Suspends a caller until a page's lifecycle reaches a chosen event, then removes itself and
 * resumes the caller. The caller sets continuation, page and event before adding the observer to
 * page.lifecycle. Each callback checks its own event against the target. On a match it removes the
 * observer and only then resumes, so no later event reaches this observer.
 */
package com.lt.english.base

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class AwaitLifecycleObserver : DefaultLifecycleObserver {
  /**
   * Must be set before the observer is added. Resuming a CancellableContinuation twice throws, so
   * each match detaches the observer before it resumes.
   */
  lateinit var continuation: CancellableContinuation<Unit>
  lateinit var page: BasePage
  /**
   * Lifecycle replays past events to a newly added observer. If the page is already past this
   * event, the continuation resumes during addObserver.
   */
  lateinit var event: Lifecycle.Event


  override fun onStop(owner: LifecycleOwner) {
    if (event == Lifecycle.Event.ON_STOP) {
      page.lifecycle.removeObserver(this@AwaitLifecycleObserver)
      continuation.resume(Unit)
    }
  }

  override fun onDestroy(owner: LifecycleOwner) {
    if (event == Lifecycle.Event.ON_DESTROY) {
      page.lifecycle.removeObserver(this@AwaitLifecycleObserver)
      continuation.resume(Unit)
    }
  }

  override fun onCreate(owner: LifecycleOwner) {
    if (event == Lifecycle.Event.ON_CREATE) {
      page.lifecycle.removeObserver(this@AwaitLifecycleObserver)
      continuation.resume(Unit)
    }
  }

  override fun onPause(owner: LifecycleOwner) {
    if (event == Lifecycle.Event.ON_PAUSE) {
      page.lifecycle.removeObserver(this@AwaitLifecycleObserver)
      continuation.resume(Unit)
    }
  }

  override fun onStart(owner: LifecycleOwner) {
    if (event == Lifecycle.Event.ON_START) {
      page.lifecycle.removeObserver(this@AwaitLifecycleObserver)
      continuation.resume(Unit)
    }
  }

  override fun onResume(owner: LifecycleOwner) {
    if (event == Lifecycle.Event.ON_RESUME) {
      page.lifecycle.removeObserver(this@AwaitLifecycleObserver)
      continuation.resume(Unit)
    }
  }
}
