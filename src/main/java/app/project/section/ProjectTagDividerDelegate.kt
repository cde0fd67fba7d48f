/*
 * Supplies a fixed divider row for items whose type equals TAG. The layout is inflated per holder
 * and binding changes nothing, so any divider holder can be reused at any divider position.
 */
package app.project.section

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.model.DisplayableItem
import com.lanvaza.account.R
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class ProjectTagDividerDelegate : AdapterDelegate<List<DisplayableItem>>() {
    class DividerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val rootView: View = itemView
    }

    override fun isForViewType(items: List<DisplayableItem>, position: Int): Boolean {
        val item = items[position]
        return item.type == ProjectTagDividerDelegate.TAG
    }

    override fun onBindViewHolder(items: List<DisplayableItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        // Static divider; nothing to bind.
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // Inflating against the parent without attaching lets the layout's own layout_ parameters
        // be resolved for the RecyclerView, which adds the view itself.
        val container = LayoutInflater.from(parent.context).inflate(R.layout.item_projectdelegate_tag_divider, parent, false)
        return DividerViewHolder(container)
    }

    companion object {
        /**
         * Fully qualified class name; divider items must carry this exact string as their type.
         */
        val TAG: String = ProjectTagDividerDelegate::class.java.name
    }
}
