package com.lanvaza.utils;

import java.util.regex.Pattern;

/**
 * Null-safe text checks shared by the screens: emptiness, equality, keyword matching and the
 * account formats (email, mainland mobile, "+code-number" international phone). The email and
 * mainland rules are those of {@link ValidationUtils}.
 */
public final class StringUtils {

    /** Mainland mobile: 11 digits starting with 1. */
    private static final Pattern CHINA_MOBILE = Pattern.compile("^1\\d{10}$");
    /** Country code and number joined by a dash, the plus being optional: "+44-2071234". */
    private static final Pattern FULL_PHONE = Pattern.compile("^\\+?\\d{1,4}-\\d{4,15}$");
    /** A bare foreign number without its country code. */
    private static final Pattern FOREIGN_PHONE = Pattern.compile("^\\d{4,15}$");
    private static final Pattern DOMESTIC_FULL_PHONE = Pattern.compile("^\\+?86-1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile(
            "[a-zA-Z0-9+._%\\-]{1,256}@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");
    private static final Pattern WHITESPACE = Pattern.compile("\\s");
    private static final Pattern WHITESPACE_RUN = Pattern.compile("\\s+");
    private static final Pattern USERNAME = Pattern.compile("^[A-Za-z][A-Za-z0-9_.\\-]*$");

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence value) {
        return value == null || value.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence value) {
        return !isEmpty(value);
    }

    public static boolean isBlank(CharSequence value) {
        return value == null || value.toString().trim().isEmpty();
    }

    public static boolean isNotBlank(CharSequence value) {
        return !isBlank(value);
    }

    /** True when the text holds at least one non-whitespace character. */
    public static boolean hasText(CharSequence value) {
        return isNotBlank(value);
    }

    /** Equal by the first value's equals; two nulls are equal. */
    public static boolean isEqual(CharSequence first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /** Equal text, compared as strings; two nulls are equal. */
    public static boolean equals(CharSequence first, CharSequence second) {
        if (first == null || second == null) {
            return first == second;
        }
        return first.toString().equals(second.toString());
    }

    public static boolean equalsIgnoreCase(CharSequence first, CharSequence second) {
        return first != null && second != null && first.toString().equalsIgnoreCase(second.toString());
    }

    /** False when either side is null. */
    public static boolean contains(CharSequence text, CharSequence part) {
        return text != null && part != null && text.toString().contains(part.toString());
    }

    /** Case-insensitive contains for search filters; false when either side is null. */
    public static boolean matchesKeyword(CharSequence text, CharSequence keyword) {
        return text != null && keyword != null
                && text.toString().toLowerCase().contains(keyword.toString().toLowerCase());
    }

    /** Trimmed, with each run of whitespace inside made one space; null stays null. */
    public static String normalize(CharSequence value) {
        return value == null ? null : WHITESPACE_RUN.matcher(value.toString().trim()).replaceAll(" ");
    }

    public static String removeWhitespace(CharSequence value) {
        return value == null ? null : WHITESPACE.matcher(value).replaceAll("");
    }

    public static boolean isEmail(CharSequence value) {
        return matches(EMAIL, value);
    }

    public static boolean isValidEmail(CharSequence value) {
        return isEmail(value);
    }

    public static boolean isUsername(CharSequence value) {
        return matches(USERNAME, value);
    }

    /** A verification code or similar input: anything but blank. */
    public static boolean isValidInput(CharSequence value) {
        return isNotBlank(value);
    }

    /** Mainland mobile number, with or without "+86-", or an international "+code-number". */
    public static boolean isPhoneNumber(CharSequence value) {
        return isChinaMobile(value) || isValidFullPhone(value);
    }

    public static boolean isAnyPhoneNumber(CharSequence value) {
        return isPhoneNumber(value);
    }

    public static boolean isChinaMobile(CharSequence value) {
        return matches(CHINA_MOBILE, value);
    }

    public static boolean isChinaPhoneNumber(CharSequence value) {
        return isChinaMobile(value);
    }

    public static boolean isValidChinesePhone(CharSequence value) {
        return isChinaMobile(value);
    }

    public static boolean isMainlandPhone(CharSequence value) {
        return isChinaMobile(value) || matches(DOMESTIC_FULL_PHONE, value);
    }

    public static boolean isDomesticPhoneNumber(CharSequence value) {
        return isMainlandPhone(value);
    }

    /** The number starts with a country code: "+44-2071234". */
    public static boolean hasCountryCode(CharSequence value) {
        return value != null && value.toString().startsWith("+") && matches(FULL_PHONE, value);
    }

    /** "code-number", e.g. "+44-2071234" or "44-2071234". */
    public static boolean isInternationalPhone(CharSequence value) {
        return matches(FULL_PHONE, value);
    }

    public static boolean isValidFullPhone(CharSequence value) {
        return matches(FULL_PHONE, value);
    }

    /** A bare foreign number, the country code being chosen apart. */
    public static boolean isInternationalPhoneNumber(CharSequence value) {
        return matches(FOREIGN_PHONE, value);
    }

    public static boolean isValidForeignPhone(CharSequence value) {
        return isInternationalPhoneNumber(value);
    }

    private static boolean matches(Pattern pattern, CharSequence value) {
        return value != null && pattern.matcher(value).matches();
    }
}
