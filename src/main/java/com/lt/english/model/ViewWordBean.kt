/*
 * Holds one word with its part-of-speech and translation pairs, plus an id that can be set later.
 */
package com.lt.english.model

class ViewWordBean(
    val word:String? = null,
    val translates:List<PartAndTranslate>? = null,
    var id:Int ?=null,
){
    //词性和翻译,一个单词可能会有多个翻译
    class PartAndTranslate(
        val part: String? = null,//词性
        var translate: String? = null,//翻译
    )
}
