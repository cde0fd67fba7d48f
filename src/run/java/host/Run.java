package host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start of the app here (README, "Run"): one Robolectric session, {@link Session}, that runs
 * the app from its manifest and the steps given on the command line. The arguments reach the
 * session's class loader through the system properties.
 */
public final class Run {
    private Run() {
    }

    public static void main(String[] args) {
        System.getProperties().put("host.args", args);
        Result result = new JUnitCore().run(Session.class);
        for (Failure failure : result.getFailures()) {
            Throwable t = failure.getException();
            if (t instanceof AssertionError && t.getCause() == null) {
                System.out.println("run stopped: " + t.getMessage());
            } else {
                System.out.println("run failed:");
                t.printStackTrace(System.out);
            }
        }
        System.out.flush();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
