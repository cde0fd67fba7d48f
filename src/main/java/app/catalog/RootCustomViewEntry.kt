/*
 * Catalog entry for the custom-view root, keyed apart from the category root's key.
 */
package app.catalog

class RootCustomViewEntry : CatalogItem {

  private val key: String = rootKey

  companion object RootCustomViewKeyProvider {

    val rootKey = "RootOfCustomView"

  }

}
