/*
 * Loads one page, named in the intent extras, into an in-app browser screen with an optional
 * toolbar. onCreate binds the views and reads the extras. setupWebView then either finishes the
 * activity when no address was given, or configures the toolbar, script and storage settings,
 * progress bar and file chooser before it loads the page. When a page asks for files, a picker
 * activity is started and the page's callback is kept in a field until onActivityResult hands the
 * chosen uris back. The up button steps back through the web history before it closes the screen.
 */
package com.lanvaza.lanvaza.others;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import appcontext.AppContextHolder;
import com.lanvaza.utils.Logger;
import com.lanvaza.utils.SharedPrefProvider;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.lanvaza.client.CommonHeaders;
import com.lanvaza.lanvaza.R;

import java.util.HashMap;

public class WebViewActivity extends AppCompatActivity {
    public static final String TAG = "WebViewActivity";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.shadow_line)
    View shadowLine;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.progressBarIndicator)
    ProgressBar progressBarIndicator;

    /**
     * Filled once from the intent extras by readIntentExtras; canShowToolbar defaults to true, and
     * title falls back to a fixed name when it is missing or empty.
     */
    private boolean canShowToolbar;
    private String loadUrl;
    private String title;
    private String postBody;
    /**
     * Set only after a file picker has been started, and read when the picker's result comes back.
     */
    private ValueCallback<Uri[]> filePathCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        //注册ButterKnife注解
        ButterKnife.bind(this);

        readIntentExtras();
        setupWebView();
    }

    private void readIntentExtras() {
        canShowToolbar = getIntent().getBooleanExtra("canShowToolbar", true);
        loadUrl = getIntent().getStringExtra("loadUrl");
        title = getIntent().getStringExtra("title");
        postBody = getIntent().getStringExtra("post_body");

        Logger.debug(TAG, "canShowToolbar: " + canShowToolbar);
        Logger.debug(TAG, "loadUrl: " + loadUrl);
        Logger.debug(TAG, "title: " + title);
        Logger.debug(TAG, "postBody: " + postBody);

        if (StringUtils.isEmpty(title))
            title = "Lanvaza";
    }

    private void setupWebView() {
        // A missing or empty address finishes the activity and returns at once, so none of the
        // toolbar or WebView setup below runs.
        if (StringUtils.isEmpty(loadUrl)) {
            finish();
            return;
        }

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        // The shadow line follows the toolbar, so the two are either both shown or both gone.
        toolbar.setVisibility(canShowToolbar ? View.VISIBLE : View.GONE);
        shadowLine.setVisibility(canShowToolbar ? View.VISIBLE : View.GONE);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUserAgentString(CommonHeaders.UserAgent.getDefaultValue());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Logger.debug(TAG, "url: " + url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                // On API levels below Lollipop, or when no activity can handle the picker intent,
                // the call falls through to the default handling and no callback is stored.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Intent intent = fileChooserParams.createIntent();
                    try {
                        // This request code must match the check in onActivityResult, which is the
                        // only place the stored callback is used.
                        startActivityForResult(intent, 107);
                        WebViewActivity.this.filePathCallback = filePathCallback;
                        return true;
                    } catch (ActivityNotFoundException e) {
                        Logger.error(TAG, e, e);
                    }
                }
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Logger.debug("WebView Progress", "progress=" + newProgress);
                // Below 100 the bar shows the reported progress plus 5, so a report of 40 draws
                // 45; at 100 the bar is hidden.
                if (newProgress < 100) {
                    progressBarIndicator.setVisibility(View.VISIBLE);
                    progressBarIndicator.setProgress(newProgress + 5);
                } else {
                    progressBarIndicator.setVisibility(View.GONE);
                }
            }
        });
        HashMap<String, String> extraHeaders;
        extraHeaders = new HashMap<>();
        // The language header comes from the application context's current locale. The
        // Authorization header sends the stored access token after an OAuth2 prefix, or an empty
        // token if none is saved.
        extraHeaders.put("accept-language", AppContextHolder.getInstance().getContext().getResources().getConfiguration().locale.getLanguage());
        extraHeaders.put("Authorization", "OAuth2 " + SharedPrefProvider.getUserSecureSharedPref().getString("tb_access_token", ""));
        extraHeaders.put("User-Agent", CommonHeaders.UserAgent.getDefaultValue());

        // With no post body the page is fetched with the extra headers above. With a body the page
        // is posted using the body's bytes in the platform default charset, and the extra headers
        // are not passed on that path.
        if (StringUtils.isEmpty(postBody))
            webView.loadUrl(loadUrl, extraHeaders);
        else
            webView.postUrl(loadUrl, postBody.getBytes());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 107) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // parseResult turns the picker's result code and intent into a uri array, and the
                // page is notified only if onShowFileChooser stored a callback.
                Uri[] results = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
                if (filePathCallback != null)
                    filePathCallback.onReceiveValue(results);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The current page is replaced with a blank one before the activity is torn down.
        if (webView != null)
            webView.loadUrl("about:blank");
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up button first walks back through the page history and finishes the activity
            // only when there is no history left; the item is still passed on to the superclass
            // afterwards.
            if (webView.canGoBack())
                webView.goBack();
            else
                finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * A subclass can override this to supply a different layout, but that layout still needs views
     * with the ids that ButterKnife binds.
     */
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }
}
