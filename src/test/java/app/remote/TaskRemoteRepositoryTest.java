/*
 * Runs a local JDK HttpServer on a free port and points the shared CoreApiFactory at it, so
 * TaskRemoteRepository calls travel over real HTTP. Every request is recorded as one line of
 * method, path and body. Each is answered with the same small JSON object, and the tests compare
 * the recorded lines.
 */
package app.remote;

import static org.junit.Assert.assertEquals;

import com.lanvaza.client.factory.CoreApiFactory;
import com.lanvaza.model.Relation;
import com.lanvaza.model.request.ProjectRelationRequest;
import com.sun.net.httpserver.HttpServer;
import config.ApiConfig;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The task calls reach the endpoints that do the work that their names say. */
public class TaskRemoteRepositoryTest {
    private HttpServer server;
    /**
     * Filled on the server's handler thread and read by the test thread; additions lock on the
     * list itself.
     */
    private final List<String> requests = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below through getAddress.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[1024];
                // Copies the request body in 1 KB chunks until read reports no more bytes.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            synchronized (requests) {
                requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " "
                        + body.toString("UTF-8"));
            }
            // Every endpoint gets this same 200 reply, so the assertions rest on the recorded
            // requests rather than on responses.
            byte[] reply = "{\"_id\":\"t1\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        // The base URL ends in /api/, which is why the recorded paths begin with it.
        String url = "http://localhost:" + server.getAddress().getPort() + "/api/";
        // Set in @Before, so every test builds its repository against this server with fixed token
        // and user values.
        CoreApiFactory.getSharedInstance().setConfigBuilder(() -> new ApiConfig(url, "token", "user"));
    }

    @After
    public void stopServer() {
        // A stop delay of 0 closes the server at once, so each test gets a fresh server and port.
        server.stop(0);
    }

    @Test
    public void completeTaskMarksTheTaskDone() {
        new TaskRemoteRepository().completeTask("t1").blockingAwait();

        // blockingAwait returns only after the call completes, so the request is already recorded
        // here.
        assertEquals("PUT /api/tasks/t1/isDone {\"isDone\":true}", requests.get(0));
    }

    @Test
    public void relationsAreAddedByPostAndRemovedByDelete() {
        TaskRemoteRepository repository = new TaskRemoteRepository();
        Relation relation = new Relation();
        relation.setProjectId("p1");
        repository.addTaskRelation("t1", relation).blockingGet();
        // Only _projectId is sent in the body; the two null arguments of ProjectRelationRequest
        // are left out of the JSON, as the DELETE line below shows.
        repository.removeProjectRelation("t1", new ProjectRelationRequest("p1", null, null)).blockingGet();

        assertEquals("POST /api/tasks/t1/relations {\"_projectId\":\"p1\"}", requests.get(0));
        assertEquals("DELETE /api/tasks/t1/relations {\"_projectId\":\"p1\"}", requests.get(1));
    }
}
