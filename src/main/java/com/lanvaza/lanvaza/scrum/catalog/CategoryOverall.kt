/*
 * Catalog category standing for all tasks of a smart group, so its count is the group's total task
 * count rather than a per-category one.
 */
package com.lanvaza.lanvaza.scrum.catalog

import android.content.Context
import com.lanvaza.model.scrum.SmartGroup
import com.lanvaza.lanvaza.R

class CategoryOverall(smartGroup: SmartGroup) : Category(smartGroup) {
    companion object {
        private val allCategoriesName: String = "AllCategories"
        fun getAllCategoriesName() = allCategoriesName
    }

    override fun getTaskCount(): Int = smartGroup.totalTaskCount

    /**
     * A null context gives an empty label; group type "story" gets the all-categories text, and
     * any other type gets the bug variant.
     */
    override fun getLabel(context: Context?): String {
        return context?.run {
            when (smartGroup.type) {
                "story" -> getString(R.string.scrum_catalog_all_categories)
                else -> getString(R.string.scrum_catalog_all_categories_bugs)
            }
        } ?: ""
    }
}
