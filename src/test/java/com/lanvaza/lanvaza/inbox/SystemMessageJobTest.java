/*
 * Starts an empty backend, points the app's base URL at it, initializes MainApp and signs up two
 * accounts. Acting as the first account's web client over raw HTTP, the test creates a project and
 * adds the signed-in account as a member. The resulting notification is fetched through
 * NotificationsLogic, mapped to a Message and confirmed as a system type. It is then shown in
 * SystemMessageDetailActivity, whose title and action text are checked. Clicking the action must
 * start ProjectDetailActivity with the project's id.
 */
package com.lanvaza.lanvaza.inbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.widget.TextView;

import app.config2.ConfigBuilder;
import app.core.MessageLogic;
import app.inbox.InboxItem;
import app.notification.NotificationMapper;
import backend.Backend;
import backend.Store;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.project.ProjectDetailActivity;
import com.lanvaza.logic.NotificationsLogic;
import com.lanvaza.model.Message;
import com.lanvaza.utils.SharedPrefProvider;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A system message through the app's own classes against the backend replacement: Bo (from the
 * web) adds Ann to his project; her inbox item is a system message whose detail shows it, and the
 * detail's link opens the project.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageJobTest {
    private Backend backend;

    @SuppressLint("ApplySharedPref")
    @Before
    public void setUp() {
        // Port 0 lets the backend choose a free port, and getBaseUrl reports the one it took.
        backend = Backend.start(0, null);
        // commit writes synchronously, so the base URL is already stored when initialize runs on
        // the next line.
        SharedPrefProvider.getAppSharedPref().edit()
                .putString(ConfigBuilder.KEY_BASE_URL, backend.getBaseUrl()).commit();
        ((MainApp) RuntimeEnvironment.getApplication()).initialize();
        // The second signup is the account the app stays signed in as, and the one whose
        // notifications are fetched later.
        new AccountLogic().signupWithEmail("bo@example.com", "Bo Chen", "pw-1234").blockingGet();
        new AccountLogic().signupWithEmail("ann@example.com", "Ann Lee", "pw-1234").blockingGet();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aSystemMessageOpensItsDetailAndItsProject() throws Exception {
        // The signed-in account's id, which the membership request below adds to the project.
        String annId = new AccountLogic().getUserId();
        // The other account creates the project, so the membership notification names someone
        // other than its reader.
        String projectId = postAsBo("projects", "{\"name\":\"Budget 2027\"}").get("_id").getAsString();
        // The members endpoint takes a JSON list of user ids; the answer is not needed here.
        postAsBo("v4/projects/" + projectId + "/members", "{\"userIds\":[\"" + annId + "\"]}");

        // The first item of page 0 (at most 20 items) with the normal and time:now tags is taken
        // as the membership notification.
        InboxItem item = new NotificationsLogic().getNotifications("normal,time:now", 0, 20).blockingGet().get(0);
        Message message = NotificationMapper.toMessage(item);
        // The mapped message must count as a system type before it is handed to the system detail
        // screen.
        assertTrue(new MessageLogic().isSystemType(message));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SystemMessageDetailActivity.class)
                .putExtra("DATA_MESSAGE", message);
        SystemMessageDetailActivity detail = Robolectric.buildActivity(SystemMessageDetailActivity.class, intent).setup().get();
        // The expected title joins the actor's name, the action and the project's name.
        assertEquals("Bo Chen added you to the project Budget 2027",
                ((TextView) detail.findViewById(R.id.title)).getText().toString());
        TextView action = detail.findViewById(R.id.action_view_5ee);
        assertTrue(action.getText().toString().endsWith("Budget 2027"));

        // The click starts the next activity through the application, so the started intent is
        // read from the application's shadow.
        action.performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProjectDetailActivity.class.getName(), started.getComponent().getClassName());
        // The project's id travels under the "data_obj_id" extra.
        assertEquals(projectId, started.getStringExtra("data_obj_id"));
    }

    /** Bo's web client calls the backend; its answer (null when it has none). */
    private JsonObject postAsBo(String path, String body) throws Exception {
        // A session for the other account goes straight into the store with a new secret as its
        // _id; "client" marks it as the web client.
        String boId = backend.store().find("users", "email", "bo@example.com").get("_id").getAsString();
        JsonObject session = new JsonObject();
        session.addProperty("_id", Store.newSecret(32));
        session.addProperty("userId", boId);
        session.addProperty("client", "web");
        // The inserted record's _id is the token that the Authorization header carries.
        String token = backend.store().insert("sessions", session).get("_id").getAsString();
        HttpURLConnection c = (HttpURLConnection) new URL(backend.getBaseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Authorization", "OAuth2 " + token);
        c.setRequestProperty("Content-Type", "application/json");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 fails the test here, before the body is read.
        assertEquals(200, c.getResponseCode());
        JsonElement answer = JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8));
        // An array or primitive answer gives null, so callers that read fields from the result
        // need an object answer.
        return answer.isJsonObject() ? answer.getAsJsonObject() : null;
    }
}
