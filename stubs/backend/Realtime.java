// Stand-in backend (not the product's server): the messaging socket service of
// stubs/backend/Backend, which pushes changes to the app's socket client.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Collection;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The socket service: engine.io (protocol 4, WebSocket transport) over Java-WebSocket, on its own
 * loopback port, which GET messaging/ sends the client on to. A client names itself by the
 * "tcmToken" that users/me gave its user. A change reaches each connected client of the users
 * it concerns as a JSON-RPC "publish" whose param's "data" holds {"e": intent, "d": payload}. The
 * channels that a socket joins or leaves (projects/subscribe, organizations/{id}/subscribe) are kept
 * (kind "socketchannels"); changes go out by user.
 */
final class Realtime implements Area {

    static final String SOCKET_CHANNELS = "socketchannels";
    private static final Map<Store, Realtime> BY_STORE = new WeakHashMap<>();
    private static final ScheduledExecutorService PINGS = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "backend-pings");
        thread.setDaemon(true);
        return thread;
    });

    private final Map<WebSocket, String> users = new ConcurrentHashMap<>();
    private Store store;
    private Server server;

    @Override
    public void register(Routes routes) {
        routes.open("GET", "messaging", c -> {
            synchronized (BY_STORE) {
                store = c.store;
                BY_STORE.put(c.store, this);
            }
            return new Routes.Redirect("http://127.0.0.1:" + port() + "/messaging/?token=" + c.query("token")
                    + "&EIO=" + c.query("EIO") + "&transport=websocket");
        });
        routes.on("POST", "api/projects/subscribe", c -> join(c, "projects"));
        // The socket joins its organization's channel when it connects, and the caller's channels
        // of an organization end when the user switches away from it (consumerId: the user).
        routes.on("POST", "api/organizations/{id}/subscribe", c -> join(c, "organization:" + c.param("id")));
        routes.on("DELETE", "api/organizations/{id}/subscribe", c -> {
            for (JsonObject joined : c.store.list(SOCKET_CHANNELS, s -> String.valueOf(c.query("consumerId")).equals(Works.text(s, "_userId"))
                    && ("organization:" + c.param("id")).equals(Works.text(s, "channel")))) {
                c.store.delete(SOCKET_CHANNELS, Works.text(joined, "_id"));
            }
            return null;
        });
        // A group left (its settings' leave): the consumer's channel of the group ends.
        routes.on("DELETE", "api/groups/{id}/subscribe", c -> {
            for (JsonObject joined : c.store.list(SOCKET_CHANNELS, s -> String.valueOf(c.query("consumerId")).equals(Works.text(s, "_userId"))
                    && ("group:" + c.param("id")).equals(Works.text(s, "channel")))) {
                c.store.delete(SOCKET_CHANNELS, Works.text(joined, "_id"));
            }
            return null;
        });
    }

    /** The channels that a client's socket ("target": its sid) joined, as the caller's. */
    private static Object join(Call c, String channel) {
        JsonObject subscription = new JsonObject();
        subscription.addProperty("_userId", c.userId());
        subscription.add("target", c.body().get("target"));
        subscription.addProperty("channel", channel);
        c.store.insert(SOCKET_CHANNELS, subscription);
        return null;
    }

    /** Sends the change to every connected client of the users (none connected: nothing). */
    static void publish(Store store, Collection<String> userIds, String intent, JsonElement payload) {
        Realtime realtime;
        synchronized (BY_STORE) {
            realtime = BY_STORE.get(store);
        }
        if (realtime == null) {
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("e", intent);
        data.add("d", payload);
        JsonObject param = new JsonObject();
        param.addProperty("data", data.toString());
        JsonArray params = new JsonArray();
        params.add(param);
        JsonObject request = new JsonObject();
        request.addProperty("jsonrpc", "2.0");
        request.addProperty("method", "publish");
        request.addProperty("id", Store.newSecret(16));
        request.add("params", params);
        realtime.users.forEach((socket, userId) -> {
            if (userIds.contains(userId) && socket.isOpen()) {
                socket.send("4" + request);
            }
        });
    }

    private synchronized int port() throws InterruptedException {
        if (server == null) {
            CountDownLatch started = new CountDownLatch(1);
            server = new Server(started);
            server.setDaemon(true);
            server.start();
            started.await(10, TimeUnit.SECONDS);
            PINGS.scheduleAtFixedRate(() -> users.keySet().forEach(s -> {
                if (s.isOpen()) {
                    s.send("2");
                }
            }), 20, 20, TimeUnit.SECONDS);
        }
        return server.getPort();
    }

    private final class Server extends WebSocketServer {
        private final CountDownLatch started;

        Server(CountDownLatch started) {
            super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
            this.started = started;
        }

        @Override
        public void onOpen(WebSocket socket, ClientHandshake handshake) {
            String descriptor = handshake.getResourceDescriptor();
            String token = descriptor.replaceAll(".*[?&]token=([^&]*).*", "$1");
            JsonObject user = descriptor.contains("token=") ? store.find(Accounts.USERS, "tcmToken", token) : null;
            if (user == null) {
                socket.close(4001, "Invalid token");
                return;
            }
            users.put(socket, user.get("_id").getAsString());
            JsonObject open = new JsonObject();
            open.addProperty("sid", Store.newSecret(20));
            open.add("upgrades", new JsonArray());
            open.addProperty("pingInterval", 20000);
            open.addProperty("pingTimeout", 60000);
            open.addProperty("maxPayload", 1000000);
            socket.send("0" + open);
        }

        @Override
        public void onClose(WebSocket socket, int code, String reason, boolean remote) {
            users.remove(socket);
        }

        /** A client's packets: a ping is answered; acknowledgements and token requests need nothing. */
        @Override
        public void onMessage(WebSocket socket, String packet) {
            if (packet.startsWith("2")) {
                socket.send("3" + packet.substring(1));
            }
        }

        @Override
        public void onError(WebSocket socket, Exception e) {
            if (socket != null) {
                users.remove(socket);
            }
        }

        @Override
        public void onStart() {
            started.countDown();
        }
    }
}
