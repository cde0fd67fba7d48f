/*
 * Gates event actions by the archive state of the event and its project, independent of who the
 * user is except for visibility changes. check decides per action from the project and event given
 * through the setters, and both start null.
 */
package app.node.permission

import app.core.EventLogic
import com.lanvaza.model.Event
import com.lanvaza.model.Project
import com.lanvaza.permission.event.EventAction

/**
 * [Project] * [Event] 状态对 [Event] 的权限
 */
class EventStatePermission(private val userId: String) {

    private var project: Project? = null
    private var event: Event? = null

    private val isActive: Boolean
        get() {
            // When no project is set, the comparison with false fails, so activity then depends
            // only on EventLogic.hasNoProject.
            return EventLogic.hasNoProject(this.event) || this.project?.isArchived == false
        }

    fun check(action: EventAction): Boolean {
        return when (action) {
            EventAction.CREATE -> isActive

            EventAction.DELETE -> isActive

            // event?.isArchived == false is false when no event is set, so every action with this
            // test is denied without an event.
            EventAction.FAVORITE -> isActive && this.event?.isArchived == false

            EventAction.FORK -> isActive && this.event?.isArchived == false

            EventAction.MOVE -> isActive && this.event?.isArchived == false

            EventAction.MOVE_TO_RECYCLE_BIN -> isActive && this.event?.isArchived == false

            // Follower, share and like actions ignore archive state; e.g. with an archived project
            // only these four pass.
            EventAction.REMOVE_FOLLOWER -> true

            EventAction.SHARE -> true

            EventAction.UPDATE_FOLLOWER -> true

            EventAction.UPDATE_LIKE -> true

            // The inverse test: restoring needs the event to be archived.
            EventAction.RESTORE_FROM_RECYCLE_BIN -> isActive && this.event?.isArchived == true

            EventAction.UPDATE -> isActive && this.event?.isArchived == false

            EventAction.UPDATE_CONTENT -> isActive && this.event?.isArchived == false

            EventAction.UPDATE_TAG -> isActive && this.event?.isArchived == false

            // Requires userId among involveMembers; a null member collection counts as not
            // involved.
            EventAction.UPDATE_VISIBILITY -> {
                (this.event?.involveMembers?.toList()?.contains(userId) ?: false) &&
                        isActive && this.event?.isArchived == false
            }
        }
    }

    fun setEvent(event: Event?) {
        this.event = event
    }

    fun setProject(project: Project?) {
        this.project = project
    }
}
