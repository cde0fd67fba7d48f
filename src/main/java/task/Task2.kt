/*
 * Base class for a named unit of work that runs through runOnce and belongs to at most one
 * TaskQueue.
 */
package task

internal abstract class Task2(
    val name: String,
    val isDaemon: Boolean = true
) {

    private var currentQueue: TaskQueue? = null
    var nextExecuteNanos = -1L

    val queue: TaskQueue?
        get() = currentQueue

    /**
     * Setting the same queue again does nothing. Setting a different queue once one is set throws
     * IllegalStateException.
     */
    fun setQueue(queue: TaskQueue) {
        val current = this.currentQueue
        if (current === queue) return
        if (current != null) {
            throw IllegalStateException("task is in multiple queues")
        }
        this.currentQueue = queue
    }

    abstract fun runOnce(): Long

    override fun toString(): String = name
}
