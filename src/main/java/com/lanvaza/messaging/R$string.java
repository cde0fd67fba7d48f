/*
 * Holds the generated integer resource id for the messaging module's app_name string.
 */
package com.lanvaza.messaging;

public final class R$string {

    public static final int app_name = 2131822374;

    private R$string() {
    }
}
