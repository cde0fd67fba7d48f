/*
 * Sealed base for tree nodes. The factory methods wrap a Stage or Task and use its _id as the node
 * id.
 */
package app.tree

import com.lanvaza.model.Stage
import com.lanvaza.model.Task

sealed class Node2 {
    companion object {
        fun createStageNode(stage: Stage): StageNode {
            return StageNode(stage._id, stage)
        }

        fun createTaskNode(task: Task): TaskNode {
            return TaskNode(task._id, task)
        }
    }
}
