/*
 * Serves a fixed JSON answer from a local HTTP server and points the account clients at it, so a
 * sign-in can be driven without a real service. setUp clears both secure preference stores, starts
 * the server on a free port and installs a config whose every URL is that server. Each test sets
 * the answer before it signs in.
 */
package com.lanvaza.account.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.lanvaza.account.AccountApiConfig;
import com.lanvaza.account.NeedBindPhoneException;
import com.lanvaza.account.client.AccountApiFactory;
import com.lanvaza.utils.SharedPrefProvider;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A sign-in answer that asks for a phone, through AccountLogic against a loopback account service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccountLogicTest {
    private HttpServer server;
    /**
     * Body the handler sends back; a test must set it before signing in, since the handler calls
     * getBytes on it.
     */
    private String answer;

    @Before
    public void setUp() throws Exception {
        SharedPrefProvider.init(RuntimeEnvironment.getApplication());
        // Both secure stores are cleared, with commit, so stored state from an earlier test does
        // not carry over into this one.
        SharedPrefProvider.getUserSecureSharedPref().edit().clear().commit();
        SharedPrefProvider.getAppSecureSharedPref().edit().clear().commit();
        // Port 0 lets the system pick a free port, which is read back below to build the base URL.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/login/email", exchange -> {
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The length is given up front, so the response goes out with a fixed Content-Length
            // matching the bytes written.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Base URL ending in a slash; the server answers only under the /login/email context.
        final String url = "http://localhost:" + server.getAddress().getPort() + "/";
        // Every service URL points at the same local server, and the key and secret are fixed test
        // values.
        AccountApiFactory.setConfigBuilder(() -> new AccountApiConfig() {
            public String getAccountUrl() { return url; }
            public String getAuthServiceUrl() { return url; }
            public String getTbUrl() { return url; }
            public String getAppKey() { return "key"; }
            public String getAppSecret() { return "secret"; }
        });
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void bindPhoneAnswerKeepsTheUserSignedOut() {
        answer = "{\"access_token\":\"tok-2\",\"token\":\"bind-tok\",\"needBindPhone\":true}";
        AccountLogic logic = new AccountLogic();
        try {
            // The NeedBindPhoneException is caught by its own type here, not unwrapped from a
            // cause as in the other account tests.
            logic.loginWithEmail("a@b.co", "secret-pw").blockingGet();
            fail("sign-in must ask for a phone");
        } catch (NeedBindPhoneException e) {
            // The answer carried an access token, yet the user must not count as signed in, while
            // the entered account is still remembered.
            assertFalse(logic.isLogin());
            assertEquals("a@b.co", logic.getAccount());
        }
    }
}
