/*
 * Renders section header rows for a RecyclerView list of DisplayableItem through the
 * adapterdelegates library. An item is routed here when its type string equals this class's fully
 * qualified name, and its payload is an Int code. The view holder turns that code into a localized
 * header title.
 */
package com.lanvaza.lanvaza.project.adapterdelegates

import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.lanvaza.model.DisplayableItem
import com.lanvaza.lanvaza.R

class ProjectCategoryHeaderDelegate : AdapterDelegate<List<DisplayableItem>>() {

    companion object {
        /**
         * The fully qualified class name serves as the type tag, so items meant for this delegate
         * must be created with exactly this string.
         */
        private val className = ProjectCategoryHeaderDelegate::class.java.name

        fun getClassName() = ProjectCategoryHeaderDelegate.className

        class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            @BindView(R.id.title) lateinit var title: TextView

            init {
                ButterKnife.bind(this, itemView)
            }

            /**
             * Codes 0 to 3 each pick one string resource; for example, 2 shows the
             * directly_under_project text. Any other code gives an empty title instead of
             * throwing.
             */
            fun bindTitle(title: Int) {
                this.title.text = when (title) {
                    0 -> itemView.context.getString(R.string.project_group)
                    1 -> itemView.context.getString(R.string.more_category)
                    2 -> itemView.context.getString(R.string.directly_under_project)
                    3 -> itemView.context.getString(R.string.sub_category_project)
                    else -> ""
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_category_header, parent, false)
        return TitleViewHolder(view)
    }

    override fun isForViewType(items: List<DisplayableItem>, position: Int): Boolean {
        // Matching uses plain string equality, and the position must be a valid index into items.
        return items[position].type == ProjectCategoryHeaderDelegate.getClassName()
    }

    override fun onBindViewHolder(items: List<DisplayableItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        if (holder is TitleViewHolder) {
            val title = items[position].payload
            // The cast throws if the payload is not a non-null Int, so header items must carry an
            // Int code.
            holder.bindTitle(title as Int)
        }
    }
}
