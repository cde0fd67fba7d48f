/*
 * Ranks the items of a PinYinSortable against a keyword. sortedIndices scores each index three
 * ways and keeps the best: the text against base ABBREV_SCORE, the pinyin split into words against
 * WORD_SCORE, and the abbreviation against PINYIN_SCORE. Items scoring 0 or less are dropped, and
 * the rest come back as indices, highest score first.
 */
package com.lanvaza.utils

import java.util.Locale
import kotlin.math.max

class PinYinSortProcessor(private val pinYinSortableCollection: PinYinSortable) {

    private fun scoreAbbreviation(text: String?, query: String): Int {
        return scoreMatch(ABBREV_SCORE, text, query)
    }

    private fun maxScore(o: String?, o1: String?, o2: String?, t: String): Int {
        val s1 = scoreAbbreviation(o, t)
        val s2 = scoreWords(o1, t)
        val s3 = scorePinyin(o2, t)
        return max(max(s1, s2), s3)
    }

    private fun scorePinyin(text: String?, query: String): Int {
        return scoreMatch(PINYIN_SCORE, text, query)
    }

    private fun scoreWord(text: String?, query: String): Int {
        return scoreMatch(WORD_SCORE, text, query)
    }

    fun scoreWords(s: String?, query: String): Int {
        if (StringUtils.isEmpty(s)) {
            return 0
        }
        // Only trailing empty pieces are dropped, so a double space inside the text leaves an
        // empty word that scores 0.
        val ss = s!!.split(" ".toRegex()).dropLastWhile { StringUtils.isEmpty(it) }.toTypedArray()
        if (ss.isEmpty()) {
            return 0
        }
        val scores = ss.map {
            scoreWord(it, query)
        }.toIntArray()
        var maxWord = scores[0]
        var maxIdx = 0
        var hasTwoCommonWord = false
        var twoCommonWordIdx = 0
        // maxIdx keeps the first word with the top score, because only a strictly larger score
        // replaces it, while twoCommonWordIdx keeps the last exact match.
        for (i in scores.indices) {
            if (scores[i] > maxWord) {
                maxWord = scores[i]
                maxIdx = i
            }
            if (scores[i] == WORD_SCORE) {
                twoCommonWordIdx = i
                hasTwoCommonWord = true
            }
        }
        // For example, "bei jing" with query "jing" matches only the second word exactly, giving
        // 800 - 1 = 799.
        if (hasTwoCommonWord) {
            return WORD_SCORE - twoCommonWordIdx
        } else if (maxWord == WORD_SCORE - 10 || maxWord == WORD_SCORE - 50) {
            return WORD_SCORE - 10 - maxIdx
        } else {
            // For example, "bei jing" with query "beijing": no word contains the query, but the
            // words starting at index 0 join to it, giving 790.
            val index = findWordSequence(ss, query)
            if (index >= 0) {
                return WORD_SCORE - 10 - index
            }
        }
        return 0
    }

    /**
     * An exact match keeps the base score. Case-insensitive equality costs 10, a substring costs
     * 50 plus its start position, and anything else scores 0. For example, base 600, text
     * "Beijing" and query "jing" gives 600 - 53 = 547.
     */
    fun scoreMatch(baseScore: Int, text: String?, query: String): Int {
        if (text.isNullOrBlank()) {
            return 0
        }
        val normalizedQuery = StringUtils.normalize(query)!!
        val lowerText = text.lowercase(Locale.getDefault())
        val lowerQuery = normalizedQuery.lowercase(Locale.getDefault())
        val idx = lowerText.indexOf(lowerQuery)
        var result = baseScore
        if (text != normalizedQuery) {
            if (lowerText == lowerQuery) {
                result -= 10
            } else if (idx == -1) {
                return 0
            } else {
                result -= (50 + idx)
            }
        }
        return result
    }


    /**
     * Tries each start word and joins the following words one by one. It returns the first start
     * whose joined text equals the query exactly, or -1.
     */
    protected fun findWordSequence(ss: Array<String>?, query: String): Int {
        var i = 0
        if (ss == null || ss.isEmpty()) {
            return -1
        }
        val wordCount = ss.size
        while (i < wordCount) {
            var subSequence: String? = ""
            for (j in 0 until ss.size - i) {
                subSequence += ss.get(i + j)
                if (subSequence == query) {
                    return i
                }
            }
            ++i
        }
        return -1
    }

    fun sortedIndices(keyword: String): IntArray {
        if (StringUtils.isBlank(keyword)) {
            return intArrayOf()
        }

        val scoreIndices = mutableListOf<ScoredIndex>()
        val normalizedQuery = StringUtils.normalize(keyword)!!
        for (index in 0 until pinYinSortableCollection.size()) {
            val score = maxScore(
                    pinYinSortableCollection.getText(index),
                    pinYinSortableCollection.getPinyin(index),
                    pinYinSortableCollection.getAbbreviation(index),
                    normalizedQuery
            )
            if (score > 0) {
                scoreIndices.add(ScoredIndex(index, score))
            }
        }

        // sortWith is stable, so items with equal scores keep ascending index order.
        scoreIndices.sortWith { a, b ->
            -1 * compare(a.score, b.score)
        }

        return scoreIndices.map { it.index }.toIntArray()
    }

    private class ScoredIndex(val index: Int, val score: Int)

    interface PinYinSortable {
        fun size(): Int
        fun getText(index: Int): String?
        fun getPinyin(index: Int): String?
        fun getAbbreviation(index: Int): String?
    }

    companion object {
        const val ABBREV_SCORE = 600
        const val WORD_SCORE = 800
        const val PINYIN_SCORE = 1000
    }
}
