package com.lanvaza.lanvaza;

import app.rxbus.RxBus;
import login.LoginEvent;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.text.SpannableString;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.multidex.MultiDex;

import appcontext.AppContextHolder;

import app.image.ActivityTracker;
import app.image.AppConfig;
import app.image.RepositoryFactory;

import app.notifications.NotificationCategoryProvider;

import app.common.ActivityNavigator;
import app.common.ImageUtils;
import app.common.ShareHelper;

import app.config2.ConfigBuilder;

import com.lanvaza.account.AccountFacade;
import com.lanvaza.account.PreferenceProvider;
import com.lanvaza.account.client.AccountApiFactory;
import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.account.model.AccountInfo;
import com.lanvaza.calendar.sync.CalendarSyncUtils;
import com.lanvaza.client.config.ClientConfig;
import com.lanvaza.client.factory.CoreApiFactory;
import com.lanvaza.domain.ObjectType;
import com.lanvaza.domain.grayscale.GrayscaleService;
import com.lanvaza.file.FileFacade;
import com.lanvaza.file.client.FileUploadApiConfig;
import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.Member;
import com.lanvaza.model.Organization;
import com.lanvaza.model.Preference;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.Task;
import com.lanvaza.notifications.client.NotificationsApiFactory;
import com.lanvaza.notifications.client.NotificationsSetup;
import com.lanvaza.service.DownloadService;
import com.lanvaza.lanvaza.account.AccountManager2;
import com.lanvaza.lanvaza.executor.ExecutorAssignActivity;
import com.lanvaza.lanvaza.follower.FollowerManageActivity;
import com.lanvaza.lanvaza.invite.InviteMemberAllTeamActivity;
import com.lanvaza.lanvaza.invite.InviteOrgGroupActivity;
import com.lanvaza.lanvaza.organization.choose.ChooseOrganizationActivity;
import com.lanvaza.lanvaza.others.CommonBrowserActivity;
import com.lanvaza.lanvaza.router.LinkRouterActivity;
import com.lanvaza.lanvaza.setting.applock.AppLockCallbacks;
import com.lanvaza.lanvaza.snapper.opt.LiveActivityStackObserver;
import com.lanvaza.lanvaza.snapper.opt.PowerSaver;
import com.lanvaza.lanvaza.snapper.opt.TcmMessagesBackPressureConsumer;
import com.lanvaza.lanvaza.task.TaskUrgeAgent;
import com.lanvaza.todo.TodoFacade;
import com.lanvaza.todo.client.TodoApiFactory;
import com.lanvaza.todo.ui.list.TodoListCallback;
import com.lanvaza.todo.ui.list.TodoTaskView;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.utils.SharedPrefProvider;
import com.lanvaza.utils.ValidationUtils;

import app.config.AppManager;

import rxutil.EmptyConsumers;

import app.convert.RepositoryProviderImpl;

import app.core.UserSession;
import app.core.UserSettings;

import app.crashreport.CrashReportManager;

import app.deeplink.DeepLinkHandler;

import app.draft.Repositories;

import com.lanvaza.db.DbFactory;
import com.lanvaza.repo.RepoFactory;

import lanvaza.error.ErrorConsumer;

import hu.akarnokd.rxjava2.debug.RxJavaAssemblyTracking;

import app.http.interceptors.AuthErrorInterceptor;
import app.network2.AuthHeaderInterceptor;
import com.lanvaza.lanvaza.client.interceptor.StrikerRequestInterceptor;
import com.lanvaza.lanvaza.client.interceptor.TbAnalysisInterceptor;
import com.lanvaza.lanvaza.client.interceptor.TbCommonHeadersInterceptor;

import io.reactivex.Completable;
import io.reactivex.exceptions.OnErrorNotImplementedException;

import java.util.ArrayList;
import java.util.List;

import app.util.LocaleUtils;

import app.notification3.ConditionalInitializer;
import app.notification3.DingTalkInviteShare;
import app.notification3.DownloadStateObserver;
import app.notification3.NotificationDispatcher;
import app.notification3.WeChatShare;

import okhttp3.Interceptor;

import api2.ServiceLocator;

import schedulers.SchedulerProvider;

import io.reactivex.plugins.RxJavaPlugins;

import app.emoji.TaskCardViews;

import app.tasks.TaskActionHandler;

public class MainApp extends Application {

    /**
     * Filled in by initSdks, so it stays null in a process where initialize never ran, such as a
     * mainline build before the privacy policy is accepted.
     */
    public static String packageName;
    /**
     * Set at most once by recordMainPid, and only in the process whose name equals the package
     * name; in any other process it stays null.
     */
    @Nullable
    private static Integer mainPid;

    /**
     * The returned Completable is discarded; the work is done by the side effects that
     * buildWorkspaceFlow attaches.
     */
    public static void subscribeWorkspace(Activity activity) {
        buildWorkspaceFlow(activity)
                .subscribe(EmptyConsumers.empty());
    }

    /**
     * concatArray subscribes to the preference fetch only after the grayscale refresh completes,
     * so a failed refresh skips the fetch. The handlers come after observeOn, so they run on the
     * main thread. doAfterTerminate finishes the activity after the fetch succeeds or fails, which
     * is after onPreferenceLoaded has started the next screen.
     */
    public static Completable buildWorkspaceFlow(Activity activity) {
        return Completable.concatArray(
                GrayscaleService.INSTANCE.refreshGrayscale(AppConfig.isMainline()),
                new UserSettings().fetchPreference()
                        .observeOn(SchedulerProvider.mainThread())
                        .doAfterTerminate(activity::finish)
                        .doOnError(MainApp::onPreferenceError)
                        .doOnNext(preference -> onPreferenceLoaded(activity, preference))
                        .ignoreElements()
        );
    }

    /**
     * Any failure to fetch preferences signs the user out and exits instead of leaving them on a
     * half-loaded screen.
     */
    private static void onPreferenceError(Throwable throwable) throws Exception {
        AccountManager2.getInstance().logoutAndExit();
    }

    /**
     * A blank last workspace opens the home screen, and any other value opens the organization
     * chooser; in both cases a LoginEvent is posted afterwards.
     */
    private static void onPreferenceLoaded(Activity activity, Preference preference) throws Exception {
        if (ValidationUtils.isBlank(preference.getLastWorkspace())) {
            DeepLinkHandler.openHome(activity);
        } else {
            ChooseOrganizationActivity.launch(activity);
        }
        // The signed-in user has now entered the app (AccountEntryActivity listens for this).
        RxBus.post(new LoginEvent());
    }

    @Nullable
    public static Integer getMainPid() {
        return mainPid;
    }

    /**
     * Returns the name of the process this code runs in by matching Process.myPid against the
     * running processes. It returns null when the context is null, when the system returns no
     * list, or when no entry matches.
     */
    private String getCurrentProcessName(Context context) {
        if (context == null) return null;
        ActivityManager activityManager = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();
        if (processInfoList == null) return null;
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
            if (processInfo.pid == Process.myPid()) {
                return processInfo.processName;
            }
        }

        return null;
    }

    /**
     * Registered in initSdks as the AccountLogic listener, and a null account is ignored. It
     * copies the account's id, name and avatar into a SimpleUser kept in the user session, sets
     * the crash-report nickname, reloads the latest urge message and passes the account to
     * AppManager.
     */
    private static void handleAccountInfoLoaded(final AccountInfo account) {
        if (account != null) {
            SimpleUser user = new SimpleUser();
            user.set_id(account.getId());
            user.setName(account.getName());
            user.setAvatarUrl(account.getAvatarUrl());
            CrashReportManager.INSTANCE.setUserNick2(account.getName());
            new UserSession().saveUser(user);
            TaskUrgeAgent.INSTANCE.loadLatestMessage();
            AppManager.getInstance().syncAccountInfo(account);
        }
    }

    @Nullable
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        if (processInfos == null) return null;
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
            if (processInfo.pid == pid) {
                return processInfo.processName;
            }
        }
        return null;
    }

    /**
     * Order matters here. The Rx error handler is installed before any stream is subscribed, and
     * the context holders and shared preferences are set up before the API factories that depend
     * on them. ConditionalInitializer receives the context first and is initialized last, after
     * every other factory and provider has been configured.
     */
    private void initSdks() {
        packageName = getApplicationContext().getPackageName();
        recordMainPid(Process.myPid());
        // RxJava sends errors that reach no subscriber's error handler to handleRxError.
        RxJavaPlugins.setErrorHandler(MainApp::handleRxError);
        if (AppConfig.isDevMode()) {
            // Assembly tracking records where each Rx chain was built so that error traces point
            // at it, and it is switched on only in dev mode.
            RxJavaAssemblyTracking.enable();
        }
        AppContextHolder appContextHolder = AppContextHolder.getInstance();
        appContextHolder.attachContext(this);
        appContextHolder.initialize(this);
        SharedPrefProvider.init(this);
        ConditionalInitializer.getInstance().attachContext(this);

        ConfigBuilder configBuilder = new ConfigBuilder();
        CoreApiFactory coreApiFactory = CoreApiFactory.getSharedInstance();
        coreApiFactory.setConfigBuilder(configBuilder);
        // The analysis requests are signed with the app's client credentials.
        config.ApiConfig apiConfig = configBuilder.build();
        coreApiFactory.setClientConfig(new ClientConfig(apiConfig.getAppKey(), apiConfig.getAppSecret()));
        // The setters chain, so all four interceptors end up on the same shared core factory.
        coreApiFactory.setCommonHeaderInterceptor(new TbCommonHeadersInterceptor())
                .setAuthErrorInterceptor(new AuthErrorInterceptor())
                .setAuthHeaderInterceptor(new AuthHeaderInterceptor())
                .setJwtInterceptor(new TbAnalysisInterceptor());
        AccountApiFactory.setConfigBuilder(configBuilder);
        AccountApiFactory.setApiInterceptor(new TbCommonHeadersInterceptor());
        AccountFacade.registerDefaultInterceptors();
        AccountFacade.preferenceProvider = new PreferenceProvider();
        NotificationsApiFactory.setConfigBuilder(configBuilder);
        NotificationsSetup.initialize();
        NotificationsApiFactory.setDefaultInterceptor(new TbCommonHeadersInterceptor());
        NotificationsSetup.enabled = AppConfig.isDevMode();
        TodoApiFactory.setConfigBuilder(configBuilder);
        TodoApiFactory.setCommonHeaderInterceptor(new TbCommonHeadersInterceptor());
        TodoFacade.enableLog = AppConfig.isDevMode();
        TodoFacade.dataProvider = new TodoFacade.DataProvider() {
            @Nullable
            @Override
            public String getCurrentOrgId() {
                return OrganizationLogic.getLastWorkspaceId();
            }

            @Nullable
            @Override
            public String getCurrentUserId() {
                return new UserSession().getUserId();
            }

            @Override
            public void launchChooseExecutor(Object host, @Nullable Member organizationMember, String executorId, int requestCode) {
                ExecutorAssignActivity.launchForResult(
                        host, organizationMember, executorId, OrganizationLogic.getLastWorkspaceId(), requestCode, ObjectType.TODO);
            }

            @Override
            public void launchChooseFollowers(Object host, @Nullable ArrayList<Member> organizationMembers, @Nullable Member executor, @Nullable Member creator, String followerId, int requestCode) {
                FollowerManageActivity.launch(
                        host, organizationMembers, executor, creator, followerId, OrganizationLogic.getLastWorkspaceId(), requestCode, ObjectType.TODO, false);
            }

            @Override
            public void launchInviteOrgGroup(Fragment host, String followerId, int requestCode) {
                InviteOrgGroupActivity.launchFromFragment(host, OrganizationLogic.getLastWorkspaceId(), followerId, requestCode);
            }

            @Override
            public void launchInviteTeamList(Fragment host, String todoId, Organization organization) {
                InviteMemberAllTeamActivity.launchFromFragment(host, todoId, organization, ObjectType.TODO);
            }
        };
        TodoFacade.utilsProvider = new TodoFacade.UtilsProvider() {
            @Override
            public void shareUrlToWechat(Context context, String url, String title, String text) {
                WeChatShare.getInstance().sendProjectInviteLink(context, url, title, text);
            }

            @Override
            public void shareUrlToDingtalk(Context context, String url, String title, String text) {
                DingTalkInviteShare.INSTANCE.shareTodoInvite(context, url, title, text);
            }

            @Override
            public void shareBitmapToWechat(Context context, String description, String title, Bitmap bitmap, boolean isShareTimeline) {
                WeChatShare.getInstance().shareImage(context, description, title, bitmap, isShareTimeline);
            }

            @Override
            public void shareBitmapToDingtalk(Context context, String description, String title, Bitmap bitmap) {
                DingTalkInviteShare.INSTANCE.shareInviteBitmap(context, description, title, bitmap);
            }

            @Override
            public Uri shareBitmap(Context context, @Nullable Bitmap bitmap, @Nullable Uri imageUri) {
                return ShareHelper.shareImage(context, bitmap, imageUri);
            }

            @Override
            public void loadRoundAvatar(@Nullable String avatarUrl, ImageView targetView) {
                ImageUtils.displayImage2(avatarUrl, targetView);
            }

            @Override
            public void gotoWebViewActivity(@NonNull String title, @NonNull String loadUrl, @Nullable Boolean openCustomTabs, @Nullable String postData) {
                // canShowToolbar is set only when openCustomTabs is non-null, while post_body is
                // set even when postData is null. The browser is started from the application
                // context rather than from a caller's activity.
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                bundle.putString("loadUrl", loadUrl);
                if (openCustomTabs != null) {
                    bundle.putBoolean("canShowToolbar", openCustomTabs);
                }
                bundle.putString("post_body", postData);
                ActivityNavigator.startActivity(MainApp.this.getApplicationContext(), CommonBrowserActivity.class, bundle);
            }
        };
        // configBuilder also serves as the upload config builder, so file uploads share the same
        // API configuration. Downloads use an interceptor that passes each request through
        // unchanged.
        FileFacade.init(new FileFacade.FileConfigProvider() {
            @Override
            public Interceptor provideUploadApiInterceptor() {
                return new StrikerRequestInterceptor();
            }

            @Override
            public FileUploadApiConfig.Builder provideUploadConfig() {
                return configBuilder;
            }

            @Override
            public Interceptor provideDownloadInterceptor() {
                return chain -> chain.proceed(chain.request());
            }
        });
        // PowerSaver is registered for activity lifecycle events and also passed to the
        // notification consumer as its activity-stack observer.
        PowerSaver powerSaver = new PowerSaver();
        registerActivityLifecycleCallbacks(powerSaver);
        registerTcmConsumer(this, powerSaver);
        // Both Repositories and DbFactory delegate to the one provider constructed on the next
        // line.
        ServiceLocator.setRegistry(new RepositoryFactory());
        // One provider (one database) backs both Repositories and DbFactory.
        RepositoryProviderImpl repositoryProvider = new RepositoryProviderImpl(this);
        Repositories.setProvider(repositoryProvider);
        DbFactory.setDelegate(repositoryProvider);
        RepoFactory.setFactory(new RepoBuilderImpl());
        AccountLogic.setOnLoadAccountInfoListener(MainApp::handleAccountInfoLoaded);
        ConditionalInitializer.getInstance().initialize(this);
    }

    private void scheduleServiceStart() {
        // new Handler() binds to the calling thread's looper, which is the main thread when this
        // is reached from onCreate; the services start 2000 ms later.
        new Handler()
                .postDelayed(this::startBackgroundServices, 2000L);
    }

    private void startBackgroundServices() {
        // Records the pid again in case the lookup during initSdks found no process name, then
        // continues only when this process is the recorded main one.
        int currentPid = Process.myPid();
        recordMainPid(currentPid);
        //only run in the main process.
        if (mainPid == null || currentPid != mainPid) return;
        NotificationCategoryProvider categoryProvider = new NotificationCategoryProvider();
        NotificationDispatcher.getInstance().setFactory(categoryProvider);

        Intent serviceIntent = new Intent(this, DownloadService.class);
        // startService can throw, for example when the system refuses to start a service while the
        // app is in the background. The failure is only logged, so the download listener and
        // calendar sync are still set up.
        try {
            startService(serviceIntent);
        } catch (Exception e) {
            LogUtils.error(MainApp.class.getSimpleName(), "start download service failed", e);
        }
        DownloadStateObserver downloadStateObserver = new DownloadStateObserver(this);
        downloadStateObserver.setCallback(categoryProvider);
        DownloadService.setListener(downloadStateObserver);

        CalendarSyncUtils.scheduleSync(this);
        // In dev mode, WebView debugging is enabled and the WebView data directory is given a
        // per-process suffix.
        if (AppConfig.isDevMode()) {
            setWebViewDataSuffix(this);
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    // 错误检测和处理
    private static void handleRxError(Throwable throwable) throws Exception {
        // OnErrorNotImplementedException wraps an error from a subscription that has no error
        // callback, so its cause goes to ErrorConsumer. Any other undelivered error is only
        // logged.
        if (throwable instanceof OnErrorNotImplementedException) {
            new ErrorConsumer().accept(throwable.getCause());
        } else {
            LogUtils.error("Lanvaza Error Handler", throwable, throwable);
        }
    }

    /**
     * Opens the link through LinkRouterActivity as an ACTION_VIEW intent; AppManager receives this
     * method as its link opener.
     */
    private static void openLink(Context context, Uri linkUri) {
        Intent intent = new Intent(context, LinkRouterActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(linkUri);
        context.startActivity(intent);
    }

    private void registerTcmConsumer(Context context, LiveActivityStackObserver observer) {
        // Local broadcasts with the action "notification_receiver" go to the consumer, which reads
        // the app shared preferences and watches the live activity stack through the observer.
        TcmMessagesBackPressureConsumer tcmMessageConsumer = new TcmMessagesBackPressureConsumer(SharedPrefProvider.getAppSharedPref(), observer);
        LocalBroadcastManager bm = LocalBroadcastManager.getInstance(context);
        IntentFilter filter = new IntentFilter("notification_receiver");
        bm.registerReceiver(tcmMessageConsumer, filter);
    }

    /**
     * The pid is stored only while mainPid is still null and only if the process name equals the
     * package name. A process whose name adds a suffix after the package name therefore leaves
     * mainPid null.
     */
    private void recordMainPid(int currentPid) {
        if (mainPid == null) {
            String processName = getProcessName(this, currentPid);
            String targetProcess = getApplicationContext().getPackageName();
            if (targetProcess != null && targetProcess.equals(processName)) {
                mainPid = currentPid;
            }
        }
    }

    /**
     * Applies only on API 28 and later, where a WebView data directory cannot be shared between
     * processes. The suffix is the process name, and it is set only when the process name differs
     * from the package name.
     */
    private void setWebViewDataSuffix(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getCurrentProcessName(context);
            if (processName != null && !getApplicationContext().getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Shared preferences are initialized from the raw base context before the locale is read
        // and before onCreate, so they are usable this early.
        SharedPrefProvider.init(base);
        base = LocaleUtils.createLocalizedContext(base, LocaleUtils.getCurrentLocale(base));
        super.attachBaseContext(base);
        // MultiDex.install needs the base context to be attached, so it runs after
        // super.attachBaseContext.
        MultiDex.install(this);
    }

    /**
     * onCreate calls this only when the privacy policy is accepted or the build is not mainline;
     * until then, none of the SDK setup in initSdks has run.
     */
    public void initialize() {
        initSdks();
        scheduleServiceStart();
        LogUtils.trace("Benchmark/App", "onCreate finish");
        registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
        registerActivityLifecycleCallbacks(new AppLockCallbacks());
        // A user who is already signed in gets the latest urge message at startup; otherwise
        // handleAccountInfoLoaded loads it once account info arrives.
        if (AccountManager2.getInstance().isLogin()) {
            TaskUrgeAgent.INSTANCE.loadLatestMessage();
        }

        AppManager.create(this, MainApp::openLink)
                .initialize();

        TodoFacade.INSTANCE.setTodoListCallback(new TodoListCallback() {
            @Override
            public void onClickTask(@NonNull Object host, @NonNull Task task, int index) {
                new TaskActionHandler().openTaskDetail(host, task, index);
            }

            @Override
            public void onClickCheckBox(@NonNull Context context, @NonNull Task task, @NonNull TodoTaskView currentItemView) {
                new TaskActionHandler().toggleDone(context, task, currentItemView);
            }

            @NonNull
            @Override
            public SpannableString renderTaskStatusView(@NonNull Context context, @NonNull String taskId, @Nullable String status) {
                return TaskCardViews.buildStatusSpan(context, taskId, status);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Logging is on for every build except release builds.
        LogUtils.setEnabled(!AppConfig.isRelease());
        LogUtils.trace("Benchmark/App", "onCreate start");
        // On a mainline build whose privacy policy has not been accepted, nothing is initialized
        // here.
        if (UserSettings.isPrivacyPolicyAccepted()) {
            initialize();
        } else if (!AppConfig.isMainline()) {
            initialize();
        }
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated process environments, so the AppManager
        // release does not run on real devices.
        AppManager.releaseApplication();
        super.onTerminate();
    }
}
