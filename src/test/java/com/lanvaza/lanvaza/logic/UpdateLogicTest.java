package com.lanvaza.lanvaza.logic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.annotation.SuppressLint;
import android.os.Looper;

import app.config2.ConfigBuilder;
import app.upgrade.NotificationCenter;
import backend.Backend;

import com.google.gson.JsonObject;

import com.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.home.UpdateInfo;
import com.lanvaza.lanvaza.home.UpgradeVersionInfo;
import com.lanvaza.utils.SharedPrefProvider;

import io.reactivex.observers.TestObserver;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The update check (settings' version row): a version that the update host publishes and that is
 * newer than the manifest's product.timestamp is offered once, by settings or by home's notice
 * (NotificationCenter), and its package is served; the update host is the backend replacement
 * here, as in the runner.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateLogicTest {
    private static int port;
    private Backend backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @SuppressLint("ApplySharedPref")
    @Test
    public void aNewerPublishedVersionIsOfferedOnce() throws Exception {
        File store = File.createTempFile("releases", ".json");
        Files.write(store.toPath(), ("{\"releases\":[{\"_id\":\"r1\",\"version\":1781000000000,"
                + "\"description\":\"Version 5.2\",\"package\":\"UEsDBA==\"}]}").getBytes(StandardCharsets.UTF_8));
        backend = Backend.start(0, store);
        routeUpdateHost(java.net.URI.create(backend.getBaseUrl()).getPort());
        SharedPrefProvider.getAppSharedPref().edit()
                .putString(ConfigBuilder.KEY_BASE_URL, backend.getBaseUrl()).commit();
        ((MainApp) RuntimeEnvironment.getApplication()).initialize();

        TestObserver<UpdateInfo> first = check();
        assertEquals(1, first.valueCount());
        assertEquals(1781000000000L, first.values().get(0).getVersion());
        assertEquals("Version 5.2", first.values().get(0).getDescription());
        assertEquals(0, check().valueCount());
        // the notification's tap downloads the newest version's package from the same host
        try (java.io.InputStream in = new URL("https://clients.example/app-latest.apk").openStream()) {
            assertEquals("PK\u0003\u0004", new String(in.readAllBytes(), StandardCharsets.ISO_8859_1));
        }
        // home's notice (NotificationCenter) by the same rule: not the notified version, a newer one once
        assertEquals(0, notices().valueCount());
        JsonObject newer = new JsonObject();
        newer.addProperty("version", 1782000000000L);
        newer.addProperty("description", "Version 5.3");
        backend.store().insert("releases", newer);
        assertEquals(1782000000000L, notices().values().get(0).getBuild());
        assertEquals(0, notices().valueCount());
        assertEquals(0, check().valueCount());
    }

    private static TestObserver<UpdateInfo> check() throws InterruptedException {
        return await(UpdateLogic.checkForUpdate(RuntimeEnvironment.getApplication()).test());
    }

    private static TestObserver<UpgradeVersionInfo> notices() throws InterruptedException {
        return await(NotificationCenter.fetchNotifications(RuntimeEnvironment.getApplication()).test());
    }

    private static <T> TestObserver<T> await(TestObserver<T> observer) throws InterruptedException {
        for (int i = 0; i < 200 && !observer.isTerminated(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        observer.assertComplete();
        return observer;
    }

    /** The JVM takes one such factory: later calls keep the first backend's port. */
    private static void routeUpdateHost(int backendPort) {
        if (port != 0) {
            return;
        }
        port = backendPort;
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL u) throws IOException {
                if (!"clients.example".equals(u.getHost())) {
                    throw new UnknownHostException(u.getHost());
                }
                return new URL("http", "127.0.0.1", port, u.getFile()).openConnection();
            }
        });
    }
}
