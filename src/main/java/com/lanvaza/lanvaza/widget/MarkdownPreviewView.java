/*
 * A scrolling wrapper around a WebView that renders Markdown through JavaScript in a bundled HTML
 * page. Each constructor builds the WebView through initWebView. Callers load the page with
 * loadTemplate, wait for OnLoadingFinishListener, and then push text with renderMarkdown, which
 * calls the page's parseMarkdown function. Every link the page tries to open goes to the app's
 * deep-link handler instead of loading in place, and setSourceSet changes the client setup for the
 * thoughts source.
 */
package com.lanvaza.lanvaza.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;

import com.lanvaza.lanvaza.thoughts.SourceSet;

import app.deeplink.DeepLinkHandler;

import java.util.Map;

public class MarkdownPreviewView extends NestedScrollView {
    public WebView webView;
    private OnLoadingFinishListener loadingListener;
    private Context context;
    private SourceSet sourceSet = SourceSet.OTHER;

    public interface OnLoadingFinishListener {
        void onLoadingFinished();
    }

    public MarkdownPreviewView(Context context) {
        super(context);
        initWebView(context);
    }

    public MarkdownPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView(context);
    }

    public MarkdownPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebView(context);
    }

    /**
     * Always returns true, so the WebView never navigates by itself. An empty or null URL is
     * simply dropped.
     */
    private boolean openUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            DeepLinkHandler.handleViewIntent(getContext(), intent).subscribe();
        }
        return true;
    }

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    private void initWebView(Context context) {
        // In the layout editor preview no WebView is created, and webView stays null.
        if (this.isInEditMode()) return;
        this.context = context;
        webView = new WebView(this.context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebViewClient(new PreviewWebViewClient());
        addView(webView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private class PreviewWebViewClient extends WebViewClient {
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            return openUrl(url);
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            if (loadingListener != null) {
                loadingListener.onLoadingFinished();
            }
        }
    }

    public void loadTemplate() {
        webView.loadUrl("file:///android_asset/markdown.html");
    }

    public void loadUrl(String url, Map<String, String> headers) {
        webView.loadUrl(url, headers);
    }

    public final void renderMarkdown(String md, boolean readonly) {
        if (md == null) {
            md = "";
        }
        // Backslashes are doubled first, so the escapes added by later steps are not doubled
        // again. Every line-break style becomes <br>, and quotes are escaped so the text stays
        // inside the JavaScript string literal. For example, a"b followed by a newline and c
        // becomes a\"b<br>c. Each tilde becomes two backslashes and a tilde, which the JavaScript
        // literal reads as an escaped tilde.
        String content = md.replace("\\", "\\\\").replace("\r\n", "\n").replace("\r", "\n").replace("\n", "<br>").replace("\"", "\\\"").replace("'", "\\'").replace("~", "\\\\~");
        // readonly is appended as the literal true or false.
        webView.loadUrl("javascript:parseMarkdown(\"" + content + "\", " + readonly + ")");
    }

    public SourceSet getSourceSet() {
        return sourceSet;
    }

    public void setOnLoadingFinishListener(OnLoadingFinishListener listener) {
        this.loadingListener = listener;
    }

    public void setSourceSet(SourceSet set) {
        this.sourceSet = set;
        // The source sets are compared by sourceName rather than by instance. For the thoughts
        // source, the PreviewWebViewClient is replaced by one that still routes links through
        // openUrl but no longer reports page-finished events to the loading listener. DOM storage
        // is enabled and a default WebChromeClient is attached.
        if (SourceSet.THOUGHTS.sourceName.equals(sourceSet.sourceName)) {
            webView.getSettings().setDomStorageEnabled(true);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return openUrl(url);
                }
            });
            webView.setWebChromeClient(new WebChromeClient());
        }
    }

    public void setTextZoom(int zoom) {
        // The zoom is a percentage of the normal text size, where 100 leaves it unchanged.
        webView.getSettings().setTextZoom(zoom);
    }
}
