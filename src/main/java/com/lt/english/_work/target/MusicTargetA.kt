/*
 * Defines a Compose activity whose content function draws nothing of its own.
 */
package com.lt.english._work.target

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

import com.lt.dygzs.common.base.activity.BaseComposeActivity

class MusicTargetA:BaseComposeActivity() {

    @Composable
    override fun ColumnScope.ComposeContent() {
    }

}
