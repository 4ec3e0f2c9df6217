/*
 * Holds a serializable word and its raw translation text, and turns them into a ViewWordBean whose
 * translation is split into part-of-speech and meaning pairs. The split uses one regex built from
 * a fixed list of marker abbreviations.
 */
package com.lt.dygzs.common.model

import kotlinx.serialization.Serializable

@Serializable
class WordsBean(
    val word: String? = null,
    val translates: String? = null,
    var id: Int? = null
) {
    // Splits the text at each part-of-speech marker; the text after a marker becomes that marker's translation
    private fun getIndices(
        input: String,
        list: MutableList<ViewWordBean.PartAndTranslate>,
        vararg args: String
    ) {
        // Joins the markers into one group such as (adj\.|adv\.|...); at any position, the first
        // listed alternative that matches is the one taken.
        val regex = args.joinToString("|", "(", ")").toRegex()
        var count = 0;
        var last:Int = 0;
        for (matchResult in regex.findAll(input)) {
            count++
            val curr = matchResult.range.first;
            val end = matchResult.range.last;
            if (curr != -1) {
                if (last < curr) {
                    // Text before the first marker is dropped, because the list is still empty at
                    // that point.
                    list.lastOrNull()?.translate = input.substring(last, curr);
                }

                list.add(ViewWordBean.PartAndTranslate(matchResult.value));
                // For "n. apple adj. red", the match n. spans 0..1, so last becomes 2. n. later
                // gets " apple " and adj. gets " red", with the surrounding spaces kept.
                last = end + 1;
            }
        }

        if (count == 0) {
            list.add(ViewWordBean.PartAndTranslate(null, input));
        } else {
            list.lastOrNull()?.translate = input.substring(last, input.length);
        }
    }

    fun toViewWordBean(): ViewWordBean {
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

        return ViewWordBean(word, list, id)
    }
}
