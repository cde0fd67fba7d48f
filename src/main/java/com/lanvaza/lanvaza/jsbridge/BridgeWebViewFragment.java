/*
 * Hosts a JSBridge-enabled WebView inside a fragment. Arguments are read in onCreate. In
 * onViewCreated the view is configured and the bridge registry is filled, and only then is the
 * page loaded, so page calls can find their handlers. Unless JWT auth is disabled, the URL first
 * passes through resolveUrl on a Single whose result is loaded on the main thread, and failures
 * show a toast. Web file choosers, geolocation prompts, activity results and menu events are
 * routed back through pending callbacks and the shared BridgeHandlerRegistry. Tearing down the
 * view disposes the pending load and blanks the page.
 */
package com.lanvaza.lanvaza.jsbridge;

import android.app.Activity;
import android.content.Context;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.exception.TBApiException;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.ApiConfig;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.client.http.UserAgentProvider;
import com.lanvaza.lanvaza.comment.CommentAttachmentHelper;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.jsbridge.actions.AlertAction;
import com.lanvaza.lanvaza.jsbridge.actions.AuthCodeAction;
import com.lanvaza.lanvaza.jsbridge.actions.ClipboardAction;
import com.lanvaza.lanvaza.jsbridge.actions.ConfirmAction;
import com.lanvaza.lanvaza.jsbridge.actions.ContactsAction;
import com.lanvaza.lanvaza.jsbridge.actions.DeviceAction;
import com.lanvaza.lanvaza.jsbridge.actions.EventAction2;
import com.lanvaza.lanvaza.jsbridge.actions.ExitAction;
import com.lanvaza.lanvaza.jsbridge.actions.ForwardAction;
import com.lanvaza.lanvaza.jsbridge.actions.LocaleAction;
import com.lanvaza.lanvaza.jsbridge.actions.MembersAction;
import com.lanvaza.lanvaza.jsbridge.actions.MenuAction;
import com.lanvaza.lanvaza.jsbridge.actions.NetworkAction;
import com.lanvaza.lanvaza.jsbridge.actions.PrivateAccessTokenAction;
import com.lanvaza.lanvaza.jsbridge.actions.QrcodeAction;
import com.lanvaza.lanvaza.jsbridge.actions.SelectTimeAction;
import com.lanvaza.lanvaza.jsbridge.actions.ShareAction;
import com.lanvaza.lanvaza.jsbridge.actions.TakeOrSelectPicAction;
import com.lanvaza.lanvaza.jsbridge.actions.TaskAction2;
import com.lanvaza.lanvaza.jsbridge.actions.TitleAction;
import com.lanvaza.lanvaza.jsbridge.actions.ToastAction;
import com.lanvaza.lanvaza.others.BaseWebViewActivity;
import com.lanvaza.lanvaza.project.helper.FeatureStageHandler;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.permission.LocationPermissionRequest;
import app.util.PermissionHelper;
import com.lanvaza.util.devicepermission.PermissionCallback;
import com.lanvaza.util.widget.fragment.HostFragment;
import com.lanvaza.utils.Logger;
import com.lanvaza.utils.ToastUtils;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BridgeWebViewFragment extends HostFragment implements CommentAttachmentHelper.AttachmentListener, CommentAttachmentHelper.FileSelectionListener, TitleAction.TitleListener, PermissionCallback {
    private static final String TAG = BridgeWebViewFragment.class.getSimpleName();
    @BindView(R.id.bridge_webview)
    BridgeWebView bridgeWebView;
    private BaseActivity activity;
    /**
     * Pending result for the single-URI openFileChooser path. It is held until a selection, a
     * cancel or a failed activity result completes it, and is then set back to null.
     */
    private ValueCallback<Uri> fileCallback;
    /**
     * Pending result for onShowFileChooser, which takes an array of URIs. It is completed and
     * cleared the same way as fileCallback.
     */
    private ValueCallback<Uri[]> fileCallbacks;
    /**
     * Starts as the loadUrl argument and is replaced in readArguments by FeatureStageHandler's URL
     * when that URL is non-empty.
     */
    private String loadUrl;
    private String title;
    private boolean showTitle;
    /**
     * When true, bridge-provided menu items are neither prepared nor dispatched.
     */
    private boolean showProjectMenu;
    /**
     * Set only when showTitle is true, so otherwise it stays null.
     */
    private TextView titleView;
    /**
     * 用于授权判断的参数
     */
    private GeolocationPermissions.Callback geoCallback;
    /**
     * Origin from the latest geolocation prompt, kept together with geoCallback until the
     * permission result arrives.
     */
    private String geoOrigin;
    private boolean disableJwtAuth;
    /**
     * Subscription of the URL resolution in loadPage; onDestroyView disposes it so a late result
     * cannot load into a torn-down view.
     */
    private Disposable loadDisposable;
    @BindView(R.id.progressBarIndicator)
    ProgressBar progressBarIndicator;

    /**
     * 用于处理JSBridge调用的回调 .
     */
    private BridgeHandlerRegistry bridgeHandler;

    /**
     * Defaults to title shown, project menu hidden, no project and JWT auth enabled.
     */
    public static BridgeWebViewFragment newInstance(String title, String url) {
        return newInstance(title, url, true, false);
    }

    public static BridgeWebViewFragment newInstance(String title, String url, boolean showTitle, boolean showProjectMenu) {
        return newInstance(title, url, showTitle, showProjectMenu, null);
    }

    public static BridgeWebViewFragment newInstance(String title, String url, boolean showTitle, boolean showProjectMenu, Project project) {
        return newInstance(title, url, showTitle, showProjectMenu, project, false);
    }

    /**
     * Every overload ends here, and the keys written below are the ones readArguments reads back.
     */
    public static BridgeWebViewFragment newInstance(String title, String url, boolean showTitle, boolean showProjectMenu, Project project, boolean disableJwtAuth) {
        BridgeWebViewFragment fragment = new BridgeWebViewFragment();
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
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity or this cast throws ClassCastException; the reference is
        // handed to every bridge action.
        activity = (BaseActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read before any view exists, so the URL and flags are ready by
        // onViewCreated.
        readArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bridge_webview, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Settings and clients are applied before the registry wraps the view and before any page
        // loads, so the first page already runs with them.
        initWebView();

        bridgeHandler = new BridgeHandlerRegistry(bridgeWebView);
        registerHandlers(bridgeHandler);
        // Loading comes last so that every handler is registered before the page can call into the
        // bridge.
        loadPage();
    }

    /**
     * Maps each handler name the page can call to an action bound to this fragment; it is
     * protected so a subclass can change the set. TitleAction also receives this fragment as its
     * TitleListener, and MenuAction receives the web view.
     */
    protected void registerHandlers(BridgeHandlerRegistry hp) {
        hp
                .register("alert", new AlertAction(activity, this))
                .register("confirm", new ConfirmAction(activity, this))
                .register("selectTime", new SelectTimeAction(activity, this))
                .register("event", new EventAction2(activity, this))
                .register("task", new TaskAction2(activity, this))
                .register("qrcode", new QrcodeAction(activity, this))
                .register("network", new NetworkAction(activity, this))
                .register("locale", new LocaleAction(activity, this))
                .register("device", new DeviceAction(activity, this))
                .register("exit", new ExitAction(activity, this))
                .register("getAuthCode", new AuthCodeAction(activity, this))
                .register("title", new TitleAction(activity, this, this))
                .register("share", new ShareAction(activity, this))
                .register("clipboard", new ClipboardAction(activity, this))
                .register("takeOrSelectPic", new TakeOrSelectPicAction(activity, this))
                .register("members", new MembersAction(activity, this))
                .register("contacts", new ContactsAction(activity, this))
                .register("menu", new MenuAction(activity, this, bridgeWebView))
                .register("showToast", new ToastAction(activity, this))
                .register("forwardAction", new ForwardAction(activity, this))
                .register("privateGetAccessToken", new PrivateAccessTokenAction(activity, this));
    }

    private void readArguments() {
        Bundle args = getArguments();
        loadUrl = args.getString("loadUrl");
        title = args.getString("extra_title");
        showTitle = args.getBoolean("extra_show_title");
        showProjectMenu = args.getBoolean("extra_show_project_menu");
        Project project = (Project) args.getSerializable("project_extra");
        disableJwtAuth = args.getBoolean("extra_disable_jwt_auth", false);
        // The project may be null; a null or empty result keeps the raw loadUrl.
        String resolvedURL = FeatureStageHandler.buildUrl(loadUrl, project);
        if (!TextUtils.isEmpty(resolvedURL))
            loadUrl = resolvedURL;
    }

    private void loadPage() {
        Logger.log(TAG, "loadUrl: " + loadUrl);
        // With JWT auth disabled, loadUrl goes straight to the view without passing through
        // resolveUrl.
        if (!disableJwtAuth) {
            loadDisposable = resolveUrl(loadUrl)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(url -> {
                        loadUrlInView(url);
                    }, err -> {
                        showLoadError(err);
                    });
        } else
            bridgeWebView.loadUrl(loadUrl);
    }

    private void loadUrlInView(String url) throws Exception {
        bridgeWebView.loadUrl(url);
    }

    private void showLoadError(Throwable err) throws Exception {
        // A TBApiException's own message is shown; any other error shows the generic load_failed
        // text.
        if (err instanceof TBApiException)
            ToastUtils.show(err.getMessage());
        else
            ToastUtils.show(R.string.load_failed);
        // Only a BridgeWebViewActivity host is closed on failure; other hosts stay open.
        if (activity instanceof BridgeWebViewActivity)
            activity.finish();
    }

    /**
     * Produces the URL to load. A disallowed scheme gives an error, and a URL whose authority is
     * one of the API hosts is returned unchanged. Any other URL gets a web auth URL built from the
     * JWT verify value, or stays as it is if the response has no verify value.
     */
    private Single<String> resolveUrl(String originUrl) {
        final Uri uri = Uri.parse(originUrl);
        if (!BaseWebViewActivity.isSchemeAllowed(uri))
            return Single.error(new IllegalArgumentException("invalid url scheme: " + uri.getScheme()));
        // Objects.equals tolerates a null authority, as in a URL without a host.
        if (Objects.equals(ApiConfig.getHost(), uri.getAuthority()) ||
                Objects.equals(ApiConfig.getAlternateHost(), uri.getAuthority()))
            return Single.fromCallable(() -> originUrl);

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
        // With showTitle false, titleView stays null and later updateTitle calls only store the
        // text.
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
        // JavaScript must be on for the bridge to run; file access inside the WebView is turned
        // off further down.
        bridgeWebView.getSettings().setJavaScriptEnabled(true);
        bridgeWebView.getSettings().setDomStorageEnabled(true);
        bridgeWebView.getSettings().setUserAgentString(UserAgentProvider.getUserAgent());
        bridgeWebView.getSettings().setBuiltInZoomControls(true);
        bridgeWebView.getSettings().setAllowFileAccess(false);
        bridgeWebView.setWebViewClient(new BridgeWebViewClient(bridgeWebView) {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Logger.log(TAG, "url: " + url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs with these prefixes are opened by ActivityNavigator instead of the WebView,
                // and returning true stops the WebView from loading them; for example 'tel:123'
                // leaves the page and goes to the navigator.
                if (url.startsWith("lanvaza") ||
                        url.startsWith("thoughts") ||
                        url.startsWith("mailto:") ||
                        url.startsWith("tel:")) {
                    ActivityNavigator.navigate(activity, url);
                    return true;
                }
                // Everything else goes to BridgeWebViewClient, whose handling the bridge's own
                // message URLs depend on.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        bridgeWebView.setWebChromeClient(new WebChromeClient() {
            // Older WebView versions call this hook, which has no override annotation, for a
            // single-file chooser.
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                // A chooser that is still pending is completed with null first, because WebView
                // waits on each callback and the new request replaces it.
                if (fileCallback != null) {
                    fileCallback.onReceiveValue(null);
                }
                fileCallback = uploadFile;
                CommentAttachmentHelper.showFilePicker(BridgeWebViewFragment.this, activity, BridgeWebViewFragment.this);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback< Uri[] > filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                Logger.log(TAG, "onShowFileChooser");
                if (fileCallbacks != null) {
                    fileCallbacks.onReceiveValue(null);
                }
                fileCallbacks = filePathCallback;
                CommentAttachmentHelper.showFilePicker(BridgeWebViewFragment.this, activity, BridgeWebViewFragment.this);
                // Returning true promises that fileCallbacks will be invoked later, by
                // onFilesSelected, onCancel or a failed activity result.
                return true;
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String s, GeolocationPermissions.Callback callback) {
                // The origin and callback are kept until onRequestPermissionsGranted or
                // onRequestPermissionsRejected answers them.
                geoOrigin = s;
                geoCallback = callback;
                LocationPermissionRequest permissionCheck = new LocationPermissionRequest(getActivity(), BridgeWebViewFragment.this);
                PermissionHelper.requestPermissions(permissionCheck);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Logger.log("WebView Progress", "progress=" + newProgress);
                // Below 100 the bar shows the progress plus 5, so 0 displays as 5 and 95 as 100;
                // at 100 the bar is hidden.
                if(newProgress < 100){
                    progressBarIndicator.setVisibility(View.VISIBLE);
                    progressBarIndicator.setProgress(newProgress + 5);
                }else{
                    progressBarIndicator.setVisibility(View.GONE);
                }
            }
        });

        bridgeWebView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> handleDownload(url, userAgent, contentDisposition, mimetype, contentLength));
    }

    @SuppressWarnings("unused")
    private void handleDownload(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is offered to both the attachment helper and the bridge registry.
        CommentAttachmentHelper.handleActivityResult(requestCode, resultCode, data, this);
        bridgeHandler.handleActivityResult(requestCode, resultCode, data);

        // On any result other than RESULT_OK, pending choosers are released with null so the page
        // is not left waiting.
        if (Activity.RESULT_OK != resultCode) {
            if (null != fileCallbacks) {
                fileCallbacks.onReceiveValue(null);
                fileCallbacks = null;
            }
            if (null != fileCallback) {
                fileCallback.onReceiveValue(null);
                fileCallback = null;
            }
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Bridge menu items are used only when the project menu is off.
        if (!showProjectMenu)
            bridgeHandler.prepareMenu(menu);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (!showProjectMenu)
            bridgeHandler.handleMenuItem(item);
        // The home button closes the host activity after any bridge menu handling, and the item
        // still reaches super.
        if (item.getItemId() == android.R.id.home) {
             activity.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCancel() {
        // Runs when file picking is cancelled; both pending choosers get null and are cleared.
        Logger.log(TAG, "onCancel");
        if (null != fileCallbacks) {
            fileCallbacks.onReceiveValue(null);
            fileCallbacks = null;
        }
        if (null != fileCallback) {
            fileCallback.onReceiveValue(null);
            fileCallback = null;
        }
    }

    @Override
    public void onFilesSelected(List< String > selectedFilePaths) {
        Logger.log(TAG, "onFilesSelected");
        List< Uri > list = new ArrayList<>();
        for (String path : selectedFilePaths) {
            list.add(Uri.parse("file://" + path));
        }
        Uri[] uris = list.toArray(new Uri[list.size()]);
        if (null != fileCallbacks) {
            fileCallbacks.onReceiveValue(uris);
            fileCallbacks = null;
        }
        if (null != fileCallback) {
            // The single-URI callback receives only the first selection.
            fileCallback.onReceiveValue(uris[0]);
            fileCallback = null;
        }
    }

    @Override
    public void onDestroyView() {
        if (loadDisposable != null) {
            loadDisposable.dispose();
            loadDisposable = null;
        }
        if (bridgeWebView != null) {
            // Loading about:blank stops the current page and its scripts as the view goes away.
            bridgeWebView.loadUrl("about:blank");
        }
        super.onDestroyView();
    }

    public void goBackOrFinish() {
        // Steps back in the page history when there is one; otherwise it closes the host activity.
        if (bridgeWebView.canGoBack()) {
            bridgeWebView.goBack();
        } else {
            activity.finish();
        }
    }

    @Override
    public void onRequestPermissionsGranted(int requestCode) {
        // The requestCode is ignored; the pending geolocation prompt is allowed and the decision
        // is retained.
        if (null != geoCallback && null != geoOrigin)
            geoCallback.invoke(geoOrigin, true, true);
    }

    @Override
    public void onRequestPermissionsRejected(int requestCode) {
        // Denies the pending prompt, and with retain false the denial is not remembered.
        if (null != geoCallback && null != geoOrigin)
            geoCallback.invoke(geoOrigin, false, false);
    }

    @Override
    public void updateTitle(String newTitle) {
        // The stored title is what onBindToolBarTitleView shows if the toolbar view is bound
        // again.
        title = newTitle;
        // the title view only exists when the title is shown
        if (titleView != null)
            titleView.setText(newTitle);
    }

    @Override
    public void onPermissionsAllowed() {

    }

    @Override
    public void onPermissionsDenied() {

    }
}
