/*
 * Draws each ProjectTag item as a row with a colour icon, the tag name and a project count, as one
 * delegate of an AdapterDelegates RecyclerView adapter. The adapter calls isForViewType to pick
 * this delegate for a position, then onCreateViewHolder to inflate a row and onBindViewHolder to
 * fill it from the item's payload. Row clicks go to the listener field's onTagClick with the tag
 * that is bound.
 */
package com.lanvaza.lanvaza.project.adapterdelegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.lanvaza.model.DisplayableItem
import com.lanvaza.model.ProjectTag
import com.lanvaza.lanvaza.R
import app.common.AttentionListPresenter

class ProjectCustomCategoryDelegate : AdapterDelegate<List<DisplayableItem>>() {
    var listener: TagClickListener? = null
        private set

    interface TagClickListener {
        fun onTagClick(tag: ProjectTag)
    }

    companion object {

        // Items whose type equals this name are handled by this delegate
        private val className = ProjectCustomCategoryDelegate::class.java.name

        class ProjectTagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            /**
             * ButterKnife fills these lateinit views in init, so the layout inflated in
             * onCreateViewHolder must contain all three ids before bindTag runs.
             */
            @BindView(R.id.imageView)
            lateinit var tagColor: ImageView
            @BindView(R.id.name)
            lateinit var name: TextView
            @BindView(R.id.count)
            lateinit var count: TextView

            init {
                ButterKnife.bind(this, itemView)
            }

            fun bindTag(projectTag: ProjectTag) {
                // Matching is exact and case-sensitive, and "yellow" maps to the amber drawable.
                // "gray" and any unmatched value fall back to the grey one, so every row gets an
                // icon and a recycled row never keeps the previous tag's colour.
                when (projectTag.color) {
                    "green" -> {
                        tagColor.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.drawable_tag_green_larger))
                    }
                    "blue" -> {
                        tagColor.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.drawable_tag_blue_larger))
                    }
                    "yellow" -> {
                        tagColor.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.drawable_tag_amber_larger))
                    }
                    "red" -> {
                        tagColor.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.drawable_tag_red_larger))
                    }
                    "purple" -> {
                        tagColor.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.drawable_tag_purple_larger))
                    }
                    "gray" -> {
                        tagColor.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.drawable_tag_grey_larger))
                    }
                    else -> tagColor.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.drawable_tag_grey_larger))
                }
                name.text = projectTag.name
                count.text = AttentionListPresenter.formatCount(projectTag.projectCount, 999)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_project_with_count, parent, false)
        return ProjectTagViewHolder(view)
    }

    /**
     * Matches only when the item's type string equals this class's fully qualified name, so the
     * code that builds the list must use that exact name.
     */
    override fun isForViewType(items: List<DisplayableItem>, position: Int) =
            items[position].type == className

    override fun onBindViewHolder(items: List<DisplayableItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        if (holder is ProjectTagViewHolder) {
            // The cast throws if an item of this type carries a payload that is not a ProjectTag.
            // Payloads are ignored, so every bind redraws the whole row.
            val item = items[position].payload as ProjectTag
            holder.bindTag(item)
            // The handler is replaced on each bind so a recycled row reports the tag it now shows.
            // When listener is null, the click does nothing.
            holder.itemView.setOnClickListener {
                listener?.onTagClick(item)
            }
        }
    }
}
