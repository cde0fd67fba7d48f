/*
 * Maintains a tree of stage nodes holding their task nodes in tableStore and shows it through
 * three transformers: table operations, task filters and search text. Callbacks either edit the
 * tree on a builder and commit, or replace one transformer and refresh so that all three are set
 * again.
 */
package app.task.view

import app.catalog.transform.TaskFilterTransformer
import app.catalog.transform.TaskUnwrapTransformer
import app.catalog.tree.CatalogLiveData
import app.catalog.tree.CatalogTransformer
import app.tree.Node2
import app.tree.StageNode
import app.tree.TaskNode
import com.lanvaza.model.Stage
import com.lanvaza.model.Task
import com.lanvaza.model.TaskFilterMethod
import com.lanvaza.lanvaza.task.table.catalogtransformer.TableOperationsMemento
import org.javatuples.Pair

class StageTaskTablePresenter : BaseTaskViewModel() {

    private var filterSource: CatalogTransformer<Node2> = TaskFilterTransformer(emptyList())
    private var searchSource: CatalogTransformer<Node2> = TaskUnwrapTransformer(null)
    val tableOperations = TableOperationsMemento()
    val tableStore: CatalogLiveData<Node2> = CatalogLiveData.create(Node2::class.java)

    init {
        refresh()
    }

    override fun showMessage(message: String?) {
        // The message becomes the search text, and a new transformer replaces the old one.
        searchSource = TaskUnwrapTransformer(message)
        refresh()
    }

    override fun onTaskCopied(nodeId: String?) {
        nodeId ?: return
        tableStore.builder().removeNode(nodeId).commit()
    }

    /**
     * Task nodes are built first. The stage root and all its children are then added on one
     * builder and committed once, and the stage is expanded after that commit.
     */
    override fun appendStageTasks(pair: Pair<Stage, List<Task>>?) {

        pair ?: return

        // 创建 Stage Node
        val stageNode = Node2.createStageNode(pair.value0)
        // 创建 Task Node
        val taskNodes = ArrayList<TaskNode>(pair.value1.size)
        pair.value1.forEach {
            taskNodes.add(Node2.createTaskNode(it))
        }

        val newEditor = tableStore.builder()
        // 更新 Stage Node 到 Node Map 中
        newEditor.addRoot(stageNode.nodeId, stageNode)
        // 更新 Task Node 到 Node Map 中

        taskNodes.forEach {
            newEditor.addChild(stageNode.nodeId, it.nodeId, it)
        }
        newEditor.commit()
        tableStore.expandNode(stageNode.nodeId)

    }

    override fun renameStage(oldId: String?, stage: Stage?) {
        stage ?: return

        // Inserts the renamed stage's node after the node with oldId, keyed by the new stage id.
        tableStore.builder().addAfter(
                oldId,
                stage._id,
                Node2.createStageNode(stage)
        ).commit()

    }

    override fun showFilterMethods(filterMethods: List<TaskFilterMethod>?) {
        filterSource = TaskFilterTransformer(filterMethods)
        refresh()

    }

    override fun showLoading() {

        tableStore.builder().clear().commit()
    }

    private fun refresh() {
        // Transformers are always passed in this order: table operations, filter, search.
        tableStore.setTransformers(tableOperations, filterSource, searchSource)
    }

    override fun showStage(stage: Stage?) {
        stage ?: return

        // Only an existing stage node is touched. A missing id or a non-stage node returns without
        // change; otherwise its Stage is edited in place and the same node is written back.
        val oldStageNode = tableStore.nodeMap[stage._id]?.value as? StageNode

        val newStageNode: StageNode = oldStageNode?.also {
            it.stage.markAsUserModified()
            it.stage.name = stage.name
        } ?: return

        tableStore.builder().updateValue(newStageNode.nodeId, newStageNode).commit()

    }
}
