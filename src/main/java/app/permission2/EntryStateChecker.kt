/*
 * Checks whether an action fits the archive state of the current project and entry, independent of
 * role permissions. Most actions need an unarchived project, and most also need an unarchived
 * entry. Because every test compares with == false or == true, a null project or entry fails them.
 */
package app.permission2

import com.lanvaza.model.Entry
import com.lanvaza.model.Project
import com.lanvaza.permission.entry.EntryAction

internal class EntryStateChecker(private val userId: String) {
    private var project: Project? = null
    private var entry: Entry? = null


    fun setProject(project: Project?) {
        this.project = project
    }

    fun setEntry(entry: Entry?) {
        this.entry = entry
    }

    fun isStateAllowed(action: EntryAction) =
        when (action) {
            // Only the project's state matters here, so an entry already in the recycle bin can
            // still be deleted while its project is active.
            EntryAction.DELETE -> {
                project?.isArchived() == false
            }
            EntryAction.FAVORITE -> {
                // 未归档
                project?.isArchived() == false && entry?.isArchived() == false
            }
            EntryAction.MOVE_TO_RECYCLE_BIN -> {
                project?.isArchived() == false && entry?.isArchived() == false
            }
            // Follower, like and share changes return true even when the project or entry is null.
            EntryAction.REMOVE_FOLLOWER -> {
                // 不区分归档状态
                true
            }
            // Example: project active and entry archived gives true here, while UPDATE for the
            // same pair gives false.
            EntryAction.RESTORE_FROM_RECYCLE_BIN -> {
                project?.isArchived() == false && entry?.isArchived() == true
            }
            EntryAction.SHARE -> {
                // 不区分归档状态
                true
            }
            EntryAction.UPDATE -> {
                project?.isArchived() == false && entry?.isArchived() == false
            }
            EntryAction.UPDATE_FOLLOWER -> {
                // 不区分归档状态
                true
            }
            EntryAction.UPDATE_LIKE -> {
                // 不区分归档状态
                true
            }
            EntryAction.UPDATE_TAG -> {
                project?.isArchived() == false && entry?.isArchived() == false
            }
            EntryAction.UPDATE_VISIBILITY -> {
                // The creator passes even when not involved. A null entry or null member list
                // counts as not involved.
                val isCreatorOrInvolver = entry?.get_creatorId() == userId ||
                        entry?.getInvolveMembers()?.contains(userId) == true

                // Example: an involved member who is not the creator passes only if the project
                // and entry are both unarchived.
                isCreatorOrInvolver && project?.isArchived() == false && entry?.isArchived() == false
            }
        }
}
