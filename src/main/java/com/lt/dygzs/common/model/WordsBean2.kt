/*
 * Does the same conversion as WordsBean and also carries UK and US phonetic strings. The raw
 * translation string is split into part-of-speech and meaning pairs. The resulting ViewWordBean is
 * built from the word, the pairs, the id and both phonetic strings.
 */
package com.lt.dygzs.common.model

import kotlinx.serialization.Serializable

@Serializable
data class WordsBean2(
    val word: String? = null,
    val translates: String? = null,
    var id: Int? = null,
    val ukPhonetic: String? = null,
    val usaPhonetic: String? = null
) {
    // Splits the text at each part-of-speech marker; the text after a marker becomes that marker's translation
    private fun getIndices(
        input: String,
        list: MutableList<ViewWordBean.PartAndTranslate>,
        vararg args: String
    ) {
        val regex = args.joinToString("|", "(", ")").toRegex()
        var count = 0;
        var last:Int = 0;
        for (matchResult in regex.findAll(input)) {
            count++
            val curr = matchResult.range.first;
            val end = matchResult.range.last;
            if (curr != -1) {
                if (last < curr) {
                    list.lastOrNull()?.translate = input.substring(last, curr);
                }

                list.add(ViewWordBean.PartAndTranslate(matchResult.value));
                last = end + 1;
            }
        }

        // When no marker is found at all, the whole text becomes one entry whose part is null.
        if (count == 0) {
            list.add(ViewWordBean.PartAndTranslate(null, input));
        } else {
            // The last marker takes everything after it up to the end of the string. A marker at
            // the very end of the text gets an empty translation.
            list.lastOrNull()?.translate = input.substring(last, input.length);
        }
    }

    fun toViewWordBean(): ViewWordBean {
        // Without translation text only the word is passed on, and no pair list is built.
        if (translates == null) {
            return ViewWordBean(word, null)
        }
        val list = ArrayList<ViewWordBean.PartAndTranslate>();
        val regex = arrayOf(
            "adj\\.",
            "adv\\.",
            "art\\.",
            "abbr\\.",
            "conj\\.",
            "c\\.",
            "int\\.",
            "intery\\.",
            "n\\.",
            "num\\.",
            "pron\\.",
            "pl\\.",
            "prep\\.",
            "u\\.",
            "vt\\.",
            "v\\.",
            "vi\\."
        )
        getIndices(translates, list, *regex)

        return ViewWordBean(word, list, id, ukPhonetic, usaPhonetic)
    }
}
