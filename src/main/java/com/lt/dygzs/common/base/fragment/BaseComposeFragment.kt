/*
 * Fragment base whose content view is a new ComposeView drawing the subclass's composeContent
 * wrapped in MyTheme.
 */
package com.lt.dygzs.common.base.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import app.compose.theme.MyTheme

abstract class BaseComposeFragment : BaseFragment() {
    /**
     * No work is needed after the view is created, because the whole UI comes from composeContent.
     */
    override fun onFragmentViewCreated(view: View, savedInstanceState: Bundle?) = Unit

    @Composable abstract fun composeContent()

    final override fun createContentView(
        context: Context,
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Any = ComposeView(context).apply {
        // setContent only stores the composable, which is composed once the view is attached.
        setContent {
            MyTheme {
                composeContent()
            }
        }
    }
}
