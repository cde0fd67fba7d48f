package host;

import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The backend replacement (stubs/backend, {@code backend.Backend}) as the run uses it: started on
 * loopback before the app, its store loaded from and saved to a JSON file. Reached by name, so
 * that the runner builds and runs (without it) in a tree that lacks it.
 */
final class Backends {
    private Backends() {
    }

    static Object start(File store) throws Exception {
        Class<?> type;
        try {
            type = Class.forName("backend.Backend");
        } catch (ClassNotFoundException e) {
            System.out.println("backend: not in this build; the app runs without it");
            return null;
        }
        return type.getMethod("start", int.class, File.class).invoke(null, 0, store);
    }

    static String baseUrl(Object backend) throws Exception {
        return (String) backend.getClass().getMethod("getBaseUrl").invoke(backend);
    }

    static void save(Object backend, File file) throws Exception {
        backend.getClass().getMethod("save", File.class).invoke(backend, file);
    }

    /**
     * The verification codes that the backend sent (it keeps them in its store instead of sending
     * a text or a mail) and that {@code seen} doesn't hold yet, as "ADDRESS: CODE".
     */
    static List<String> newCodes(Object backend, Set<String> seen) throws Exception {
        Object store = backend.getClass().getMethod("store").invoke(backend);
        List<String> codes = new ArrayList<>();
        for (Object o : (List<?>) store.getClass().getMethod("list", String.class).invoke(store, "codes")) {
            JsonObject code = (JsonObject) o;
            String line = code.get("_id").getAsString() + ": " + code.get("code").getAsString();
            if (seen.add(line)) {
                codes.add(line);
            }
        }
        return codes;
    }

    static void stop(Object backend) throws Exception {
        backend.getClass().getMethod("stop").invoke(backend);
    }
}
