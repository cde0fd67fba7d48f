/*
 * Presents two lab feature flags stored in the user's SharedPreferences. refresh loads them, using
 * true for the Gantt chart and false for the default executor when unset, and pushes them to the
 * view. Each toggle writes the negated cached value with a synchronous commit, and flips the field
 * and updates the view only when the commit reports success. setView must run before refresh or a
 * toggle, and refresh should run before toggling, because the cached fields start false.
 */
package app.lab;

import android.content.SharedPreferences;

import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.utils.SharedPrefProvider;

public class LabSettingsPresenter extends BasePresenter {

    private boolean ganttChartEnabled;
    private boolean defaultExecutorEnabled;
    private LabSettingsView view;

    private void loadPreferences() {
        SharedPreferences pref = SharedPrefProvider.getUserSharedPref();
        ganttChartEnabled = pref.getBoolean("LAB_GANTT_CHART_ENABLED", true);
        defaultExecutorEnabled = pref.getBoolean("LAB_DEFAULT_EXECUTOR_ENABLED", false);
    }

    private void applyToView() {
        view.setGanttChartEnabled(ganttChartEnabled);
        view.setDefaultExecutorEnabled(defaultExecutorEnabled);
    }

    public void refresh() {
        loadPreferences();
        applyToView();
    }

    public void setView(LabSettingsView view) {
        this.view = view;
    }

    public void toggleDefaultExecutor() {
        // Before any refresh the field is false, so the first toggle writes true whatever was
        // stored.
        if (SharedPrefProvider.getUserSharedPref()
                .edit()
                .putBoolean("LAB_DEFAULT_EXECUTOR_ENABLED", !defaultExecutorEnabled)
                .commit()) {
            defaultExecutorEnabled = !defaultExecutorEnabled;
            view.setDefaultExecutorEnabled(defaultExecutorEnabled);
        }
    }

    public void toggleGanttChart() {
        if (SharedPrefProvider.getUserSharedPref()
                .edit()
                .putBoolean("LAB_GANTT_CHART_ENABLED", !ganttChartEnabled)
                .commit()) {
            ganttChartEnabled = !ganttChartEnabled;
            view.setGanttChartEnabled(ganttChartEnabled);
        }
    }
}
