/*
 * Holds a named list of tasks and precomputes the earliest and latest of all their start and end
 * times, plus how many tasks have any date. The renderer reads these for group bars and row
 * counts. calculateBounds runs in init and must be called again if the tasks behind the list
 * change.
 */
package app.calendar.view

import java.util.Date

class GanttGroup(private val id: String,
                 val name: String,
                 val tasks: List<GanttTask>

) {
    val minStartDate: Date?
        get() = minStart

    val maxEndDate: Date?
        get() = maxEnd

    var taskCount = 0
        private set

    /**
     * Record whether the earliest bound came from a start time and the latest from an end time; an
     * end-only task ending before every start makes minFromStart false.
     */
    var minFromStart = false
        private set
    var maxFromEnd = false
        private set

    var expanded = false
        private set

    private var minStart: Date? = null
    private var maxEnd: Date? = null

    init {
        calculateBounds()
    }

    private fun updateMaxEnd(date: Date, fromEnd: Boolean) {
        if (maxEnd == null || maxEnd!!.before(date)) {
            maxEnd = date
            maxFromEnd = fromEnd
        }
    }

    private fun updateMinStart(date: Date, fromStart: Boolean) {
        if (minStart == null || minStart!!.after(date)) {
            minStart = date
            minFromStart = fromStart
        }
    }

    fun calculateBounds() {
        taskCount = 0
        minStart = null
        maxEnd = null
        minFromStart = false
        maxFromEnd = false
        for (task in tasks) {
            if (task.endTime != null || task.startTime != null) {
                taskCount++
            }
        }
        for (task in tasks) {
            if (task.startTime != null) {
                updateMinStart(task.startTime, true)
                updateMaxEnd(task.startTime, false)
            }
            if (task.endTime != null) {
                updateMinStart(task.endTime, false)
                updateMaxEnd(task.endTime, true)
            }
        }
    }

}
