package host;

import android.webkit.WebView;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

/**
 * Robolectric's web view shadow, which keeps only the last url that a web view loads; this one
 * also counts the pages that it loads (a javascript: url loads none), so that the session tells
 * the view's client that a page loaded again has finished again.
 */
@Implements(WebView.class)
public class PageLoads extends ShadowWebView {
    private static final Map<WebView, Integer> LOADS = Collections.synchronizedMap(new WeakHashMap<>());

    @RealObject
    private WebView web;

    @Override
    @Implementation
    protected void loadUrl(String url) {
        counted(url);
        super.loadUrl(url);
    }

    @Override
    @Implementation
    protected void loadUrl(String url, Map<String, String> headers) {
        counted(url);
        super.loadUrl(url, headers);
    }

    @Override
    @Implementation
    protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        counted(baseUrl);
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    @Implementation
    protected void loadData(String data, String mimeType, String encoding) {
        counted(null);
        super.loadData(data, mimeType, encoding);
    }

    @Override
    @Implementation
    protected void reload() {
        counted(null);
        super.reload();
    }

    private void counted(String url) {
        if (url == null || !url.startsWith("javascript:")) {
            LOADS.merge(web, 1, Integer::sum);
        }
    }

    /** How many pages the web view has loaded. */
    static int loads(WebView web) {
        return LOADS.getOrDefault(web, 0);
    }
}
