/*
 * Builds the fixed set of list groups through the createX factories, each of which passes one ID
 * constant to the private create. create picks the subclass and reads the title from string
 * resources through AppContextHolder each time it runs. Groups compare by id alone.
 */
package com.lanvaza.todo.ui.list.uimodel

import appcontext.AppContextHolder
import com.lanvaza.todo.R

open class TodoGroup protected constructor(val id: String, val title: String) : Todo {
    companion object {
        /**
         * The else branch cannot be reached through the public factories, since each passes its
         * own constant.
         */
        private fun create(id: String): TodoGroup {
            val context = AppContextHolder.get().context
            return when (id) {
                ID_UNDONE -> ImplicitTodoGroup(ID_UNDONE)
                ID_OVERDUE -> TodoGroup(ID_OVERDUE, context.getString(R.string.todo_group_overdue))
                ID_TODAY -> PrimaryTodoGroup(ID_TODAY, context.getString(R.string.todo_group_today))
                ID_IN_SEVEN_DAYS -> TodoGroup(ID_IN_SEVEN_DAYS, context.getString(R.string.todo_group_in_seven_days))
                ID_FUTURE -> TodoGroup(ID_FUTURE, context.getString(R.string.todo_group_future))
                ID_DONE -> TodoGroup(ID_DONE, context.getString(R.string.todo_group_done))
                else -> throw IllegalArgumentException("illegal string argument")
            }
        }
        const val ID_UNDONE = "UNDONE"
        const val ID_OVERDUE = "OVERDUE"
        const val ID_IN_SEVEN_DAYS = "IN_SEVEN_DAYS"
        const val ID_FUTURE = "FUTURE"
        const val ID_DONE = "DONE"
        const val ID_TODAY = "TODAY"

        fun createUndone(): TodoGroup = create(ID_UNDONE)
        fun createOverdue(): TodoGroup = create(ID_OVERDUE)

        fun createInSevenDays(): TodoGroup = create(ID_IN_SEVEN_DAYS)

        fun createFuture(): TodoGroup = create(ID_FUTURE)

        fun createDone(): TodoGroup = create(ID_DONE)

        fun createToday(): TodoGroup = create(ID_TODAY)
    }

    /**
     * Equal when ids match, whatever the subclass or title, so two createToday() results are
     * equal.
     */
    override fun equals(other: Any?): Boolean = (other as? TodoGroup)?.id == id

    override fun hashCode(): Int = id.hashCode()
}
