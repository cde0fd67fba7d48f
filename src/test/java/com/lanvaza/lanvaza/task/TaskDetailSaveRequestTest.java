/*
 * Runs a local HTTP server that records each request as its method, path and body, and points the
 * API client at it. It then drives TaskDetailPresenter with a view that does nothing. Each
 * presenter call is matched to the next recorded request: a start date, a cleared due date and an
 * added member each must produce a PUT to the task. The requests list is shared between the server
 * thread that fills it and the test thread that waits on it.
 */
package com.lanvaza.lanvaza.task;

import static org.junit.Assert.assertTrue;

import api2.ServiceLocator;
import api2.ServiceRegistry;
import app.convert.RepositoryProviderImpl;
import app.remote.TaskRemoteRepository;
import com.lanvaza.client.factory.CoreApiFactory;
import com.lanvaza.db.DbFactory;
import com.lanvaza.model.Member;
import com.lanvaza.model.Task;
import com.lanvaza.permission.task.TaskPermissionExpert;
import com.lanvaza.repo.RepoFactory;
import com.sun.net.httpserver.HttpServer;
import config.ApiConfig;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A date and an executor picked on the task detail reach the server's task. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TaskDetailSaveRequestTest {
    private HttpServer server;
    /**
     * Guarded by its own monitor: the handler appends and notifies, and nextRequest waits and
     * removes from the front.
     */
    private final List<String> requests = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which is read back below to build the base
        // URL.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[1024];
                // Reads the whole request body before replying; the loop ends when read returns -1
                // at the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            synchronized (requests) {
                requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " "
                        + body.toString("UTF-8"));
                requests.notifyAll();
            }
            // Every request gets the same 200 reply with an _id of t1, which matches the
            // presenter's task id.
            byte[] reply = "{\"_id\":\"t1\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        String url = "http://localhost:" + server.getAddress().getPort() + "/api/";
        CoreApiFactory.getSharedInstance().setConfigBuilder(() -> new ApiConfig(url, "token", "user"));
        // A proxy registry returns a TaskRemoteRepository for getNotificationService and null from
        // every other method.
        ServiceLocator.setRegistry((ServiceRegistry) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ServiceRegistry.class},
                (proxy, method, args) -> "getNotificationService".equals(method.getName()) ? new TaskRemoteRepository() : null));
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Waits up to ten seconds, waking every 200 ms, for a recorded request and takes the oldest;
     * if none arrives, remove(0) on the empty list throws IndexOutOfBoundsException.
     */
    private String nextRequest() throws InterruptedException {
        synchronized (requests) {
            long end = System.currentTimeMillis() + 10000;
            while (requests.isEmpty() && System.currentTimeMillis() < end) {
                requests.wait(200);
            }
            return requests.remove(0);
        }
    }

    @Test
    public void pickedDatesAndExecutorAreSavedOnTheTask() throws Exception {
        // Every view callback returns null, so the presenter's calls back to the view have no
        // effect.
        TaskDetailView view = (TaskDetailView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{TaskDetailView.class}, (proxy, method, args) -> null);
        DbFactory.setDelegate(new RepositoryProviderImpl(RuntimeEnvironment.getApplication()));
        RepoFactory.init();
        TaskDetailPresenter presenter = new TaskDetailPresenter(view);
        // These fields stand in for a loaded task: user u1, task id t1 (which becomes the
        // /api/tasks/t1 path) and an empty Task.
        presenter.permissionExpert = new TaskPermissionExpert("u1");
        presenter.taskId = "t1";
        presenter.task = new Task();

        // GregorianCalendar counts months from 0, so this is 4 March 2027; the check only looks
        // for 2027 in the body, not for an exact date format.
        presenter.setStartDate(new GregorianCalendar(2027, 2, 4).getTime(), false);
        String start = nextRequest();
        assertTrue(start, start.startsWith("PUT /api/tasks/t1 {\"startDate\":") && start.contains("2027"));

        presenter.setDueDate(null);
        // Removing the due date also clears the recurrence.
        String due = nextRequest();
        assertTrue(due, due.startsWith("PUT /api/tasks/t1 ") && due.contains("\"dueDate\":null") && due.contains("\"recurrence\":null"));

        Member executor = new Member();
        executor.set_id("m1");
        presenter.addFollower(executor);
        String assign = nextRequest();
        assertTrue(assign, assign.startsWith("PUT /api/tasks/t1 ") && assign.contains("m1"));
    }
}
