package app.notifications;

import com.lanvaza.notifications.entity.PushRule;

/**
 * Listener to handle PushRule
 *
 */
public interface PushRuleListener {
    /**
     * Receives one PushRule per call.
     */
    void onPushRule(PushRule pushRule);
}
