/*
 * Adapter delegate that draws an empty-state add row and forwards its taps to a listener. It
 * claims a position when the item's type equals this class's name. It inflates one of two layouts
 * by the grayscale flag and sets a fixed text. On bind it attaches a click handler that ignores
 * which item or position was tapped.
 */
package com.lanvaza.lanvaza.home.project.adapterdelegate

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.lanvaza.domain.grayscale.GrayscaleAgent
import com.lanvaza.lanvaza.R
import com.lanvaza.model.DisplayableItem
import com.lanvaza.lanvaza.R.id

class EmptyProjectAddDelegate(private val listener: EmptyProjectAddListener) : AdapterDelegate<List<DisplayableItem>>() {

    interface EmptyProjectAddListener {
        fun onAddClicked()
    }

    /**
     * Items meant for this row must set type to typeName, the full class name; any other string
     * leaves the position to another delegate.
     */
    override fun isForViewType(items: List<DisplayableItem>, position: Int): Boolean {
        return items[position].type == typeName
    }

    override fun onBindViewHolder(items: List<DisplayableItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        // Rebinding just replaces the listener; no item data is shown, so nothing else needs
        // resetting when a holder is recycled.
        holder.itemView.setOnClickListener(::onAddItemClicked)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val v = View.inflate(parent.context, if (GrayscaleAgent.isEnabled()) R.layout.item_power_up_top else R.layout.gray_regression_activity_project_members, null)
        // The text is set once per created holder because it does not depend on the bound item; it
        // overrides whatever text the layout declares.
        v.findViewById<TextView>(id.text).text = v.context.getString(if (GrayscaleAgent.isEnabled()) R.string.emoji_girl else R.string.text_custom_field_file_finder_project_activity_ab9)
        return Companion.EmptyProjectAddViewHolder(v)
    }

    /**
     * The view argument is unused; every tap produces the same callback.
     */
    private fun onAddItemClicked(v: View) {
        listener.onAddClicked()
    }

    companion object {
        val typeName = EmptyProjectAddDelegate::class.java.name

        /** The type key that items for this delegate carry (the callers' name for typeName). */
        @JvmStatic
        fun getViewType(): String = typeName

        class EmptyProjectAddViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    }
}
