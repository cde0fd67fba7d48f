/*
 * Sealed root of tree-table nodes, with factories wrapping a Task or Stage together with its _id.
 */
package com.lanvaza.lanvaza.task.table.treenode

import com.lanvaza.model.Stage
import com.lanvaza.model.Task

/**
 * 树表中的节点，由任务或任务列表创建。
 */
sealed class TableTreeNode {
    companion object {
        fun fromTask(task: Task) = TaskTreeNode(task._id, task)
        fun fromStage(stage: Stage) = StageTreeNode(stage._id, stage)
    }
}
