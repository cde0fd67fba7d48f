/*
 * Callback contract for reporting a changed push rule or a cancelled edit.
 */
package app.notification;

import com.lanvaza.notifications.entity.PushRule;

public interface PushRuleListener {
    void onRuleChanged(PushRule pushRule);

    void onCancel();
}
