/*
 * Predicate that accepts only strings beginning with the role/ prefix.
 */
package com.lanvaza.lanvaza.task

internal object ReminderMentionRoleFilter: (String) -> Boolean {
    override fun invoke(value: String): Boolean {
        return value.startsWith("role/")
    }
}
