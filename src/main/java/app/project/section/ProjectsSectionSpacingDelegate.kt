/*
 * Supplies a fixed spacer row between project sections for items whose type equals TAG. Binding
 * changes nothing, so every spacer holder is interchangeable.
 */
package app.project.section

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.model.DisplayableItem
import com.lanvaza.account.R
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

/**
 * Open, so subclasses can change matching or layout. A subclass that keeps isForViewType still
 * matches only this class's TAG.
 */
open class ProjectsSectionSpacingDelegate : AdapterDelegate<List<DisplayableItem>>() {
    class SpacingViewHolder(private val view: View) : RecyclerView.ViewHolder(view)

    override fun isForViewType(items: List<DisplayableItem>, position: Int): Boolean {
        val item = items[position]
        return item.type == ProjectsSectionSpacingDelegate.TAG
    }

    override fun onBindViewHolder(items: List<DisplayableItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        // Static spacer; nothing to bind.
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // Inflated against the parent without attaching, so the separator layout's own layout_
        // parameters take effect.
        val container = LayoutInflater.from(parent.context).inflate(R.layout.item_projectdelegate_separator, parent, false)
        return SpacingViewHolder(container)
    }

    companion object {
        /**
         * Fully qualified class name; spacer items must carry this exact string as their type.
         */
        val TAG: String = ProjectsSectionSpacingDelegate::class.java.name
    }
}
