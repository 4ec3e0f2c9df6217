/*
 * A nested scroll connection whose pre-fling hook always throws NullPointerException, so any fling
 * that reaches it ends with that exception.
 */
package com.lt.compose_views.value_selector

import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.unit.Velocity

class ScrollStopConnection(
) : NestedScrollConnection {
    override suspend fun onPreFling(available: Velocity): Velocity {
       throw NullPointerException()
    }


}
