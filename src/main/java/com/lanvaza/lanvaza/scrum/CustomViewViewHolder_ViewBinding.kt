/*
 * Finds a custom-view row's wrapper, name label, icon and public-visibility label and stores them
 * on the holder; unbind clears all four and may run only once.
 */
package com.lanvaza.lanvaza.scrum

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.Unbinder
import butterknife.internal.Utils
import com.lanvaza.lanvaza.R

class `ScrumCatalogAdapter$CustomViewViewHolder_ViewBinding`(private var target: ScrumCatalogAdapter.CustomViewViewHolder?, view: View) : Unbinder {

    init {
        target!!.contentWrapper = Utils.findRequiredView(view, R.id.content_wrapper, "field 'contentWrapper'")
        // The name field is read from the task_group_name id, so the field and id names differ and
        // both must stay in step with the layout.
        target!!.name = Utils.findRequiredViewAsType(view, R.id.task_group_name, "field 'name'", TextView::class.java)
        target!!.icon = Utils.findRequiredViewAsType(view, R.id.task_custom_view_icon, "field 'icon'", ImageView::class.java)
        target!!.tvPubliclyVisible = Utils.findRequiredViewAsType(view, R.id.tv_publicly_visible, "field 'tvPubliclyVisible'", TextView::class.java)
    }

    override fun unbind() {
        val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null
        target.contentWrapper = null
        target.name = null
        target.icon = null
        target.tvPubliclyVisible = null
    }
}
