/*
 * Callback contract for authentication: it reports start, cancellation and one of four results,
 * and supplies a list of account strings.
 */
package com.selrovel.protocol.android;

import java.util.List;

public interface TokenListener {

    enum AuthResult {
        OK,
        SERVER_ERROR,
        NOT_CHANGED,
        NOT_CONNECTED
    }

    void onAuthResult(AuthResult result);

    void onAuthStart();

    void onAuthCancel();

    List<String> getAccounts();

}
