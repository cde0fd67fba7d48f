/*
 * Contract for a screen showing a project's status setting and recurrence rule, or an error.
 */
package app.project.ui;

import com.lanvaza.lanvaza.view.BaseView;

import com.lanvaza.model.ProjectStatusSetting;

public interface RecurrenceRuleView extends BaseView {

    void showRecurrenceRule(ProjectStatusSetting statusSetting);

    void showErrorMessage(Throwable throwable);
}
