/*
 * One chart task; either date may be null, and a task with neither takes no row.
 */
package app.calendar.view

import java.util.Date

data class GanttTask(
    val id: String,
    val name: String,
    val finished: Boolean,
    val startTime: Date?,
    val endTime: Date?,
    val executor: String?
)
