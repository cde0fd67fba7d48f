/*
 * Shows one web page in an in-app WebView set up from intent extras. onCreate binds the views,
 * then initData reads the extras and initViews configures the toolbar and WebView and starts the
 * load. The load is a GET with a header map when no post body is given, and a POST of that body
 * otherwise. The chrome client drives the progress bar and hands page file-chooser requests to
 * another activity; onActivityResult passes the result back through the callback stored in
 * fileCallback.
 */
package com.lanvaza.account;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.lanvaza.account.base.AccountBaseActivity;
import com.lanvaza.account.tools.AccountConstant;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.utils.SharedPrefProvider;
import com.lanvaza.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class WebViewActivity extends AccountBaseActivity {

    public static final String TAG = "WebViewActivity";
    /**
     * Intent extra keys read by initData; callers must use these exact strings when building the
     * launch intent.
     */
    public static final String EXTRA_SHOW_TOOLBAR = "canShowToolbar";
    public static final String EXTRA_URL = "loadUrl";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_POST_BODY = "post_body";
    /**
     * Request code that lets onActivityResult tell a file-chooser result apart from other results.
     */
    private static final int REQUEST_FILE = 107;

    Toolbar toolbar;
    View shadowLine;
    WebView webView;
    ProgressBar progressBarIndicator;

    private boolean canShowToolbar;
    private String loadUrl;
    private String title;
    private String postBody;
    /**
     * Callback from the page's latest file-chooser request, held until onActivityResult delivers
     * the picked URIs.
     */
    private ValueCallback<Uri[]> fileCallback;

    /**
     * Must run before initViews, which reads every field set here; a missing toolbar extra
     * defaults to visible.
     */
    private void initData() {
        canShowToolbar = getIntent().getBooleanExtra(EXTRA_SHOW_TOOLBAR, true);
        loadUrl = getIntent().getStringExtra(EXTRA_URL);
        title = getIntent().getStringExtra(EXTRA_TITLE);
        postBody = getIntent().getStringExtra(EXTRA_POST_BODY);
        LogUtils.debug(TAG, "canShowToolbar: " + canShowToolbar);
        LogUtils.debug(TAG, "loadUrl: " + loadUrl);
        LogUtils.debug(TAG, "title: " + title);
        LogUtils.debug(TAG, "postBody: " + postBody);

        // A blank or missing title falls back to a fixed default, so the action bar title is never
        // empty.
        if (StringUtils.isBlank(title)) title = "Workspace";
    }

    private void initViews() {
        // Without a URL there is nothing to show, so the activity closes; the return skips all
        // WebView setup.
        if (StringUtils.isBlank(loadUrl)) {
            finish();
            return;
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.account_ic_back);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        // The toolbar stays installed as the action bar even when hidden, so the up-navigation
        // handling in onOptionsItemSelected still applies.
        toolbar.setVisibility(canShowToolbar ? View.VISIBLE : View.GONE);
        shadowLine.setVisibility(canShowToolbar ? View.VISIBLE : View.GONE);
        // The same user agent string is set here and also sent as an explicit header on the GET
        // path.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUserAgentString(AccountConstant.USER_AGENT_VALUE);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtils.debug(TAG, "url: " + url);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                LogUtils.debug("WebView Progress", "progress=" + newProgress);
                // The bar is shown while loading and hidden at 100; for example, 40 displays as
                // 45, so it is never drawn empty once loading has begun.
                if (newProgress < 100) {
                    progressBarIndicator.setVisibility(View.VISIBLE);
                    progressBarIndicator.setProgress(5 + newProgress);
                } else {
                    progressBarIndicator.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // The intent is built by the platform from the page's accept types and
                // multiple-selection settings.
                final Intent intent = fileChooserParams.createIntent();
                try {
                    startActivityForResult(intent, REQUEST_FILE);
                    // The callback is stored only after the chooser starts; returning true tells
                    // the WebView a result will follow.
                    fileCallback = filePathCallback;
                } catch (ActivityNotFoundException e) {
                    LogUtils.error(TAG, e, e);
                    // When no app can handle the intent, the request goes to the default handling
                    // and this callback is not kept.
                    return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
                }
                return true;
            }
        });

        // These headers apply only to the GET branch below; postUrl sends just the body bytes.
        Map<String, String> header = new HashMap<>();
        header.put("accept-language", AccountFacade.getPreference().getLocale().getLanguage());
        Uri uri = Uri.parse(loadUrl);
        String host = uri.getHost();
        // The access token from secure preferences is attached only for hosts that pass
        // isInternalHost; a missing token yields "OAuth2 " followed by an empty string.
        if (host != null && isInternalHost(host)) {
            header.put("Authorization", "OAuth2 " + SharedPrefProvider.getUserSecureSharedPref()
                    .getString("tb_access_token", ""));
        }
        header.put("User-Agent", AccountConstant.USER_AGENT_VALUE);

        if(StringUtils.isBlank(postBody)) {
            webView.loadUrl(loadUrl, header);
        } else {
            webView.postUrl(loadUrl, postBody.getBytes());
        }
    }

    /**
     * Matches the host without regard to case, either exactly or as a subdomain.
     */
    private boolean isInternalHost(String host) {
        String lowerCaseHost = host.toLowerCase();
        String[] internalHosts = {"www.workspace.example"};
        for (String internalHost : internalHosts) {
            if (lowerCaseHost.equals(internalHost) || lowerCaseHost.endsWith("." + internalHost)) return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FILE) {
            // parseResult turns the result code and intent into URIs; a canceled pick yields null,
            // which is still passed on so the page's request completes.
            Uri[] files = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
            if (fileCallback != null) {
                fileCallback.onReceiveValue(files);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_webview);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        shadowLine = findViewById(R.id.shadow_line);
        webView = (WebView) findViewById(R.id.webView);
        progressBarIndicator = (ProgressBar) findViewById(R.id.progressBarIndicator);

        // initData must come first because initViews reads loadUrl, title, postBody and
        // canShowToolbar.
        initData();
        initViews();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The WebView loads a blank page before being destroyed, so the current page stops
            // before the WebView goes away.
            webView.loadUrl("about:blank");
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if(itemId == android.R.id.home) {
            // Up navigation first walks back through the WebView's history and closes the activity
            // only when none is left.
            if(webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
        // Every item, including home, still goes on to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
