/*
 * Answers event-action permission questions for the user identified by userId, granting
 * creator-only actions when that user created the event given to setEvent. hasPermission hands
 * each EventAction to an EventActionDispatcher, which calls back into this object's can* methods;
 * some test the creator match and the rest defer to the NodePermissions or TaskPermission
 * defaults. setEvent must run before checks, since with no event every creator test is false.
 */
package app.node.permission

import com.lanvaza.model.Event
import com.lanvaza.permission.PermissionChecker
import com.lanvaza.permission.TaskPermission
import com.lanvaza.permission.event.EventAction

/**
 * 创建者对 [Event] 的权限
 */
class CreatorEventPermission(private val userId: String) :
    PermissionChecker<EventAction>,
    NodePermissions,
    TaskPermission {

    /**
     * The same object serves as both dispatcher targets, so every action resolves to one of the
     * overrides below.
     */
    private val dispatcher = EventActionDispatcher(this, this)
    private var event: Event? = null

    /**
     * Recomputed on each read; with no event the right side is null, and the non-null userId never
     * equals it.
     */
    private val isCreator: Boolean
        get() = userId == this.event?._creatorId

    override fun canEdit(): Boolean {
        return super<NodePermissions>.canEdit()
    }

    override fun canPost(): Boolean {
        return super<NodePermissions>.canPost()
    }

    override fun canUpdate(): Boolean {
        return this.isCreator
    }

    override fun canDelete(): Boolean {
        return this.isCreator
    }

    override fun canMove(): Boolean {
        return this.isCreator
    }

    override fun canArchive(): Boolean {
        return this.isCreator
    }

    override fun canFavorite(): Boolean {
        return super<NodePermissions>.canFavorite()
    }

    override fun canShare(): Boolean {
        return this.isCreator
    }

    override fun canFork(): Boolean {
        return super<NodePermissions>.canFork()
    }

    /**
     * True only when an event is set and the user created it, e.g. userId "u1" with _creatorId
     * "u1".
     */
    override fun canHandle(): Boolean {
        return event != null && this.isCreator
    }

    override fun canUpdateVisibility(): Boolean {
        return this.isCreator
    }

    override fun canUpdateTag(): Boolean {
        return super<TaskPermission>.canUpdateTag()
    }

    override fun canUpdateLike(): Boolean {
        return super<TaskPermission>.canUpdateLike()
    }

    override fun canAddFollower(): Boolean {
        return this.isCreator
    }

    override fun canRemoveFollower(): Boolean {
        return this.isCreator
    }

    override fun canTaskPutAdditionalCustomField(): Boolean {
        return super<TaskPermission>.canTaskPutAdditionalCustomField()
    }

    override fun hasPermission(action: EventAction): Boolean {
        return this.dispatcher.check(action)
    }

    fun setEvent(event: Event?) {
        this.event = event
    }
}
