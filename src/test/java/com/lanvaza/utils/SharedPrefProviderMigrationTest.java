/*
 * A token is written to the plain user preferences and the migration centre's singleton runs. The
 * test then checks both preference files and the version the migration saved in its own preference
 * file.
 */
package com.lanvaza.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.lanvaza.lanvaza.AppDataMigrationCenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The data migration moves the sign-in token out of the plain user file into the secure one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharedPrefProviderMigrationTest {

    @Before
    public void setUp() {
        SharedPrefProvider.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void migrationMovesTheTokenToTheFileThatAccountLogicReads() {
        // commit() writes synchronously, so the token is stored before migrate() runs.
        SharedPrefProvider.getUserSharedPref().edit().putString("tb_access_token", "t0k").commit();

        AppDataMigrationCenter.instance.migrate();

        assertEquals("t0k", SharedPrefProvider.getUserSecureSharedPref().getString("tb_access_token", ""));
        // Removal is checked as well, so a copy left in the plain file fails the test.
        assertFalse(SharedPrefProvider.getUserSharedPref().contains("tb_access_token"));
        // Version 0 is expected once the migration has run; -1 is the fallback when nothing was
        // saved under the key.
        assertEquals(0, SharedPrefProvider.getPreferences("LanvazaAppDataMigration")
                .getInt("CURRENT_MIGRATION_VERSION", -1));
    }
}
