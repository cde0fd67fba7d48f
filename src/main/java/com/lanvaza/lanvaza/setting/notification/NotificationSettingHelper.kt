/*
 * Turns a PushRule's badge type and rule name into display strings for the notification settings
 * screen by matching them against the fixed identifiers below. Unrecognized values fall back to an
 * empty string, or, for names, to the raw name itself.
 */
package com.lanvaza.lanvaza.setting.notification

import android.content.Context

import com.lanvaza.notifications.entity.PushRule
import com.lanvaza.lanvaza.R

object NotificationSettingHelper {
    /**
     * Matching is exact and case-sensitive, so "Dot" falls through to the empty-string branch.
     */
    private const val TYPE_BADGE_NONE = "none"
    private const val TYPE_BADGE_DOT = "dot"
    private const val TYPE_BADGE_NUMBER = "number"
    private const val TYPE_CHANNEL_MOBILE = "mobile"

    private const val RULE_NAME_MENTION_ME = "mentionMe"
    private const val RULE_NAME_UPDATE = "update"
    private const val RULE_NAME_REMINDER = "reminder"
    private const val RULE_NAME_BASIC = "basic"
    private const val RULE_NAME_OBJECT_LINK = "objectlink"

    fun getBadgeText(context: Context, rule: PushRule): String {
        // Example: badgeType "number" with channels containing "mobile" gives the first permission
        // string, otherwise the second. Any type other than the three constants gives an empty
        // string.
        return when (rule.badgeType) {
            TYPE_BADGE_NONE -> context.getString(R.string.push_rule_none)
            TYPE_BADGE_DOT -> context.getString(R.string.push_rule_dot)
            TYPE_BADGE_NUMBER -> {
                if (rule.channels.contains(TYPE_CHANNEL_MOBILE)) {
                    context.getString(R.string.permission_install_message)
                } else {
                    context.getString(R.string.permission_install)
                }
            }
            else -> ""
        }
    }

    fun getRuleName(context: Context, rule: PushRule): String {
        // The five known rule names map to localized titles, and any other name is shown as is.
        return when (rule.name) {
            RULE_NAME_MENTION_ME -> context.getString(R.string.text_skitch_fragment_f66)
            RULE_NAME_UPDATE -> context.getString(R.string.label_notification_setting_helper_14ae)
            RULE_NAME_REMINDER -> context.getString(R.string.label_notification_setting_helper_13a3)
            RULE_NAME_BASIC -> context.getString(R.string.label_notification_setting_helper_73b)
            RULE_NAME_OBJECT_LINK -> context.getString(R.string.label_notification_setting_helper_ea2)
            else -> rule.name
        }
    }

    fun getRuleTip(context: Context, rule: PushRule): String {
        // Tips use the same five names as getRuleName, but an unknown name yields an empty tip
        // rather than the name.
        return when (rule.name) {
            RULE_NAME_MENTION_ME -> context.getString(R.string.label_notification_setting_helper_f67)
            RULE_NAME_UPDATE -> context.getString(R.string.label_notification_setting_helper_14af)
            RULE_NAME_REMINDER -> context.getString(R.string.label_notification_setting_helper_13a4)
            RULE_NAME_BASIC -> context.getString(R.string.label_notification_setting_helper_73c)
            RULE_NAME_OBJECT_LINK -> context.getString(R.string.label_notification_setting_helper_ea3)
            else -> ""
        }
    }
}
