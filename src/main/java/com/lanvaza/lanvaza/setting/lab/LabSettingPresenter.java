/*
 * Presenter for two experimental switches stored in the lab preferences. attachView must come
 * before refresh or either toggle, since each of them writes to the view. refresh reads the stored
 * values, defaulting the Gantt chart to on and the executor to off, then pushes both to the view.
 */
package com.lanvaza.lanvaza.setting.lab;

import android.content.SharedPreferences;

import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.utils.SharedPrefProvider;

public class LabSettingPresenter extends BasePresenter {
    private boolean ganttChartEnabled;
    private boolean executorEnabled;
    private AccountAuthenticator view;

    private void loadSettings() {
        final SharedPreferences settingsPreferences = SharedPrefProvider.getLabPreferences();
        ganttChartEnabled = settingsPreferences.getBoolean("LAB_GANTT_CHART_ENABLED", true);
        executorEnabled = settingsPreferences.getBoolean("LAB_DEFAULT_EXECUTOR_ENABLED", false);
    }

    private void applySettings() {
        view.setGanttChartChecked(ganttChartEnabled);
        view.setExecutorChecked(executorEnabled);
    }

    public void refresh() {
        loadSettings();
        applySettings();
    }

    public void attachView(AccountAuthenticator view) {
        this.view = view;
    }

    public void toggleExecutor() {
        SharedPreferences.Editor editor = SharedPrefProvider.getLabPreferences().edit();
        // commit() writes synchronously and returns false on failure, so the field and checkbox
        // change only after a successful write and never run ahead of storage.
        if (editor.putBoolean("LAB_DEFAULT_EXECUTOR_ENABLED", !executorEnabled).commit()) {
            executorEnabled = !executorEnabled;
            view.setExecutorChecked(executorEnabled);
        }
    }

    public void toggleGanttChart() {
        SharedPreferences.Editor editor = SharedPrefProvider.getLabPreferences().edit();
        if (editor.putBoolean("LAB_GANTT_CHART_ENABLED", !ganttChartEnabled).commit()) {
            ganttChartEnabled = !ganttChartEnabled;
            view.setGanttChartChecked(ganttChartEnabled);
        }
    }

}
