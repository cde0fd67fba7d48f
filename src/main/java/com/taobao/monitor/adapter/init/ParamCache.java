/*
 * Reads APM startup switches and writes them into static fields of Header, TBAPMConstants,
 * DynamicConstants, ProcedureConstants, DataHubConstants and SamplingConfig. init is the entry
 * point and runs a fixed order: the speed flag from options, AB features, the stored switches in
 * the "apm" SharedPreferences, per-page random sampling, then the trace id. The singleton keeps no
 * state of its own; every result lives in those static fields. A master global_sample switch turns
 * most sampling flags off and forces a few others on.
 */
package com.taobao.monitor.adapter.init;

import android.app.Application;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ali.ha.datahub.DataHubConstants;
import com.taobao.android.ab.api.ABGlobal;
import com.taobao.android.speed.TBSpeed;
import com.taobao.application.common.impl.AppPreferencesImpl;
import com.taobao.monitor.adapter.common.TBAPMConstants;
import com.taobao.monitor.common.ProcedureConstants;
import com.taobao.monitor.impl.common.DynamicConstants;
import com.taobao.monitor.impl.common.PageVisibleAlgorithm;
import com.taobao.monitor.impl.common.config.SamplingConfig;
import com.taobao.monitor.impl.util.ParseUtil;
import com.taobao.monitor.logger.DataLoggerUtils;
import com.taobao.monitor.procedure.Header;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Random;

public class ParamCache {

    /**
     * Lazy holder: the JVM creates INSTANCE on the first getInstance call, and class
     * initialisation makes that creation happen once even with concurrent callers.
     */
    private static class Holder{
        private static final ParamCache INSTANCE = new ParamCache();
    }
    public static ParamCache getInstance(){
        return Holder.INSTANCE;
    }

    private ParamCache() {}

    /**
     * options must be non-null. applySpeedFlag tolerates null, but applyAbFeatures reads the map
     * without a check.
     */
    public void init(final Application application, HashMap<String, Object> options){
        applySpeedFlag(options);
        SharedPreferences sharedPreferences = application.getSharedPreferences("apm",
                Application.MODE_PRIVATE);
        applyAbFeatures(application, sharedPreferences, options);
        applySampleConfig(sharedPreferences, options);
        // A fresh random number is drawn on each init call, so special-page sampling is decided
        // once per call, not once per page visit.
        applySpecialPageSample(sharedPreferences);
        loadTraceId(sharedPreferences);
    }

    /**
     * Returns null when the file is missing, when reading fails, or when the file is empty, since
     * RandomAccessFile.readLine returns null at end of file. readLine turns each byte into one
     * char, so non-ASCII text is not decoded as UTF-8.
     */
    private static String readFirstLine(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(file, "r");
            return randomAccessFile.readLine();
        } catch (IOException | NumberFormatException ignore) {
            ignore.printStackTrace();
            return null;
        } finally {
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void applyAbFeatures(Application application, SharedPreferences sharedPreferences,
                                 HashMap<String, Object> options) {
        // AB 统一解释处理
        if (!ParseUtil.parseBoolean(options.get("needApmSpeed"), true)) {
            // When parseBoolean yields false, the method returns before any lookup, so isApm,
            // isApmSpeed and every AB-driven flag keep their prior values.
            return;
        }
        // isApm comes from the local preference (default true) and is mirrored into
        // AppPreferencesImpl. isApmSpeed needs both it and TBSpeed's apm edition, so isApm=false
        // gives isApmSpeed=false whatever TBSpeed reports.
        boolean isApm = sharedPreferences.getBoolean("isApm", true);
        AppPreferencesImpl.instance().putBoolean("isApm", isApm);
        boolean isApmSpeed = TBSpeed.isSpeedEdition(application, "apm");
        AppPreferencesImpl.instance().putBoolean("isApmSpeed", isApm && isApmSpeed);
        // Each flag is assigned straight from its AB feature, so a closed feature overwrites any
        // default the field held.
        TBAPMConstants.addBlackPageDM =
                ABGlobal.isFeatureOpened(application, "ApmAddBlackPageDM");
        DynamicConstants.preHotLaunchJudge =
                ABGlobal.isFeatureOpened(application, "ApmPreHotLaunchJudge");
        DynamicConstants.fixLandingPageJudge =
                ABGlobal.isFeatureOpened(application, "ApmFixLandingPageJudge");
        DynamicConstants.fixProcessInitDuration =
                ABGlobal.isFeatureOpened(application, "ApmFixProcessInitDuration");
        DynamicConstants.fixInteractiveMiss =
                ABGlobal.isFeatureOpened(application, "ApmFixInteractiveMiss");
        DynamicConstants.receiveOuterEvent =
                ABGlobal.isFeatureOpened(application, "ApmReceiveOuterEvent");

    }

    private void applySpeedFlag(HashMap<String, Object> options) {
        // With null options, Header.speedFlag keeps its previous value. With a map, a missing key
        // or any non-String value resets it to "normal".
        if (options != null) {
            Object speedFlag = options.get("speedFlag");
            if (speedFlag instanceof String) {
                Header.speedFlag = (String) speedFlag;
            } else {
                Header.speedFlag = "normal";
            }
        }
    }

    /**
     * 解析默认全局采样阈值
     */
    private void applySampleConfig(SharedPreferences sharedPreferences, HashMap<String, Object> options) {
        // global_sample is the master switch and defaults to true. Every flag built as
        // globalSample && pref is false while it is off, whatever its own key says. For example,
        // global_sample=false with page_load_sample=true gives pageLoadSample=false.
        boolean globalSample = sharedPreferences.getBoolean("global_sample", true);
        DataLoggerUtils.log("ParamCache", "global_sample", globalSample);
        // ut_network_sample and need_activity_page ignore the master switch. A missing
        // ut_network_sample keeps the field's current value, and a missing need_activity_page
        // gives true.
        TBAPMConstants.utNetworkSample = sharedPreferences.getBoolean("ut_network_sample", TBAPMConstants.utNetworkSample);
        DataLoggerUtils.log("ParamCache", "ut_network_sample", TBAPMConstants.utNetworkSample);
        DynamicConstants.needActivityPage =  sharedPreferences.getBoolean("need_activity_page", true);
        DataLoggerUtils.log("ParamCache", "need_activity_page", DynamicConstants.needActivityPage);
        // Most reads pass the field's current value as the default, so a key never stored leaves
        // the built-in setting as it was, provided global_sample is true.
        DynamicConstants.pageLoadSample = globalSample && sharedPreferences.getBoolean("page_load_sample", DynamicConstants.pageLoadSample);
        DataLoggerUtils.log("ParamCache", "page_load_sample", DynamicConstants.pageLoadSample);
        DynamicConstants.fragmentLifecycleSample = globalSample && sharedPreferences.getBoolean("fragment_lifecycle_sample", DynamicConstants.fragmentLifecycleSample);
        DataLoggerUtils.log("ParamCache", "fragment_lifecycle_sample", DynamicConstants.fragmentLifecycleSample);
        DynamicConstants.fragmentPageLoadSample = globalSample && sharedPreferences.getBoolean("fragment_page_load_sample", DynamicConstants.fragmentPageLoadSample);
        DataLoggerUtils.log("ParamCache", "fragment_page_load_sample", DynamicConstants.fragmentPageLoadSample);
        DynamicConstants.customPageSample = globalSample && sharedPreferences.getBoolean("custom_page_sample", DynamicConstants.customPageSample);
        DataLoggerUtils.log("ParamCache", "custom_page_sample", DynamicConstants.customPageSample);
        // This default is a literal false rather than the current field. The value reaches
        // DataHubConstants only when syncToDataHub is set.
        ProcedureConstants.needProcedureParamMapCopy = globalSample && sharedPreferences.getBoolean("need_procedure_param_map_copy", false);
        if (TBAPMConstants.syncToDataHub) {
            DataHubConstants.needProcedureParamMapCopy = ProcedureConstants.needProcedureParamMapCopy;
        }
        DataLoggerUtils.log("ParamCache", "need_procedure_param_map_copy", ProcedureConstants.needProcedureParamMapCopy);

        // The algorithm is stored as an int ordinal. When the key is absent the ordinal of
        // TBAPMConstants.defaultAlgorithm is used, and PageVisibleAlgorithm.valueOf(int) turns it
        // back into the enum.
        int defaultAlgorithmOrdinal = sharedPreferences.getInt("default_algorithm", TBAPMConstants.defaultAlgorithm.ordinal());
        DynamicConstants.defaultAlgorithm = PageVisibleAlgorithm.valueOf(defaultAlgorithmOrdinal);
        DataLoggerUtils.log("ParamCache", "default_algorithm", DynamicConstants.defaultAlgorithm);
        // open_bad_token_hook and need_dispatch_render_standard default to a literal true. With
        // global_sample on, only a stored false disables them.
        DynamicConstants.openBadTokenHook = globalSample && sharedPreferences.getBoolean("open_bad_token_hook", true);
        DynamicConstants.needCanvasAlgorithm = globalSample && sharedPreferences.getBoolean("need_canvas_algorithm", DynamicConstants.needCanvasAlgorithm);
        DataLoggerUtils.log("ParamCache", "need_canvas_algorithm", DynamicConstants.needCanvasAlgorithm);
        DynamicConstants.needSpecificViewAreaAlgorithm = globalSample && sharedPreferences.getBoolean("need_specific_view_area_algorithm", DynamicConstants.needSpecificViewAreaAlgorithm);
        DataLoggerUtils.log("ParamCache", "need_specific_view_area_algorithm", DynamicConstants.needSpecificViewAreaAlgorithm);
        DynamicConstants.needShadowAlgorithm = globalSample && sharedPreferences.getBoolean("need_shadow_algorithm", DynamicConstants.needShadowAlgorithm);
        DataLoggerUtils.log("ParamCache", "need_shadow_algorithm", DynamicConstants.needShadowAlgorithm);
        // these switches are forced on when the global sample is off
        DynamicConstants.needWeexProcedureParent = !globalSample || sharedPreferences.getBoolean("need_weex_procedure_parent", false);
        DataLoggerUtils.log("ParamCache", "need_weex_procedure_parent", DynamicConstants.needWeexProcedureParent);
        DynamicConstants.endWeexProcedureInF2B = !globalSample || sharedPreferences.getBoolean("end_weex_procedure_in_f2b", false);
        DataLoggerUtils.log("ParamCache", "end_weex_procedure_in_f2b", DynamicConstants.endWeexProcedureInF2B);
        DynamicConstants.supportMasterView = !globalSample || sharedPreferences.getBoolean("support_master_view", false);
        DataLoggerUtils.log("ParamCache", "support_master_view", DynamicConstants.supportMasterView);
        DynamicConstants.needDispatchRenderStandard = globalSample && sharedPreferences.getBoolean("need_dispatch_render_standard", true);
        DataLoggerUtils.log("ParamCache", "need_dispatch_render_standard", DynamicConstants.needDispatchRenderStandard);
        DynamicConstants.frameDataSample = globalSample && sharedPreferences.getBoolean("frame_data_sample", DynamicConstants.frameDataSample);
        DataLoggerUtils.log("ParamCache", "frame_data_sample", DynamicConstants.frameDataSample);
        DynamicConstants.needFrameMetrics = globalSample && sharedPreferences.getBoolean("need_frame_metrics", DynamicConstants.needFrameMetrics);
        DataLoggerUtils.log("ParamCache", "need_frame_metrics", DynamicConstants.needFrameMetrics);

        TBAPMConstants.launchVisibleCalculateChange = globalSample && sharedPreferences.getBoolean("need_launch_visible_calculate_change", TBAPMConstants.launchVisibleCalculateChange);
        DataLoggerUtils.log("ParamCache", "need_launch_visible_calculate_change", TBAPMConstants.launchVisibleCalculateChange);

        DynamicConstants.needFirstFrame = globalSample && sharedPreferences.getBoolean("need_first_frame", DynamicConstants.needFirstFrame);
        DataLoggerUtils.log("ParamCache", "need_first_frame", DynamicConstants.needFirstFrame);

        DynamicConstants.nextLaunchUploadSample = globalSample && sharedPreferences.getBoolean("next_launch_upload_sample", DynamicConstants.nextLaunchUploadSample);
        DataLoggerUtils.log("ParamCache", "next_launch_upload_sample", DynamicConstants.nextLaunchUploadSample);

        // needWxRuntimeInfo follows the inverted !globalSample || pref rule. global_sample=false
        // turns it on even if need_wx_runtime_info is stored false.
        DynamicConstants.needWxRuntimeInfo = !globalSample || sharedPreferences.getBoolean("need_wx_runtime_info", DynamicConstants.needWxRuntimeInfo);
        DataLoggerUtils.log("ParamCache", "need_wx_runtime_info", DynamicConstants.needWxRuntimeInfo);

        DynamicConstants.needFixPageCastError = globalSample && sharedPreferences.getBoolean("need_fix_page_cast_error", DynamicConstants.needFixPageCastError);
        DataLoggerUtils.log("ParamCache", "need_fix_page_cast_error", DynamicConstants.needFixPageCastError);

        // Same inverted rule: with global_sample off, needDowngradeHookAmTo28 is true regardless
        // of its key.
        DynamicConstants.needDowngradeHookAmTo28 = !globalSample || sharedPreferences.getBoolean("need_downgrade_hook_AM_to_28", DynamicConstants.needDowngradeHookAmTo28);
        DataLoggerUtils.log("ParamCache", "need_downgrade_hook_AM_to_28", DynamicConstants.needDowngradeHookAmTo28);

        DynamicConstants.mainThreadMonitorSample = globalSample && sharedPreferences.getBoolean("main_thread_monitor_sample", DynamicConstants.mainThreadMonitorSample);
        DataLoggerUtils.log("ParamCache", "main_thread_monitor_sample", DynamicConstants.mainThreadMonitorSample);

        DynamicConstants.needLifecyclePointInMain = globalSample && sharedPreferences.getBoolean("need_lifecycle_point_in_main", DynamicConstants.needLifecyclePointInMain);
        DataLoggerUtils.log("need_lifecycle_point_in_main", DynamicConstants.needLifecyclePointInMain);

        DynamicConstants.needAsyncToSyncTime = globalSample && sharedPreferences.getBoolean("need_async_to_sync_time", DynamicConstants.needAsyncToSyncTime);
        DataLoggerUtils.log("ParamCache", "need_async_to_sync_time", DynamicConstants.needAsyncToSyncTime);

        DynamicConstants.needFingerScrollFps = globalSample && sharedPreferences.getBoolean("need_finger_scroll_fps", DynamicConstants.needFingerScrollFps);
        DataLoggerUtils.log("ParamCache", "need_finger_scroll_fps", DynamicConstants.needFingerScrollFps);

        DynamicConstants.needScrollHitchRate = globalSample && sharedPreferences.getBoolean("need_scroll_hitch_rate", DynamicConstants.needScrollHitchRate);
        DataLoggerUtils.log("ParamCache", "need_scroll_hitch_rate", DynamicConstants.needScrollHitchRate);

        DynamicConstants.needWindowProxy = globalSample && sharedPreferences.getBoolean("need_window_proxy", DynamicConstants.needWindowProxy);
        DataLoggerUtils.log("ParamCache", "need_window_proxy", DynamicConstants.needWindowProxy);

        DynamicConstants.batteryCanarySample = globalSample && sharedPreferences.getBoolean("battery_canary_sample", DynamicConstants.batteryCanarySample);
        DataLoggerUtils.log("ParamCache", "battery_canary_sample", DynamicConstants.batteryCanarySample);

        DynamicConstants.globalPageSample = globalSample && sharedPreferences.getBoolean("global_page_sample", DynamicConstants.globalPageSample);
        DataLoggerUtils.log("ParamCache", "global_page_sample", DynamicConstants.globalPageSample);

        DynamicConstants.needSensorProxy = globalSample && sharedPreferences.getBoolean("need_sensor_proxy", DynamicConstants.needSensorProxy);
        DataLoggerUtils.log("ParamCache", "need_sensor_proxy", DynamicConstants.needSensorProxy);

        DynamicConstants.blockStackSample = globalSample && sharedPreferences.getBoolean("block_stack_sample", DynamicConstants.blockStackSample);
        DataLoggerUtils.log("ParamCache","block_stack_sample",DynamicConstants.blockStackSample);

        DynamicConstants.needFrameMetricsBlockQueue = globalSample && sharedPreferences.getBoolean("need_frame_metrics_block_queue", DynamicConstants.needFrameMetricsBlockQueue);
        DataLoggerUtils.log("ParamCache","need_frame_metrics_block_queue",DynamicConstants.needFrameMetricsBlockQueue);

        TBAPMConstants.updatePageDataSample = globalSample && sharedPreferences.getBoolean("update_page_data_sample", TBAPMConstants.updatePageDataSample);
        DataLoggerUtils.log("ParamCache", "update_page_data_sample", TBAPMConstants.updatePageDataSample);

        // filtered_page_tag_sample is read without the master switch, so it can stay on when
        // global_sample is false.
        DynamicConstants.filteredPageTagSample = sharedPreferences.getBoolean("filtered_page_tag_sample", DynamicConstants.filteredPageTagSample);
        DataLoggerUtils.log("ParamCache", "filtered_page_tag_sample", DynamicConstants.filteredPageTagSample);

        DynamicConstants.windvaneH5Sample = globalSample && sharedPreferences.getBoolean("windvane_h5_sample", DynamicConstants.windvaneH5Sample);
        DataLoggerUtils.log("ParamCache", "windvane_h5_sample", DynamicConstants.windvaneH5Sample);

        DynamicConstants.windvaneUcT2Sample = globalSample && sharedPreferences.getBoolean("windvane_uc_t2_sample", DynamicConstants.windvaneUcT2Sample);
        DataLoggerUtils.log("ParamCache", "windvane_uc_t2_sample", DynamicConstants.windvaneUcT2Sample);
    }

    /**
     * A stored trace id first gets source "scan". Once realtime_trace_valid_time has passed, for
     * example validTime=1000 and now=1500, both fields and both stored keys are cleared. A
     * validTime of 0 or the missing-key default -1 never expires.
     */
    private void loadTraceId(SharedPreferences sharedPreferences){
        String realtimeTraceId = sharedPreferences.getString("realtime_display_trace_id", "");
        long validTime = sharedPreferences.getLong("realtime_trace_valid_time", -1);
        TBAPMConstants.realtimeTraceId = realtimeTraceId;
        TBAPMConstants.traceIdSource = "scan";
        long now = System.currentTimeMillis();
        if (validTime > 0 && now >= validTime) {
            TBAPMConstants.realtimeTraceId = "";
            TBAPMConstants.traceIdSource = "";
            // apply() writes to disk asynchronously; the in-memory fields are already cleared
            // above, so this run does not wait on the write.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove("realtime_display_trace_id");
            editor.remove("realtime_trace_valid_time");
            editor.apply();
        }
        String filePath = "/data/local/tmp/.apm/.traceId";
        File file = new File(filePath);
        String traceId = "";
        // The file is read only when no unexpired stored id remains, and its first line then
        // replaces the id with source "file". If readFirstLine returns null, realtimeTraceId
        // becomes null, which isEmpty treats as empty, but the source is still "file".
        if (TextUtils.isEmpty(TBAPMConstants.realtimeTraceId) && file.exists()) {
            traceId = readFirstLine(filePath);
            TBAPMConstants.realtimeTraceId = traceId;
            TBAPMConstants.traceIdSource = "file";
        }
        // Any non-empty trace id switches defaultSampling off; an empty one leaves it unchanged.
        if (!TextUtils.isEmpty(TBAPMConstants.realtimeTraceId)) {
            TBAPMConstants.defaultSampling = false;
        }
    }

    /**
     * special_page_sample is a comma-separated list of page:probability pairs, such as
     * "home:0.3,detail:0.8". One time-seeded float in [0,1) is drawn and shared by every page, so
     * sample=0.5 adds only detail.
     */
    private void applySpecialPageSample(SharedPreferences sharedPreferences) {
        String specialPageSample = sharedPreferences.getString("special_page_sample", "");
        try {
            if (TextUtils.isEmpty(specialPageSample)) {
                return;
            }
            float sample = new Random(System.currentTimeMillis()).nextFloat();
            DataLoggerUtils.log("ParamCache", "computeRandomSample", sample);
            String[] pageSamples = specialPageSample.split(",");
            if (pageSamples.length > 0) {
                for (String pageSample : pageSamples) {
                    String[] pageSamplePaired = pageSample.split(":");
                    // Entries without exactly one colon are skipped silently.
                    if (pageSamplePaired.length == 2) {
                        // A non-numeric probability throws NumberFormatException, which the empty
                        // catch swallows. Later entries are then dropped, and pages already added
                        // stay in SamplingConfig.
                        float value = Float.parseFloat(pageSamplePaired[1]);
                        if (sample < value) {
                            SamplingConfig.addSamplePage(pageSamplePaired[0]);
                            DataLoggerUtils.log("ParamCache", "special_page_sample", pageSamplePaired[0]);
                        }
                    }
                }
            }
        } catch (Exception ignore) {
        }
    }
}
