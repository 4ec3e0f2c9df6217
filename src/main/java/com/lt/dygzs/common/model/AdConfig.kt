/*
 * Serializable ad entry with a required integer type; text, img and url default to null.
 */
package com.lt.dygzs.common.model

import kotlinx.serialization.Serializable

@Serializable
class AdConfig(val type:Int,val text:String?=null,val img:String?=null,val url:String?=null){}
