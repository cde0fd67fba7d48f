/*
 * Stores the badge, name, count and arrow views found in a category row on the given holder, and
 * unbind nulls them again; unbind may run only once.
 */
package com.lanvaza.lanvaza.scrum

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.Unbinder
import butterknife.internal.Utils
import com.lanvaza.lanvaza.R

class `ScrumCatalogAdapter$CategoryViewHolder_ViewBinding`(private var target: ScrumCatalogAdapter.CategoryViewHolder?, view: View) : Unbinder {

    /**
     * Each required lookup throws if its id is missing from the view or the view is not the
     * requested widget type.
     */
    init {
        target!!.badge = Utils.findRequiredViewAsType(view, R.id.badge, "field 'badge'", ImageView::class.java)
        target!!.name = Utils.findRequiredViewAsType(view, R.id.name, "field 'name'", TextView::class.java)
        target!!.count = Utils.findRequiredViewAsType(view, R.id.count, "field 'count'", TextView::class.java)
        target!!.arrow = Utils.findRequiredViewAsType(view, R.id.arrow, "field 'arrow'", ImageView::class.java)
    }

    override fun unbind() {
        val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
        // Clearing target first makes any later unbind call fail fast.
        this.target = null
        target.badge = null
        target.name = null
        target.count = null
        target.arrow = null
    }
}
