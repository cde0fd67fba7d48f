/*
 * Receives the two flag values that LabSettingsPresenter pushes on refresh and after each
 * successful toggle.
 */
package app.lab;

public interface LabSettingsView {
    void setGanttChartEnabled(boolean enabled);

    void setDefaultExecutorEnabled(boolean enabled);
}
