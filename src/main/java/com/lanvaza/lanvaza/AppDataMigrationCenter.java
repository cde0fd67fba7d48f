/*
 * Runs one-time data migrations in list order and records progress in the
 * "LanvazaAppDataMigration" preferences so that each migration runs once. migrate() reads the last
 * applied list index, with -1 when none is stored. It runs every migration at a higher position,
 * then stores the last index. The single registered migration copies string values from the legacy
 * app and account preferences into their current counterparts.
 */
package com.lanvaza.lanvaza;

import android.annotation.SuppressLint;

import com.lanvaza.util.SharedPrefMigrationHelper;
import com.lanvaza.utils.SharedPrefProvider;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class AppDataMigrationCenter {
    public static final AppDataMigrationCenter instance = new AppDataMigrationCenter();

    private interface Migration {
        void run();
    }

    private static final List<Migration> migrations = new ArrayList<>();

    static {
        // A migration's list position is its version number, so new migrations must be appended
        // and never reordered or removed.
        migrations.add(new Migration() {
            @Override
            public void run() {
                SharedPrefMigrationHelper helper = SharedPrefMigrationHelper.Factory.create(SharedPrefProvider.getLegacyAppPreferences(), SharedPrefProvider.getAppPreferences());
                helper.migrateString("key_app_password");
                helper.migrateString("account");

                SharedPrefMigrationHelper helper2 = SharedPrefMigrationHelper.Factory.create(SharedPrefProvider.getLegacyAccountPreferences(), SharedPrefProvider.getAccountPreferences());
                helper2.migrateString("tb_access_token");
                helper2.migrateString("tb_account_user_id");
            }
        });
    }

    private AppDataMigrationCenter() {
    }

    @SuppressLint("ApplySharedPref")
    public final synchronized void migrate() {
        final int kCurrentMigrationVersion = SharedPrefProvider.getPreferences("LanvazaAppDataMigration").getInt("CURRENT_MIGRATION_VERSION", -1);
        // With one migration the last index is 0: a fresh install reads -1, runs index 0 and
        // stores 0, and later calls return here. An empty list has last index -1, which also
        // matches the default.
        if (kCurrentMigrationVersion == CollectionsKt.getLastIndex(migrations) || migrations.isEmpty()) {
            return;
        }

        int index = 0;
        for (Migration migration : migrations) {
            // The position is compared before it is incremented. Migrations above the stored
            // version run, in list order.
            if (index++ > kCurrentMigrationVersion) {
                migration.run();
            }
        }

        // commit() writes synchronously, so the version is on disk before migrate() returns. If a
        // migration throws, this line is never reached, and all pending migrations run again on
        // the next call.
        SharedPrefProvider.getPreferences("LanvazaAppDataMigration").edit().putInt("CURRENT_MIGRATION_VERSION", CollectionsKt.getLastIndex(migrations)).commit();
    }
}
