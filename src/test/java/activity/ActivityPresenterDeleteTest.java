/*
 * Checks that ActivityPresenter's delete reaches a local HTTP server. The server logs each
 * request's method and path and answers every request with a JSON body whose _id is a1. The
 * before-method starts the server, points the shared API client at it and installs a service
 * registry. The test then deletes, pumps the main looper until the view's showError is called, and
 * checks both the request log and what the view received.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import api2.ServiceLocator;
import api2.ServiceRegistry;
import app.convert.RepositoryProviderImpl;
import app.remote2.ActivityFacade;
import com.lanvaza.client.factory.CoreApiFactory;
import com.lanvaza.db.DbFactory;
import com.lanvaza.lanvaza.comment.CommentView;
import com.lanvaza.repo.RepoFactory;
import com.sun.net.httpserver.HttpServer;
import config.ApiConfig;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Deleting a comment from a detail screen's list deletes it on the server, then drops it from the list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ActivityPresenterDeleteTest {
    private HttpServer server;
    /**
     * Synchronized because the server's handler thread appends to it while the test thread reads
     * it.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when the base URL is built
        // below.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
            byte[] reply = "{\"_id\":\"a1\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        String url = "http://localhost:" + server.getAddress().getPort() + "/api/";
        CoreApiFactory.getSharedInstance().setConfigBuilder(() -> new ApiConfig(url, "token", "user"));
        // The proxy answers getActivityService with a new ActivityFacade and returns null for any
        // other registry method.
        ServiceLocator.setRegistry((ServiceRegistry) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ServiceRegistry.class},
                (proxy, method, args) -> "getActivityService".equals(method.getName()) ? new ActivityFacade() : null));
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void deleteRemovesTheCommentOnTheServer() throws Exception {
        List<String> removed = new ArrayList<>();
        // Records the first argument of each showError call; every other view call does nothing
        // and returns null.
        CommentView view = (CommentView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{CommentView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("showError")) {
                        removed.add((String) args[0]);
                    }
                    return null;
                });
        DbFactory.setDelegate(new RepositoryProviderImpl(RuntimeEnvironment.getApplication()));
        RepoFactory.init();

        new ActivityPresenter(view, "p1", "post").deleteActivity("a1");
        // Runs up to 1000 rounds of queued main-looper work, each followed by a 10 ms sleep, so it
        // waits about 10 seconds at most. It stops as soon as a call is recorded.
        for (int i = 0; i < 1000 && removed.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // Expects exactly one request: a DELETE of the activity id under the /api/ base path.
        assertEquals(Collections.singletonList("DELETE /api/activities/a1"), requests);
        assertEquals(Collections.singletonList("a1"), removed);
    }
}
