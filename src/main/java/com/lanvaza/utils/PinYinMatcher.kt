package com.lanvaza.utils

/**
 * Scores each element against the keyword by name, pinyin words and initials. Only elements with a
 * positive score are returned, best first.
 */
class PinYinMatcher(private val pinYinSortableCollection: PinYinSortable) {

  interface PinYinSortable {
    fun size2(): Int
    fun getName(i: Int): String
    fun getPinYin(i: Int): String
    fun getInitials(i: Int): String
  }

  private fun scorePrefix(s: String?, input: String) = scoreMatch(PREFIX_SCORE, s, input)

  private fun scoreBest(
    name: String,
    pinYin: String,
    initials: String,
    input: String
  ): Int {
    val nameScore = scorePrefix(name, input)
    val pinyinScore = scoreWords(pinYin, input)
    val initialsScore = scoreContains(initials, input)
    // The highest of the three wins. Base scores are 600 for name, 800 for pinyin words and 1000
    // for initials, so an initials match usually outranks the others.
    return maxOf(nameScore, pinyinScore, initialsScore)
  }

  private fun scoreContains(s: String?, input: String) =
    scoreMatch(CONTAINS_SCORE, s, input)

  private fun scoreExact(s: String?, input: String) =
    scoreMatch(FULL_SCORE, s, input)

  /**
   * Weigh words in a given [s] to match by [query].
   * @param s the string to weigh match.
   * @param query to match in string
   * @return the match score: 0 if nothing matches, [FULL_SCORE] minus the word index
   * for an exact word match, and slightly less for a near or phrase match.
   */
  fun scoreWords(s: String?, query: String): Int {
    if (ValidationUtils.isEmpty(s)) {
      return 0
    }
    // Only trailing empty entries are dropped. Double spaces still leave empty words inside the
    // array.
    val words = s!!.split(" ".toRegex())
      .dropLastWhile { ValidationUtils.isEmpty(it) }
      .toTypedArray()
    if (words.isEmpty()) {
      return 0
    }
    val wordMatchScores = IntArray(words.size)
    for (i in words.indices) {
      wordMatchScores[i] = scoreExact(words[i], query)
    }
    var maxWordMatchScore = wordMatchScores[0]
    var hasFullMatch = false
    var fullIndex = 0
    var phraseIndex = 0
    for (i in wordMatchScores.indices) {
      if (wordMatchScores[i] > maxWordMatchScore) {
        maxWordMatchScore = wordMatchScores[i]
        phraseIndex = i
      }
      // fullIndex keeps the last exact-match word, so a later exact word gives a lower score.
      if (wordMatchScores[i] == FULL_SCORE) {
        hasFullMatch = true
        fullIndex = i
      }
    }
    val score: Int = if (hasFullMatch) {
      FULL_SCORE - fullIndex // find exact word full match
    } else if (maxWordMatchScore == FULL_SCORE - 10 || maxWordMatchScore == FULL_SCORE - 50) {
      FULL_SCORE - 10 - phraseIndex
    } else {
      // Tries the query as consecutive words joined without spaces, case-sensitively, e.g.
      // "zhangsan" on ["zhang","san"] gives 790.
      phraseIndex = findPhraseIndex(words, query)
      if (phraseIndex >= 0) {
        FULL_SCORE - 10 - phraseIndex // find words match
      } else {
        0
      }
    }
    return score
  }

  /**
   * Weigh matched target [s] with a query.
   * @param i the base score. Use [PREFIX_SCORE] for prefix match,
   * [CONTAINS_SCORE] for word contains match.
   * @param s the target string to match by.
   * @param query the user input to match.
   * @return matched score for target.
   */
  fun scoreMatch(i: Int, s: String?, query: String): Int {
    if (null == s || s.isBlank()) {
      return 0
    }
    // Whitespace is removed from the query, so "zh ang" matches like "zhang".
    val name = ValidationUtils.removeWhitespace(query)!!
    var score = i
    val index = s.lowercase()
      .indexOf(name.lowercase())
    // An identical string keeps base i and a case-insensitive equal one gets i-10. Containment at
    // index k gives i-50-k, e.g. 600 for "ha" in "Zhang" gives 549. Long strings can go to zero or
    // below.
    if (s != name) {
      if (s.lowercase() == name.lowercase()) {
        score -= 10 // find exact match
      } else if (index == -1) {
        score = 0 // no match
      } else {
        score -= 50
        score -= index // find partial match
      }
    }
    return score
  }

  /**
   * Find the phrase's index of a given [query] in the a given array of words
   * @param words the array of words.
   * @param query the user input to match in words.
   * @return -1 if it fails to find a phrase index, the first word's index
   * which matches the phrase otherwise.
   */
  protected fun findPhraseIndex(words: Array<String>?, query: String): Int {
    if (null == words || words.isEmpty()) {
      return -1
    }
    for (wordsStartIndex in words.indices) {
      val length = words.size - wordsStartIndex
      var phrase = ""
      for (i in 0 until length) {
        phrase += words[wordsStartIndex + i]
        if (phrase == query) {
          return wordsStartIndex
        }
      }
    }
    return -1
  }

  /**
   * Iterate source given a user [keyword] to find matched elements in source.
   * @param keyword the user input to find matches.
   * @return an array contains indices of matched elements in source.
   */
  fun getMatchingIndices(keyword: String): IntArray {
    if (ValidationUtils.isBlank(keyword)) {
      return IntArray(0)
    }
    val matches = ArrayList<ScoredIndex>()
    val input = ValidationUtils.removeWhitespace(keyword)!!

    for (i in 0 until pinYinSortableCollection.size2()) {
      val score = scoreBest(
        pinYinSortableCollection.getName(i),
        pinYinSortableCollection.getPinYin(i),
        pinYinSortableCollection.getInitials(i),
        input
      )
      // Scores of zero or below, including deep partial matches, are discarded.
      if (score > 0) matches += ScoredIndex(i, score)
    }
    // highest score first
    matches.sortWith(Comparator { first, second ->
      compare(first.score, second.score) * -1
    })
    return IntArray(matches.size) { index -> matches[index].index }
  }

  private inner class ScoredIndex(var index: Int, var score: Int)

  companion object {
    @JvmField
    val PREFIX_SCORE = 600
    @JvmField
    val FULL_SCORE = 800
    @JvmField
    val CONTAINS_SCORE = 1_000
  }
}
