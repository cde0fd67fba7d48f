/*
 * Turns a PushRule into user-facing text, all read from the given Context's string resources. The
 * title and tip depend on the rule's name, and the badge label depends on its badge type.
 */
package app.notifications

import android.content.Context
import com.lanvaza.notifications.entity.PushRule

object PushRuleLabels {

    fun ruleTitle(context: Context, rule: PushRule): String {
        return when (rule.name) {
            "basic" -> context.getString(R.string.basic_activity)
            "mentionMe" -> context.getString(R.string.mention_me_notification)
            "update" -> context.getString(R.string.update_activity)
            "reminder" -> context.getString(R.string.task_reminder)
            "objectlink" -> context.getString(R.string.object_activity)
            else -> rule.name
        }
    }

    fun ruleTip(context: Context, rule: PushRule): String {
        return when (rule.name) {
            "basic" -> context.getString(R.string.basic_activity_tip)
            "mentionMe" -> context.getString(R.string.mention_me_notification_tip)
            "update" -> context.getString(R.string.update_activity_tip)
            "reminder" -> context.getString(R.string.reminder_tip)
            "objectlink" -> context.getString(R.string.object_activity_tip)
            else -> ""
        }
    }

    fun badgeLabel(context: Context, rule: PushRule): String {
        return when (rule.badgeType) {
            "number" -> if (rule.channels.contains("mobile")) {
                context.getString(R.string.push_rule_push_num)
            }else {
                context.getString(R.string.push_rule_num)
            }
            "dot" -> context.getString(R.string.push_rule_dot)
            "none" -> context.getString(R.string.push_rule_none)
            else -> ""
        }
    }
}
