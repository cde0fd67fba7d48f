/*
 * Starts the JDK's built-in HTTP server on a free localhost port; it answers every path with one
 * fixed JSON page and remembers the last requested URI. The test builds a client on the
 * gray-feature URL derived from an ApiConfig pointed at that server. It then calls the paged query
 * and checks both the parsed fields and the path and query string that went out. A second test
 * checks that asking for a service before a base URL is set throws a RuntimeException.
 */
package app.http2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import api.GrayFeatureApi;
import com.lanvaza.model.response.GetGrayResponse;
import com.sun.net.httpserver.HttpServer;
import config.ApiConfig;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** A service built by RetrofitClient on a config's URL reaches this machine's server and parses its reply. */
public class RetrofitClientTest {
    private HttpServer server;
    private final AtomicReference<String> requested = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back later through getAddress.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // The "/" context matches every path, so checking the path is left to the assertions on
        // the recorded URI.
        server.createContext("/", exchange -> {
            requested.set(exchange.getRequestURI().toString());
            byte[] body = ("{\"result\":[{\"hid\":\"h1\",\"product\":\"taskboard\",\"module\":\"m\","
                    + "\"name\":\"beta\",\"organizationId\":\"o1\",\"value\":\"on\",\"release\":50}]}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The length passed here becomes the response's Content-Length, so it must equal the
            // number of bytes written below.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        // A delay of 0 closes the server at once, freeing its port for the next test.
        server.stop(0);
    }

    @Test
    public void grayConfigsComeFromTheConfiguredServer() {
        ApiConfig config = new ApiConfig("http://localhost:" + server.getAddress().getPort() + "/api/", "token", "user");
        RetrofitClient client = new RetrofitClient();
        client.setBaseUrl(config.getGrayFeatureUrl());

        GetGrayResponse response = client.createService(GrayFeatureApi.class).getGrayConfigsByPage(99, "").blockingGet();

        assertEquals("beta", response.getResult().get(0).getName());
        assertEquals(50, response.getResult().get(0).getRelease());
        // The recorded URI is the failure message, so a mismatch shows what was actually
        // requested.
        assertTrue(requested.get(), requested.get().startsWith("/gray/v1/users/settings:unionAll?"));
        assertTrue(requested.get(), requested.get().contains("pageSize=99"));
    }

    @Test(expected = RuntimeException.class)
    public void serviceWithoutBaseUrlIsRefused() {
        new RetrofitClient().createService(GrayFeatureApi.class);
    }
}
