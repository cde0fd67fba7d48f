package com.lanvaza.permission.event

/**
 * Event field checks that EventActionChecker asks. Favoriting is allowed and forking denied by
 * default.
 */
interface EventRules {

    fun canPost(): Boolean

    fun canUpdate(): Boolean

    fun canUpdateContent(): Boolean

    fun canDelete(): Boolean

    fun canMove(): Boolean

    fun canArchive(): Boolean

    fun canFavorite(): Boolean = true

    fun canFork(): Boolean = false
}
