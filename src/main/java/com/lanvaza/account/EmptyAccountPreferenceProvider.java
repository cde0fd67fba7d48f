package com.lanvaza.account;

/**
 * The fallback provider until the host app assigns its own: one AccountPreference with every
 * default (all features off), kept so that changes made to it last.
 */
public class EmptyAccountPreferenceProvider implements AccountPreferenceProvider {

    private final AccountPreference preference = new AccountPreference();

    @Override
    public AccountPreference getPreference() {
        return preference;
    }
}
