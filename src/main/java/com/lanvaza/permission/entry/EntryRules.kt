package com.lanvaza.permission.entry

/**
 * Entry field checks that EntryActionChecker asks. Favoriting is allowed by default.
 */
interface EntryRules {

    fun canUpdate(): Boolean

    fun canDelete(): Boolean

    fun canArchive(): Boolean

    fun canFavorite(): Boolean = true
}
