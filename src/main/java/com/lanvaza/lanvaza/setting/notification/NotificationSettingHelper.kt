package com.lanvaza.lanvaza.setting.notification

import android.content.Context

import com.lanvaza.notifications.entity.PushRule
import com.lanvaza.lanvaza.R

/**
 * These constants are matched exactly, including case, against the strings in PushRule. A value
 * that differs by case falls through to the else branch.
 */
object NotificationSettingHelper {
    private const val TYPE_BADGE_NONE = "none"
    private const val TYPE_BADGE_DOT = "dot"
    private const val TYPE_BADGE_NUMBER = "number"
    private const val TYPE_CHANNEL_MOBILE = "mobile"

    private const val RULE_NAME_MENTION_ME = "mentionMe"
    private const val RULE_NAME_UPDATE = "update"
    private const val RULE_NAME_REMINDER = "reminder"
    private const val RULE_NAME_BASIC = "basic"
    private const val RULE_NAME_OBJECT_LINK = "objectlink"

    /**
     * Example: badgeType "number" with channels containing "mobile" gives the first label, and
     * without "mobile" it gives the second. An unknown badge type gives "".
     */
    fun getBadgeText(context: Context, rule: PushRule): String {
        return when (rule.badgeType) {
            TYPE_BADGE_NONE -> context.getString(R.string.push_rule_none)
            TYPE_BADGE_DOT -> context.getString(R.string.push_rule_dot)
            TYPE_BADGE_NUMBER -> {
                if (rule.channels.contains(TYPE_CHANNEL_MOBILE)) {
                    context.getString(2131825018)
                } else {
                    context.getString(2131825017)
                }
            }
            else -> ""
        }
    }

    fun getRuleName(context: Context, rule: PushRule): String {
        // An unknown rule name is shown as it arrives rather than hidden.
        return when (rule.name) {
            RULE_NAME_MENTION_ME -> context.getString(2131824486)
            RULE_NAME_UPDATE -> context.getString(2131825838)
            RULE_NAME_REMINDER -> context.getString(2131825571)
            RULE_NAME_BASIC -> context.getString(2131822395)
            RULE_NAME_OBJECT_LINK -> context.getString(2131824290)
            else -> rule.name
        }
    }

    fun getRuleTip(context: Context, rule: PushRule): String {
        // An unknown rule name gets no tip, only "".
        return when (rule.name) {
            RULE_NAME_MENTION_ME -> context.getString(2131824487)
            RULE_NAME_UPDATE -> context.getString(2131825839)
            RULE_NAME_REMINDER -> context.getString(2131825572)
            RULE_NAME_BASIC -> context.getString(2131822396)
            RULE_NAME_OBJECT_LINK -> context.getString(2131824291)
            else -> ""
        }
    }
}
