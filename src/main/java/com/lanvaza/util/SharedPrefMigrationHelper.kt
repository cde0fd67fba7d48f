/*
 * Moves single entries from one SharedPreferences store to another: Factory.create pairs a source
 * and a target, and migrate copies a key's value by its declared type, then deletes it from the
 * source.
 */
package com.lanvaza.util

import android.content.SharedPreferences

class SharedPrefMigrationHelper private constructor(
    private val source: SharedPreferences,
    private val target: SharedPreferences
) {

    fun migrateString(key: String) {
        migrate(key, SharedPrefValueType.STRING)
    }

    fun migrate(key: String, valueType: SharedPrefValueType) {
        // The copy is skipped when the target already has the key, so target values win, or when
        // the source lacks it, so a second call is a no-op.
        if (!target.contains(key) && source.contains(key)) {
            copyValue(valueType, key)
            source.edit().remove(key).apply()
        }
    }

    /**
     * The stored type must match the given type, or the getter throws ClassCastException and the
     * source entry is kept.
     */
    private fun copyValue(type: SharedPrefValueType, key: String) {
        with(target.edit()) {
            when (type) {
                SharedPrefValueType.BOOLEAN -> putBoolean(key, source.getBoolean(key, false))
                SharedPrefValueType.INT -> putInt(key, source.getInt(key, -1))
                SharedPrefValueType.LONG -> putLong(key, source.getLong(key, -1L))
                SharedPrefValueType.FLOAT -> putFloat(key, source.getFloat(key, -1f))
                SharedPrefValueType.STRING -> putString(key, source.getString(key, null))
                SharedPrefValueType.STRING_SET -> putStringSet(key, source.getStringSet(key, null))
            }
            // commit writes synchronously, before the source removal is applied.
            commit()
        }
    }

    enum class SharedPrefValueType {
        BOOLEAN,
        INT,
        LONG,
        FLOAT,
        STRING,
        STRING_SET
    }

    companion object Factory {
        fun create(from: SharedPreferences, to: SharedPreferences): SharedPrefMigrationHelper {
            return SharedPrefMigrationHelper(from, to)
        }
    }

}
