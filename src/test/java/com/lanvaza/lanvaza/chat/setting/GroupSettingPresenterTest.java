/*
 * Checks that GroupSettingPresenter.loadData, with the app pointed at an address where every
 * connection fails, ends in a toast showing the app's network-error string. The view is a
 * do-nothing proxy, so the toast is the only visible result.
 */
package com.lanvaza.lanvaza.chat.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.annotation.SuppressLint;
import android.os.Looper;

import app.config2.ConfigBuilder;
import chat.GroupSettingView;

import com.lanvaza.lanvaza.MainApp;
import com.lanvaza.utils.SharedPrefProvider;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Group settings that cannot be loaded say why. */
@RunWith(RobolectricTestRunner.class)
public class GroupSettingPresenterTest {

    @SuppressLint("ApplySharedPref")
    @Test
    public void loadWithNoServerShowsTheNetworkError() throws Exception {
        // Nothing listens on port 1, so every request fails to connect.
        SharedPrefProvider.getAppSharedPref().edit()
                .putString(ConfigBuilder.KEY_BASE_URL, "http://127.0.0.1:1/api/").commit();
        MainApp app = (MainApp) RuntimeEnvironment.getApplication();
        app.initialize();
        // A dynamic proxy of GroupSettingView whose every method returns null, so the presenter
        // can call any view method without needing a real screen.
        GroupSettingView view = (GroupSettingView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{GroupSettingView.class}, (proxy, method, args) -> null);

        // Group id "g1" exists nowhere, because the request cannot even connect.
        new GroupSettingPresenter(view, "g1").loadData();
        String networkError = app.getString(com.lanvaza.util.R.string.msg_network_error);
        // The request fails off the main thread, so the loop idles the main looper and sleeps 10
        // ms for at most 500 rounds (about 5 s), until the latest toast matches.
        for (int i = 0; i < 500 && !networkError.equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals(networkError, ShadowToast.getTextOfLatestToast());
    }
}
