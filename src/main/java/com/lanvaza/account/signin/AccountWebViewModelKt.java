package com.lanvaza.account.signin;

import kotlin.text.k_2;

public final class AccountWebViewModelKt {
    public static final boolean authorityEquals(String baseUrl, String anotherBaseUrl) {
        if (baseUrl == null) {
            return anotherBaseUrl == null;
        } else {
            return k_2.q(baseUrl, anotherBaseUrl, true);
        }
    }
}
