/*
 * Shows a Gantt chart page in a WebView and talks to it through javascript: URLs, with a
 * GanttChartPresenter deciding when to load the page, send parameters and change the view mode.
 * onCreate binds the views, sets up the WebView and hands the task list id from the intent to the
 * presenter. When the page finishes loading the presenter is told, and sendParams passes the mode,
 * task list id, API host and access token to the page as JSON. Requests for files that also exist
 * in the app's gantt asset folder are answered from those assets instead of the network.
 */
package com.lanvaza.lanvaza.task;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.client.factory.ClientFactory;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.utils.FileUtils;
import com.lanvaza.utils.Logger;
import com.lanvaza.utils.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.Locale;

public class GanttChartActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, GanttChartView {
    private static final String TAG = GanttChartActivity.class.getSimpleName();

    @BindView(com.lanvaza.util.R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.web_view)
    WebView mWebView;

    @BindView(R.id.tab)
    TabLayout mTab;

    private GanttChartPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gantt_chart);

        // Binding must come before the listener and WebView setup below, since the bound fields
        // are null until then.
        ButterKnife.bind(this);
        setTitle(R.string.lanvaza);
        setToolbar(mToolbar);
        mTab.addOnTabSelectedListener(this);

        configureWebView(mWebView);

        presenter = new GanttChartPresenter(this);

        // getStringExtra gives null when the extra is absent, and that null goes to the presenter
        // unchanged.
        String tasklistId = getIntent().getStringExtra("data_obj_id");
        presenter.start(tasklistId);
    }

    @Override
    public void loadPage() {
        mWebView.loadUrl(getGanttUrl());
    }

    @Override
    public void sendParams(ViewMode mode, String tasklistId) {
        GanttChartParams params = new GanttChartParams();
        params.ganttMode = viewModeToInt(mode);
        params.tasklistId = tasklistId;
        params.apiHost = getApiHostUrl();
        params.token = getToken();

        // Gson writes the fields under their SerializedName keys, for example
        // {"ganttMode":1,"tasklistId":...} for WEEK, and leaves out fields that are null; the log
        // line keeps the token out.
        Gson gson = new Gson();
        String json = gson.toJson(params);
        Logger.log(TAG, "params: ganttMode=" + params.ganttMode + ", tasklistId=" + params.tasklistId);
        mWebView.loadUrl(String.format(Locale.US, "javascript:setAppParams('%s');", json));
    }

    @Override
    public void setViewMode(ViewMode mode) {
        int ganttMode = viewModeToInt(mode);
        Logger.log(TAG, "update view mode: " + ganttMode);
        // UNKNOWN reaches the page as setGanttMode(-1).
        mWebView.loadUrl(String.format(Locale.US, "javascript:setGanttMode(%d);", ganttMode));
    }

    /**
     * DAY, WEEK and MONTH map to 0, 1 and 2, the same numbers intToViewMode reads back from tab
     * positions; anything else gives -1.
     */
    private int viewModeToInt(ViewMode mode) {
        int result;
        switch (mode) {
            case DAY:
                result = 0;
                break;
            case WEEK:
                result = 1;
                break;
            case MONTH:
                result = 2;
                break;
            default:
                result = -1;
        }
        return result;
    }

    private ViewMode intToViewMode(int mode) {
        ViewMode result = ViewMode.UNKNOWN;
        switch (mode) {
            case 0:
                result = ViewMode.DAY;
                break;
            case 1:
                result = ViewMode.WEEK;
                break;
            case 2:
                result = ViewMode.MONTH;
                break;
            default:
                break;
        }
        return result;
    }

    private String getGanttUrl() {
        return getHostUrl() + "/gantt/index.html";
    }

    private String getHostUrl() {
        // Only one trailing slash is removed, so a host ending in "/" joins "/gantt/index.html"
        // without a double slash, while one ending in "//" still keeps one.
        return ClientFactory.getInstance().getConfig().getWebHost().replaceAll("/$", "");
    }

    private String getApiHostUrl() {
        return ClientFactory.getInstance().getConfig().getApiHost().replaceAll("/$", "");
    }

    private String getToken() {
        String accessToken = new AccountLogic().getAccessToken();
        return accessToken;
    }

    private void configureWebView(WebView webView) {
        // JavaScript must be on for both the page itself and the javascript: calls made by
        // sendParams and setViewMode.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);

        Logger.log(TAG, "userAgent: " + webView.getSettings().getUserAgentString());

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Logger.log(TAG, "page finished");
                super.onPageFinished(view, url);
                // presenter is read when the page finishes, not when this client is built, so this
                // client can be installed before onCreate assigns presenter.
                presenter.onPageLoaded();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                WebResourceResponse response = super.shouldInterceptRequest(webView, request);
                // On API 21 and up this overload does the asset lookup and the string overload
                // below only passes through; below 21 it is the other way round, so each request
                // is checked once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Uri requestUri = request.getUrl();
                    if (requestUri != null) {
                        Logger.log(TAG, "Request Url: " + requestUri.toString());
                        WebResourceResponse assetResponse = loadAssetResponse(requestUri.toString());
                        // if response is null, use the default response.
                        if (assetResponse != null) {
                            response = assetResponse;
                        }
                    }
                }
                return response;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                WebResourceResponse response = super.shouldInterceptRequest(webView, url);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    Logger.log(TAG, "Request Url: " + url);
                    WebResourceResponse assetResponse = loadAssetResponse(url);
                    // if response is null, use the default response.
                    if (assetResponse != null) {
                        response = assetResponse;
                    }
                }
                return response;
            }
        });
    }

    private WebResourceResponse loadAssetResponse(String url) {
        // Returns null, letting the WebView fetch normally, when the URL has no dot, no file in
        // assets/gantt matches its last path segment, or the asset cannot be read.
        if (hasFileExtension(url)) {
            WebResourceResponse response = null;
            Uri uri = Uri.parse(url);
            String assetName = null;
            try {
                String[] fileList = getAssets().list("gantt");
                for (String filename : fileList) {
                    if (filename.equals(uri.getLastPathSegment())) {
                        assetName = "file:///android_asset" + uri.getPath();
                        break;
                    }
                }
                if (assetName != null) {
                    // Only the last segment is used to open the asset, so a request ending in
                    // /gantt/app.js and one ending in /other/app.js both get assets/gantt/app.js.
                    InputStream is = getAssets().open("gantt/" + Uri.parse(assetName).getLastPathSegment());
                    // The type is guessed from the content first, then from the file name, then
                    // from FileUtils on the path; a result of plain "js" is turned into a real
                    // MIME type.
                    String mimeType = URLConnection.guessContentTypeFromStream(is);
                    if (mimeType == null) {
                        mimeType = URLConnection.guessContentTypeFromName(Uri.parse(assetName).getLastPathSegment());
                    }
                    if (mimeType == null) {
                        mimeType = FileUtils.getMimeType(Uri.parse(assetName).getPath());
                    }
                    if ("js".equals(mimeType)) {
                        mimeType = "text/javascript";
                    }
                    Logger.log(TAG, "Found resource substitution: "
                            + Uri.parse(assetName).getPath()
                            + ", mimeType: "
                            + mimeType);
                    // The open stream becomes the response body, so it is not closed here.
                    response = new WebResourceResponse(mimeType, "utf-8", is);
                }
            } catch (IOException e) {
                Logger.error(TAG, e, e);
            }
            return response;
        } else {
            return null;
        }
    }

    private boolean hasFileExtension(String path) {
        int lastDotIndex = path != null ? path.lastIndexOf(".") : -1;
        // The substring starts at the dot, so it is never empty once a dot exists; any dot, even
        // one in the host name, makes this true, and null gives false.
        return lastDotIndex >= 0 && !StringUtils.isEmpty(path.substring(lastDotIndex));
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int mode = tab.getPosition();
        // Tab positions 0, 1 and 2 become DAY, WEEK and MONTH; any other position becomes UNKNOWN.
        presenter.onViewModeSelected(intToViewMode(mode));
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Non-static inner class serialized by Gson in sendParams; the SerializedName keys are the
     * names the page's setAppParams receives.
     */
    private class GanttChartParams {
        @SerializedName("ganttMode")
        public int ganttMode;
        @SerializedName("tasklistId")
        public String tasklistId;
        @SerializedName("apiHost")
        public String apiHost;
        @SerializedName("token")
        public String token;
    }

}
