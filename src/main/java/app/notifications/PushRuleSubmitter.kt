/*
 * Sends one rule's channels, rule value and badge type to the notification service. Once the
 * update emits on the main thread, it hands the same rule back to the listener.
 */
package app.notifications

import android.annotation.SuppressLint
import app.core.NotificationService
import com.lanvaza.notifications.entity.PushRule
import io.reactivex.android.schedulers.AndroidSchedulers

class PushRuleSubmitter(private val callback: PushRuleListener) {
    private val repository = NotificationService()


    @SuppressLint("CheckResult")
    fun submit(rule: PushRule) {
        repository.updatePushRules(rule.channels,
            null,
            rule.rule,
            rule.badgeType,null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    callback.onPushRule(rule)
                }
    }
}
