// Stand-in backend: a small working replacement for the app's server (not the product's server),
// on loopback over an in-memory store, for runs and tests on this machine. The app reaches it only
// through its "base_url" preference; every service root (api/, account/, auth/, ...) answers here.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The server: start it on a port (0 for any free one), point the app's "base_url" at
 * getBaseUrl(), and save the store to a file that a later start loads. Requests are routed by the
 * areas that Areas lists; what they answer comes from the store.
 */
public final class Backend {

    private static final Gson GSON = new GsonBuilder().serializeNulls()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").create();

    private final Store store = new Store();
    private final Routes routes = new Routes();
    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
        Thread thread = new Thread(r, "backend");
        thread.setDaemon(true);
        return thread;
    });

    private Backend(int port) throws IOException {
        for (Area area : Areas.all()) {
            area.register(routes);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(executor);
    }

    /** Starts on 127.0.0.1 at the port (0: any free port), with the store saved in the file if given. */
    public static Backend start(int port, File loadFromOrNull) {
        try {
            Backend backend = new Backend(port);
            if (loadFromOrNull != null) {
                String json = new String(Files.readAllBytes(loadFromOrNull.toPath()), StandardCharsets.UTF_8);
                backend.store.load(JsonParser.parseString(json).getAsJsonObject());
            }
            backend.server.start();
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The value for the app's "base_url" preference: http://127.0.0.1:PORT/api/ */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    /** Writes the whole store as JSON. */
    public void save(File file) {
        try {
            Files.write(file.toPath(), GSON.toJson(store.toJson()).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** What the server keeps, for a runner or test to read. */
    public Store store() {
        return store;
    }

    /** The last verification code sent to that phone number or email address, or null. */
    public String verificationCode(String phoneOrEmail) {
        JsonObject code = store.get(Accounts.CODES, phoneOrEmail);
        return code == null ? null : code.get("code").getAsString();
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        String answer;
        try {
            byte[] body = read(exchange.getRequestBody());
            Call call = new Call(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                    exchange.getRequestURI().getRawQuery(), new String(body, StandardCharsets.UTF_8),
                    exchange.getRequestHeaders().get("Authorization"), store);
            call.bytes = body;
            call.contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            call.origin = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            call.headers = exchange.getRequestHeaders();
            Routes.Route route = routes.find(call);
            if (route == null) {
                throw new Call.Failure(404, "NoImplement", "No route for " + call.method + " " + call.path);
            }
            if (!route.open) {
                call.userId();
            }
            Object result = route.handler.handle(call);
            if (result instanceof Routes.Png) {
                send(exchange, 200, "image/png", ((Routes.Png) result).bytes);
                return;
            }
            if (result instanceof Routes.Redirect) {
                exchange.getResponseHeaders().set("Location", ((Routes.Redirect) result).location);
                exchange.sendResponseHeaders(307, -1);
                exchange.close();
                return;
            }
            if (result instanceof Routes.Raw) {
                send(exchange, 200, ((Routes.Raw) result).type, ((Routes.Raw) result).bytes);
                return;
            }
            answer = result == null ? "{}" : result instanceof JsonElement
                    ? GSON.toJson((JsonElement) result) : GSON.toJson(result);
        } catch (Call.Failure failure) {
            System.err.println("backend: " + failure.status + " " + failure.name + " for "
                    + exchange.getRequestMethod() + " " + exchange.getRequestURI());
            status = failure.status;
            JsonObject error = new JsonObject();
            error.addProperty("name", failure.name);
            error.addProperty("message", failure.getMessage());
            answer = GSON.toJson(error);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            JsonObject error = new JsonObject();
            error.addProperty("name", "InternalServerError");
            error.addProperty("message", String.valueOf(e));
            answer = GSON.toJson(error);
        }
        send(exchange, status, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) {
        exchange.getResponseHeaders().set("Content-Type", type);
        try (OutputStream out = exchange.getResponseBody()) {
            exchange.sendResponseHeaders(status, bytes.length);
            out.write(bytes);
        } catch (IOException e) {
            // The app gave up on the call (its screen closed): nobody is left to answer.
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
