/*
 * Answers entry actions from the viewpoint of the entry's creator. Most capabilities return true
 * only when userId equals the creator id of the entry last set. Favorite, like, tag and additional
 * custom field checks use the interface defaults instead. The mapper routes every action back to
 * this object.
 */
package app.permission2

import com.lanvaza.model.Entry
import com.lanvaza.permission.PermissionChecker
import com.lanvaza.permission.TaskPermission
import com.lanvaza.permission.entry.EntryAction

internal class EntryPermission(private val userId: String) : PermissionChecker<EntryAction>,
    ItemCapabilities, TaskPermission {

    private var entry: Entry? = null
    /**
     * Passing this before construction finishes is workable because the mapper only stores the
     * references until isAllowed is called.
     */
    private val actionChecker: EntryActionMapper =
        EntryActionMapper(this, this)

    override fun hasPermission(action: EntryAction): Boolean = actionChecker.isAllowed(action)

    fun setEntry(entry: Entry?) {
        this.entry = entry
    }

    override fun canAddFollower(): Boolean = isCreator()

    override fun canArchive(): Boolean = isCreator()

    override fun canDelete(): Boolean = isCreator()

    /**
     * Favorite, like, tag and custom field checks use the interfaces' default rules instead of the
     * creator test.
     */
    override fun canFavorite(): Boolean {
        return super<ItemCapabilities>.canFavorite()
    }

    /**
     * Requires a set entry as well as the creator match.
     */
    override fun canHandle(): Boolean = entry != null && isCreator()

    override fun canRemoveFollower(): Boolean = isCreator()

    override fun canShare(): Boolean = isCreator()

    override fun canTaskPutAdditionalCustomField(): Boolean {
        return super<TaskPermission>.canTaskPutAdditionalCustomField()
    }

    override fun canUpdate(): Boolean = isCreator()

    override fun canUpdateLike(): Boolean {
        return super<TaskPermission>.canUpdateLike()
    }

    override fun canUpdateTag(): Boolean {
        return super<TaskPermission>.canUpdateTag()
    }

    override fun canUpdateVisibility(): Boolean = isCreator()


    /**
     * With no entry the safe call yields null, which never equals the non-null userId, so every
     * creator-based check returns false.
     */
    private fun isCreator(): Boolean = userId == entry?.get_creatorId()
}
