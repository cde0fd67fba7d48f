/*
 * Shows a yearly review web page in a fragment driven by a review presenter. Tapping the go button
 * disables it and asks the presenter to load the review. The presenter answers with showReview,
 * which loads the URL and fades out a covering mask, or with showError, which re-enables the
 * button. The WebView client intercepts the page's share link and asks the presenter to share,
 * which comes back as showShareDialog with a small PNG thumbnail and a two-item chooser. onDestroy
 * blanks the page and destroys the presenter.
 */
package com.lanvaza.lanvaza.fragment.home;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.ShareManager;
import com.lanvaza.lanvaza.presenter.review.ReviewPresenter;
import com.lanvaza.lanvaza.view.review.ReviewView;
import com.lanvaza.lanvaza.lanvaza.fragment.BaseFragment;
import com.lanvaza.lanvaza.util.EventTracker;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class AnniversaryReviewFragment extends BaseFragment implements ReviewView {
    @BindView(R.id.btn_anniversary_go)
    Button mBtnGo;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.layout_mask)
    View mViewMask;
    @BindView(R.id.webView)
    WebView mWebView;
    /**
     * The presenter is created with this fragment as its view, so its callbacks land in the
     * methods below; it is released in onDestroy.
     */
    private ReviewPresenter presenter = new ReviewPresenter(this);

    public static AnniversaryReviewFragment newInstance() {
        return new AnniversaryReviewFragment();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_anniversary_review, container, false);
        // Binding must happen before the toolbar and web view are touched, since it fills those
        // fields.
        ButterKnife.bind(this, view);
        this.mToolbar.setTitle("\u5e74\u5ea6\u56de\u987e");
        this.mToolbar.setNavigationIcon(R.drawable.ic_cross_blue);
        // The navigation icon and the close button both pop this fragment off the back stack.
        this.mToolbar.setNavigationOnClickListener(this::onCloseClick);
        // JavaScript is enabled before any page loads, so it is already on for the first review
        // page.
        this.mWebView.getSettings().setJavaScriptEnabled(true);
        this.mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The review page signals a share request through this link
                if (url == null || !url.contains("https://share/review-2016")) {
                    // Any other link, or a null one, gets the default handling, which lets the
                    // WebView load it.
                    return super.shouldOverrideUrlLoading(view, url);
                }
                AnniversaryReviewFragment.this.presenter.requestShare();
                // Returning true keeps the WebView from navigating to the share link itself.
                return true;
            }
        });
        return view;
    }

    void onCloseClick(View view) {
        getFragmentManager().popBackStack();
    }

    @OnClick({R.string.a_event_enter_organization, R.string.a_event_enter_files_preview})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_anniversary_close:
                getFragmentManager().popBackStack();
                return;
            case R.id.btn_anniversary_go:
                EventTracker.getInstance().track(R.string.a_event_view_annual_review);
                // The button stays disabled after a successful load; only showError enables it
                // again, so taps cannot start a second load while one is pending.
                this.mBtnGo.setEnabled(false);
                this.presenter.loadReview();
                return;
            default:
                return;
        }
    }

    @Override
    public void onDestroy() {
        // The check covers a web view field that was never bound or has already been cleared.
        if (this.mWebView != null) {
            this.mWebView.loadUrl("about:blank");
        }
        this.presenter.destroy();
        super.onDestroy();
    }

    @Override
    public void showError(Throwable e) {
        super.showError(e);
        this.mBtnGo.setEnabled(true);
    }

    @Override
    public void showReview(String url) {
        this.mWebView.loadUrl(url);
        // The fade lasts 600 ms; when it ends, the mask is hidden by a posted call rather than
        // directly inside the animator's end action.
        this.mViewMask.animate().alpha(0.0f).setDuration(600).setInterpolator(new AccelerateDecelerateInterpolator()).withEndAction(this::postHideMask).start();
    }

    void postHideMask() {
        // Posting defers hiding to a later pass of the view's message queue, after the end action
        // has returned.
        this.mViewMask.post(this::hideMask);
    }

    void hideMask() {
        this.mViewMask.setVisibility(8);
    }

    @Override
    public void showShareDialog(String url) {
        // The drawable is decoded and scaled with filtering to a 120 by 120 bitmap; PNG is
        // lossless, so the quality value 100 is ignored.
        Bitmap smallBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_anniversary_particle), 120, 120, true);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        smallBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        final byte[] bytes = baos.toByteArray();
        // Closing a ByteArrayOutputStream has no effect, so the bytes already copied stay valid
        // even if close throws.
        try {
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The item callback captures the URL and thumbnail bytes, and which is the index of the
        // tapped item, 0 for the first.
        new MaterialDialog.Builder(getContext()).items(new CharSequence[]{"\u5206\u4eab\u5230\u804a\u5929", "\u5206\u4eab\u5230\u670b\u53cb\u5708"}).itemsCallback((dialog, itemView, which, text) -> shareReview(url, bytes, dialog, itemView, which, text)).show();
    }

    // The first item shares to a chat, any other to the timeline
    static void shareReview(String url, byte[] thumb, MaterialDialog dialog, View view, int which, CharSequence text) {
        // The URL is passed both as the page link and again further on, and the last flag is false
        // for index 0 and true for any other index.
        ShareManager.getInstance().shareWebPage("\u6211\u7684 Taskboard \u5e74\u5ea6\u56de\u987e\u62a5\u544a", url, thumb, url, which != 0);
    }
}
