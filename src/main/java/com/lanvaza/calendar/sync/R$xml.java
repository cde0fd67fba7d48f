/*
 * Maps two XML resource names to constant int identifiers.
 */
package com.lanvaza.calendar.sync;

public final class R$xml {
    public static final int authenticator = 2132017152;
    public static final int syncadapter = 2132017156;

    private R$xml() {
    }
}
