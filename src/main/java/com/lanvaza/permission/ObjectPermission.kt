package com.lanvaza.permission

/**
 * Task field checks that TaskActionDispatcher asks the answer by task role and the answer by
 * organization role. A check that an answer leaves out returns false, so the action falls through
 * to the next link of the chain; favoriting alone is allowed by default.
 */
interface ObjectPermission {

    fun canPost(): Boolean = false

    fun canDelete(): Boolean

    fun canFavorite(): Boolean = true

    fun canFork(): Boolean = false

    fun canArchive(): Boolean

    fun canMove(): Boolean

    fun canTransform(): Boolean

    fun canUpdate(): Boolean

    fun canUpdateDueDate(): Boolean

    fun canUpdateEffortTime(): Boolean

    fun canUpdateExecutor(): Boolean

    fun canUpdateNote(): Boolean

    fun canUpdatePosition(): Boolean

    fun canUpdateProgress(): Boolean

    fun canUpdateRating(): Boolean

    fun canUpdateStoryPoint(): Boolean

    fun canUpdateSprint(): Boolean

    fun canUpdateStartDate(): Boolean

    fun canUpdateStatus(): Boolean

    fun canUpdateWorkLog(): Boolean = false

    fun canUrge(): Boolean
}
