// Stand-in backend (not the product's server): the route table of stubs/backend/Backend.
package backend;

import java.util.ArrayList;
import java.util.List;

/**
 * Routes by method and path pattern: segments are matched as written, and a "{name}" segment takes
 * any value, which the handler reads with Call.param. A route registered with "open" answers
 * without a token; every other route answers only a request with a valid token.
 */
public final class Routes {

    /** Answers one call: a JSON tree, a model object for Gson, a Png, or null for an empty object. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** An answer that is a PNG image rather than JSON. */
    public static final class Png {
        final byte[] bytes;

        public Png(byte[] bytes) {
            this.bytes = bytes;
        }
    }

    /** An answer of bytes of the given content type (a stored file served back). */
    public static final class Raw {
        final String type;
        final byte[] bytes;

        public Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** An answer that sends the client on to another address (307: same method and request). */
    public static final class Redirect {
        final String location;

        public Redirect(String location) {
            this.location = location;
        }
    }

    static final class Route {
        final String method;
        final String[] segments;
        final boolean open;
        final Handler handler;

        Route(String method, String pattern, boolean open, Handler handler) {
            this.method = method;
            this.segments = split(pattern);
            this.open = open;
            this.handler = handler;
        }

        boolean matches(String method, String[] path, Call call) {
            if (!this.method.equals(method) || path.length != segments.length) {
                return false;
            }
            for (int i = 0; i < segments.length; i++) {
                if (!segments[i].startsWith("{") && !segments[i].equals(path[i])) {
                    return false;
                }
            }
            for (int i = 0; i < segments.length; i++) {
                if (segments[i].startsWith("{")) {
                    call.params.put(segments[i].substring(1, segments[i].length() - 1), path[i]);
                }
            }
            return true;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    /** A route that needs the signed-in user's token. */
    public void on(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, false, handler));
    }

    /** A route that answers without a token (sign-up, sign-in, codes). */
    public void open(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, true, handler));
    }

    /** The route for the call, with its path values put on the call, or null. */
    Route find(Call call) {
        String[] path = split(call.path);
        for (Route route : routes) {
            if (route.matches(call.method, path, call)) {
                return route;
            }
        }
        return null;
    }

    static String[] split(String path) {
        String trimmed = path.replaceAll("^/+|/+$", "");
        return trimmed.isEmpty() ? new String[0] : trimmed.split("/+");
    }
}
