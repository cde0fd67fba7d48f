/*
 * Sends a comment whose file was already uploaded to OSS through CommentPresenter, with
 * notify-only-mentions set. A local HTTP server reads every request body and logs each POST's path
 * and body. The before-method starts the server, points the shared API client at it and sets the
 * database, repository and service providers on the Robolectric application. The test then pumps
 * the main looper until a POST arrives and checks its path, file token and mention flag.
 */
package activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import api2.ServiceLocator;
import app.convert.RepositoryProviderImpl;
import app.draft.Repositories;
import app.image.RepositoryFactory;
import com.lanvaza.client.factory.CoreApiFactory;
import com.lanvaza.db.DbFactory;
import com.lanvaza.lanvaza.comment.CommentView;
import com.lanvaza.lanvaza.common.event.UploadBatch;
import com.lanvaza.lanvaza.ossupload.OssUploadFileResponse;
import com.lanvaza.model.response.UserCollectionData;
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
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A comment sent with files already uploaded to OSS keeps the mention settings that the user chose. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommentPresenterOssFilesTest {
    private HttpServer server;
    /**
     * Only POST requests are kept, each stored as the path, a space and the UTF-8 body, so one
     * string can be checked for both route and payload.
     */
    private final List<String> posts = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[1024];
                // Copies the body in 1024-byte chunks until read returns -1 at the end of the
                // stream. The body is drained before the reply is sent, so the log holds the whole
                // request.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            if ("POST".equals(exchange.getRequestMethod())) {
                posts.add(exchange.getRequestURI().getPath() + " " + body.toString("UTF-8"));
            }
            byte[] reply = "{\"_id\":\"a1\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        String url = "http://localhost:" + server.getAddress().getPort() + "/api/";
        CoreApiFactory.getSharedInstance().setConfigBuilder(() -> new ApiConfig(url, "token", "user"));
        // Both providers get their own RepositoryProviderImpl built on the same Robolectric
        // application.
        DbFactory.setDelegate(new RepositoryProviderImpl(RuntimeEnvironment.getApplication()));
        Repositories.setProvider(new RepositoryProviderImpl(RuntimeEnvironment.getApplication()));
        RepoFactory.init();
        ServiceLocator.setRegistry(new RepositoryFactory());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void notifyOnlyMentionsReachesTheComment() throws Exception {
        CommentView view = (CommentView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{CommentView.class}, (proxy, method, args) -> null);
        CommentPresenter presenter = new CommentPresenter(view);
        // Binds the presenter to the post with id p1; the first two arguments are null.
        presenter.bind(null, null, "post", "p1");
        UploadBatch.FileUploadGroup group = new UploadBatch.FileUploadGroup("see the plan");
        // The file already carries its OSS token tok1, so the comment should only reference it.
        group.getOssFiles().add(new OssUploadFileResponse("tok1", "/sdcard/plan.pdf", "pdf", "plan.pdf", 10L));
        UserCollectionData mentions = new UserCollectionData();
        mentions.setOnlyNotifyMentions(true);

        presenter.handleCommentEvent(new UploadBatch(4, group), mentions);
        // Same wait as elsewhere: up to 1000 rounds of looper idle plus 10 ms, stopping once a
        // POST is logged.
        for (int i = 0; i < 1000 && posts.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // The message prints the whole log on failure. It requires exactly one POST under
        // /api/posts/p1/ whose body names the token and sets isOnlyNotifyMentions to true.
        assertTrue(posts.toString(), posts.size() == 1 && posts.get(0).startsWith("/api/posts/p1/")
                && posts.get(0).contains("\"tok1\"") && posts.get(0).contains("\"isOnlyNotifyMentions\":true"));
    }
}
