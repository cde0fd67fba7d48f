/*
 * Catalog entry for editing custom views, identified by one constant key.
 */
package app.catalog

class EditCustomViewEntry : CatalogItem {

  private val key: String = editKey

  companion object EditKeyProvider {

    val editKey = "CustomViewEditEntry"

  }

}
