/*
 * Keeps two linked privacy switches in step with stored preferences and the global Analytics and
 * HistoryRecorder flags, and copies exported user info to the clipboard. One constructor supplies
 * a PrivacySettingView and the other a PrivacyCallback, so exactly one of them is non-null and
 * every call on the other becomes a no-op. loadSettings should run first, because the toggles work
 * from cached flags that start as false. Data sharing depends on behavior logs: turning logs on or
 * off forces sharing to match, and sharing cannot be toggled while logs are off.
 */
package com.lanvaza.lanvaza.setting.privacy

import com.lanvaza.account.logic.AccountLogic
import com.lanvaza.account.model.UserInfoModel
import com.lanvaza.todo.R
import com.lanvaza.utils.ToastUtils
import app.common.Analytics
import app.common.ClipboardUtils
import app.common.HistoryRecorder
import app.notification3.DefaultAppSettingProvider
import appcontext.AppContextHolder
import app.core.UserSettings
import schedulers.SchedulerProvider

class PrivacySettingPresenter private constructor(
    private var view: PrivacySettingView?,
    private var settingView: PrivacyCallback?,
    private val preferenceLogic: UserSettings
) {
    /**
     * Holds the last applied value, and toggleBehaviorLogs sends its negation. If loadSettings has
     * not run, the first toggle sends true whatever is stored.
     */
    private var behaviorLogsEnabled = false
    private var trackingEnabled = false
    /**
     * Blocks overlapping exports. Both the success handler and the error handler clear it.
     */
    private var exporting = false

    constructor(view: PrivacySettingView, preferenceLogic: UserSettings) : this(view, null, preferenceLogic)
    constructor(settingView: PrivacyCallback, preferenceLogic: UserSettings) : this(null, settingView, preferenceLogic)

    fun toggleBehaviorLogs() {
        // Nothing local changes until the update emits. The emitted value, not the requested one,
        // is then applied.
        preferenceLogic.updatePrivacyPolicy(!behaviorLogsEnabled)
            .observeOn(SchedulerProvider.mainThread())
            .doOnSuccess { handleEnabledChanged(it) }
            .subscribe()
    }

    private fun handleEnabledChanged(enabled: Boolean) {
        applyBehaviorLogs(enabled)
        // The divider shows only when history is available and logs are on. For example, available
        // with logs off leaves it hidden.
        setFeatureEnabled(HistoryRecorder.isHistoryAvailable() && enabled)
        setDataSharing(enabled)
    }

    fun toggleDataSharing() {
        // Has no effect while behavior logs are off.
        if (behaviorLogsEnabled) setDataSharing(!trackingEnabled)
    }

    fun exportUserInfo2() {
        if (exporting) return
        exporting = true
        AccountLogic().exportUserInfo()
            .subscribe({ handleExportSuccess(it) }, { handleExportError(it) })
    }

    private fun handleExportSuccess(model: UserInfoModel) {
        ClipboardUtils.copyToClipboard(AppContextHolder.getInstance().appContext, model.text)
        ToastUtils.showToast(AppContextHolder.getInstance().appContext.getString(R.string.user_info_export_success))
        exporting = false
    }

    private fun handleExportError(it: Throwable) {
        // Falls back to the generic failure string when the error has no message.
        ToastUtils.showToast(it.message ?: AppContextHolder.getInstance().appContext.getString(R.string.operation_failed))
        exporting = false
    }

    fun loadSettings() {
        val setting = DefaultAppSettingProvider.getInstance().setting
        // When the privacy section is hidden, no preference is fetched. Logs are forced on,
        // sharing follows HistoryRecorder, and the callback receives history availability.
        if (setting.showPrivacy) {
            preferenceLogic.fetchPreference()
                .firstOrError()
                .map { it.isCollectBehaviorLogs }
                .observeOn(SchedulerProvider.mainThread())
                .doOnSuccess { handleFirstPreference(it) }
                .subscribe()
        } else {
            setDialogVisible(false)
            applyBehaviorLogs(true)
            setFeatureEnabled(HistoryRecorder.isHistoryAvailable())
            setDataSharing(HistoryRecorder.isHistoryEnabled())
            settingView?.onResult(HistoryRecorder.isHistoryAvailable())
        }
    }

    private fun handleFirstPreference(it: Boolean) {
        applyBehaviorLogs(it)
        setDialogVisible(true)
        setDataSharing(HistoryRecorder.isHistoryEnabled())
        setFeatureEnabled(HistoryRecorder.isHistoryAvailable() && it)
        // The callback always gets true on this path, whatever the stored value is.
        settingView?.onResult(true)
    }

    private fun setDialogVisible(visible: Boolean) {
        view?.setPermissionSectionVisible(visible)
    }

    private fun applyBehaviorLogs(enabled: Boolean) {
        behaviorLogsEnabled = enabled
        // Also flips the process-wide Analytics switch, not just the UI.
        Analytics.enabled = enabled
        view?.setFirstSwitchChecked(enabled)
    }

    private fun setFeatureEnabled(enabled: Boolean) {
        view?.setDividerVisible(enabled)
    }

    private fun setDataSharing(enabled: Boolean) {
        trackingEnabled = enabled
        // Writes the global history flag, so the change outlives this presenter.
        HistoryRecorder.setHistoryEnabled(enabled)
        view?.setSecondSwitchChecked(enabled)
    }
}
