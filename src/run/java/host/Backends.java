package host;

import java.io.File;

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

    static void stop(Object backend) throws Exception {
        backend.getClass().getMethod("stop").invoke(backend);
    }
}
