/*
 * Starts a loopback HTTP server that records the upload body and answers with a file key,
 * configures the file module to post there, and uploads a temp file. The test polls its listener
 * while running the main looper until a result or failure arrives. A second upload, of a path that
 * does not exist, must fail with no polling at all.
 */
package com.lanvaza.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lanvaza.file.client.FileUploadApiConfig;
import com.lanvaza.file.response.FileUploadResponse;
import com.sun.net.httpserver.HttpServer;

import okhttp3.Interceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The upload job as the app wires it: FileFacade.init hands the upload config to the factory, and
 * FileUploader posts the file to that server, reporting the server's answer (or a missing file)
 * to its listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileUploaderTest {

    @Test
    public void uploadsToConfiguredServerAndRejectsMissingFile() throws Exception {
        // Written on the server's thread and read on the test thread, hence the atomic reference.
        AtomicReference<String> body = new AtomicReference<>();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/upload", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                // Copies the request body in 4096-byte pieces until read stops returning bytes.
                for (int n; (n = in.read(chunk)) > 0; ) {
                    buffer.write(chunk, 0, n);
                }
                body.set(buffer.toString("UTF-8"));
            }
            // Fixed answer whose fileKey the test expects the listener to receive.
            byte[] answer = "{\"fileKey\":\"key-1\",\"fileName\":\"note.txt\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        // The URL uses the server's own bound host and port, with a trailing slash so it serves as
        // a base.
        String url = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
        try {
            FileFacade.init(new FileFacade.FileConfigProvider() {
                @Override
                public FileUploadApiConfig.Builder provideUploadConfig() {
                    // The builder returns a config whose only method returns the server URL; both
                    // are single-method interfaces written as lambdas.
                    return () -> () -> url;
                }

                @Override
                public Interceptor provideUploadApiInterceptor() {
                    // Adds an Authorization header to each upload request; the server handler does
                    // not check it.
                    return chain -> chain.proceed(chain.request().newBuilder().header("Authorization", "token-1").build());
                }

                @Override
                public Interceptor provideDownloadInterceptor() {
                    // Download requests pass through unchanged.
                    return chain -> chain.proceed(chain.request());
                }
            });
            // A real file on disk is needed, since the uploader is given only its path.
            File file = File.createTempFile("note", ".txt");
            Files.write(file.toPath(), "hello upload".getBytes(StandardCharsets.UTF_8));
            RecordingListener listener = new RecordingListener();

            FileUploader.getInstance().uploadFile(file.getPath(), listener);
            // Waits up to 250 rounds of 20 ms, about five seconds, for either callback.
            for (int i = 0; i < 250 && listener.response == null && listener.failed == null; i++) {
                Thread.sleep(20);
                // Runs work queued on the main looper, which the test thread drives under
                // Robolectric, so callbacks posted there can reach the listener.
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("key-1", listener.response.fileKey);
            // The listener is given back the same path the upload started with.
            assertEquals(file.getPath(), listener.path);
            assertTrue(body.get().contains("hello upload"));

            FileUploader.getInstance().uploadFile(file.getPath() + ".missing", listener);
            // Checked with no waiting, so the missing-file failure must be reported before
            // uploadFile returns.
            assertEquals(file.getPath() + ".missing", listener.failed);
        } finally {
            server.stop(0);
        }
    }

    /**
     * Keeps the arguments of the last success and failure for the assertions; progress calls are
     * ignored.
     */
    private static class RecordingListener implements FileUploader.IFileUploaderListener {
        FileUploadResponse response;
        String path;
        String failed;

        @Override
        public void uploadProgress(float progress, long currentSize, long totalSize) {
        }

        @Override
        public void uploadSuc(String filePath, FileUploadResponse response, String extension) {
            this.path = filePath;
            this.response = response;
        }

        @Override
        public void uploadFailed(String filePath) {
            this.failed = filePath;
        }
    }
}
