/*
 * Checks strings with null-tolerant helpers. Each helper returns false for null input, except
 * isBlank and isEmpty, which return true, and removeWhitespace, which passes null through. Pattern
 * checks use Regex.matches, so the whole input must match, not just part of it.
 */
package com.lanvaza.utils

/**
 * 内容的验证
 */

object ValidationUtils {

    private val EMAIL_REGEX = Regex("[a-zA-Z0-9+._%\\-]{1,256}@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+")
    /**
     * Accepts 6 to 12 characters drawn only from letters, digits, underscore and the listed
     * symbols.
     */
    private val PASSWORD_REGEX = Regex("^[\\d_!@#\$%*+^&a-zA-Z]{6,12}\$")
    /**
     * Needs exactly 11 digits with a leading 1: "13800000000" passes, "1380000000" fails.
     */
    private val PHONE_REGEX = Regex("^1\\d{10}")
    /**
     * Needs a plus sign, 1–4 digits, a hyphen and at least one digit: "+86-13800000000" passes,
     * "+86 138" fails.
     */
    private val INTERNATIONAL_PHONE_REGEX = Regex("^\\+\\d{1,4}-\\d+$")
    /**
     * Needs at least one digit, so an empty string fails.
     */
    private val DIGITS_REGEX = Regex("[0-9]+")
    private val WHITESPACE_REGEX = Regex("\\s")

    /**
     * 判断两个字符串是否相同（忽略大小写），任一为 null 时返回 false
     * @param value1 字符串1
     * @param value2 字符串2
     */
    @JvmStatic
    fun equalsIgnoreCase(value1: CharSequence?, value2: CharSequence?): Boolean {
        return value1 != null && value2 != null && value1.contentEquals(value2, ignoreCase = true)
    }

    /**
     * 判断两个实例是否相同
     * @param instance1 对象1
     * @param instance2 对象2
     */
    @JvmStatic
    fun isEqual(instance1: CharSequence?, instance2: Any?): Boolean {
        // Uses instance1's equals, so a String never equals a StringBuilder holding the same text.
        return instance1 == instance2
    }

    /**
     * 判断字符串是否为空白字符串
     * @param src 字符串
     */
    @JvmStatic
    fun isBlank(src: CharSequence?): Boolean {
        // True for null, empty or whitespace-only input. isEmpty is false for "  ".
        return src == null || src.isBlank()
    }

    @JvmStatic
    fun isPhoneNumber(phoneNumber: CharSequence?): Boolean {
        return matchesRegex(phoneNumber, PHONE_REGEX)
    }

    @JvmStatic
    fun isEmail(email: CharSequence?): Boolean {
        return matchesRegex(email, EMAIL_REGEX)
    }

    @JvmStatic
    fun isEmpty(value: CharSequence?): Boolean {
        return value == null || value.isEmpty()
    }

    private fun matchesRegex(value: CharSequence?, regex: Regex): Boolean {
        return value != null && regex.matches(value)
    }

    @JvmStatic
    fun isInternationalPhone(value: CharSequence?): Boolean {
        return matchesRegex(value, INTERNATIONAL_PHONE_REGEX)
    }

    @JvmStatic
    fun isDigits(value: CharSequence?): Boolean {
        return matchesRegex(value, DIGITS_REGEX)
    }

    @JvmStatic
    fun isAnyPhoneNumber(phoneNumber: CharSequence?): Boolean {
        return isPhoneNumber(phoneNumber) || isInternationalPhone(phoneNumber)
    }

    @JvmStatic
    fun removeWhitespace(value: CharSequence?): String? {
        // Removes every whitespace character, so "138 0000 0000" becomes "13800000000".
        return value?.replace(WHITESPACE_REGEX, "")
    }
}
