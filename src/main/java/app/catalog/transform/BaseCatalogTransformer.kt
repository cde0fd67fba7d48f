/*
 * Gives catalog transformers a way to copy a whole node tree, node by node, so that later
 * reshaping works on copies and leaves the upstream tree's nodes untouched.
 */
package app.catalog.transform

import app.catalog.tree.CatalogNode
import app.catalog.tree.CatalogTransformer
import app.tree.Node2

abstract class BaseCatalogTransformer : CatalogTransformer<Node2> {
    
    protected fun transformChildren(catalogStructure: List<CatalogNode<Node2>>): List<CatalogNode<Node2>> {
        val newCatalogStructure = ArrayList<CatalogNode<Node2>>(catalogStructure.size)
        for (node in catalogStructure) {
            newCatalogStructure.add(node.copy())
        }
        // copy() shares the original's children list, so each copy gets a freshly copied child
        // list here; the cast holds because this method always builds an ArrayList.
        for (node in newCatalogStructure) {
            node.children = this.transformChildren(node.children) as MutableList<CatalogNode<Node2>>
        }
        return newCatalogStructure
    }
}
