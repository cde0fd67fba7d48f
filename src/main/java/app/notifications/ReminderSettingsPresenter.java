/*
 * Presenter for the reminder settings screen. loadPreferences starts two independent requests
 * whose results reach private callbacks on the main thread, and those callbacks update the view.
 * The preference field is a local copy of emails and notifications filled by onPreferenceLoaded.
 * toggleDailyEmail returns early while that copy has no emails, so it depends on an earlier load.
 * Reminder time lives in the reminder preferences, and the notifications flag goes through
 * session, which this class does not declare.
 */
package app.notifications;

import android.annotation.SuppressLint;

import com.lanvaza.model.Emails;
import com.lanvaza.model.Preference;
import com.lanvaza.notifications.entity.PushRule;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.utils.IterableKt;
import com.lanvaza.utils.SharedPrefProvider;

import app.core.NotificationService;
import app.core.UserSettings;
import app.notification3.DefaultAppSettingProvider;

import java.util.List;

import schedulers.SchedulerProvider;

/**
 *提醒
 *
 */
public class ReminderSettingsPresenter extends BasePresenter {

    private ReminderSettingsView view;

    /**
     * Only emails and notifications are copied into it from a loaded preference; other fields are
     * left as constructed.
     */
    private Preference preference;

    private UserSettings preferenceRepository;
    private NotificationService pushRuleRepository;


    public ReminderSettingsPresenter(ReminderSettingsView view) {
        this.preference = new Preference();
        this.view = view;
        preferenceRepository = new UserSettings();
        pushRuleRepository = new NotificationService();
    }

    //邮箱每日报告确认保存
    private void onDailyEmailSaved(Emails emails) throws Exception {
        // Runs on completion of the toggle request, so the local copy changes only after the save
        // succeeds.
        preference.getEmails().setDaily(emails.isDaily());
        view.showDailyEmail(emails.isDaily());
        view.showEmailSaved();
    }

    //更新偏好
    private void onPreferenceLoaded(Preference preference) throws Exception {
        // Library order is handed to UserSettings, while emails and notifications are kept in the
        // local copy.
        preferenceRepository.setLibraryOrder(preference.getLibraryOrder());
        this.preference.setEmails(preference.getEmails());
        this.preference.setNotifications(preference.getNotifications());
        syncDailyReport(preference);
    }

    private void onPreferenceLoadFailed(Throwable throwable) throws Exception {
        view.showError(throwable);
    }

    //是否可显示的规则
    private static Boolean isDisplayableRule(PushRule p) {
        // A rule is shown when its name is one of these five and it has at least one channel or
        // badge choice. For example, "basic" with both lists empty is dropped.
        return ("basic".equals(p.getName()) ||
                "update".equals(p.getName()) ||
                "objectlink".equals(p.getName()) ||
                "mentionMe".equals(p.getName()) ||
                "reminder".equals(p.getName())) &&
                (p.getChannelChoices().size() != 0 || p.getBadgeTypeChoices().size() != 0);
    }

    //过滤可显示的规则
    private static List filterDisplayableRules(List<PushRule> rules) throws Exception {
        // Returns a raw List, which the map step in loadPreferences passes on to
        // onPushRulesLoaded.
        return IterableKt.filter(rules, pushRule -> isDisplayableRule(pushRule));
    }

    //显示加载的通知规则
    private void onPushRulesLoaded(List<PushRule> pushRules) throws Exception {
        view.showPushRules(pushRules);
    }

    private void onPushRulesFailed(Throwable throwable) throws Exception {
        view.showError(throwable);
    }

    //是否发送每日邮件
    private void syncDailyReport(Preference preference) {
        final Emails emails = preference.getEmails();
        view.showDailyEmail(emails.isDaily());
    }

    /**
     * Emitted values are ignored; the toggle's outcome is handled only by completion or error.
     */
    private static void onEmailsToggled(Preference preference) throws Exception {
        //Do nothing
    }

    //切换失败时恢复显示原来的状态
    private void onEmailToggleFailed(Throwable throwable) throws Exception {
        // Because the local copy is updated only on success, this restores the value the view
        // showed before the toggle.
        view.showDailyEmail(preference.getEmails().isDaily());
    }

    //设置hour
    public void setReminderHour(int hour) {
        SharedPrefProvider.getReminderPreferences().edit().putInt("tb_reminder_hourOfDay", hour).apply();
    }

    //设置minute
    public void setReminderMinute(int minute) {
        SharedPrefProvider.getReminderPreferences().edit().putInt("tb_reminder_minute", minute).apply();
    }

    //保存推送设置
    public void setNotificationsEnabled(boolean enabled) {
        session.setReminderChecked(enabled);
    }

    //开启或者关闭每日报告
    public void toggleDailyEmail() {
        if (preference.getEmails() == null) return;
        // A copy is sent so the local state stays untouched until the server confirms. For
        // example, daily true makes the request carry false.
        final Emails emails = new Emails(preference.getEmails());
        emails.setDaily(!preference.getEmails().isDaily());

        preferenceRepository
                .fetchPreferenceByEmails(emails)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(preference -> onEmailsToggled(preference),
                        this::onEmailToggleFailed,
                        () -> onDailyEmailSaved(emails));
    }

    //打开日报
    public void openDailyReport() {
        // The dailyReport setting decides between opening the report page and opening its setup.
        if (DefaultAppSettingProvider.getInstance().getSetting().dailyReport) {
            view.showDailyReportPage();
        } else {
            view.showReportSetup();
        }
    }

    public int getReminderHour() {
        // Unset values default to 8:00, hour 8 here and minute 0 below.
        return SharedPrefProvider.getReminderPreferences().getInt("tb_reminder_hourOfDay", 8);
    }

    public int getReminderMinute() {
        return SharedPrefProvider.getReminderPreferences().getInt("tb_reminder_minute", 0);
    }

    public boolean isNotificationsEnabled() {
        return session.isReminderChecked();
    }

    //加载偏好
    @SuppressLint("CheckResult")
    public void loadPreferences() {
        // The two requests run independently, so either callback may run first.
        preferenceRepository.fetchPreference()
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(preference -> onPreferenceLoaded(preference),
                        t -> onPreferenceLoadFailed(t));

        pushRuleRepository.getPushRules()
                .observeOn(SchedulerProvider.mainThread())
                .map(t -> filterDisplayableRules(t))
                .subscribe(t -> onPushRulesLoaded(t),
                        t -> onPushRulesFailed(t));
    }

}
