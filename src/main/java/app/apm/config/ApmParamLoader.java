/*
 * Reads APM monitoring settings at startup from a launch parameter map and the private "apm"
 * SharedPreferences file, and writes them into static fields of AppConfig, GlobalState and other
 * config holders. initialize is the only entry point and runs its steps in a fixed order: the
 * speed flag, then the APM and A/B switches, the sample flags, the per-page random sample and
 * finally the trace id. Most resolved flags pass through logParam or loadBoolean, so each final
 * value is also reported to AnalyticsTracker under the "ParamCache" tag. The loader keeps no
 * instance state, and everything it produces lives in the shared static fields it assigns.
 */
package app.apm.config;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.taobao.android.ab.api.ABGlobal;
import com.taobao.android.speed.TBSpeed;
import com.taobao.monitor.impl.common.PageVisibleAlgorithm;
import com.taobao.monitor.procedure.c_2;

import com.lanvaza.lanvaza.util.AnalyticsTracker;
import pagesample.SpecialPageRegistry;
import procedure.ProcedureParamConfig;
import procedurecopy.ProcedureCopyConfig;
import settings.AppConfig;
import state.GlobalState;
import event.dispatch.PreferenceStore;
import util.ParamUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Random;

/**
 * APM 参数加载器：从启动参数和 SharedPreferences 读取 APM 配置
 */
public class ApmParamLoader {

    /**
     * The holder class defers creating the instance until getInstance first touches it, and JVM
     * class initialization makes that creation happen once.
     */
    private static class SingletonHolder {
        private static final ApmParamLoader INSTANCE = new ApmParamLoader();
    }

    public static ApmParamLoader getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Private, so getInstance is the only way to obtain the loader.
     */
    private ApmParamLoader() {}

    /**
     * 初始化并加载所有 APM 参数
     */
    public void initialize(Application application, HashMap<String, Object> configParams) {
        // The speed flag comes from the parameter map alone, so it is set before the preferences
        // file is opened. The later steps all read the same "apm" preferences, and an early return
        // inside applyApmSwitches skips only that step, not the sample, page and trace loading
        // that follow.
        applySpeedFlag(configParams);
        
        SharedPreferences preferences = application.getSharedPreferences("apm", Context.MODE_PRIVATE);
        
        applyApmSwitches(application, preferences, configParams);
        loadSampleSwitches(preferences, configParams);
        applySpecialPageSample(preferences);
        loadTraceId(preferences);
    }

    /**
     * 应用 Speed Flag
     */
    private void applySpeedFlag(HashMap<String, Object> configParams) {
        // A null map leaves c_2.r untouched rather than resetting it to "normal".
        if (configParams == null) return;

        Object speedFlag = configParams.get("speedFlag");
        // Any non-String value, including a missing key, falls back to "normal".
        if (speedFlag instanceof String) {
            c_2.r = (String) speedFlag;
        } else {
            c_2.r = "normal";
        }
    }

    /**
     * 加载采样开关和配置
     */
    private void loadSampleSwitches(SharedPreferences preferences, HashMap<String, Object> configParams) {
        // ===== 全局采样 =====
        boolean globalSample = loadBoolean(preferences, "global_sample", true, "global_sample");
        // global_sample defaults to true, so with no stored key every flag below is read normally.
        // utNetworkSample and needActivityPage ignore the global switch, and utNetworkSample keeps
        // its current value when its key is absent.
        GlobalState.utNetworkSample = loadBoolean(preferences, "ut_network_sample", GlobalState.utNetworkSample, "ut_network_sample");

        // ===== 特殊开关（不受 global_sample 影响）=====
        AppConfig.needActivityPage = loadBoolean(preferences, "need_activity_page", true, "need_activity_page");
        
        // ===== 页面采样 =====
        AppConfig.pageLoadSample = logParam("page_load_sample",
                globalSample && preferences.getBoolean("page_load_sample", AppConfig.pageLoadSample));
        // Most sample flags follow this pattern: globalSample && stored value, with the field's
        // current value as the default. When globalSample is false the && short-circuits, the key
        // is not read and the flag becomes false; for example, global_sample=false with
        // fragment_lifecycle_sample=true stored still gives false.
        AppConfig.fragmentLifecycleSample = logParam("fragment_lifecycle_sample",
                globalSample && preferences.getBoolean("fragment_lifecycle_sample", AppConfig.fragmentLifecycleSample));
        AppConfig.fragmentPageLoadSample = logParam("fragment_page_load_sample",
                globalSample && preferences.getBoolean("fragment_page_load_sample", AppConfig.fragmentPageLoadSample));
        AppConfig.customPageSample = logParam("custom_page_sample",
                globalSample && preferences.getBoolean("custom_page_sample", AppConfig.customPageSample));

        // ===== Map 拷贝 =====
        ProcedureParamConfig.needProcedureParamMapCopy = globalSample && 
                preferences.getBoolean("need_procedure_param_map_copy", false);
        // The copy flag is mirrored into ProcedureCopyConfig only when syncMapCopyFlag is set;
        // otherwise needMapCopy keeps whatever it held, and the log line below reports the value
        // either way.
        if (GlobalState.syncMapCopyFlag) {
            ProcedureCopyConfig.needMapCopy = ProcedureParamConfig.needProcedureParamMapCopy;
        }
        logParam("need_procedure_param_map_copy", ProcedureParamConfig.needProcedureParamMapCopy);

        // ===== Hook 和算法配置 =====
        loadPageVisibleAlgorithm(preferences);
        // Unlike its neighbours, this flag is not passed to logParam, so it is not reported. Its
        // default is true rather than the field's current value.
        AppConfig.openBadTokenHook = globalSample && preferences.getBoolean("open_bad_token_hook", true);
        AppConfig.needCanvasAlgorithm = logParam("need_canvas_algorithm",
                globalSample && preferences.getBoolean("need_canvas_algorithm", AppConfig.needCanvasAlgorithm));
        AppConfig.needSpecificViewAreaAlgorithm = logParam("need_specific_view_area_algorithm",
                globalSample && preferences.getBoolean("need_specific_view_area_algorithm", AppConfig.needSpecificViewAreaAlgorithm));
        AppConfig.needShadowAlgorithm = logParam("need_shadow_algorithm",
                globalSample && preferences.getBoolean("need_shadow_algorithm", AppConfig.needShadowAlgorithm));

        // ===== Weex 和渲染标准 =====
        AppConfig.needWeexProcedureParent = logParam("need_weex_procedure_parent",
                !globalSample || preferences.getBoolean("need_weex_procedure_parent", false));
        // Like needWeexProcedureParent above and supportMasterView below, this flag inverts the
        // rule: with globalSample false, !globalSample makes it true without reading the key, and
        // with globalSample true it follows the stored value, which defaults to false.
        AppConfig.endWeexProcedureInF2b = logParam("end_weex_procedure_in_f2b",
                !globalSample || preferences.getBoolean("end_weex_procedure_in_f2b", false));
        AppConfig.supportMasterView = logParam("support_master_view",
                !globalSample || preferences.getBoolean("support_master_view", false));
        // Defaults to true when the key is missing, but still drops to false when globalSample is
        // off.
        AppConfig.needDispatchRenderStandard = logParam("need_dispatch_render_standard",
                globalSample && preferences.getBoolean("need_dispatch_render_standard", true));

        // ===== Frame 采集 =====
        AppConfig.frameDataSample = logParam("frame_data_sample",
                globalSample && preferences.getBoolean("frame_data_sample", AppConfig.frameDataSample));
        AppConfig.needFrameMetrics = logParam("need_frame_metrics",
                globalSample && preferences.getBoolean("need_frame_metrics", AppConfig.needFrameMetrics));
        GlobalState.needLaunchVisibleCalculateChange = logParam("need_launch_visible_calculate_change", globalSample && 
                preferences.getBoolean("need_launch_visible_calculate_change", GlobalState.needLaunchVisibleCalculateChange));
        AppConfig.needFirstFrame = logParam("need_first_frame",
                globalSample && preferences.getBoolean("need_first_frame", AppConfig.needFirstFrame));
        AppConfig.nextLaunchUploadSample = logParam("next_launch_upload_sample",
                globalSample && preferences.getBoolean("next_launch_upload_sample", AppConfig.nextLaunchUploadSample));
        // With globalSample off, the ternary forces this flag to true; needDowngradeHookAmTo28
        // below uses the same form.
        AppConfig.needWxRuntimeInfo = logParam("need_wx_runtime_info",
                globalSample ? preferences.getBoolean("need_wx_runtime_info", AppConfig.needWxRuntimeInfo) : true);

        // ===== 其他功能 =====
        AppConfig.needFixPageCastError = logParam("need_fix_page_cast_error",
                globalSample && preferences.getBoolean("need_fix_page_cast_error", AppConfig.needFixPageCastError));
        AppConfig.needDowngradeHookAmTo28 = logParam("need_downgrade_hook_AM_to_28",
                globalSample ? preferences.getBoolean("need_downgrade_hook_AM_to_28", AppConfig.needDowngradeHookAmTo28) : true);
        AppConfig.mainThreadMonitorSample = logParam("main_thread_monitor_sample",
                globalSample && preferences.getBoolean("main_thread_monitor_sample", AppConfig.mainThreadMonitorSample));
        AppConfig.needLifecyclePointInMain = logParam("need_lifecycle_point_in_main",
                globalSample && preferences.getBoolean("need_lifecycle_point_in_main", AppConfig.needLifecyclePointInMain));
        AppConfig.needAsyncToSyncTime = logParam("need_async_to_sync_time",
                globalSample && preferences.getBoolean("need_async_to_sync_time", AppConfig.needAsyncToSyncTime));
        AppConfig.needFingerScrollFps = logParam("need_finger_scroll_fps",
                globalSample && preferences.getBoolean("need_finger_scroll_fps", AppConfig.needFingerScrollFps));
        AppConfig.needScrollHitchRate = logParam("need_scroll_hitch_rate",
                globalSample && preferences.getBoolean("need_scroll_hitch_rate", AppConfig.needScrollHitchRate));
        AppConfig.needWindowProxy = logParam("need_window_proxy",
                globalSample && preferences.getBoolean("need_window_proxy", AppConfig.needWindowProxy));
        AppConfig.batteryCanarySample = logParam("battery_canary_sample",
                globalSample && preferences.getBoolean("battery_canary_sample", AppConfig.batteryCanarySample));
        AppConfig.globalPageSample = logParam("global_page_sample",
                globalSample && preferences.getBoolean("global_page_sample", AppConfig.globalPageSample));
        AppConfig.needSensorProxy = logParam("need_sensor_proxy",
                globalSample && preferences.getBoolean("need_sensor_proxy", AppConfig.needSensorProxy));
        AppConfig.blockStackSample = logParam("block_stack_sample",
                globalSample && preferences.getBoolean("block_stack_sample", AppConfig.blockStackSample));
        AppConfig.needFrameMetricsBlockQueue = logParam("need_frame_metrics_block_queue",
                globalSample && preferences.getBoolean("need_frame_metrics_block_queue", AppConfig.needFrameMetricsBlockQueue));

        // ===== 页面数据采集 =====
        GlobalState.updatePageDataSample = logParam("update_page_data_sample", globalSample && 
                preferences.getBoolean("update_page_data_sample", GlobalState.updatePageDataSample));
        // Read through loadBoolean, so like utNetworkSample and needActivityPage it ignores
        // globalSample.
        AppConfig.filteredPageTagSample = loadBoolean(preferences, "filtered_page_tag_sample", AppConfig.filteredPageTagSample, "filtered_page_tag_sample");

        // ===== H5 和 WindVane =====
        AppConfig.windvaneH5Sample = logParam("windvane_h5_sample",
                globalSample && preferences.getBoolean("windvane_h5_sample", AppConfig.windvaneH5Sample));
        AppConfig.windvaneUcT2Sample = logParam("windvane_uc_t2_sample",
                globalSample && preferences.getBoolean("windvane_uc_t2_sample", AppConfig.windvaneUcT2Sample));
    }

    /**
     * 应用 APM 开关
     */
    private void applyApmSwitches(Application application, SharedPreferences preferences, 
                                   HashMap<String, Object> configParams) {
        // A false needApmSpeed skips the isApm copy and all A/B reads, leaving those fields at
        // their prior values. ParamUtils.getBoolean is given true as the fallback.
        if (!ParamUtils.getBoolean(configParams.get("needApmSpeed"), true)) {
            return;
        }

        // APM 开关
        boolean isApm = preferences.getBoolean("isApm", true);
        // isApm defaults to true and is copied into PreferenceStore. isApmSpeed is stored as isApm
        // combined with the speed-edition check, and the non-short-circuit & still calls
        // TBSpeed.isSpeedEdition when isApm is false.
        PreferenceStore.getInstance().putBoolean("isApm", isApm);
        PreferenceStore.getInstance().putBoolean("isApmSpeed", isApm & TBSpeed.isSpeedEdition(application, "apm"));

        // A/B 测试开关
        GlobalState.needAddBlackPageDM = ABGlobal.isFeatureOpened(application, "ApmAddBlackPageDM");
        // Like needAddBlackPageDM above, each A/B feature name feeds one static flag, which is
        // overwritten with the current feature state on every initialize.
        AppConfig.preHotLaunchJudge = ABGlobal.isFeatureOpened(application, "ApmPreHotLaunchJudge");
        AppConfig.fixLandingPageJudge = ABGlobal.isFeatureOpened(application, "ApmFixLandingPageJudge");
        AppConfig.fixProcessInitDuration = ABGlobal.isFeatureOpened(application, "ApmFixProcessInitDuration");
        AppConfig.fixInteractiveMiss = ABGlobal.isFeatureOpened(application, "ApmFixInteractiveMiss");
        AppConfig.receiveOuterEvent = ABGlobal.isFeatureOpened(application, "ApmReceiveOuterEvent");
    }

    /**
     * 应用特殊页面采样逻辑
     */
    private void applySpecialPageSample(SharedPreferences preferences) {
        // A missing key yields "", which returns before any random value is drawn.
        String specialPageSample = preferences.getString("special_page_sample", "");
        
        try {
            if (TextUtils.isEmpty(specialPageSample)) {
                return;
            }

            // 生成随机采样值
            float randomSample = new Random(System.currentTimeMillis()).nextFloat();
            // One float in [0,1), seeded from the current time, is drawn per call and compared
            // against every entry. So within one run, a page with a higher rate is selected
            // whenever a page with a lower rate is.
            AnalyticsTracker.log("ParamCache", "computeRandomSample", randomSample);

            // 格式：页面:采样率,页面:采样率
            String[] pageSamples = specialPageSample.split(",");
            if (pageSamples.length > 0) {
                for (String pageSample : pageSamples) {
                    String[] parts = pageSample.split(":");
                    // An entry counts only if it has exactly one colon and a rate above the draw:
                    // for "home:0.3,detail:0.8" with a draw of 0.5, only detail is registered. A
                    // rate that Float.parseFloat rejects throws, and the catch ends the loop, so
                    // later entries are skipped while earlier registrations stay.
                    if (parts.length == 2 && randomSample < Float.parseFloat(parts[1])) {
                        SpecialPageRegistry.register(parts[0]);
                        AnalyticsTracker.log("ParamCache", "special_page_sample", parts[0]);
                    }
                }
            }
        } catch (Exception e) {
            // 忽略异常
        }
    }

    /**
     * 加载页面可见性算法
     */
    private void loadPageVisibleAlgorithm(SharedPreferences preferences) {
        // The stored int is treated as an ordinal. When it is absent, the ordinal of
        // GlobalState.defaultAlgorithm is used, and the result goes to AppConfig, not back to
        // GlobalState.
        int algorithmOrdinal = preferences.getInt("default_algorithm", GlobalState.defaultAlgorithm.ordinal());
        AppConfig.defaultAlgorithm = PageVisibleAlgorithm.valueOf(algorithmOrdinal);
        AnalyticsTracker.log("ParamCache", "default_algorithm", AppConfig.defaultAlgorithm);
    }

    /**
     * 加载轨迹 ID（处理过期逻辑）
     */
    private void loadTraceId(SharedPreferences preferences) {
        // traceIdSource is set to "scan" even when the stored id is empty.
        GlobalState.realtimeTraceId = preferences.getString("realtime_display_trace_id", "");
        long traceIdValidTime = preferences.getLong("realtime_trace_valid_time", -1);
        GlobalState.traceIdSource = "scan";

        // The default -1 (no stored time), or any non-positive value, means the id does not
        // expire. A positive value is a deadline in milliseconds, compared with currentTimeMillis.
        if (traceIdValidTime > 0) {
            if (System.currentTimeMillis() >= traceIdValidTime) {
                GlobalState.realtimeTraceId = "";
                GlobalState.traceIdSource = "";
                // 清除过期的轨迹 ID
                SharedPreferences.Editor editor = preferences.edit();
                // Both keys are removed so the next start does not load the expired id; apply
                // writes them asynchronously.
                editor.remove("realtime_display_trace_id");
                editor.remove("realtime_trace_valid_time");
                editor.apply();
            }
        }

        // 从文件读取轨迹 ID
        if (TextUtils.isEmpty(GlobalState.realtimeTraceId) && new File("/data/local/tmp/.apm/.traceId").exists()) {
            // The file is a fallback, used only when no valid id came from preferences, and its
            // first line becomes the id. readFirstLine returns null for an empty file or a read
            // error, which leaves realtimeTraceId null with the source "file".
            GlobalState.realtimeTraceId = readFirstLine("/data/local/tmp/.apm/.traceId");
            GlobalState.traceIdSource = "file";
        }

        // This method only ever clears useDefaultTrace, so an empty or null id leaves its earlier
        // value in place.
        if (!TextUtils.isEmpty(GlobalState.realtimeTraceId)) {
            GlobalState.useDefaultTrace = false;
        }
    }

    /**
     * 读取布尔参数并记录日志
     */
    private boolean loadBoolean(SharedPreferences preferences, String key, boolean defaultValue, String logKey) {
        // Reads the value and reports it under logKey; every caller passes the same string for key
        // and logKey.
        boolean value = preferences.getBoolean(key, defaultValue);
        AnalyticsTracker.log("ParamCache", logKey, value);
        return value;
    }

    /**
     * 记录参数值并原样返回
     */
    private boolean logParam(String logKey, boolean value) {
        // A pass-through used inline in assignments, so each flag is reported once with its final
        // value.
        AnalyticsTracker.log("ParamCache", logKey, value);
        return value;
    }

    /**
     * 读取文件第一行
     */
    private static String readFirstLine(String filePath) {
        File file = new File(filePath);
        // Returns null for a missing file; the caller's own exists check makes this a second
        // guard.
        if (!file.exists()) {
            return null;
        }
        
        String line = null;
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(file, "r");
            // RandomAccessFile.readLine turns each byte into one char up to a line terminator, and
            // returns null at end of file.
            line = randomAccessFile.readLine();
        } catch (IOException | NumberFormatException e) {
            e.printStackTrace();
        } finally {
            // close runs in finally, so the file is closed whether or not readLine threw; a failed
            // close is only printed.
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        
        return line;
    }
}
