/*
 * Seeds an organization, the user's membership, a team and three projects straight into the server
 * store, and marks that organization as the last workspace. It then searches, follows and
 * unfollows through AttentionViewModel. The follow list is read back through a separate
 * AttentionRepository, whose results arrive on the main looper, so the test runs that looper
 * itself until the first list comes.
 */
package com.lanvaza.lanvaza.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.core.AttentionRepository;
import backend.Backend;
import backend.SignedUp;

import android.os.Looper;

import com.lanvaza.account.logic.AccountLogic;
import com.google.gson.JsonObject;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.model.Team;
import com.lanvaza.model.calendar.AttentionShowInfo;
import com.lanvaza.utils.SharedPrefProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

/**
 * The calendars a user finds (the subscription search) and follows (the calendar's follow bar and
 * its list screen) through the app's own AttentionViewModel and AttentionRepository as MainApp
 * joins them, against the backend replacement in-process.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarFollowTest {
    private Backend backend;
    private String userId;

    @Before
    public void setUp() {
        backend = SignedUp.start("Ann Lee");
        userId = new AccountLogic().getUserId();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void calendarsFoundBySearchAreFollowedListedAndUnfollowed() throws InterruptedException {
        JsonObject organization = new JsonObject();
        organization.addProperty("name", "Blue Harbor");
        // The store hands back the inserted object with its new _id, which links the later records
        // to this organization.
        String organizationId = backend.store().insert("organizations", organization).get("_id").getAsString();
        JsonObject membership = new JsonObject();
        membership.addProperty("_userId", userId);
        membership.addProperty("_boundToObjectId", organizationId);
        membership.addProperty("boundToObjectType", "organization");
        membership.addProperty("name", "Ann Lee");
        backend.store().insert("members", membership);
        // Stored as the last workspace before searching, so the search below runs against the
        // seeded organization.
        SharedPrefProvider.getPreferences().edit().putString("last_workspace_id", organizationId).commit();
        JsonObject team = new JsonObject();
        team.addProperty("name", "Annual planning");
        team.addProperty("_organizationId", organizationId);
        backend.store().insert("teams", team);
        // Each pair is a name and an archived flag; the archived project is expected to be left
        // out of the results.
        for (String[] project : new String[][]{{"Annual report", "false"}, {"Annual party", "true"}, {"Website", "false"}}) {
            JsonObject fields = new JsonObject();
            fields.addProperty("name", project[0]);
            fields.addProperty("_organizationId", organizationId);
            fields.addProperty("isArchived", Boolean.parseBoolean(project[1]));
            backend.store().insert("projects", fields);
        }
        AttentionViewModel search = new AttentionViewModel();
        // A term that matches nothing gives an empty list rather than an error.
        assertTrue(search.searchForCalendar("zzz").blockingGet().isEmpty());
        // Matching ignores case: ANN finds the member, the team and the unarchived report, in that
        // order, but not the archived project or Website.
        List<Object> found = search.searchForCalendar("ANN").blockingGet();
        assertEquals(3, found.size());
        // The member hit carries the user's id, which the follow and unfollow calls go by.
        Member member = (Member) found.get(0);
        assertEquals(userId, member.get_id());
        assertEquals("Annual planning", ((Team) found.get(1)).getName());
        assertEquals("Annual report", ((Project) found.get(2)).getName());

        AttentionRepository attentions = new AttentionRepository();
        search.subscribeMember(member).blockingAwait();
        // Following the member then reading the list gives one entry with the user's id.
        List<AttentionShowInfo> followed = firstOnMainLooper(attentions.getAttentionList());
        assertEquals(1, followed.size());
        assertEquals(userId, followed.get(0).get_id());

        // Unfollowing by that id with the users type empties the list again.
        search.unsubscribe(userId, "users").blockingAwait();
        assertTrue(firstOnMainLooper(attentions.getAttentionList()).isEmpty());
    }

    /** The list is handed on on the main looper, which this test's thread runs. */
    private static <T> T firstOnMainLooper(Observable<T> source) throws InterruptedException {
        // test() subscribes at once, so values can arrive while the loop below runs the main
        // looper.
        TestObserver<T> observer = source.test();
        // Stops after 500 rounds of about 10 ms, roughly five seconds, or as soon as a value or an
        // error arrives.
        for (int i = 0; i < 500 && observer.valueCount() == 0 && observer.errorCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // An error fails here; if nothing arrived in time, get(0) fails instead.
        observer.assertNoErrors();
        return observer.values().get(0);
    }
}
