/*
 * Wraps a task custom view so it can stand in the catalog.
 */
package app.catalog

import com.lanvaza.model.TaskCustomView

class CustomViewItem(val customView: TaskCustomView) : CatalogItem
