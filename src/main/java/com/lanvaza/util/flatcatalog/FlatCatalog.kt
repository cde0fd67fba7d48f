/*
 * Keeps a forest of expandable items keyed by id and publishes, as LiveData, the flat list of
 * items currently visible. Edits go through the CatalogItem builder, which changes the same root
 * list and id index the catalog owns. Nothing is published until commit(), refresh(), expand,
 * collapse or a transformer method rebuilds the list. Each rebuild passes the root list through
 * the transformers in order, then walks each result depth first, descending only into expanded
 * items.
 */
package com.lanvaza.util.flatcatalog

import androidx.lifecycle.LiveData
import java.util.LinkedList

@Suppress("unused")
class FlatCatalog<T> private constructor(
        private val forest: MutableList<FlatCatalogItem<T>>,
        private val index: MutableMap<String, FlatCatalogItem<T>>
) : LiveData<List<FlatCatalogItem<T>>>() {

    /**
     * Applied in insertion order; each transformer receives the previous one's output.
     */
    private val transformers: LinkedList<Transformer2<T>> = LinkedList()

    companion object {
        fun <T> create(@Suppress("UNUSED_PARAMETER") class_: Class<T>): FlatCatalog<T> = FlatCatalog(
                forest = ArrayList(),
                index = LinkedHashMap()
        )
    }

    /**
     * Marks the item and every ancestor up the parentId chain as expanded, so the item becomes
     * reachable in the flat list; an unknown id ends the walk quietly.
     */
    private fun expandAncestors(id: String) {
        val item = index[id]
        if (item != null) {
            if (!item.expanded) {
                item.expanded = true
            }
            item.parentId?.let { expandAncestors(it) }
        }
    }

    /**
     * Pre-order walk: for expanded root a with children b and c, where b is collapsed and has
     * child d, the output is a, b, c.
     */
    private fun collectVisible(item: FlatCatalogItem<T>, flattened: MutableList<FlatCatalogItem<T>>) {
        flattened.add(item)
        if (item.expanded) {
            for (child in item.children) {
                collectVisible(child, flattened)
            }
        }
    }

    /**
     * Transformers see only the root list; children are reached afterwards through each returned
     * item's own children list.
     */
    private fun buildFlatList(): List<FlatCatalogItem<T>> {
        var transformed: List<FlatCatalogItem<T>> = forest
        transformers
                .forEach { transformer ->
                    transformed = transformer.transform(transformed)
                }
        val flattened: ArrayList<FlatCatalogItem<T>> = ArrayList()
        for (item in transformed) {
            collectVisible(item, flattened)
        }
        return flattened
    }

    fun addTransformer(transformer: Transformer2<T>) {
        transformers.add(transformer)
        // postValue hands the list to the main thread, so observers may see only the last of
        // several quick posts.
        postValue(buildFlatList())
    }

    /**
     * The builder shares this catalog's list and map, so its edits apply at once but stay
     * unpublished until commit().
     */
    fun builder() = FlatCatalog.CatalogItem(this, forest, index)

    fun collapse(id: String) {
        val item = index[id]
        if (item != null) {
            // Only a real state change triggers a rebuild; collapsing an already collapsed or
            // unknown item posts nothing.
            if (item.expanded) {
                item.expanded = false
                postValue(buildFlatList())
            }
        }
    }

    fun expand(id: String) {
        expandAncestors(id)
        postValue(buildFlatList())
    }

    /**
     * Gives the live children list for a known id, or a new empty list for null or an unknown id.
     */
    fun getChildren(path: String?) = when (path) {
        null -> {
            ArrayList<FlatCatalogItem<T>>()
        }
        else -> {
            index[path]?.children ?: ArrayList<FlatCatalogItem<T>>()
        }
    }

    /**
     * Both getters return the mutable internals themselves.
     */
    fun getIndex() = index

    fun getForest() = forest

    fun refresh() = postValue(buildFlatList())

    /**
     * Replaces the whole chain, so calling it with no arguments removes every transformer.
     */
    fun setTransformers(vararg transformer: Transformer2<T>) {
        transformers.clear()
        transformers.addAll(transformer)
        postValue(buildFlatList())
    }

    class CatalogItem<T> constructor(
            private val host: FlatCatalog<T>,
            private val forest: MutableList<FlatCatalogItem<T>>,
            private val queryDict: MutableMap<String, FlatCatalogItem<T>>
    ) {
        /**
         * Drops the id of the item and of every descendant, so ids from a removed subtree can be
         * added again.
         */
        private fun removeFromIndex(item: FlatCatalogItem<T>, index: MutableMap<String, FlatCatalogItem<T>>) {
            index.remove(item.id)
            item.children.forEach {
                removeFromIndex(it, index)
            }
        }

        fun addRoot(id: String, data: T): CatalogItem<T> {
            // An id that is already present is ignored and the builder is returned unchanged.
            if (queryDict.containsKey(id)) return this
            val item = FlatCatalogItem(id = id, parentId = null, data = data, depth = 0)
            queryDict[id] = item
            forest.add(item)
            return this
        }

        fun addAfter(before:String?, id:String, data:T):CatalogItem<T>{
            if (queryDict.containsKey(id)) return this
            val item = FlatCatalogItem(id = id, parentId = null, data = data, depth = 0)
            queryDict[id] = item
            // Only roots are searched: with roots a, b, c, addAfter("a", "x", d) gives a, x, b, c,
            // while a null or unknown before appends x at the end.
            val idx = forest.indexOfFirst { it.id == before }
            if (idx != -1){
                forest.add(idx + 1,item)
            }else{
                forest.add(item)
            }
            return this
        }

        /**
         * Transformers are kept; observers see the empty catalog after commit().
         */
        fun clear():CatalogItem<T>{
            queryDict.clear()
            forest.clear()
            return this
        }

        fun commit() = host.let {//fixme:synchronized ?
            it.postValue(it.buildFlatList())
        }

        /**
         * Unlike FlatCatalog.expand, this sets only this item's flag, so its children show only if
         * its ancestors are expanded too.
         */
        fun expand(id: String): CatalogItem<T> {
            val item = queryDict[id]
            if (item != null) {
                item.expanded = true
            }
            return this
        }

        fun addChild(parentId: String, id: String, data: T): CatalogItem<T> {
            if (!queryDict.containsKey(parentId) || queryDict.containsKey(id)) return this

            val parentItem = queryDict[parentId]
            if (parentItem != null) {
                // Depth is the parent's depth plus one, so a root is 0, its child 1 and a
                // grandchild 2.
                val item = FlatCatalogItem(id = id, parentId = parentId, data = data, depth = parentItem.depth + 1)
                parentItem.children.add(item)
                queryDict[id] = item
            }
            return this
        }

        fun insertChild(parentId: String, id: String, data: T, position: Int): CatalogItem<T> {
            if (!queryDict.containsKey(parentId) || queryDict.containsKey(id) || position < 0) return this

            val parentItem = queryDict[parentId]
            if (parentItem != null) {
                val item = FlatCatalogItem(id = id, parentId = parentId, data = data, depth = parentItem.depth + 1)
                // Valid positions run from 0 to the current child count; with 2 children, position
                // 2 appends and 3 is ignored.
                if (position > parentItem.children.size) return this
                parentItem.children.add(position, item)
                queryDict[id] = item
            }
            return this
        }

        /**
         * A root leaves the forest and any other item leaves its parent's children list; either
         * way its whole subtree leaves the index, and an unknown id gives null.
         */
        fun removeAndGet(id: String): FlatCatalogItem<T>? {
            var result: FlatCatalogItem<T>? = queryDict[id]
            val parentId = result?.parentId
            if (parentId == null) {
                if (result != null) {
                    forest.remove(result)
                    removeFromIndex(result, queryDict)
                }
            } else {
                val parentItem = queryDict[parentId]
                if (parentItem != null) {
                    val child = parentItem.children.indexOfFirst { it.id == id }
                    if (child >= 0) {
                        result = parentItem.children[child]
                        parentItem.children.removeAt(child)
                        removeFromIndex(result, queryDict)
                    }
                }
            }
            return result
        }

        /**
         * Same removal as removeAndGet, but returns the builder for chaining.
         */
        fun removeItem(id: String): CatalogItem<T> {
            var result: FlatCatalogItem<T>? = queryDict[id]
            val parentId = result?.parentId
            if (parentId == null) {
                if (result != null) {
                    forest.remove(result)
                    removeFromIndex(result, queryDict)
                }
            } else {
                val parentItem = queryDict[parentId]
                if (parentItem != null) {
                    val child = parentItem.children.indexOfFirst { it.id == id }
                    if (child >= 0) {
                        result = parentItem.children[child]
                        parentItem.children.removeAt(child)
                        removeFromIndex(result, queryDict)
                    }
                }
            }
            return this
        }

        fun updateData(id: String, data: T): CatalogItem<T> {
            val item = queryDict[id]
            // Replaces the payload in place, keeping position and expansion.
            if (item != null) item.data = data
            return this
        }
    }
}
