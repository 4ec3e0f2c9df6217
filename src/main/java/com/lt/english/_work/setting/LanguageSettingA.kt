/*
 * Declares a language-settings screen whose composable content is currently empty.
 */
package com.lt.english._work.setting

import S.S_2
import androidx.compose.runtime.Composable
import com.lt.english.base.BaseComposeActivity

class LanguageSettingA : BaseComposeActivity() {

    @Composable
    override fun S_2.ContentCompose() {
        // 占位页，暂无内容
    }
}
