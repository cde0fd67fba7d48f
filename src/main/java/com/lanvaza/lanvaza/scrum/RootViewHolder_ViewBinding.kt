/*
 * Binds the root row's title label onto its holder; unbind nulls that label and the holder
 * reference, and throws if called again.
 */
package com.lanvaza.lanvaza.scrum

import android.view.View
import android.widget.TextView
import butterknife.Unbinder
import butterknife.internal.Utils
import com.lanvaza.lanvaza.R

class `ScrumCatalogAdapter$RootViewHolder_ViewBinding`(private var target: ScrumCatalogAdapter.RootViewHolder?, view: View) : Unbinder {

    init {
        // Throws if tvRootTitle is absent or is not a TextView.
        target!!.tvRootTitle = Utils.findRequiredViewAsType(view, R.id.tvRootTitle, "field 'tvRootTitle'", TextView::class.java)
    }

    override fun unbind() {
        val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null
        target.tvRootTitle = null
    }
}
