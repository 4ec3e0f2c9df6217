package com.lt.dygzs.common.utils

import app.navigation.JumpScope

/** 将 () -> Unit 转成 jumpWithScope 回调的适配器  */
internal class RunnableAdapter(private val inner: () -> Unit) :
    (JumpScope) -> Unit {
    /**
     * The JumpScope argument is ignored and inner runs without it.
     */
    override fun invoke(it: JumpScope) {
        inner.invoke()
    }
}
