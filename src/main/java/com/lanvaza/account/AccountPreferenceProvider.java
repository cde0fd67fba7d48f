package com.lanvaza.account;

/**
 * Supplies the account module's settings; the host app assigns one to
 * AccountFacade.preferenceProvider.
 */
public interface AccountPreferenceProvider {

    AccountPreference getPreference();
}
