package com.lanvaza.todo.util;

import com.lanvaza.utils.s;

import kotlin.Metadata;

@Metadata
public final class SharedPreferencesTodo {
    public static final SharedPreferencesTodo INSTANCE = new SharedPreferencesTodo();

    private SharedPreferencesTodo() {
    }

    public final boolean loadOnlyNotifyAtUser() {
        // Returns true when the key has never been saved.
        return s.a().getBoolean("onlyNotifyAtUser", true);
    }

    public final void saveOnlyNotifyAtUser(boolean onlyNotifyAtUser) {
        // apply() writes to disk asynchronously, but later reads see the new value at once.
        s.a().edit().putBoolean("onlyNotifyAtUser", onlyNotifyAtUser).apply();
    }
}
