/*
 * Copies the catalog tree, then hands every sibling list that holds only task nodes to
 * TaskRepository.sortTasksBy together with rootId.
 */
package app.catalog.transform

import app.catalog.tree.CatalogNode
import app.core.TaskRepository
import app.tree.Node2
import app.tree.TaskNode

class TaskUnwrapTransformer(private val rootId: String?) : BaseCatalogTransformer() {

    private fun unwrapTaskNodes(list: List<CatalogNode<Node2>>) {
        // Mixed lists are passed over. all() is true for an empty list, so leaf nodes also reach
        // sortTasksBy, with an empty list.
        if (list.all { it.value is TaskNode }) {
            TaskRepository.sortTasksBy(list, rootId) {
                (it.value as TaskNode).payload
            }
        }

        for (catalogNode in list) {
            unwrapTaskNodes(catalogNode.children)
        }
    }

    override fun transform(upstreamCatalogStructure: List<CatalogNode<Node2>>): List<CatalogNode<Node2>> {
        // The copy comes first, so sortTasksBy receives the copied lists rather than the upstream
        // ones.
        val newCatalogStructure = transformChildren(upstreamCatalogStructure)
        unwrapTaskNodes(newCatalogStructure)
        return newCatalogStructure
    }
}
