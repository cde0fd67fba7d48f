/*
 * Runs browser-based sign-in, two-factor verification and cloud-account binding inside a WebView,
 * picking the flow from the extras that the companion starters put on the launching intent.
 * onCreate reads those extras into fields, sets a language cookie for the account domain,
 * configures the WebView and then loads a single URL. The load has to come after handleIntent,
 * because loadUrl branches on the fields that handleIntent fills. AccountWebViewModel decides
 * which URLs to intercept and publishes results through LiveData that this activity observes; a
 * finished auth either goes back to the caller or opens the account entry screen, depending on
 * needResult.
 */
package com.lanvaza.account.signin

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.lanvaza.account.AccountFacade
import com.lanvaza.account.R
import com.lanvaza.account.base.AccountBaseActivity
import com.lanvaza.account.client.AccountApiFactory
import com.lanvaza.account.logic.AccountLogic
import com.lanvaza.account.response.AccountAuthRes
import com.lanvaza.account.tools.AccountConstant
import com.lanvaza.account.tools.AccountEntryUtil
import com.lanvaza.utils.CookieUtils
import com.lanvaza.utils.LogUtils
import com.lanvaza.utils.ToastUtils
import unnamed.getViewModel
import java.util.Locale

class WebAuthenticatorActivity : AccountBaseActivity() {

    private val accountLogic = AccountLogic()
    /**
     * Starts as the custom login URL extra, or "" when that extra is absent. Every other flow
     * overwrites it with the URL it builds, and assembleAuthHeader takes its host from here.
     */
    private var mUrl: String = ""
    /**
     * A non-empty token selects the two-factor flow, but only when no custom URL and no flow flag
     * is set.
     */
    private var token: String? = null
    /**
     * When true, loadUserSuc returns the result through setResult instead of opening the entry
     * screen.
     */
    private var needResult = false
    private var isThirdAccountLogin = false
    private var isForAliCloudBind = false

    private lateinit var webView: WebView
    private lateinit var progressBarIndicator: ProgressBar
    private lateinit var progressLayout: View

    override fun getStatusBarThemeType(): Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_activity_webview_login)

        webView = findViewById(R.id.sign_in_webview)
        progressBarIndicator = findViewById(R.id.progressBar_indicator)
        progressLayout = findViewById(R.id.progressBarLayout)

        // Must run before loadUrl, which chooses its flow from the fields set here.
        handleIntent()

        val config = AccountApiFactory.getConfig()
        // Writes a cookie such as "lang=en; path=/" for the account site's domain, so pages there
        // receive the app's preferred language; it is set before the first page load.
        CookieManager.getInstance().setCookie(
            CookieUtils.getDomain(config.accountUrl),
            "lang=${AccountFacade.getPreference().locale.language}; path=/"
        )

        initWebView()
        loadUrl()

        // The view model drives these LiveData: authResult ends the flow in loadUserSuc, while the
        // others close the screen, open a URL outside the app, or show an error.
        obtainViewModel().apply {
            authResult.observe(this@WebAuthenticatorActivity, ::loadUserSuc)
            requestFinish.observe(this@WebAuthenticatorActivity) {
                finish()
            }
            requestDispatchUrlToSystem.observe(this@WebAuthenticatorActivity) {
                // Opens a URL the view model routed out of the WebView in whatever app handles it;
                // any failure, such as no handler, is only logged and the screen stays open.
                try {
                    val intent = Intent(Intent.ACTION_VIEW, it).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK.or(Intent.FLAG_ACTIVITY_SINGLE_TOP).or(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    }
                    startActivity(intent)
                } catch (
                    e: Exception,
                ) {
                    LogUtils.error(WebAuthenticatorActivity::class.java.simpleName, e, e)
                }
            }
            throwMsg.observe(this@WebAuthenticatorActivity) { msg ->
                msg?.let {
                    // Hides the progress overlay so the error toast and page are not covered; null
                    // messages are ignored.
                    findViewById<FrameLayout>(R.id.progressBarLayout).visibility = View.GONE
                    ToastUtils.showToast(it)
                }
            }
        }
    }

    override fun onBackPressed() {
        // Back first steps through the WebView's own history and only leaves the activity when
        // there is no earlier page.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    private fun handleIntent() {
        token = intent.getStringExtra(TWO_FACTOR)
        needResult = intent.getBooleanExtra(NEED_RESULT, false)
        // A missing extra becomes "", so the isEmpty check in loadUrl falls through to the other
        // flows.
        mUrl = intent.getStringExtra(CUSTOM_LOGIN_URL) ?: ""
        isThirdAccountLogin = intent.getBooleanExtra(IS_THIRD_ACCOUNT_LOGIN_REQUEST, false)
        isForAliCloudBind = intent.getBooleanExtra(IS_ALI_CLOUD_BIND_REQUEST, false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        val webSettings: WebSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.userAgentString = AccountConstant.USER_AGENT_VALUE
        webView.webViewClient = object : WebViewClient() {
            // The WebView never loads callback URLs that the view model recognises; any other URL
            // goes to the default handling.
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                return obtainViewModel().shouldInterceptCallbackUrl(url)
                    || super.shouldOverrideUrlLoading(view, url)
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                LogUtils.debug("WebView Progress", "progress=$newProgress")
                // The displayed value is offset by 5: progress 0 shows 5 and 95 shows 100, and the
                // bar hides once progress reaches 100.
                if (newProgress < 100) {
                    progressBarIndicator.visibility = View.VISIBLE
                    progressBarIndicator.progress = newProgress + 5
                } else {
                    progressBarIndicator.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Precedence: a custom URL wins, then the third-account flag, then the cloud-bind flag, then
     * two-factor if a token is present, and otherwise the default third-account login. For
     * example, startTwoFactorForResult with a null token sets no other flag, so it ends in
     * thirdAccountLogin().
     */
    private fun loadUrl() {
        if (mUrl.isEmpty()) {
            if (isThirdAccountLogin) {
                val url = intent.getStringExtra(THIRD_ACCOUNT_LOGIN_URL) ?: ""
                thirdAccountLogin(url)
            } else if (isForAliCloudBind) {
                aliCloudBind()
            } else {
                if (token.isNullOrEmpty()) {
                    thirdAccountLogin()
                } else {
                    getTwoFactorCode()
                }
            }
        } else {
            mobileWebLogin() // 移动端官网登陆
        }
    }

    private fun loadUserSuc(res: AccountAuthRes?) {
        progressLayout.visibility = View.GONE
        // Only the cloud-bind and two-factor-for-result starters set NEED_RESULT to true. The
        // result travels under "account_auth" and may be null.
        if (needResult) {
            val intent = Intent().apply {
                putExtra("account_auth", res)
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else {
            // Otherwise res is passed to AccountEntryUtil with the third-party sign-in type.
            AccountEntryUtil.launchEntryAndFinishAll(
                this,
                AccountConstant.TYPE_SIGN_IN_THIRD_PARTY,
                res
            )
        }
    }

    /**
     * 仅对内部域名携带 Authorization header
     */
    private fun assembleAuthHeader() = hashMapOf<String, String?>().apply {
        // Reads mUrl, so it must be called after mUrl holds the target URL, as aliCloudBind does.
        // A URL with no host gives an empty map, and the token value may be null.
        val host = Uri.parse(mUrl).host
        if (host != null && isInternalHost(host)) {
            put("Authorization", accountLogic.getAccessToken())
        }
    }

    private fun isInternalHost(host: String): Boolean {
        // Matches the exact domain or any subdomain: "id.lanvaza.com" matches, but
        // "notlanvaza.com" does not, because a dot is required before the suffix.
        val lower = host.lowercase(Locale.getDefault())
        return listOf(
            "lanvaza.com"
        ).any { lower == it || lower.endsWith(".$it") }
    }

    /**
     * 从官网登陆:
     */
    private fun mobileWebLogin() {
        webView.loadUrl(mUrl)
    }

    /**
     * 第三方账户登陆
     */
    private fun thirdAccountLogin() {
        mUrl = accountLogic.getThirdAccountLoginUrl("lanvaza://account")
        webView.loadUrl(mUrl)
    }

    /**
     * 第三方账户登陆
     */
    private fun thirdAccountLogin(loginUrl: String) {
        val returnUrl = Uri.parse("lanvaza://account").buildUpon().appendQueryParameter(
            "status",
            "login"
        ).build().toString()
        mUrl = accountLogic.getThirdAccountLoginUrl(
            loginUrl,
            returnUrl
        )
        webView.loadUrl(mUrl)
    }

    /**
     * 二次验证
     */
    private fun getTwoFactorCode() {
        // loadUrl only reaches this method when token is non-null and non-empty, so the assertion
        // holds on that path.
        mUrl = accountLogic.getTwoFactorUrl(token!!, "lanvaza://account")
        webView.loadUrl(mUrl)
    }

    /**
     * 阿里云三方绑定
     */
    private fun aliCloudBind() {
        val returnUrl = Uri.parse("lanvaza://account").buildUpon().appendQueryParameter(
            "status",
            "bind"
        ).build().toString()
        mUrl = accountLogic.getAliCloudAccountBindUrl(returnUrl)
        webView.loadUrl(mUrl, assembleAuthHeader())
    }

    /**
     * Looked up on every call instead of being stored in a field.
     */
    private fun obtainViewModel(): AccountWebViewModel = getViewModel(AccountWebViewModel::class.java)

    companion object {
        private const val THIRD_ACCOUNT_LOGIN_URL = "third_account_login_url"
        private const val IS_ALI_CLOUD_BIND_REQUEST = "IS_ALI_CLOUD_BIND_REQUEST"
        private const val IS_THIRD_ACCOUNT_LOGIN_REQUEST =
            "IS_THIRD_ACCOUNT_LOGIN_REQUEST"
        private const val NEED_RESULT = "need_result"
        private const val CUSTOM_LOGIN_URL = "custom_login_url"
        private const val TWO_FACTOR = "two_factor"
        // Request code that the three starters calling startActivityForResult use.
        const val WEB_AUTH = 101

        /**
         * 三方登陆
         */
        @JvmStatic
        fun startThirdAccountLogin(activity: Activity, loginUrl: String) {
            val intent = Intent(activity, WebAuthenticatorActivity::class.java)
            intent.putExtra(IS_THIRD_ACCOUNT_LOGIN_REQUEST, true)
            intent.putExtra(THIRD_ACCOUNT_LOGIN_URL, loginUrl)
            activity.startActivity(intent)
        }

        @JvmStatic
        fun startAuthAndLogIn(activity: Activity) {
            activity.startActivity(
                Intent(
                    activity,
                    WebAuthenticatorActivity::class.java
                )
            )
        }

        @JvmStatic
        fun startAliCloudBind(activity: Activity) {
            val intent = Intent(
                activity,
                WebAuthenticatorActivity::class.java
            )
            intent.putExtra(IS_ALI_CLOUD_BIND_REQUEST, true)
            intent.putExtra(NEED_RESULT, true)
            activity.startActivityForResult(intent, WEB_AUTH)
        }

        @JvmStatic
        fun startTwoFactorForResult(activity: Activity, token: String?) {
            val intent = Intent(
                activity,
                WebAuthenticatorActivity::class.java
            )
            intent.putExtra(TWO_FACTOR, token)
            intent.putExtra(NEED_RESULT, true)
            activity.startActivityForResult(intent, WEB_AUTH)
        }

        @JvmStatic
        fun startTwoFactorAndLogIn(activity: Activity, token: String?) {
            val intent = Intent(
                activity,
                WebAuthenticatorActivity::class.java
            )
            intent.putExtra(TWO_FACTOR, token)
            intent.putExtra(NEED_RESULT, false)
            activity.startActivityForResult(intent, WEB_AUTH)
        }

        @JvmStatic
        fun startCustomLogin(context: Context, url: String) {
            val intent = Intent(
                context,
                WebAuthenticatorActivity::class.java
            )
            intent.putExtra(CUSTOM_LOGIN_URL, url)
            context.startActivity(intent)
        }
    }
}
