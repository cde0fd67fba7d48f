/*
 * Builds the catalog tree for a smart group, with a category root holding an "all" entry and
 * nested groups, and, when any exist, a custom view root plus an edit entry. `load` fills one
 * shared editor from two sequential fetches and commits it only when both are done, then restores
 * or picks the selection. Later edits each open an editor and commit a single change. Selection,
 * one-shot clicks and the flat list of custom views are exposed as separate LiveData.
 */
package com.lanvaza.lanvaza.scrum

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.lanvaza.model.CommonGroup
import com.lanvaza.model.TaskCustomView
import com.lanvaza.model.scrum.SmartGroup
import com.lanvaza.lanvaza.scrum.catalog.Category

import io.reactivex.Completable

import app.catalog.AllCategories
import app.catalog.CategoryRoot
import app.catalog.CatalogItem
import app.catalog.CustomViewItem
import app.catalog.EditCustomViewEntry
import app.catalog.RootCustomViewEntry

import app.core.TaskRepository

import schedulers.SchedulerProvider

import app.catalog.tree.CatalogLiveData
import app.catalog.tree.CatalogNode

class ScrumCatalogViewModel(private val smartGroup: SmartGroup) : ViewModel() {

    private val store = CatalogLiveData.create(CatalogItem::class.java)

    private val selectedItem = MutableLiveData<CatalogNode<CatalogItem>>()

    /**
     * Holds a click only for the moment it is delivered; `clickItem` resets it to null right away.
     */
    private val itemClick: MutableLiveData<CatalogNode<CatalogItem>> = MutableLiveData()

    /**
     * Filled on every load, even with an empty list, while the tree only gets custom view nodes
     * when the list is not empty.
     */
    private val customViews = MutableLiveData<List<CustomViewItem>>()

    @MainThread
    fun load() {
        val repo = TaskRepository()
        val builder = store.builder()
        builder.clear()
        // If either fetch fails the chain ends in error, so `doOnComplete` never runs and nothing
        // is committed or selected.
        val list = Completable.concatArray(
                repo.getCommonGroups(smartGroup).observeOn(SchedulerProvider.mainThread())
                        .doOnSuccess { categories -> builder.addCategories(categories) }
                        .ignoreElement(),
                repo.getTaskCustomViews(smartGroup._projectId, TaskCustomView.typeOf(smartGroup))
                        .observeOn(SchedulerProvider.mainThread())
                        .doOnSuccess {
                            customViews.value = it.map(::CustomViewItem)
                            if (it.isNotEmpty()) {
                                builder
                                        .addCustomViews(it)
                                        .addRoot(EditCustomViewEntry.editKey, EditCustomViewEntry())
                            }
                        }
                        .ignoreElement())
        list.doOnComplete {
            builder.commit()
            // With no selection yet, the first child of the first root node is chosen, if there is
            // one. An existing selection is set again so observers get it after the rebuild.
            if (selectedItem.value == null) {
                store.nodes.let {
                    if (it.isNotEmpty()) {
                        val children = it[0].children
                        if (children.isNotEmpty()) {
                            selectItem(children[0])
                        }
                    }
                }
            } else {
                selectItem(selectedItem.value!!)
            }
        }.subscribe()
    }

    private fun CatalogLiveData.TableStoreEditor<CatalogItem>.addCategories(categories: List<CommonGroup>): CatalogLiveData.TableStoreEditor<CatalogItem> {
        addRoot(CategoryRoot.rootKey, CategoryRoot(smartGroup))
        addChild(CategoryRoot.rootKey, AllCategories.categoryKey, AllCategories(smartGroup))
        store.expandNode(CategoryRoot.rootKey)
        // add groups by depth so that every parent is added before its children
        categories.groupBy { it.ancestorIds.size }
                .entries.sortedBy { it.key }
                .flatMap { it.value }
                .apply {
                    forEach {
                        if (it.ancestorIds.isEmpty()) addChild(AllCategories.categoryKey, it.id, Category(smartGroup, it))
                        else addChild(it.ancestorIds[0], it.id, Category(smartGroup, it))
                    }
                }
        return this
    }

    /**
     * Each view is keyed by its own id under the custom view root, which is the same key that
     * `updateCustomView` and `removeById` use later.
     */
    private fun CatalogLiveData.TableStoreEditor<CatalogItem>.addCustomViews(list: List<TaskCustomView>): CatalogLiveData.TableStoreEditor<CatalogItem> {
        addRoot(RootCustomViewEntry.rootKey, RootCustomViewEntry())
        list.forEach { v ->
            addChild(RootCustomViewEntry.rootKey, v.id, CustomViewItem(v))
        }
        store.expandNode(RootCustomViewEntry.rootKey)
        return this
    }

    @MainThread
    fun removeItem(item: CatalogNode<CatalogItem>) {
        // Collapses the node with this item's id in the store.
        store.collapseNode(item.id)
    }

    @MainThread
    fun deleteItem(item: CatalogNode<CatalogItem>) {
        // Expands the node with this item's id in the store.
        store.expandNode(item.id)
    }

    @MainThread
    fun selectItem(item: CatalogNode<CatalogItem>) {
        selectedItem.value = item
    }

    @MainThread
    fun clickItem(item: CatalogNode<CatalogItem>) {
        itemClick.value = item
        // Setting null right after the item means only observers active now see the click, and
        // anything that starts observing later gets null instead of the old click.
        itemClick.value = null
    }

    @MainThread
    fun addCustomView(customView: TaskCustomView) {
        // Adds the view under the custom view root by its id and commits at once.
        store.builder()
                .addChild(RootCustomViewEntry.rootKey, customView.id, CustomViewItem(customView))
                .commit()
    }

    @MainThread
    fun removeById(id: String) {
        store.builder()
                .removeNode(id)
                .commit()
    }

    @MainThread
    fun updateCustomView(customView: TaskCustomView) {
        store.builder()
                .updateValue(customView.id, CustomViewItem(customView))
                .commit()
    }

    fun getCategories(): LiveData<List<CatalogNode<CatalogItem>>> = store
    fun getItemClick(): LiveData<CatalogNode<CatalogItem>> = itemClick
    fun getSelectedItem(): LiveData<CatalogNode<CatalogItem>> = selectedItem
    fun getCustomViews(): LiveData<List<CustomViewItem>> = customViews

    enum class Type {
        STORY, BUG
    }

    class Factory(private val smartGroup: SmartGroup) : ViewModelProvider.Factory {

        /**
         * Builds the view model around the smart group given to the factory.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ScrumCatalogViewModel(smartGroup) as T
        }
    }

}
