/*
 * Captures the generic type List of ChangeLogEntry so that Gson can parse a JSON array into
 * entries.
 */
package com.lanvaza.lanvaza.setting.applock;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ChangeLogTypeToken extends TypeToken<List<ChangeLogListener.ChangeLogEntry>> {
    final ChangeLogLoader loader;

    ChangeLogTypeToken(ChangeLogLoader loader) {
        this.loader = loader;
    }
}
