/*
 * Holds one app-wide manager and a static Application, and sets up the app's libraries and server
 * settings before network use. create() builds the single instance and stores its navigator,
 * initialize() then runs initSdks on the stored Application, and getInstance() returns null until
 * create() has run. The static Application is also read by BuildInfo, so the constructor must run
 * before any build-type check. The remaining methods copy fields from User, AccountInfo and
 * Organization objects into the AccountAgent and OrganizationAgent singletons, or clear both.
 */
package app.config;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.Utils;
import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.account.model.AccountInfo;
import com.lanvaza.model.Organization;
import com.lanvaza.model.User;
import com.lanvaza.thoughts.account.AccountAgent;
import com.lanvaza.thoughts.account.OrganizationAgent;
import com.lanvaza.utils.SharedPrefProvider;
import com.lanvaza.utils.ValidationUtils;

import appcontext.AppContextHolder;

import app.config2.ConfigBuilder;

import app.network2.ApiErrorInterceptor;
import app.network2.AuthHeaderInterceptor;

import app.network3.CoreApiConfig;

import ih.StringResUtils;

import app.config3.ServerUrls;

import thoughts.api.ThoughtsApi;

public class AppManager {

    /**
     * Stays null until create() runs, and is not reset afterwards.
     */
    private static AppManager instance = null;

    private UriNavigator listener;

    /**
     * Set by the constructor and cleared by releaseApplication(); getApplication() returns null
     * before the first or after the last of these.
     */
    private static Application application = null;


    /**
     * initSdks replaces this default with the package name plus ".android".
     */
    public String appId = "com.acme.acme.android";

    public interface UriNavigator {
        void open(Context context, Uri uri);
    }

    /**
     * Public, so a direct call also replaces the static Application, even when it bypasses
     * create().
     */
    public AppManager(Application application) {
        AppManager.application = application;
    }

    public static Application getApplication() {
        return application;
    }

    public static AppManager getInstance() {
        return instance;
    }

    /** Ends the app: its process is killed (AccountManager2.logoutAndExit calls it last). */
    public void exitApp() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    @NonNull
    private String readMetaString(@Nullable ApplicationInfo info, @NonNull String key) {
        // Returns "" when the lookup failed (info is null), when the manifest has no meta-data
        // bundle, or when the key is absent.
        return info != null && info.metaData != null ? info.metaData.getString(key, "") : "";
    }

    // Fills the stored hosts from the manifest meta-data when any of them is missing
    private void applyDeployHosts() {
        if (!BuildInfo.isBetaBuild()) {
            return;
        }
        String lanvazaHost = SharedPrefProvider.getAppSharedPref().getString("lanvazaHost", "");
        String thoughtsHost = SharedPrefProvider.getAppSharedPref().getString("thoughtsHost", "");
        String tcsHost = SharedPrefProvider.getAppSharedPref().getString("tcsHost", "");
        // If even one host is empty, all three are read again from the meta-data and stored, so
        // non-empty stored values are overwritten too. If the lookup fails, all three are stored
        // as "".
        if (ValidationUtils.isEmpty(lanvazaHost) || ValidationUtils.isEmpty(thoughtsHost) || ValidationUtils.isEmpty(tcsHost)) {
            ApplicationInfo appInfo = null;
            try {
                appInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            lanvazaHost = readMetaString(appInfo, "deploy.host.lanvaza");
            thoughtsHost = readMetaString(appInfo, "deploy.host.thoughts");
            tcsHost = readMetaString(appInfo, "deploy.host.tcs");
            SharedPrefProvider.getAppSharedPref().edit().putString("lanvazaHost", lanvazaHost)
                    .putString("thoughtsHost", thoughtsHost)
                    .putString("tcsHost", tcsHost).apply();

        }
    }

    private void initSdks(Application application) {
        // Reads the static field rather than the parameter; initialize() passes that same object.
        // For example, package "a.b" gives "a.b.android".
        appId = AppManager.application.getPackageName() + ".android";
        ThoughtsApi.init(application);

        Utils.init(application);
        AppContextHolder.getInstance().init(application);
        // Placed before applyDeployHosts, which reads and writes the app shared preferences
        // through SharedPrefProvider.
        SharedPrefProvider.setAppContext(application);

        applyDeployHosts();
        // Hosts are stored before the builder is used. The same builder goes to both ServerUrls,
        // as its built config, and CoreApiConfig.
        ConfigBuilder configBuilder = new ConfigBuilder();
        ServerUrls.getInstance().setConfig(configBuilder.build());
        AuthHeaderInterceptor authHeaderInterceptor = new AuthHeaderInterceptor();
        ApiErrorInterceptor defaultHandlerInterceptor = new ApiErrorInterceptor();
        CoreApiConfig coreApiConfig = CoreApiConfig.getInstance();
        coreApiConfig.setBuilder(configBuilder);
        // AuthHeaderInterceptor goes to the primary HTTP client setter, and ApiErrorInterceptor
        // goes to the fallback setter.
        coreApiConfig.setHttpClient(authHeaderInterceptor)
                .setFallbackHttpClient(defaultHandlerInterceptor);

    }

    public static void releaseApplication() {
        application = null;
    }

    /**
     * Double-checked creation: only the first call builds the instance and sets its navigator.
     * Later calls return the existing instance and ignore both arguments.
     */
    public static AppManager create(Application application, UriNavigator listener) {
        if (instance == null) {
            synchronized (StringResUtils.class) {
                if (instance == null) {
                    instance = new AppManager(application);
                    instance.setListener(listener);
                }
            }
        }
        return instance;
    }

    public UriNavigator getListener() {
        return listener;
    }


    public void initialize() {
        initSdks(application);
    }

    /**
     * Copies only the profile fields; the stored access token is left as it was.
     */
    public void syncUser(User user) {
        AccountAgent.get().setUserId(user.get_id());
        AccountAgent.get().setUserName(user.getName());
        AccountAgent.get().setAvatarUrl(user.getAvatarUrl());
        AccountAgent.get().setUserEmail(user.getEmail());
    }

    /**
     * Clears both the account agent and the organization agent.
     */
    public void clearAccount() {
        AccountAgent.get().clear();
        OrganizationAgent.get().clear();
    }

    public void setListener(UriNavigator listener) {
        this.listener = listener;
    }


    /**
     * The token comes from AccountLogic, not from accountInfo, and is stored before the profile
     * fields.
     */
    public void syncAccountInfo(AccountInfo accountInfo) {
        String token = new AccountLogic().getAccessToken();
        AccountAgent.get().setAccessToken(token);
        AccountAgent.get().setUserId(accountInfo.getId());
        AccountAgent.get().setUserName(accountInfo.getName());
        AccountAgent.get().setAvatarUrl(accountInfo.getAvatarUrl());
        AccountAgent.get().setUserEmail(accountInfo.getEmail());
    }

    public void setCurrentOrganization(Organization organization) {
        OrganizationAgent.get().setCurrentOrgId(organization.get_id());
        OrganizationAgent.get().setCurrentOrgName(organization.getName());
    }

}
