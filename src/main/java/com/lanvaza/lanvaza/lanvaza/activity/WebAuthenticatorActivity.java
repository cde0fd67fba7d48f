/*
 * Signs the user in through a web page shown in a WebView. The launch helpers set whether a
 * two-factor code is given and whether a result is wanted, and onCreate reads these extras, sets a
 * language cookie and the WebView settings, and loads either a custom URL or a login URL built
 * from the code. SignInWebViewClient reports back through the SignInCallback methods. A redirect
 * hands over to WebAuthPresenter, and success either returns RESULT_OK or moves on through
 * PostUtil.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.account.AccountConfig;
import com.lanvaza.account.core.AccountManager;
import com.lanvaza.account.model.AuthError;
import com.lanvaza.account.signin.SignInCallback;
import com.lanvaza.account.signin.SignInWebViewClient;
import com.lanvaza.account.util.PhoneNumberFormatter;
import com.lanvaza.utils.Logger;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.UrlUtils;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.BuildChannelUtils;
import com.lanvaza.lanvaza.presenter.WebAuthPresenter;
import com.lanvaza.lanvaza.view.WebAuthView;
import com.lanvaza.lanvaza.util.LanguageUtils;
import com.lanvaza.lanvaza.util.PostUtil;

/**
 * 网页登录
 */
public class WebAuthenticatorActivity extends AppCompatActivity implements SignInCallback, WebAuthView {

    /**
     * Chooses between returning RESULT_OK to the caller and navigating onward after a successful
     * login.
     */
    private boolean needResult;
    private String twoFactorCode;
    private String customLoginUrl;
    private WebAuthPresenter webAuthPresenter;

    @BindView(R.id.progressBarLayout) View progressLayout;
    @BindView(R.id.sign_in_webview) WebView webView;
    @BindView(R.id.progressBarIndicator) ProgressBar progressBarIndicator;

    /**
     * This helper and start both launch with request code 101 and differ only in need_result.
     */
    public static void startForResult(Activity activity, String code) {
        Intent intent = new Intent(activity, WebAuthenticatorActivity.class);
        intent.putExtra("two_factor", code);
        intent.putExtra("need_result", true);
        activity.startActivityForResult(intent, 101);
    }

    public static void start(Activity activity, String code) {
        Intent intent = new Intent(activity, WebAuthenticatorActivity.class);
        intent.putExtra("two_factor", code);
        intent.putExtra("need_result", false);
        activity.startActivityForResult(intent, 101);
    }

    /**
     * Starts without extras, so needResult is false and the plain login URL is used.
     */
    public static void startSimple(Activity activity) {
        activity.startActivity(new Intent(activity, WebAuthenticatorActivity.class));
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_login);
        ButterKnife.bind(this);
        readExtras(getIntent());
        webAuthPresenter = new WebAuthPresenter(this);

        final AccountConfig accountConfig = AccountManager.getInstance().getConfig();
        // The current locale's language is set as a cookie on the account host before the page
        // loads, so it goes with the first request.
        String langCookie = String.format("lang=%1$s; path=/", LanguageUtils.getLocale(this).getLanguage());
        CookieManager.getInstance().setCookie(UrlUtils.getHost(accountConfig.getBaseUrl()), langCookie);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUserAgentString(BuildChannelUtils.USER_AGENT);
        WebViewClient webViewClient = new SignInWebViewClient(this);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Logger.debug("WebView Progress", "progress=" + newProgress);
                // The bar shows 5 more than the reported progress, so 0 already shows some
                // movement and 95 fills it. At 100 it is hidden.
                if (newProgress < 100) {
                    progressBarIndicator.setVisibility(View.VISIBLE);
                    progressBarIndicator.setProgress(newProgress + 5);
                } else {
                    progressBarIndicator.setVisibility(View.GONE);
                }
            }
        });

        // A custom_login_url extra takes precedence; otherwise a non-empty two-factor code selects
        // the two-factor URL, and null or empty selects the plain login URL.
        if (customLoginUrl == null) {
            PhoneNumberFormatter phoneNumberFormatter = PhoneNumberFormatter.getInstance();
            if (!StringUtils.isEmpty(twoFactorCode)) {
                customLoginUrl = phoneNumberFormatter.getTwoFactorLoginUrl(twoFactorCode, "lanvaza://account");
            } else {
                customLoginUrl = phoneNumberFormatter.getLoginUrl("lanvaza://account");
            }
        }

        // customLoginUrl is always set by this point, from the extra or from the formatter.
        webView.loadUrl(customLoginUrl);
    }

    private void readExtras(Intent intent) {
        twoFactorCode = intent.getStringExtra("two_factor");
        needResult = intent.getBooleanExtra("need_result", false);
        customLoginUrl = intent.getStringExtra("custom_login_url");
    }

    @Override
    public void onLoginSuccess() {
        progressLayout.setVisibility(View.GONE);
        // When the caller wants a result, this activity returns RESULT_OK and closes; otherwise
        // PostUtil decides the next screen.
        if (needResult) {
            setResult(RESULT_OK);
            finish();
        } else {
            PostUtil.navigateAfterLogin(this);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the WebView's own history first, so the activity closes only from the
        // first page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRedirect(Uri uri) {
        // The redirect uri itself is not used; the presenter is only told to complete the sign-in.
        webAuthPresenter.handleSignIn();
    }

    @Override
    public void onAuthError(AuthError error) {
        // On an error the activity closes without setting a result, so a caller waiting for one
        // sees RESULT_CANCELED.
        progressLayout.setVisibility(View.GONE);
        finish();
    }

    @Override
    public void onLoginCanceled(String reason, String... params) {
        // The reason and params are ignored; cancelling simply closes the activity without a
        // result.
        finish();
    }

}
