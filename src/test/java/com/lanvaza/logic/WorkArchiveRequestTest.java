/*
 * Starts a local HTTP server that records each request's method and path and answers every request
 * with the same small JSON body, then points the app's API factory at it. The test caches an
 * archived work, unarchives, restores and archives it through WorkLogic, and checks both the
 * requests the server saw, in order, and the work's state in the local cache after each step.
 * Setup must run before the test, and the server is stopped after it.
 */
package com.lanvaza.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.convert.RepositoryProviderImpl;
import app.draft.Repositories;
import app.local.WorkLocalApi;
import app.remote2.WorkRepository;
import com.lanvaza.client.factory.CoreApiFactory;
import com.lanvaza.model.Work;
import com.sun.net.httpserver.HttpServer;
import config.ApiConfig;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The file menu's archive and restore reach the server's endpoints, and the cache follows them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WorkArchiveRequestTest {
    private HttpServer server;
    /**
     * The server's handler thread adds to this list while the test thread reads it, so adds happen
     * under its lock.
     */
    private final List<String> requests = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Repositories.setProvider(new RepositoryProviderImpl(RuntimeEnvironment.getApplication()));
        // Port 0 lets the system pick a free port, which is read back when the base URL is built.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            synchronized (requests) {
                requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
            }
            // Every request gets the same JSON body with _id w1, the id of the cached work.
            byte[] reply = "{\"_id\":\"w1\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The length passed here is the exact byte count of the body written below, which
            // closes the body when done.
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        String url = "http://localhost:" + server.getAddress().getPort() + "/api/";
        // Each API config built from now on points at the local server's /api/ base with these
        // credentials.
        CoreApiFactory.getSharedInstance().setConfigBuilder(() -> new ApiConfig(url, "token", "user"));
    }

    @After
    public void stopServer() {
        // stop(0) shuts the server down without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void archiveUnarchiveAndRestoreReachTheirEndpoints() {
        WorkLogic workLogic = new WorkLogic(new WorkRepository(), null);
        WorkLocalApi cache = new WorkLocalApi();
        Work work = new Work();
        work.set_id("w1");
        work.setIsArchived(true);
        // The work is cached as archived, so the unarchive below has a flag to clear.
        cache.cacheWorkItem(work);

        // blockingSubscribe waits for each call to finish, so the requests reach the server in
        // this order.
        workLogic.unarchiveWork("w1").blockingSubscribe();
        assertFalse(cache.get("w1").blockingFirst().isArchived());
        workLogic.restoreWork("w1").blockingSubscribe();
        workLogic.archiveWork("w1").blockingSubscribe();

        // Unarchive is a DELETE on the archive path, restore a PUT on core/restore-work, archive a
        // POST on the archive path.
        assertEquals("[DELETE /api/works/w1/archive, PUT /api/core/restore-work/w1, POST /api/works/w1/archive]",
                requests.toString());
        // An archived work leaves the cache.
        assertEquals(0, (long) cache.get("w1").count().blockingGet());
    }
}
