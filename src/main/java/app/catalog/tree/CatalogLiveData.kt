/*
 * Holds a mutable forest of catalog nodes and an id index, and publishes a flat list of the
 * visible rows. computeNodes runs the forest through each transformer in turn, then walks the
 * result depth-first, descending only into expanded nodes. Structural edits go through
 * TableStoreEditor, which changes the shared forest and index in place and publishes only on
 * commit(). Expand, collapse, refresh and transformer changes recompute and post straight away.
 */
package app.catalog.tree

import androidx.lifecycle.LiveData
import java.util.LinkedList

/**
 * nodes holds only the top-level roots. nodeMap indexes every node in the tree by id, so an id
 * must be unique across the whole tree.
 */
class CatalogLiveData<T> private constructor(
        val nodes: MutableList<CatalogNode<T>>,
        val nodeMap: MutableMap<String, CatalogNode<T>>) : LiveData<List<CatalogNode<T>>>() {

    companion object {
        fun <T> create(class_: Class<T>) = CatalogLiveData<T>(
                ArrayList(),
                LinkedHashMap())
    }

    /**
     * Transformers run in the order they were added; each receives the previous one's output.
     */
    private val transformers: MutableList<CatalogTransformer<T>> = LinkedList()

    /**
     * Pre-order walk: a node is listed before its children, and a collapsed node's subtree is
     * skipped.
     */
    private fun collectNodes(node: CatalogNode<T>, list: MutableList<CatalogNode<T>>) {
        list.add(node)
        if (node.expanded) {
            node.children.forEach { collectNodes(it, list) }
        }
    }

    /**
     * Example: root A is expanded and has children B and C; B is collapsed and has child D. The
     * list is [A, B, C], and D stays hidden until B is expanded.
     */
    private fun computeNodes(): List<CatalogNode<T>> {
        var result: List<CatalogNode<T>> = nodes
        transformers.forEach { result = it.transform(result) }
        val list = ArrayList<CatalogNode<T>>()
        result.forEach { collectNodes(it, list) }

        return list
    }

    fun addTransformer(transformer: CatalogTransformer<T>) {
        transformers += transformer
        postValue(computeNodes())
    }

    fun builder() = TableStoreEditor(
            this,
            nodes,
            nodeMap)

    fun collapseNode(id: String) {
        // Unknown or already collapsed ids post nothing. The descendants keep their own expanded
        // flags, so they show again when this node is expanded.
        nodeMap[id]?.takeIf { it.expanded }?.run {
            expanded = false

            postValue(computeNodes())
        }
    }

    /**
     * The node and each of its ancestors are marked expanded, and a new list is posted even when
     * the id is unknown.
     */
    fun expandNode(id: String) {
        // expand ancestors
        expandAncestors(id)

        postValue(computeNodes())
    }

    /**
     * The walk climbs through parentId until it reaches a root or an id that is missing from
     * nodeMap.
     */
    private fun expandAncestors(id: String) {
        nodeMap[id]?.run {
            if (!this.expanded) {
                this.expanded = true
            }
            this.parentId?.let { expandAncestors(it) }
        }
    }

    fun getChildren(id: String?): List<CatalogNode<T>> {
        // A known id gives its live children list. A null or unknown id gives a new empty list.
        return id?.let { nodeMap[it] }?.let { it.children } ?: ArrayList()
    }

    fun refresh() = postValue(computeNodes())

    /**
     * Replaces all transformers at once. Calling it with no arguments clears them, so the forest
     * is shown untransformed.
     */
    fun setTransformers(vararg transformer: CatalogTransformer<T>) {
        transformers.clear()
        transformers += transformer

        postValue(computeNodes())
    }

    /**
     * Every method except commit() changes the host's forest and index directly and returns this
     * for chaining. Readers calling computeNodes in the meantime already see the edits.
     */
    class TableStoreEditor<T>(
            private val host: CatalogLiveData<T>,
            private val forest: MutableList<CatalogNode<T>>,
            private val queryDict: MutableMap<String, CatalogNode<T>>) {

        private fun removeFromIndex(node: CatalogNode<T>, map: MutableMap<String, CatalogNode<T>>) {
            map.remove(node.id)
            node.children.forEach {
                removeFromIndex(it, map)
            }
        }

        // 把Catalog放到最顶级
        fun addRoot(id: String, data: T): TableStoreEditor<T> {
            // A duplicate id is ignored, and the existing node keeps its data.
            if (queryDict.containsKey(id)) return this

            val node = CatalogNode(id, null, data, 0)
            queryDict[id] = node
            forest += node

            return this
        }

        /**
         * Only top-level roots are searched. A null or unmatched afterNodeId appends the node at
         * the end. Example: the forest [a, b] with addAfter("a", "c", …) becomes [a, c, b].
         */
        fun addAfter(afterNodeId: String?, id: String, data: T): TableStoreEditor<T> {
            if (queryDict.containsKey(id)) return this

            val node = CatalogNode(id, null, data, 0)
            queryDict[id] = node

            val index = forest.indexOfFirst { it.id == afterNodeId }
            when (index) {
                -1 -> forest += node
                else -> forest.add(index + 1, node)
            }

            return this
        }

        fun clear(): TableStoreEditor<T> {
            queryDict.clear()
            forest.clear()

            return this
        }

        /**
         * The list is computed on the calling thread, and LiveData.postValue delivers it to
         * observers on the main thread.
         */
        fun commit() = host.postValue(host.computeNodes())

        /**
         * Unlike the host's expandNode, this sets the flag on this node only and does not expand
         * its ancestors.
         */
        fun expandNode(id: String): TableStoreEditor<T> {
            queryDict[id]?.apply {
                expanded = true
            }

            return this
        }

        // 如果node已经存在就不插入了
        fun addChild(parentId: String, id: String, data: T): TableStoreEditor<T> {
            // The new node's depth is the parent's depth plus one. An unknown parent or an id
            // already in use leaves the tree unchanged.
            if (queryDict.containsKey(parentId) && !queryDict.containsKey(id)) {
                queryDict[parentId]?.run {
                    val node = CatalogNode(id, parentId, data, depth + 1)
                    children.add(node)
                    queryDict[id] = node
                }
            }

            return this
        }

        // 如果node已经存在就不插入了
        fun addChildAt(parentId: String, id: String, data: T, index: Int): TableStoreEditor<T> {
            if (queryDict.containsKey(parentId) && !queryDict.containsKey(id) && index >= 0) {
                queryDict[parentId]?.run {
                    val node = CatalogNode(id, parentId, data, depth + 1)

                    // An index from 0 to children.size inserts the node, where size means append.
                    // Any other index leaves the node out of both the tree and the index.
                    if (index <= children.size) {
                        children.add(index, node)
                        queryDict[id] = node
                    }
                }
            }

            return this
        }

        /**
         * A root is removed from the forest, and any other node from its parent's children. The
         * node and all its descendants are dropped from the index. The detached node is returned
         * with its subtree intact, or null if the id is unknown.
         */
        fun detachNode(id: String): CatalogNode<T>? {
            val foundNode = queryDict[id]

            // remove from parent or forest
            val parentId = foundNode?.parentId
            if (parentId == null) {
                foundNode?.let {
                    forest.remove(it)
                    removeFromIndex(it, queryDict)
                }
            } else {
                val parentNode = queryDict[parentId]
                val index = parentNode?.children?.indexOfFirst { it.id == id } ?: -1
                if (index >= 0) {
                    parentNode?.children?.removeAt(index)?.let { removedNode ->
                        removeFromIndex(removedNode, queryDict)
                    }
                }
            }

            return foundNode
        }

        fun removeNode(id: String): TableStoreEditor<T> {
            detachNode(id)
            return this
        }

        fun updateValue(id: String, data: T): TableStoreEditor<T> {
            // Only the node's value changes. Its position and its children stay as they are.
            queryDict[id]?.also { it.value = data }
            return this
        }
    }
}
