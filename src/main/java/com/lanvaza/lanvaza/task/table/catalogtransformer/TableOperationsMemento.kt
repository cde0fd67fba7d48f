/*
 * Remembers an expand or collapse choice per catalog item id and reapplies it on every transform:
 * after the base class's transformChildren, each returned node and all of its descendants get
 * their expanded flag set from the recorded operation.
 */
package com.lanvaza.lanvaza.task.table.catalogtransformer

import app.tree.Node2
import app.catalog.transform.BaseCatalogTransformer
import app.catalog.tree.CatalogNode

class TableOperationsMemento : BaseCatalogTransformer() {

    private val operationsByItemId = mutableMapOf<String, Operation>()

    enum class Operation {
        EXPAND, COLLAPSE
    }

    /**
     * A later call for the same id replaces the earlier operation.
     */
    fun setOperation(operation: Operation, itemId: String) {
        operationsByItemId[itemId] = operation
    }

    override fun transform(upstreamCatalogStructure: List<CatalogNode<Node2>>): List<CatalogNode<Node2>> {
        return transformChildren(upstreamCatalogStructure).onEach { applyOperation(it) }
    }

    private fun applyOperation(node: CatalogNode<Node2>) {
        // Nodes with no recorded operation keep the expanded value that upstream gave them.
        operationsByItemId[node.id]?.let {
            node.expanded = when (it) {
                Operation.EXPAND -> true
                Operation.COLLAPSE -> false
            }
        }
        node.children.forEach { applyOperation(it) }
    }
}
