package com.lanvaza.permission.work

/**
 * Work field checks that WorkActionChecker asks. The defaults let a user favorite, delete, move
 * and download a work, and deny creating, updating, archiving, forking and pinning it.
 */
interface WorkActionAnswer {

    fun canPostWork(): Boolean = false

    fun canUpdate(): Boolean = false

    fun canDelete(): Boolean = true

    fun canMove(): Boolean = true

    fun canFork(): Boolean = false

    fun canArchive(): Boolean = false

    fun canFavorite(): Boolean = true

    fun canDownload(): Boolean = true

    fun canPinWork(): Boolean = false
}
