/*
 * Catalog item holding a smart group as the root of a category list, and identified by a fixed tag
 * string.
 */
package com.lanvaza.lanvaza.scrum.catalog

import app.catalog.CatalogItem
import com.lanvaza.model.scrum.SmartGroup

class RootOfCategory(private val smartGroup: SmartGroup) : CatalogItem {
    companion object {
        private val tag = "RootOfCategory"
        fun getTag() = tag
    }

    init {
        val type = if (smartGroup.type == "story") Category.Type.STORY else Category.Type.BUG
    }
}
