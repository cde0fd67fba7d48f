/*
 * Base for Transformer2 implementations over TableTreeNode catalogs, whose copyTree lets
 * subclasses work on a rebuilt item tree instead of the list they were given.
 */
package com.lanvaza.lanvaza.task.table.catalogtransformer

import com.lanvaza.lanvaza.task.table.treenode.TableTreeNode
import com.lanvaza.util.flatcatalog.FlatCatalogItem
import com.lanvaza.util.flatcatalog.Transformer2

/**
 *
 * 树表转换器的基类，转换前先复制一份上游的树形数据，避免修改上游数据。
 *
 */
abstract class BaseTableTreeTransformer : Transformer2<TableTreeNode> {

    // 递归复制每个节点及其子节点
    protected fun copyTree(catalogStructure: List<FlatCatalogItem<TableTreeNode>>):
            List<FlatCatalogItem<TableTreeNode>> {
        val cloned = catalogStructure.map { it.copy() }
        // Recursing into each copy's children rebuilds every level, and an empty list ends the
        // recursion; the cast relies on map returning a mutable list.
        cloned.forEach { it.children = copyTree(it.children) as MutableList<FlatCatalogItem<TableTreeNode>> }
        return cloned
    }

}
