/*
 * Catalog item with no state, known only by its fixed tag.
 */
package com.lanvaza.lanvaza.scrum.catalog

import app.catalog.CatalogItem

class CustomViewEditEntry : CatalogItem {
    companion object {
        private val tag = "CustomViewEditEntry"
        fun getTag() = tag
    }
}
