/*
 * Base screen that shows one http or https page in a WebView. It is set up from intent extras for
 * the URL, title, optional POST body and toolbar visibility. onCreate binds the views, then
 * initData reads the extras and initViews checks the URL, configures the toolbar and WebView, and
 * starts the load. Only URLs whose host AppConfig.isTrustedHost accepts get the stored access
 * token and cookie. Subclasses can override getLayoutResId and shouldFinishWhenNoHistory.
 */
package com.lanvaza.lanvaza.others;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanvaza.account.R;
import com.lanvaza.lanvaza.client.CommonHeaders;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.utils.SharedPrefProvider;
import com.lanvaza.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import appcontext.AppContextHolder;

import app.image.AppConfig;

public abstract class BaseWebViewActivity extends AppCompatActivity {
    private static final String TAG = BaseWebViewActivity.class.getSimpleName();
    /**
     * initViews finishes the activity for any other scheme. A URL with no scheme gives null, which
     * is not in the list.
     */
    private static final List<String> ALLOWED_SCHEMES = new ArrayList<>();

    Toolbar toolbar;
    View shadowLine;
    WebView webView;
    ProgressBar progressBar;

    private boolean canShowToolbar;
    private String loadUrl;
    private String title;
    private String postBody;
    private ValueCallback<Uri[]> filePathCallback;
    @Nullable
    private String cookie;

    static {
        ALLOWED_SCHEMES.add("http");
        ALLOWED_SCHEMES.add("https");
    }

    public static boolean isAllowedScheme(Uri uri) {
        String scheme = uri.getScheme();
        return ALLOWED_SCHEMES.contains(scheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());

        // The layout from getLayoutResId must contain these four ids, since initViews uses the
        // views without null checks.
        toolbar = (Toolbar) findViewById(com.google.android.gms.R.id.toolbar);
        shadowLine = findViewById(com.lanvaza.todo.R.id.shadow_line);
        webView = (WebView) findViewById(com.lanvaza.todo.R.id.webView);
        progressBar = (ProgressBar) findViewById(com.lanvaza.todo.R.id.progressBarIndicator);

        // initData must run first, because initViews reads the fields it sets.
        initData();
        initViews();
    }

    protected @LayoutRes int getLayoutResId() {
        return R.layout.base_webview_layout;
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The WebView is moved to a blank page before destroy, so the loaded page is unloaded
            // first.
            webView.loadUrl("about:blank");
            webView.destroy();
        }
        super.onDestroy();
    }

    private void initData() {
        // The toolbar is shown unless the extra says otherwise.
        canShowToolbar = getIntent().getBooleanExtra("canShowToolbar", true);
        loadUrl = getIntent().getStringExtra("loadUrl");
        title = getIntent().getStringExtra("title");
        postBody = getIntent().getStringExtra("post_body");

        LogUtils.debug(TAG, "canShowToolbar: " + canShowToolbar);
        LogUtils.debug(TAG, "loadUrl: " + loadUrl);
        LogUtils.debug(TAG, "title: " + title);
        LogUtils.debug(TAG, "postBody: " + postBody);

        // A blank or missing title falls back to a fixed default.
        if (StringUtils.isBlank(title)) {
            title = "Taskboard";
        }
    }

    protected boolean shouldFinishWhenNoHistory() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 107 is the request code that onShowFileChooser starts the picker with. parseResult gives
        // null on cancel, and that null is still passed on, so the page's chooser request is
        // answered.
        if (requestCode == 107) {
            Uri[] result = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(result);
            }
        }
    }

    private void initViews() {
        // A blank URL or a scheme outside the allowed list ends the activity before any view
        // setup, and the return stops the rest of this method.
        if (StringUtils.isBlank(loadUrl) || !isAllowedScheme(Uri.parse(loadUrl))) {
            finish();
            return;
        }

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        toolbar.setVisibility(canShowToolbar ? View.VISIBLE : View.GONE);
        shadowLine.setVisibility(canShowToolbar ? View.VISIBLE : View.GONE);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUserAgentString(CommonHeaders.UserAgent.getDefaultValue());
        webSettings.setBuiltInZoomControls(true);
        webSettings.setAllowFileAccess(false);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtils.debug(TAG, "url: " + url);
                // The cookie is written by script on every page start from a trusted host,
                // including later navigations within the WebView. It is read below, before the
                // first load begins.
                if (cookie != null && isTrustedUrl(url)) {
                    view.evaluateJavascript("document.cookie=\"" + cookie + "\"", null);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                LogUtils.debug("WebView Progress", "progress=" + progress);
                // While loading, the bar shows progress plus 5, so 40 is drawn as 45. At 100 the
                // bar is hidden.
                if (progress < 100) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(progress + 5);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                Intent intent = fileChooserParams.createIntent();
                try {
                    // The callback is stored only after the picker starts. If no activity can
                    // handle the intent, the default handling is used instead.
                    startActivityForResult(intent, 107);
                    BaseWebViewActivity.this.filePathCallback = filePathCallback;
                    return true;
                } catch (ActivityNotFoundException e) {
                    LogUtils.error(TAG, e, e);
                    return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
                }
            }
        });

        Map<String, String> extraHeaders = new HashMap<>();
        Resources resources = AppContextHolder.getInstance().getContext().getResources();
        String language = resources.getConfiguration().locale.getLanguage();
        extraHeaders.put("accept-language", language);

        // The access token and cookie headers are added only when the start URL's host is trusted.
        boolean trustedHost = isTrustedUrl(loadUrl);
        if (trustedHost) {
            String authorization = String.format("%s %s", "OAuth2",
                    SharedPrefProvider.getUserSecureSharedPref().getString("tb_access_token", ""));
            extraHeaders.put("Authorization", authorization);
        }
        extraHeaders.put("User-Agent", CommonHeaders.UserAgent.getDefaultValue());
        cookie = SharedPrefProvider.getAppSharedPref().getString("tb_http_request_cookie", null);
        if (cookie != null && trustedHost) {
            extraHeaders.put("Cookie", cookie);
        }

        // With a POST body, postUrl sends no header map, so language, token, user-agent and cookie
        // headers are left out. The cookie still reaches trusted pages through onPageStarted.
        if (StringUtils.isBlank(postBody)) {
            webView.loadUrl(loadUrl, extraHeaders);
        } else {
            webView.postUrl(loadUrl, postBody.getBytes());
        }
    }

    private static boolean isTrustedUrl(String url) {
        if (url == null) {
            return false;
        }
        // A URL with no host yields null, which counts as not trusted.
        String host = Uri.parse(url).getHost();
        return host != null && AppConfig.isTrustedHost(host);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up steps back through the page history first. Only with no history left does
            // shouldFinishWhenNoHistory decide whether to finish.
            if (webView.canGoBack()) {
                webView.goBack();
            } else if (!shouldFinishWhenNoHistory()) {
                finish();
            }
        }

        return super.onOptionsItemSelected(item);
    }
}
