/*
 * One-shot application bootstrap with two independent init hooks. Each hook is guarded by an
 * AtomicBoolean whose compareAndSet lets only the first caller through, even across threads. start
 * also fires an asynchronous app-setting fetch on every call, before the once-only check.
 * afterGdprAccepted wires up analytics clients, crash reporting and push; subclasses call it once
 * consent is given or not needed.
 */
package com.lanvaza.lanvaza.agent;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.lanvaza.push.AgooPushAgent;
import com.lanvaza.lanvaza.Constant;
import com.lanvaza.lanvaza.crash.CrashAgent;
import com.lanvaza.lanvaza.onboarding.CountTrackClient;
import com.lanvaza.lanvaza.onboarding.OnboardingEngine;
import com.lanvaza.lanvaza.onboarding.OnboardingGtaClient;
import com.lanvaza.lanvaza.util.AnalyticsUtil;
import com.lanvaza.track.TbTrackClient;
import com.lanvaza.utils.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AbsBootstrap {
    private static final String TAG = "AbsBootstrap";
    private AtomicBoolean contextInitialized = new AtomicBoolean(false);
    private AtomicBoolean appInitialized = new AtomicBoolean(false);

    abstract void onAppInit(Application application);

    abstract void onContextInit(Context context);

    private void initCrashReporting(Application application) {
        if (Constant.isCrashReportEnabled()) {
            CrashAgent crashAgent = CrashAgent.INSTANCE;
            crashAgent.initAnalytics(application);
            crashAgent.initCrashReporter(application);
        }
    }

    private void initAnalytics(Application application) {
        // One tracking client is chosen by build constant: TbTrackClient, or OnboardingGtaClient
        // after starting OnboardingEngine. CountTrackClient is added in both cases, and all
        // clients are added before init.
        if (Constant.isTbTrackEnabled()) {
            AnalyticsUtil.getInstance().addClient(new TbTrackClient());
        } else {
            OnboardingEngine.start(application);
            AnalyticsUtil.getInstance().addClient(new OnboardingGtaClient());
        }
        AnalyticsUtil.getInstance().addClient(new CountTrackClient());
        AnalyticsUtil.getInstance().init(application);
        // On API 21 and above this records the first, preferred entry of SUPPORTED_ABIS; older
        // devices report the deprecated CPU_ABI.
        AnalyticsUtil.getInstance().setProperty("cpu_abi", Build.VERSION.SDK_INT >= 21 ? Build.SUPPORTED_ABIS[0] : Build.CPU_ABI);
    }

    public final void start(Application application) {
        try {
            // Both asynchronous errors and synchronous exceptions from subscribing are logged and
            // swallowed, so a failed fetch never blocks onAppInit.
            AppSettingAgent.getInstance().fetchSettingCompletable().subscribe(() -> {
            }, e -> Logger.error(TAG, e.getMessage(), e));
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage(), e);
        }
        if (this.appInitialized.compareAndSet(false, true)) {
            onAppInit(application);
        }
    }

    public final void initContext(Context context) {
        if (this.contextInitialized.compareAndSet(false, true)) {
            onContextInit(context);
        }
    }

    public final void afterGdprAccepted(Application application) {
        if (application == null) {
            return;
        }
        initAnalytics(application);
        initCrashReporting(application);
        AgooPushAgent.getInstance().init(application);
        Logger.debug(TAG, "things which must be done after accepted GDPR is done");
    }
}
