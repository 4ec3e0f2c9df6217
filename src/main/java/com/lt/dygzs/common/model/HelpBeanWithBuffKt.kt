/*
 * Extensions convert between HelpBean and HelpBeanWithBuff, singly or per collection, keeping
 * isOpen. The WithNull variants keep null elements null.
 */
package com.lt.dygzs.common.model

import androidx.compose.runtime.mutableStateOf

/**
 * [HelpBeanWithBuff]构造函数
 */
operator fun HelpBean.invoke() = addBuff()
/**
 * Seeds the state from isOpen via the deprecated constructor.
 */
@Suppress("DEPRECATION")
fun HelpBean.addBuff(): HelpBeanWithBuff =
    HelpBeanWithBuff(key, value, mutableStateOf(isOpen))
@Suppress("DEPRECATION")
fun Collection<HelpBean>.addBuff() = map { it.addBuff() }
@Suppress("DEPRECATION")
fun Collection<HelpBeanWithBuff>.removeBuff() = map { it.removeBuff() }
@Suppress("DEPRECATION")
fun Collection<HelpBean?>.addBuffWithNull() = map { it?.addBuff() }
fun Collection<HelpBeanWithBuff?>.removeBuffWithNull() = map { it?.removeBuff() }
