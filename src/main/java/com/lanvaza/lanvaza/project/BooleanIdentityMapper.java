/*
 * Stateless single-instance function that returns its Boolean input unchanged, null included; the
 * view model uses it to expose the refreshing flag as read-only LiveData.
 */
package com.lanvaza.lanvaza.project;

import androidx.arch.core.util.Function;

final class BooleanIdentityMapper implements Function<Boolean, Boolean> {
    public static final BooleanIdentityMapper INSTANCE;

    @Override
    public final Boolean apply(Boolean value) {
        return value;
    }

    static {
        BooleanIdentityMapper instance = new BooleanIdentityMapper();
        INSTANCE = instance;
    }
}
