package com.lanvaza.lanvaza.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.config2.ConfigBuilder;
import app.core.AttentionRepository;
import app.core.UserSettings;
import backend.Backend;

import android.os.Looper;

import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.lanvaza.MainApp;
import com.lanvaza.model.calendar.AttentionShowInfo;
import com.lanvaza.utils.SharedPrefProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

/**
 * The calendars a user follows (the calendar's follow bar and its list screen) through the app's
 * own AttentionRepository as MainApp joins it, against the backend replacement in-process.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarFollowTest {
    private Backend backend;
    private String userId;

    @Before
    public void setUp() {
        backend = Backend.start(0, null);
        MainApp app = (MainApp) RuntimeEnvironment.getApplication();
        SharedPrefProvider.init(app);
        SharedPrefProvider.getAppSharedPref().edit()
                .putString(ConfigBuilder.KEY_BASE_URL, backend.getBaseUrl()).commit();
        UserSettings.setPrivacyPolicyAccepted(true);
        app.initialize();
        AccountLogic account = new AccountLogic();
        account.signupWithEmail("ann@example.com", "Ann Lee", "pw-1234").blockingGet();
        userId = account.getUserId();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void followedMembersAreListedAndCanBeUnfollowed() throws InterruptedException {
        AttentionRepository attentions = new AttentionRepository();
        attentions.addCalendarAttention(new String[]{userId}, "users").blockingAwait();
        List<AttentionShowInfo> followed = firstOnMainLooper(attentions.getAttentionList());
        assertEquals(1, followed.size());
        assertEquals(userId, followed.get(0).get_id());

        attentions.removeAttention(new String[]{userId}, "users").blockingAwait();
        assertTrue(firstOnMainLooper(attentions.getAttentionList()).isEmpty());
    }

    /** The list is handed on on the main looper, which this test's thread runs. */
    private static <T> T firstOnMainLooper(Observable<T> source) throws InterruptedException {
        TestObserver<T> observer = source.test();
        for (int i = 0; i < 500 && observer.valueCount() == 0 && observer.errorCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        observer.assertNoErrors();
        return observer.values().get(0);
    }
}
