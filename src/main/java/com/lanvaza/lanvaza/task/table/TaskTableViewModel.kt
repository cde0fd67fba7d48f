/*
 * Keeps a catalog store of table items for stages and their tasks, and reloads it through a filter
 * transformer, a search transformer and an operations memento. Loading a stage writes the stage
 * and its tasks in one committed edit, then selects the stage. The other overrides insert, rename,
 * remove or clear entries. A new keyword or new filter methods replaces one transformer and
 * reapplies both.
 */
package com.lanvaza.lanvaza.task.table

import com.lanvaza.model.Stage
import com.lanvaza.model.Task
import com.lanvaza.model.TaskFilterMethod
import com.lanvaza.lanvaza.scrum.catalog.store.CatalogStore
import com.lanvaza.lanvaza.scrum.catalog.store.Transformer
import com.lanvaza.lanvaza.task.table.item.StageItem
import com.lanvaza.lanvaza.task.table.item.TableItem
import com.lanvaza.lanvaza.task.table.catalogtransformer.FilterTransformer
import com.lanvaza.lanvaza.task.table.catalogtransformer.SearchTransformer
import com.lanvaza.lanvaza.task.table.catalogtransformer.TableOperationsMemento
import org.javatuples.Pair

class TaskTableViewModel : AbsTaskTableViewModel() {

    val catalogStore: CatalogStore<TableItem> = CatalogStore.create<TableItem>(TableItem::class.java)
    private var filterTransformer: Transformer<TableItem> = FilterTransformer(emptyList())
    private var searchTransformer: Transformer<TableItem> = SearchTransformer(null)
    val operationsMemento = TableOperationsMemento()

    /**
     * Runs after the property initializers above, so both transformers already hold their defaults
     * (no filter methods, null keyword) when the store is first loaded.
     */
    init {
        applyTransformers()
    }

    override fun loadStageTasks(pair: Pair<Stage, List<Task>>?) {
        pair ?: return
        val stageItem = TableItem.fromStage(pair.value0)
        val taskItems = pair.value1.map(TableItem.Companion::fromTask)
        // The stage and its tasks go into one edit, so a single commit applies them together. The
        // stage is put before the children that refer to its id.
        catalogStore.edit()
                .apply {
                    put(stageItem.id, stageItem)
                    taskItems.forEach { putChild(stageItem.id, it.id, it) }
                }
                .commit()
        catalogStore.select(stageItem.id)
    }

    override fun setSearchKeyword(keyword: String) {
        searchTransformer = SearchTransformer(keyword)
        applyTransformers()
    }

    override fun setFilterMethods(filterMethods: List<TaskFilterMethod>) {
        filterTransformer = FilterTransformer(filterMethods)
        applyTransformers()
    }

    private fun applyTransformers() {
        catalogStore.load(operationsMemento, filterTransformer, searchTransformer)
    }

    override fun putStage(parentKey: String, stage: Stage?) {
        stage ?: return
        catalogStore
                .edit()
                .insert(parentKey, stage._id, TableItem.fromStage(stage))
                .commit()
    }

    override fun renameStage(stage: Stage?) {
        stage ?: return
        (catalogStore.entries[stage._id]?.item as? StageItem)?.let {
            it.stage.markAsUserModified()
            it.stage.name = stage.name
            catalogStore.edit().update(it.id, it).commit()
        }
    }

    override fun clearAll() {
        catalogStore.edit().clear().commit()
    }

    override fun removeStage(stageKey: String?) {
        stageKey?.let { catalogStore.edit().remove(stageKey).commit() }
    }
}
