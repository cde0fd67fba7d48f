package com.lanvaza.account;

/**
 * The addresses and app credentials that the account clients are built with: the account
 * service, the auth service, the core API (tb), and the app key and secret that sign-in requests
 * and signed links carry. A Builder makes a fresh one each time it is asked, so a changed setting
 * applies to the next client built.
 */
public interface AccountApiConfig {
    String getAccountUrl();

    String getAuthServiceUrl();

    String getTbUrl();

    String getAppKey();

    String getAppSecret();

    interface Builder {
        AccountApiConfig build();
    }
}
