package com.lanvaza.permission.post

/**
 * Post field checks that PostActionChecker asks. Favoriting and forking are allowed by default.
 */
interface PostActionAnswer {

    fun canPost(): Boolean

    fun canUpdate(): Boolean

    fun canDelete(): Boolean

    fun canMove(): Boolean

    fun canArchive(): Boolean

    fun canPin(): Boolean

    fun canFavorite(): Boolean = true

    fun canFork(): Boolean = true
}
