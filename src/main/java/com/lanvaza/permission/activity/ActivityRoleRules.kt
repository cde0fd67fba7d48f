package com.lanvaza.permission.activity

/**
 * Activity checks that an activity answer gives for ActivityAction. Updating is denied unless an
 * answer grants it.
 */
interface ActivityRoleRules {

    fun canDelete(): Boolean

    fun canUpdate(): Boolean = false
}
