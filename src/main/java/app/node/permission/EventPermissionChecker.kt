/*
 * Combines a state gate with a chain of three permission sources to decide whether userId may
 * perform an EventAction on the current event. The setters route the event, project and permission
 * list to the parts that read them, and must run before check, since every part starts with null
 * data.
 */
package app.node.permission

import com.lanvaza.model.Event
import com.lanvaza.model.Project
import com.lanvaza.permission.LinkedActionProcessor
import com.lanvaza.permission.event.EventAction

/**
 * [Event] 操作动作的权限判断器
 * EventStatePermission && (CreatorEventPermission -> ProjectEventPermission -> ListEventPermission)
 */
class EventPermissionChecker(private val userId: String) {

    private val creatorPermission = CreatorEventPermission(this.userId)
    private val listPermission = ListEventPermission()
    private val projectPermission = ProjectEventPermission()
    private val statePermission = EventStatePermission(this.userId)
    /**
     * Built last-to-first so each processor can name its successor: creator, then project, then
     * list, which has none.
     */
    private val listProcessor = LinkedActionProcessor(this.listPermission, null)
    private val projectProcessor = LinkedActionProcessor(this.projectPermission, listProcessor)
    private val creatorProcessor = LinkedActionProcessor(this.creatorPermission, projectProcessor)

    fun check(action: EventAction): Boolean {
        // && short-circuits, so the chain is consulted only after the state gate passes.
        return this.statePermission.check(action) && this.creatorProcessor.proceed(action)
    }

    fun setEvent(event: Event?) {
        this.creatorPermission.setEvent(event)
        this.statePermission.setEvent(event)
    }

    fun setPermissions(list: List<String>?) {
        this.listPermission.setPermissions(list)
    }

    fun setProject(project: Project?) {
        this.projectPermission.setProject(project)
        this.statePermission.setProject(project)
    }
}
