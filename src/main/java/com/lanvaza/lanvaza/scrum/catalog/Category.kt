/*
 * Catalog entry for a group whose name and resource count become empty text and 0 when commonGroup
 * is null.
 */
package com.lanvaza.lanvaza.scrum.catalog

import android.content.Context
import app.catalog.CatalogItem
import com.lanvaza.model.CommonGroup
import com.lanvaza.model.scrum.SmartGroup

open class Category(
    protected val smartGroup: SmartGroup,
    val commonGroup: CommonGroup?
) : CatalogItem {
    enum class Type {
        STORY, BUG
    }

    open fun getGroupName(context: Context) = commonGroup?.name ?: ""
    open fun getResourceCount() = commonGroup?.resourceCount ?: 0
}
