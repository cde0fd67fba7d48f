/*
 * Hosts a WebViewFragment that shows a URL with an optional toolbar. The static launchers pack the
 * URL, title, toolbar flag and JWT flag into extras. onCreate reads them through readIntentExtras
 * before initView builds the toolbar and adds the fragment, or picks up one already restored. Back
 * presses go to the fragment, so web history is walked before the screen closes.
 */
package com.lanvaza.lanvaza.jsbridge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import app.common.ActivityNavigator;
import app.common.IntentUtil;
import app.common.UrlMatcher;
import app.image.AppConfig;
import app.webview.WebViewFragment;

import com.lanvaza.domain.grayscale.GrayscaleFeatures;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.todo.R;
import com.lanvaza.utils.LogUtils;

public class BridgeWebViewActivity extends BaseActivity {
    private static final String TAG = "BridgeWebViewActivity";
    Toolbar toolbar;
    protected WebViewFragment webFragment;
    protected String title;
    private String loadUrl;
    private boolean canShowToolbar;
    private boolean disableJwtAuth;

    public static void launch(Context context, String loadUrl, String title) {
        launchWithOptions(context, loadUrl, title, true);
    }

    public static void launchWithOptions(Context context, String loadUrl,
                                         String title, boolean canShowToolbar) {
        Bundle bundle = new Bundle();
        bundle.putString("loadUrl", loadUrl);
        bundle.putString("title", title);
        bundle.putBoolean("canShowToolbar", canShowToolbar);
        // With the grayscale feature on for this build kind and an external URL, the system
        // browser opens it instead, and the bundle built above goes unused.
        if (GrayscaleFeatures.INSTANCE.shouldUseOutUrlBrowser(!AppConfig.isMainline()) && UrlMatcher.isExternalUrl(loadUrl)) {
            IntentUtil.openInBrowser(context, loadUrl);
        } else {
            ActivityNavigator.startActivityWithExtras(context,
                    BridgeWebViewActivity.class, bundle);
        }
    }

    public static void launchForResult(Context context, String loadUrl, String title,
                                       boolean canShowToolbar, boolean disableJwtAuth) {
        Bundle bundle = new Bundle();
        bundle.putString("loadUrl", loadUrl);
        bundle.putString("title", title);
        bundle.putBoolean("canShowToolbar", canShowToolbar);
        bundle.putBoolean("disableJwtAuth", disableJwtAuth);
        // The result comes back to the caller under request code 557; unlike launchWithOptions,
        // there is no external-browser branch here.
        ActivityNavigator.startForResult(context, BridgeWebViewActivity.class, 557, bundle);
    }

    protected WebViewFragment createFragment() {
        // Also keeps the fragment in `webFragment` so onBackPressed can reach it; it runs only
        // when no fragment was restored, and it reads fields set by readIntentExtras.
        webFragment = WebViewFragment.newInstance(title, loadUrl, true, false, null, disableJwtAuth);
        return webFragment;
    }

    private void initView() {
        // The title is blanked on the toolbar; the title string is handed to the fragment instead.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_cross);
        }
        toolbar.setVisibility(canShowToolbar ? View.VISIBLE : View.GONE);
        // inject web fragment, or reuse the one restored from saved state
        if (getSupportFragmentManager().findFragmentById(R.id.content) instanceof WebViewFragment) {
            webFragment = (WebViewFragment) getSupportFragmentManager().findFragmentById(R.id.content);
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.content, createFragment()).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // webFragment is set by both branches of initView, so it is in place once onCreate has
        // finished.
        webFragment.goBackOrFinish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bridge_activity);
        toolbar = findViewById(R.id.toolbar);
        // Must come before initView, since toolbar visibility and createFragment read the fields
        // filled here.
        readIntentExtras(getIntent());
        initView();
    }

    protected void readIntentExtras(Intent intent) {
        loadUrl = intent.getStringExtra("loadUrl");
        title = intent.getStringExtra("title");
        // Missing extras fall back to a shown toolbar and JWT auth left on, matching the defaults
        // of launch.
        canShowToolbar = intent.getBooleanExtra("canShowToolbar", true);
        disableJwtAuth = intent.getBooleanExtra("disableJwtAuth", false);
        LogUtils.debug(TAG, "canShowToolbar: " + canShowToolbar);
        LogUtils.debug(TAG, "loadUrl: " + loadUrl);
        LogUtils.debug(TAG, "title: " + title);
    }
}
