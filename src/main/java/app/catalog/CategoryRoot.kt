/*
 * Marks the root of a category tree under a fixed key, with its type set once at construction:
 * STORY for a "story" group, BUG for any other type.
 */
package app.catalog

import com.lanvaza.model.scrum.SmartGroup
import com.lanvaza.lanvaza.scrum.catalog.Category

class CategoryRoot(private val smartGroup: SmartGroup) : CatalogItem {

  private val key: String = rootKey
  private val type: Category.Type

  init {
    type = if (smartGroup.type == "story") Category.Type.STORY else Category.Type.BUG
  }

  companion object RootKeyProvider {

    val rootKey = "RootOfCategory"

  }

}
