/*
 * Holds a single integer constant; the private constructor prevents instances.
 */
package com.lanvaza.client;

public final class R$string {
    public static final int app_name = 2131822374;

    private R$string() {
    }
}
