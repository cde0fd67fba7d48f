/*
 * Checks the requests TaskRepository sends for board moves. An in-process HTTP server records each
 * request's method, path and body and answers with a small JSON object. The API factory is pointed
 * at that server, and the service registry is replaced with a proxy that hands out only the task
 * remote repository. Each test makes one call and compares the first recorded request.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import api2.ServiceLocator;
import api2.ServiceRegistry;
import app.remote.TaskRemoteRepository;
import com.lanvaza.client.factory.CoreApiFactory;
import com.sun.net.httpserver.HttpServer;
import config.ApiConfig;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Board moves reach the endpoints that do them, with each id in its place. */
public class TaskRepositoryRequestTest {
    private HttpServer server;
    /**
     * Written from the server's handler thread and read by the test, so additions are made under
     * its lock.
     */
    private final List<String> requests = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which is read back for the base URL.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[1024];
                // Reads the whole request body in 1024-byte chunks until read returns no more
                // bytes.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            synchronized (requests) {
                requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " "
                        + body.toString("UTF-8"));
            }
            // Every request gets the same 200 reply with an _id of t1, enough for the calls to
            // complete.
            byte[] reply = "{\"_id\":\"t1\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        String url = "http://localhost:" + server.getAddress().getPort() + "/api/";
        // All API clients built after this point use the local server's URL, with token and user
        // as credentials.
        CoreApiFactory.getSharedInstance().setConfigBuilder(() -> new ApiConfig(url, "token", "user"));
        // The repository reaches the network through the task service; the others stay unused.
        ServiceLocator.setRegistry((ServiceRegistry) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ServiceRegistry.class},
                (proxy, method, args) -> "getNotificationService".equals(method.getName()) ? new TaskRemoteRepository() : null));
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, so the next test binds a new port.
        server.stop(0);
    }

    @Test
    public void sprintMovePutsTheSprintOnTheTask() {
        new TaskRepository().updateTaskSprint("s1", "t1", true).blockingGet();

        // The sprint id and the with-subtasks flag go in the body; the task id goes in the path.
        assertEquals("PUT /api/tasks/t1/sprints {\"_sprintId\":\"s1\",\"withSubtasks\":true}", requests.get(0));
    }

    @Test
    public void linkedTaskMovesToAStageThroughItsRelation() {
        new TaskRepository().updateTaskFieldInProject("t1", "p1", "st1", null).blockingGet();

        // The null last argument does not appear in the body; only the project and stage ids are
        // sent.
        assertEquals("PUT /api/tasks/t1/relations {\"_projectId\":\"p1\",\"_stageId\":\"st1\"}", requests.get(0));
    }
}
