/*
 * Turns Chinese text into toneless lowercase pinyin using pinyin4j, either as a whole string or as
 * just an uppercased first letter. Both methods strip Unicode punctuation first and then walk the
 * text one character at a time. Characters with code 128 or below are copied unchanged, and
 * anything above that is looked up as a hanzi. Both return an empty string for null or blank
 * input.
 */
package com.lanvaza.utils

import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination
import java.util.Locale

/**
 * 拼音工具
 */
object PinyinUtils {
    @JvmStatic
    fun getPinyinInitial(chString: String): String {
        if (ValidationUtils.isBlank(chString))
            return ""
        // Removes every punctuation character first, so "《北京》" is handled as "北京" and an opening
        // bracket never becomes the initial.
        val regEx = "\\p{P}"
        val str = chString.replace(regEx.toRegex(), "")
        val charArray = str.toCharArray()
        var pinyin = ""
        val format = HanyuPinyinOutputFormat()
        format.caseType = HanyuPinyinCaseType.LOWERCASE
        format.toneType = HanyuPinyinToneType.WITHOUT_TONE
        for (c in charArray) {
            // Only the first letter of the first reading is kept, so for a character with several
            // readings the first one listed wins. An exception thrown during the lookup is
            // printed, and that character then adds nothing.
            if (c.code > 128)
                try {
                    val stringArray = PinyinHelper.toHanyuPinyinStringArray(c, format)
                    pinyin += stringArray[0][0]
                } catch (badHanyuPinyinOutputFormatCombination: BadHanyuPinyinOutputFormatCombination) {
                    badHanyuPinyinOutputFormatCombination.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            else
                pinyin += c
        }
        var result = ""
        // Only the first character of the built string is returned. "北京" builds "bj" and returns
        // "B". "3D" builds "3D" and returns "3" unchanged, because a digit is not lowercase.
        if (!ValidationUtils.isBlank(pinyin)) {
            result = pinyin.substring(0, 1)
            if (Character.isLowerCase(pinyin.codePointAt(0)))
                result = result.uppercase(Locale.getDefault())
        }
        return result
    }

    @JvmStatic
    fun toPinyin(chines: String): String {
        if (ValidationUtils.isBlank(chines))
            return ""
        val regEx = "\\p{P}"
        val str = chines.replace(regEx.toRegex(), "")
        val charArray = str.toCharArray()
        var pinyin = ""
        val format = HanyuPinyinOutputFormat()
        format.caseType = HanyuPinyinCaseType.LOWERCASE
        format.toneType = HanyuPinyinToneType.WITHOUT_TONE
        for (c in charArray) {
            if (c.code > 128) {
                try {
                    // Appends the whole first reading, so "北京" becomes "beijing". A character
                    // whose lookup throws is dropped from the result.
                    pinyin += PinyinHelper.toHanyuPinyinStringArray(c, format)[0]
                } catch (badHanyuPinyinOutputFormatCombination: BadHanyuPinyinOutputFormatCombination) {
                    badHanyuPinyinOutputFormatCombination.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                pinyin += c
            }
        }
        return pinyin
    }
}
