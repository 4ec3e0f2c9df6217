/*
 * Holds a word with its raw translation text and converts it for display: toViewWordBean passes
 * the text and a list of part-of-speech markers to getIndices, which fills entries in order of
 * appearance before they are wrapped in a ViewWordBean.
 */
package com.lt.english.model

import kotlinx.serialization.Serializable
import java.util.regex.Matcher
import java.util.regex.Pattern

@Serializable
class WordsBean(
    val word: String? = null,
    val translates: String? = null,
    var id:Int? = null
) {

    /**
     * Splits [content] at each part-of-speech marker in [params]; every marker starts a new entry
     * whose translation is the text up to the next marker.
     */
    private fun getIndices(content:String,list: MutableList<ViewWordBean.PartAndTranslate>,vararg params: String) {
        var size = 0
        // The markers arrive already regex-escaped, so they are joined as given into one
        // alternation group.
        val pattern = Pattern.compile(params.joinToString("|","(",")"))
        val matcher: Matcher = pattern.matcher(content)
        var lastEndIndex = 0
        while (matcher.find()) {
            size ++
            val startIndex = matcher.start(0)
            val endIndex = matcher.end(0)
            if (startIndex == -1) {
                continue
            } else if(lastEndIndex < startIndex) {
                // Text between the previous marker's end and this one's start goes to the previous
                // entry, e.g. "n. book; vt. reserve" gives n. " book; ".
                list.lastOrNull()?.let {
                    it.translate = content.substring(lastEndIndex,startIndex)
                }
            }
            // With adjacent markers, the earlier entry's translate stays unset.
            list.add(ViewWordBean.PartAndTranslate(part = matcher.group()))
            lastEndIndex = endIndex
        }
        // Without any marker, one entry with a null part holds the whole text.
        if (size == 0) { list.add(ViewWordBean.PartAndTranslate(null, content)) }
        else {
            list.lastOrNull()?.let {
                // The last entry takes everything after its marker, " reserve" in the example.
                it.translate = content.substring(lastEndIndex, content.length)
            }
        }
    }

    fun toViewWordBean(): ViewWordBean {
        if (translates === null) return ViewWordBean(word, null)
        val partList: MutableList<ViewWordBean.PartAndTranslate> = mutableListOf()
        getIndices(content = translates, partList,
            "adj\\." ,"adv\\." ,"art\\." ,"abbr\\." ,"conj\\." ,"c\\." ,"int\\." ,"intery\\." ,"n\\." ,"num\\." ,"pron\\." ,"pl\\." ,"prep\\.",
            "u\\." ,"vt\\." ,"v\\." ,"vi\\.")
        return ViewWordBean(word, partList, id)
    }
}
