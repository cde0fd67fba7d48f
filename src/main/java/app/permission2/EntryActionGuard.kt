/*
 * Decides whether the current user may perform an entry action, given the entry and project last
 * set. The state check runs first and must pass; only then does the permission chain run. The
 * chain starts with entryPermission and has projectProcessor as its linked next step. Both setters
 * must be called before isAllowed gives meaningful answers.
 */
package app.permission2

import com.lanvaza.model.Entry
import com.lanvaza.model.Project
import com.lanvaza.permission.LinkedActionProcessor
import com.lanvaza.permission.ProceedCallback
import com.lanvaza.permission.entry.EntryAction

class EntryActionGuard(userId: String) {

    private val entryPermission: EntryPermission =
        EntryPermission(userId)
    private val projectPermission: ProjectPermission2 =
        ProjectPermission2()
    private val projectProcessor: ProceedCallback<EntryAction> =
        LinkedActionProcessor(projectPermission, null)
    /**
     * Starting point of the permission chain: entryPermission with projectProcessor linked behind
     * it; projectProcessor has no further link.
     */
    private val entryProcessor: ProceedCallback<EntryAction> =
        LinkedActionProcessor(entryPermission, projectProcessor)
    private val statePermission: EntryStateChecker = EntryStateChecker(userId)

    /**
     * && short-circuits, so when the state check fails the permission chain is never consulted.
     */
    fun isAllowed(action: EntryAction) =
        statePermission.isStateAllowed(action) && entryProcessor.proceed(action)

    /**
     * Both checkers keep their own reference and must receive the same entry, so set it only
     * through this method.
     */
    fun setEntry(entry: Entry?) {
        entryPermission.setEntry(entry)
        statePermission.setEntry(entry)
    }

    fun setProject(project: Project?) {
        projectPermission.setProject(project)
        statePermission.setProject(project)
    }
}
