/*
 * Stateless catalog item identified only by its fixed tag string.
 */
package com.lanvaza.lanvaza.scrum.catalog

import app.catalog.CatalogItem

class RootOfCustomView : CatalogItem {
    companion object {
        private val tag = "RootOfCustomView"
        fun getTag() = tag
    }
}
