/*
 * Compares two base URLs ignoring case; two nulls count as equal, and null never matches a
 * non-null string.
 */
package com.lanvaza.account.signin;

import kotlin.text.StringsKt;

public final class AccountWebViewModelKt {
    public static final boolean authorityEquals(String baseUrl, String anotherBaseUrl) {
        if (baseUrl == null) {
            return anotherBaseUrl == null;
        } else {
            return StringsKt.equals(baseUrl, anotherBaseUrl, true);
        }
    }
}
