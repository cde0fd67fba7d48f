/*
 * Reads and writes the onlyNotifyAtUser boolean in the user's shared preferences through one
 * singleton.
 */
package com.lanvaza.todo.util;

import com.lanvaza.utils.SharedPrefProvider;

import kotlin.Metadata;

@Metadata
public final class SharedPreferencesTodo {
    public static final SharedPreferencesTodo INSTANCE = new SharedPreferencesTodo();

    private SharedPreferencesTodo() {
    }

    public final boolean loadOnlyNotifyAtUser() {
        // Returns true when the key has never been saved.
        return SharedPrefProvider.getUserSharedPref().getBoolean("onlyNotifyAtUser", true);
    }

    public final void saveOnlyNotifyAtUser(boolean onlyNotifyAtUser) {
        // apply() updates memory at once but writes to disk asynchronously.
        SharedPrefProvider.getUserSharedPref().edit().putBoolean("onlyNotifyAtUser", onlyNotifyAtUser).apply();
    }
}
