/*
 * Opens CommonBrowserActivity under Robolectric with a "loadUrl" extra and checks two outcomes. An
 * https link must become the WebView's last loaded URL. A link whose scheme the screen does not
 * handle must leave the activity finishing right after setup.
 */
package com.lanvaza.lanvaza.others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The in-app browser that a web link opens: it loads the link; a link of an unknown scheme closes it. */
@RunWith(RobolectricTestRunner.class)
public class CommonBrowserActivityTest {

    /**
     * Builds the activity with the link in the "loadUrl" extra and runs it through setup, which
     * covers create, start and resume.
     */
    private static CommonBrowserActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonBrowserActivity.class).putExtra("loadUrl", url);
        return Robolectric.buildActivity(CommonBrowserActivity.class, intent).setup().get();
    }

    @Test
    public void aWebLinkLoadsAndAnUnknownSchemeCloses() {
        ((MainApp) RuntimeEnvironment.getApplication()).initialize();
        CommonBrowserActivity page = open("https://docs.example/share/wework-guide");
        assertEquals("https://docs.example/share/wework-guide",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        // isFinishing is true once finish has been called, so the unknown-scheme link must close
        // the screen during setup itself.
        assertTrue(open("lanvaza://unknown/page").isFinishing());
    }
}
