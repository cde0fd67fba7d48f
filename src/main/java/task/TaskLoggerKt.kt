/*
 * Logs task events at fine level and formats nanosecond durations as fixed-width text.
 */
package task

private fun logInternal(task: Task2, queue: TaskQueue, message: String) {
    // The message is left-justified in 22 columns, so the task names line up after the colon.
    TaskLoggers.Companion.logger.fine(
        queue.name + " " + String.format("%-22s", message) + ": " + task.name,
    )
}

internal inline fun Task2.log(queue: TaskQueue, message: String) {
    logInternal(this, queue, message)
}

/** Formats a duration in nanoseconds as a right-aligned value in s, ms or µs. */
internal fun formatDuration(ns: Long): String {
    val s: String =
        when {
            ns <= -999_500_000 -> {
                "${(ns - 500_000_000) / 1_000_000_000} s "
            }

            ns <= -999_500 -> {
                "${(ns - 500_000) / 1_000_000} ms"
            }

            ns <= 0 -> {
                "${(ns - 500) / 1_000} \u00b5s"
            }

            // Each branch rounds to the nearest unit before dividing. For example, 999_500 ns
            // fails this test and goes to the ms branch, where (999_500 + 500_000) / 1_000_000
            // gives 1 ms.
            ns < 999_500 -> {
                "${(ns + 500) / 1_000} \u00b5s"
            }

            ns < 999_500_000 -> {
                "${(ns + 500_000) / 1_000_000} ms"
            }

            else -> {
                "${(ns + 500_000_000) / 1_000_000_000} s "
            }
        }

    // Results are padded on the left to six characters, so "1 ms" becomes "  1 ms".
    return String.format("%6s", s)
}
