/*
 * Calls HomeActivity.featureIdOfCategories directly with sets of Intent categories and checks
 * which home feature id each set yields, or null. The plain Application in @Config keeps MainApp
 * from running, since no app setup is needed for this static call.
 */
package com.lanvaza.lanvaza.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lanvaza.model.Feature;

import java.util.Collections;
import java.util.HashSet;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A notification's category picks home's tab: the daily reminder opens Me (AlarmReceiver's category). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HomeCategoryTabTest {

    @Test
    public void categoryPicksMeInboxOrChatAndNoneKeepsTheTab() {
        assertEquals(Feature.ME_FEATURE_ID,
                HomeActivity.featureIdOfCategories(Collections.singleton("category_daily_reminder")));
        // With both the task and the daily reminder category, inbox is expected rather than Me, so
        // the task category decides whatever order the HashSet gives.
        assertEquals(Feature.INBOX_FEATURE_ID,
                HomeActivity.featureIdOfCategories(new HashSet<>(Arrays.asList("category_task", "category_daily_reminder"))));
        assertEquals(Feature.CHAT_FEATURE_ID,
                HomeActivity.featureIdOfCategories(Collections.singleton("category_group_chat")));
        // A category it does not know and a null set both yield null, which leaves the current tab
        // as it is.
        assertNull(HomeActivity.featureIdOfCategories(Collections.singleton("android.intent.category.LAUNCHER")));
        assertNull(HomeActivity.featureIdOfCategories(null));
    }
}
