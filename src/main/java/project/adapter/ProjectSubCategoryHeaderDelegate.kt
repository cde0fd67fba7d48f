/*
 * Renders a header row that expands and collapses. A tap flips the holder's own expanded flag,
 * animates its arrow and then calls the listener's onToggle. The header reads nothing from its
 * item, and its expanded state lives only in the holder. The listener is told only that a toggle
 * happened, not which state resulted.
 */
package project.adapter

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.model.DisplayableItem

class ProjectSubCategoryHeaderDelegate(private val mListener: HeaderListener) : AdapterDelegate<List<DisplayableItem>>() {

    override fun isForViewType(items: List<DisplayableItem>, position: Int): Boolean {
        val item = items[position]
        return item.type == className
    }

    override fun onBindViewHolder(items: List<DisplayableItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        // Binding only installs the click handler; no item data is read and the expanded flag is
        // not reset.
        if (holder is HeaderViewHolder) {
            holder.itemView.setOnClickListener {
                // The holder toggles before the listener runs, so the arrow animation has already
                // started when onToggle changes the list.
                holder.toggle()
                mListener.onToggle()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_project_sub_header, parent, false)
        return HeaderViewHolder(view)
    }

    interface HeaderListener {
        fun onToggle()
    }

    internal class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var arrowView: ImageView = itemView.findViewById(R.id.icArrow)
        /**
         * Starts false on every new holder, and the arrow's initial angle comes from the layout.
         * The first tap sets true and rotates to 0 degrees, so it turns visibly only if the layout
         * draws the arrow at another angle.
         */
        private var expanded: Boolean = false

        // Flips the expanded state and rotates the arrow to match it
        fun toggle() {
            if (expanded) {
                expanded = false
                // Rotations are absolute, -90 collapsed and 0 expanded, so repeated taps alternate
                // between two fixed angles instead of accumulating.
                arrowView.animate().rotation(-90f).start()
            } else {
                expanded = true
                arrowView.animate().rotation(0f).start()
            }
        }
    }

    companion object {

        /**
         * Type tag that list items must carry to be routed to this header delegate.
         */
        val className: String = ProjectSubCategoryHeaderDelegate::class.java.name
    }
}
