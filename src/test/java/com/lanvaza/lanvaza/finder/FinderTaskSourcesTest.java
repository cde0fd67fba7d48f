/*
 * Checks the paths and query strings that TaskRepository's stage and project task methods send.
 * The API client is pointed at a local HTTP server that records each request and replies with an
 * empty JSON array. The service registry is replaced by a dynamic proxy whose notification service
 * is a TaskRemoteRepository. The server and both overrides are set up before each test builds its
 * repository, and the server is stopped after the test.
 */
package com.lanvaza.lanvaza.finder;

import static org.junit.Assert.assertEquals;

import api2.ServiceLocator;
import api2.ServiceRegistry;
import app.core.TaskRepository;
import app.remote.TaskRemoteRepository;
import com.lanvaza.client.factory.CoreApiFactory;
import com.sun.net.httpserver.HttpServer;
import config.ApiConfig;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The task finder's sources (AbstractFinderTaskActivity) reach the task lists that they stand for. */
public class FinderTaskSourcesTest {
    private HttpServer server;
    /**
     * Filled from the server's handler in arrival order. Each test reads it by index after
     * blocking calls, so index 0 is the first call's request.
     */
    private final List<String> requests = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and the real port is read back for the URL
        // below.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            synchronized (requests) {
                // Each entry is the path, "?" and the raw query, the exact form the assertions
                // compare against.
                requests.add(exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getQuery());
            }
            // An empty array, so every list reply parses as an empty list.
            byte[] reply = "[]".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The body length is known, so the reply is sent with a fixed Content-Length.
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        // The base URL ends in /api/, so every recorded path starts with /api/.
        String url = "http://localhost:" + server.getAddress().getPort() + "/api/";
        CoreApiFactory.getSharedInstance().setConfigBuilder(() -> new ApiConfig(url, "token", "user"));
        // The repository reaches these lists through the task service; the other services stay unused.
        ServiceLocator.setRegistry((ServiceRegistry) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ServiceRegistry.class},
                (proxy, method, args) -> "getNotificationService".equals(method.getName()) ? new TaskRemoteRepository() : null));
    }

    @After
    public void stopServer() {
        // A delay of 0 closes the server without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void stageSourcesListUndoneTasksThenDonePages() {
        TaskRepository repository = new TaskRepository();
        // blockingFirst waits for the reply, so the request is recorded before the next call is
        // made.
        repository.getStageTasks("s1").blockingFirst();
        // The arguments 20 and 2 come out as count=20&page=2.
        repository.getTaskPageList("s1", 20, 2).blockingFirst();

        assertEquals("/api/stages/s1/tasks?isDone=false", requests.get(0));
        assertEquals("/api/stages/s1/tasks?isDone=true&count=20&page=2", requests.get(1));
    }

    @Test
    public void smartGroupSourcesSplitUndoneAndDoneProjectTasks() {
        TaskRepository repository = new TaskRepository();
        // Here the arguments 3 and 20 come out as page=3&count=20, the reverse of the stage
        // method's order.
        repository.getTaskPageSimple("p1", 3, 20).blockingFirst();
        repository.getProjectTasks("p1", 3, 20).blockingFirst();

        // The two project lists differ only in isDone: false for the simple page, true for the
        // project tasks.
        assertEquals("/api/projects/p1/tasks?isDone=false&withTags=true&withTasklist=true&withExecutor=true&page=3&count=20", requests.get(0));
        assertEquals("/api/projects/p1/tasks?isDone=true&withTags=true&withTasklist=true&withExecutor=true&page=3&count=20", requests.get(1));
    }
}
