/*
 * Binds the single content wrapper view of an edit-entry row onto its holder; unbind drops the
 * holder and that reference, and a second unbind throws.
 */
package com.lanvaza.lanvaza.scrum

import android.view.View
import butterknife.Unbinder
import butterknife.internal.Utils
import com.lanvaza.lanvaza.R

class `ScrumCatalogAdapter$CustomViewEditEntryViewHolder_ViewBinding`(private var target: ScrumCatalogAdapter.CustomViewEditEntryViewHolder?, view: View) : Unbinder {

    init {
        // This lookup is untyped, so any View with this id is accepted.
        target!!.contentWrapper = Utils.findRequiredView(view, R.id.content_wrapper, "field 'contentWrapper'")
    }

    override fun unbind() {
        val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null
        target.contentWrapper = null
    }
}
