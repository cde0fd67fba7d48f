/*
 * newInstance packs the options into arguments. onCreate reads them back and fills a project's
 * placeholders into the URL. onViewCreated configures the web view, registers the bridge handlers
 * on a JsHandlerChain and then starts loading. When JWT auth is enabled, loading passes through
 * resolveUrl, which rejects disallowed schemes, keeps API-host URLs as they are and wraps other
 * URLs in a web-auth URL. A file chooser request or a geolocation prompt is kept in fields until
 * the attachment sheet or the permission result answers it. Menu events and activity results are
 * forwarded to every handler in the chain.
 */
package app.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.exception.TBApiException;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.client.CommonHeaders;
import com.lanvaza.lanvaza.comment.AttachmentHelper;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.jsbridge.BridgeWebViewActivity;
import com.lanvaza.lanvaza.others.BaseWebViewActivity;
import com.lanvaza.lanvaza.util.permission.LocationPermissionRequest;
import com.lanvaza.util.devicepermission.PermissionCallback;
import com.lanvaza.util.widget.fragment.HostFragment;
import com.lanvaza.utils.Logger;
import com.lanvaza.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.bridge.FeatureLauncher;
import app.common.ActivityNavigator;
import app.common.UrlMatcher;
import app.util.PermissionHelper;
import bridge.AccessTokenHandler;
import bridge.AlertHandler;
import bridge.BoolResultHandler;
import bridge.ClipboardHandler;
import bridge.CloseHandler;
import bridge.ContactPickerHandler;
import bridge.DateTimePickerHandler;
import bridge.DeviceHandler;
import bridge.EventPickerHandler;
import bridge.ForwardActionHandler;
import bridge.ImageShareBridge;
import bridge.LocaleHandler;
import bridge.MemberPickerHandler;
import bridge.MenuHandler;
import bridge.NetworkTypeHandler;
import bridge.QrScanBridge;
import bridge.SendEmailHandler;
import bridge.ShowToastHandler;
import bridge.TaskPickerHandler;
import bridge.ThirdAuthorizeHandler;
import bridge.TitleHandler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * A web page in a bridge WebView: the page calls the native handlers registered in
 * registerBridgeHandlers by name. Pages outside the API host are opened through a JWT web-auth URL
 * unless that is disabled. Its options arrive as arguments.
 */
public class WebViewFragment extends HostFragment implements AttachmentHelper.CancelableOptionListener,
        AttachmentHelper.FilesSelectedListener, TitleHandler.TitleSetter, PermissionCallback {
    private static final String TAG = WebViewFragment.class.getSimpleName();

    /**
     * Protected so that subclasses can use the same view, for example in their own handlers.
     */
    protected BridgeWebView bridgeWebView;
    private ProgressBar progressBarIndicator;
    /**
     * The host cast to BaseActivity in onCreate; it is passed to every handler and finished on
     * close.
     */
    private BaseActivity activity;
    private JsHandlerChain handlerChain;
    /**
     * The page's pending file-chooser callback, or null. There is at most one at a time, and it is
     * cleared once answered.
     */
    private ValueCallback<Uri[]> fileCallbacks;
    /**
     * The pending geolocation prompt, answered when the location permission result arrives.
     */
    private GeolocationPermissions.Callback geoCallback;
    private String geoOrigin;
    /**
     * The URL from the arguments, possibly replaced by its project-resolved form in onCreate.
     */
    private String loadUrl;
    private String title;
    private boolean showTitle;
    private boolean showProjectMenu;
    private boolean disableJwtAuth;
    private TextView titleView;
    /**
     * The pending URL resolution, disposed in onDestroyView.
     */
    private Disposable loadDisposable;

    public static WebViewFragment newInstance(String title, String url) {
        // Defaults: title shown, no project menu, no project, JWT auth on.
        return newInstance(title, url, true, false);
    }

    public static WebViewFragment newInstance(String title, String url, boolean showTitle, boolean showProjectMenu) {
        return newInstance(title, url, showTitle, showProjectMenu, null);
    }

    public static WebViewFragment newInstance(String title, String url, boolean showTitle, boolean showProjectMenu, Project project) {
        return newInstance(title, url, showTitle, showProjectMenu, project, false);
    }

    public static WebViewFragment newInstance(String title, String url, boolean showTitle, boolean showProjectMenu,
                                              Project project, boolean disableJwtAuth) {
        // onCreate reads these argument keys back. The project may be null.
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("loadUrl", url);
        args.putString("extra_title", title);
        args.putBoolean("extra_show_title", showTitle);
        args.putBoolean("extra_show_project_menu", showProjectMenu);
        args.putSerializable("project_extra", project);
        args.putBoolean("extra_disable_jwt_auth", disableJwtAuth);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires a BaseActivity host; any other host fails the cast here.
        activity = (BaseActivity) getActivity();
        Bundle args = getArguments();
        loadUrl = args.getString("loadUrl");
        title = args.getString("extra_title");
        showTitle = args.getBoolean("extra_show_title");
        showProjectMenu = args.getBoolean("extra_show_project_menu");
        // Absent in older argument bundles, so it defaults to false, meaning JWT auth stays on.
        disableJwtAuth = args.getBoolean("extra_disable_jwt_auth", false);
        Project project = (Project) args.getSerializable("project_extra");
        // A plugin URL's $field$ placeholders take the project's values.
        String resolvedUrl = project == null ? null : FeatureLauncher.replaceParams(loadUrl, project);
        if (!TextUtils.isEmpty(resolvedUrl)) {
            loadUrl = resolvedUrl;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bridge_webview, container, false);
        bridgeWebView = view.findViewById(R.id.bridge_webview);
        progressBarIndicator = view.findViewById(R.id.progressBarIndicator);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view is configured first, the handlers are registered next, and only then does
        // loading begin, so the page's first bridge calls find their handlers.
        initWebView();
        handlerChain = new JsHandlerChain(bridgeWebView);
        registerBridgeHandlers(handlerChain);
        loadPage();
    }

    /** The handlers that every page may call; subclasses add theirs after calling this. */
    protected void registerBridgeHandlers(JsHandlerChain chain) {
        // The names are the ones the page calls. Re-registering a name replaces the chain's entry.
        // Each handler receives the activity and this fragment. The title handler also receives
        // this fragment as its TitleSetter, and the menu handler receives the web view.
        chain.registerHandler("alert", new AlertHandler(activity, this))
                .registerHandler("confirm", new BoolResultHandler(activity, this))
                .registerHandler("selectTime", new DateTimePickerHandler(activity, this))
                .registerHandler("event", new EventPickerHandler(activity, this))
                .registerHandler("task", new TaskPickerHandler(activity, this))
                .registerHandler("qrcode", new QrScanBridge(activity, this))
                .registerHandler("network", new NetworkTypeHandler(activity, this))
                .registerHandler("locale", new LocaleHandler(activity, this))
                .registerHandler("device", new DeviceHandler(activity, this))
                .registerHandler("exit", new CloseHandler(activity, this))
                .registerHandler("getAuthCode", new ThirdAuthorizeHandler(activity, this))
                .registerHandler("title", new TitleHandler(activity, this, this))
                .registerHandler("share", new SendEmailHandler(activity, this))
                .registerHandler("clipboard", new ClipboardHandler(activity, this))
                .registerHandler("takeOrSelectPic", new ImageShareBridge(activity, this))
                .registerHandler("members", new MemberPickerHandler(activity, this))
                .registerHandler("contacts", new ContactPickerHandler(activity, this))
                .registerHandler("menu", new MenuHandler(activity, this, bridgeWebView))
                .registerHandler("showToast", new ShowToastHandler(activity, this))
                .registerHandler("forwardAction", new ForwardActionHandler(activity, this))
                .registerHandler("privateGetAccessToken", new AccessTokenHandler(activity, this));
    }

    private void loadPage() {
        Logger.log(TAG, "loadUrl: " + loadUrl);
        // With JWT auth disabled, the URL is loaded as given, without resolveUrl's scheme check.
        if (disableJwtAuth) {
            bridgeWebView.loadUrl(loadUrl);
            return;
        }
        // Resolution may run asynchronously; the result is loaded on the main thread, and any
        // failure goes to showLoadError.
        loadDisposable = resolveUrl(loadUrl)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(url -> bridgeWebView.loadUrl(url), this::showLoadError);
    }

    private void showLoadError(Throwable err) {
        // An API error's own message is shown; String.valueOf turns a null message into the text
        // "null". Any other failure shows the generic message.
        if (err instanceof TBApiException) {
            ToastUtils.showToast(String.valueOf(err.getMessage()));
        } else {
            ToastUtils.show(R.string.load_failed);
        }
        // The screen is closed only when the host is a BridgeWebViewActivity.
        if (activity instanceof BridgeWebViewActivity) {
            activity.finish();
        }
    }

    private Single<String> resolveUrl(String originUrl) {
        Uri uri = Uri.parse(originUrl);
        if (!BaseWebViewActivity.isAllowedScheme(uri)) {
            // A disallowed scheme becomes an error and never reaches the web view.
            return Single.error(new IllegalArgumentException("invalid url scheme: " + uri.getScheme()));
        }
        // Compares the authority, which includes any port.
        if (UrlMatcher.isHost(uri.getAuthority())) {
            return Single.just(originUrl);
        }
        AccountLogic accountLogic = new AccountLogic();
        return accountLogic.getJwtAuth()
                .map(res -> res.getVerify() != null
                        ? accountLogic.getWebAuthUrl(res.getVerify(), originUrl)
                        : originUrl);
    }

    @Override
    protected View onCreateToolBarTitleView(ViewGroup parent) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.item_toolbar_title, parent, false);
    }

    @Override
    protected void onBindToolBarTitleView(View toolBarTitleView) {
        // titleView is set only when the title is shown, which is why setTitle checks it for null.
        if (showTitle) {
            titleView = (TextView) toolBarTitleView;
            titleView.setText(title);
        }
    }

    @Override
    public boolean hasExtraToolBarPart() {
        return false;
    }

    private void initWebView() {
        // The bridge pages need JavaScript and DOM storage. File URLs are blocked, and the user
        // agent is the app's default header value.
        bridgeWebView.getSettings().setJavaScriptEnabled(true);
        bridgeWebView.getSettings().setDomStorageEnabled(true);
        bridgeWebView.getSettings().setUserAgentString(CommonHeaders.UserAgent.getDefaultValue());
        bridgeWebView.getSettings().setBuiltInZoomControls(true);
        bridgeWebView.getSettings().setAllowFileAccess(false);
        bridgeWebView.setWebViewClient(new BridgeWebViewClient(bridgeWebView) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Logger.log(TAG, "url: " + url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The app's own links and mail/phone links leave the page for the app's routes.
                if (url.startsWith("lanvaza") || url.startsWith("thoughts")
                        || url.startsWith("mailto:") || url.startsWith("tel:")) {
                    ActivityNavigator.navigate(activity, url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        bridgeWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // A new request answers any earlier pending one with null (cancelled), so the page
                // is never left waiting on a replaced callback.
                if (fileCallbacks != null) {
                    fileCallbacks.onReceiveValue(null);
                }
                fileCallbacks = filePathCallback;
                AttachmentHelper.showCancelableSheet(WebViewFragment.this, activity, WebViewFragment.this);
                // Returning true means the fragment now owns the callback and must answer it.
                return true;
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Stored until onRequestPermissionsGranted or onRequestPermissionsRejected answers
                // the prompt.
                geoOrigin = origin;
                geoCallback = callback;
                PermissionHelper.requestPermissions(new LocationPermissionRequest(getActivity(), WebViewFragment.this));
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress < 100) {
                    progressBarIndicator.setVisibility(View.VISIBLE);
                    // The bar shows 5 points ahead: a progress of 40 displays 45. At 100 the bar
                    // is hidden.
                    progressBarIndicator.setProgress(newProgress + 5);
                } else {
                    progressBarIndicator.setVisibility(View.GONE);
                }
            }
        });
        // Downloads go to whatever app handles the link.
        bridgeWebView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            // The link is handed to any browsable handler. If none exists, it is only logged and
            // the page is not told.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse(url));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Logger.log(TAG, "no app handles download: " + url);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The attachment helper runs only when a chooser is pending. The chain sees every result.
        // After that, a non-OK result answers any pending chooser with null through onCancel.
        if (fileCallbacks != null) {
            AttachmentHelper.handleActivityResult(requestCode, resultCode, data, this);
        }
        handlerChain.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK != resultCode) {
            onCancel();
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Handlers add and handle menu items only when the project menu is not shown.
        if (!showProjectMenu) {
            handlerChain.onPrepareMenu(menu);
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (!showProjectMenu) {
            handlerChain.onMenuItemSelected(item);
        }
        // Up/home closes the activity after any handlers have seen the item.
        if (item.getItemId() == android.R.id.home) {
            activity.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onTakePhoto() {
    }

    @Override
    public void onPickImage() {
    }

    @Override
    public void onCancel() {
        if (fileCallbacks != null) {
            fileCallbacks.onReceiveValue(null);
            fileCallbacks = null;
        }
    }

    @Override
    public void onFilesSelected(List<String> filePaths) {
        if (fileCallbacks == null) {
            return;
        }
        // Each path becomes a file URI: two paths give an array of two. The callback is then
        // cleared.
        List<Uri> uris = new ArrayList<>();
        for (String path : filePaths) {
            uris.add(Uri.fromFile(new File(path)));
        }
        fileCallbacks.onReceiveValue(uris.toArray(new Uri[0]));
        fileCallbacks = null;
    }

    @Override
    public void onDestroyView() {
        // Cancels a pending URL resolution so it cannot load into the destroyed view. The page is
        // blanked before the web view is destroyed.
        if (loadDisposable != null) {
            loadDisposable.dispose();
            loadDisposable = null;
        }
        if (bridgeWebView != null) {
            bridgeWebView.loadUrl("about:blank");
            bridgeWebView.destroy();
        }
        super.onDestroyView();
    }

    /** Steps back in the page's history; with none left, closes the screen. */
    public void goBackOrFinish() {
        // Uses the web view's own history; at its first page, the activity is finished.
        if (bridgeWebView.canGoBack()) {
            bridgeWebView.goBack();
        } else {
            activity.finish();
        }
    }

    @Override
    public void onRequestPermissionsGranted(int requestCode) {
        if (geoCallback != null && geoOrigin != null) {
            // Grants the prompt's origin and asks the web view to remember the decision; rejection
            // denies it and does not remember.
            geoCallback.invoke(geoOrigin, true, true);
        }
    }

    @Override
    public void onRequestPermissionsRejected(int requestCode) {
        if (geoCallback != null && geoOrigin != null) {
            geoCallback.invoke(geoOrigin, false, false);
        }
    }

    @Override
    public void setTitle(String newTitle) {
        // The field always takes the new title; the view changes only when it exists.
        title = newTitle;
        // The title view exists only while the title is shown.
        if (titleView != null) {
            titleView.setText(newTitle);
        }
    }
}
