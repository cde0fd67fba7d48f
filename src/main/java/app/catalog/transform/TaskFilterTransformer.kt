/*
 * Prunes task nodes that fail the given filter methods from a catalog tree, while keeping every
 * other kind of node, and returns copies of the kept nodes with their kept children.
 */
package app.catalog.transform

import app.catalog.tree.CatalogNode
import app.core.TaskRepository
import app.tree.Node2
import app.tree.TaskNode
import com.lanvaza.model.TaskFilterMethod

class TaskFilterTransformer(
    private val filterMethods: List<TaskFilterMethod>?
) : BaseCatalogTransformer() {

    private fun matchesFilter(node: CatalogNode<Node2>): Boolean {
        // Non-task values give false, but transform only asks about task nodes.
        val nodeItem = node.value as? TaskNode
        return nodeItem?.let { TaskRepository.matchesFilters(it.payload, filterMethods) } ?: false
    }

    override fun transform(upstreamCatalogStructure: List<CatalogNode<Node2>>): List<CatalogNode<Node2>> {
        // A rejected task node is dropped together with its whole subtree, since the children are
        // only visited for nodes that survive this filter.
        val filteredList = upstreamCatalogStructure.filter { node ->
            node.value !is TaskNode || matchesFilter(node)
        }

        val newCatalogStructure = ArrayList<CatalogNode<Node2>>(filteredList.size)
        for (node in filteredList) {
            val copy = node.copy()
            // The recursion returns a new ArrayList, which replaces the children list the copy
            // shares with the original.
            copy.children = transform(copy.children) as MutableList<CatalogNode<Node2>>
            newCatalogStructure.add(copy)
        }
        return newCatalogStructure
    }
}
