/*
 * Shows a review report in a WebView and lets the user share it. Tapping share disables the button
 * and asks AnniversaryReviewPresenter to load the review. The presenter answers through the
 * HomeMessageView callbacks: showHint loads the report url and fades the overlay out, and
 * showErrorMessage re-enables the button. When the page navigates to a url containing the share
 * marker, the WebViewClient asks the presenter to share, and showWarning then opens a dialog that
 * shares the short url with a 120 by 120 PNG thumbnail. onCreateView hides the activity's action
 * bar and onDestroy shows it again.
 */
package com.lanvaza.lanvaza.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.R;
import com.lanvaza.util.widget.fragment.BaseCommonFragment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import app.common.Analytics;

import app.notification3.WeChatShare;

public class AnniversaryReviewFragment extends BaseCommonFragment implements HomeMessageView, View.OnClickListener {

    /**
     * Set in onAttach only when the hosting context implements HomeView2; otherwise it stays null.
     */
    private HomeView2 host;

    View overlayView;
    /**
     * The presenter gets this fragment as its view, so its callbacks come back to the methods
     * below; onDestroy detaches it.
     */
    private AnniversaryReviewPresenter presenter = new AnniversaryReviewPresenter(this);

    Button shareButton;

    Toolbar toolbar;

    WebView webView;

    private void hideOverlay() {
        // The overlay also stops taking layout space.
        this.overlayView.setVisibility(View.GONE);
    }

    private void hideOverlayLater() {
        // Posting to the overlay's message queue makes hideOverlay run after the fade animation's
        // end action has returned, not inside it.
        this.overlayView.post(new Runnable() {
            @Override
            public final void run() {
                AnniversaryReviewFragment.this.hideOverlay();
            }
        });
    }

    public static AnniversaryReviewFragment newInstance() {
        return new AnniversaryReviewFragment();
    }

    @Override
    public void showErrorMessage(Throwable th) {
        super.showErrorMessage(th);
        // The share button is disabled in onClick while a load runs; only this error path
        // re-enables it, so the user can retry after a failed load.
        this.shareButton.setEnabled(true);
    }

    @Override
    public void showHint(String url) {
        // The page starts loading before the fade, so the report can appear while the overlay goes
        // from its current alpha to 0 over 600 ms.
        this.webView.loadUrl(url);
        this.overlayView.animate().alpha(0.0f).setDuration(600L).setInterpolator(new AccelerateDecelerateInterpolator()).withEndAction(new Runnable() {
            @Override
            public final void run() {
                // An alpha of 0 still leaves the overlay in the layout; hiding it at the end of
                // the animation removes it.
                AnniversaryReviewFragment.this.hideOverlayLater();
            }
        }).start();
    }

    @Override
    public void showWarning(final String shortUrl) {
        // The drawable is scaled to 120 by 120 pixels with filtering and compressed to PNG, which
        // ignores the quality value of 100. The resulting bytes become the share thumbnail.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_anniversary_review_fragment_48a);
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        Bitmap.createScaledBitmap(bitmap, 120, 120, true).compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        final byte[] byteArray = byteArrayOutputStream.toByteArray();
        try {
            // The bytes were already copied out by toByteArray, so closing the stream has no
            // effect on them.
            byteArrayOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The short url arrives asynchronously and the fragment may be detached by then; in that
        // case no dialog is shown.
        if (getContext() == null) {
            return;
        }
        // The dialog has two items. The callback's index i decides the last argument of
        // shareWebpageRaw: the first item passes false and the second passes true. shortUrl is
        // passed in two argument positions.
        new MaterialDialog.Builder(getContext())
                .items("\u5206\u4eab\u5230\u804a\u5929", "\u5206\u4eab\u5230\u670b\u53cb\u5708")
                .itemsCallback((dialog, view, i, text) -> WeChatShare.getInstance().shareWebpageRaw("\u6211\u7684 ExampleApp \u65c5\u7a0b\u56de\u987e\u62a5\u544a", shortUrl, byteArray, shortUrl, i != 0))
                .show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof HomeView2) {
            this.host = (HomeView2) context;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Back button: pops this fragment off the back stack when a FragmentManager is still
            // available.
            case R.id.view_anniversary_review_fragment_152:
                if (getFragmentManager() != null) {
                    getFragmentManager().popBackStack();
                }
                break;
            // Share button: records the analytics event, then disables the button so repeated taps
            // cannot start parallel loads.
            case R.id.view_anniversary_review_fragment_153:
                Analytics.newEvent().track(R.string.text_anniversary_review_fragment_3f7);
                this.shareButton.setEnabled(false);
                this.presenter.loadReview();
                break;
            default:
                break;
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View root = layoutInflater.inflate(R.layout.fragment_anniversary_review, viewGroup, false);
        this.toolbar = (Toolbar) root.findViewById(R.id.toolbar);
        this.overlayView = root.findViewById(R.id.overlay_view);
        this.webView = (WebView) root.findViewById(com.lanvaza.todo.R.id.webView);
        this.shareButton = (Button) root.findViewById(R.id.view_anniversary_review_fragment_153);
        ImageButton back = (ImageButton) root.findViewById(R.id.view_anniversary_review_fragment_152);
        this.shareButton.setOnClickListener(this);
        back.setOnClickListener(this);
        // The fragment uses its own Toolbar, so the activity's action bar stays hidden until
        // onDestroy shows it again.
        getSupportActionBar().hide();
        this.toolbar.setTitle("\u6211\u7684 ExampleApp \u65c5\u7a0b\u56de\u987e\u62a5\u544a");
        this.toolbar.setNavigationIcon(R.drawable.ic_anniversary_review_fragment_287);
        // The navigation icon behaves the same as the back button in onClick.
        this.toolbar.setNavigationOnClickListener(view -> {
            if (getFragmentManager() != null) {
                getFragmentManager().popBackStack();
            }
        });
        // The report page needs JavaScript to run.
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // The report page asks for sharing by navigating to a url containing this marker.
                // Returning true cancels that navigation, so the WebView stays on the report while
                // the presenter builds the share link from the review stored by the last
                // successful load.
                if (url != null && url.contains("https://share/review-2019")) {
                    AnniversaryReviewFragment.this.presenter.shareReview();
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, url);
            }
        });
        return root;
    }

    @Override
    public void onDestroy() {
        getSupportActionBar().show();
        WebView webView = this.webView;
        if (webView != null) {
            // Loading a blank page replaces the report before the fragment is destroyed.
            webView.loadUrl("about:blank");
        }
        this.presenter.onDetach();
        super.onDestroy();
    }
}
