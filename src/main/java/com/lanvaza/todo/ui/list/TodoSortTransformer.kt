/*
 * Reorders the children of each top-level catalog group in a copy of the upstream tree and leaves
 * the upstream nodes untouched. transform clones the structure first. It then sorts the "DONE"
 * group by done date and then by modification date, both newest first. Every other group goes to
 * inPlaceSort, which follows sortMethod.
 */
package com.lanvaza.todo.ui.list

import app.catalog.tree.CatalogNode
import app.catalog.tree.CatalogTransformer
import com.lanvaza.todo.ui.list.uimodel.Todo
import com.lanvaza.todo.ui.list.uimodel.TodoItem
import comparing.ComparatorChain

class TodoSortTransformer(
  var sortMethod: String?
) : CatalogTransformer<Todo> {

  private fun inPlaceSort(node: CatalogNode<Todo>) {
    val children = node.children
    // A null sortMethod, "custom", "recommend" or any value not listed leaves the order unchanged.
    when (sortMethod ?: return) {
      "custom" -> return
      "recommend" -> return
      "task_modified" -> node.children = children.sortedByDescending {
        //按修改日期倒序
        (it.value as? TodoItem)?.gmtModified
      }.toMutableList()
      "task_create" -> node.children = children.sortedByDescending {
        //按创建日期倒序
        (it.value as? TodoItem)?.gmtCreate
      }.toMutableList()
      "plan_finish_date" -> children.sortWith(
        ComparatorChain.empty<CatalogNode<Todo>>().addAscending {
          //按截止日期升序
          (it.value as? TodoItem)?.dueDate
        }.addDescending {
          //再按创建日期倒序
          (it.value as? TodoItem)?.gmtCreate
        }.asComparator()
      )
    }

  }

  /**
   * Copies each node and then recurses into its children. The returned tree therefore holds new
   * child lists that sorting can reorder without affecting the input.
   */
  protected fun clone(catalogStructure: List<CatalogNode<Todo>>): List<CatalogNode<Todo>> {
    return catalogStructure
      .map { it.copy() }
      .also { list ->
        list.forEach { node ->
          node.children = clone(node.children) as MutableList<CatalogNode<Todo>>
        }
      }
  }

  override fun transform(upstreamCatalogStructure: List<CatalogNode<Todo>>): List<CatalogNode<Todo>> {
    return clone(upstreamCatalogStructure)
      .also {
        // Only the top-level groups are sorted, so deeper levels keep their upstream order.
        it.forEach { node ->
          when {
            node.id === "DONE" -> node.children.sortWith(
              ComparatorChain.empty<CatalogNode<Todo>>().addDescending {
                //按完成时间倒序
                (it.value as? TodoItem)?.doneDate
              }.addDescending {
                //按修改时间倒序
                (it.value as? TodoItem)?.gmtModified
              }.asComparator()
            )
            else -> inPlaceSort(node)
          }
        }
      }
  }


}
