package app.catalog.transform

import app.catalog.tree.CatalogNode
import app.catalog.tree.CatalogTransformer
import app.tree.TreeItem

/**
 * Subclasses may mutate children lists freely once transformChildren has copied them.
 */
abstract class BaseCatalogTransformer : CatalogTransformer<TreeItem> {
    
    protected fun transformChildren(catalogStructure: List<CatalogNode<TreeItem>>): List<CatalogNode<TreeItem>> {
        val newCatalogStructure = ArrayList<CatalogNode<TreeItem>>(catalogStructure.size)
        for (node in catalogStructure) {
            newCatalogStructure.add(node.copy())
        }
        // Copies at every level get fresh children lists, so edits never reach the upstream tree.
        for (node in newCatalogStructure) {
            node.children = this.transformChildren(node.children) as MutableList<CatalogNode<TreeItem>>
        }
        return newCatalogStructure
    }
}
