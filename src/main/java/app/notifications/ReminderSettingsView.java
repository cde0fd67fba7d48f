/*
 * Screen contract that the reminder presenter drives: daily email state, save confirmation,
 * errors, push rules and which report screen to open.
 */
package app.notifications;

import com.lanvaza.lanvaza.view.BaseView;

import com.lanvaza.notifications.entity.PushRule;

import java.util.List;

/**
 * 通知设置
 */
public interface ReminderSettingsView extends BaseView {
    void showDailyEmail(boolean isEnabled);

    void showError(Throwable error);

    void showEmailSaved();

    void showDailyReportPage();

    void showReportSetup();

    void showPushRules(List<PushRule> pushRules);

}
