/*
 * Shows a flat list of ProjectTag items as three kinds of rows: dividers, section titles and tag
 * rows, picked by getItemViewType from each tag's id. setProjectTags replaces the whole list and
 * redraws it. onCreateViewHolder inflates the layout for the row type, and onBindViewHolder fills
 * in only tag rows. For tag rows, bindTagIcon and getDisplayName switch on the same built-in ids,
 * so a built-in tag gets an icon, bold text and a resource label, while any other id shows its own
 * name in plain text. Taps on tag rows go to the listener passed to the constructor.
 */
package com.lanvaza.lanvaza.home.project

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.util.DensityUtil
import com.lanvaza.domain.grayscale.GrayscaleFeatures
import com.lanvaza.model.ProjectTag
import com.lanvaza.lanvaza.R

/**
 * The context is used to inflate divider and title rows and to resolve every string, color and dp
 * value.
 */
class ProjectTagAdapter(private val context: Context, private val interactionListener: ProjectTagClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Only setProjectTags changes this list, and adapter positions index into it directly.
     */
    private val projectTags = mutableListOf<ProjectTag>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The viewType comes from getItemViewType, and any value other than divider or section
        // title falls through to the tag row.
        return when (viewType) {
            VIEW_TYPE_DIVIDER -> DividerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_divider, parent, false))
            // The GrayscaleFeatures flag is read when the holder is created, so rows that already
            // exist keep their layout if the flag changes.
            VIEW_TYPE_SECTION_TITLE -> SectionTitleViewHolder(
                    LayoutInflater.from(context)
                            .inflate(if (GrayscaleFeatures.isAlwaysAllowed()) R.layout.item_category_section_title_24 else R.layout.item_category_section_title, parent, false))
            else -> {
                ProjectTagViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_project_tag, parent, false))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every position is looked up here, but divider and section title holders get nothing more
        // after the lookup.
        val projectTag = getItem(position)
        if (holder is ProjectTagViewHolder) {
            // Both branches set icon visibility, padding and typeface because holders are
            // recycled; without this a bold, padded row would carry its styling into a plain row
            // that reuses it.
            if (bindTagIcon(projectTag, holder.getIconView())) {
                holder.getNameView().apply {
                    typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                }
                holder.getIconView().visibility = View.VISIBLE
                holder.getNameView().setPadding(DensityUtil.dpToPx(context, 16f), 0, 0, 0)
            } else {
                holder.getIconView().visibility = View.GONE
                holder.getNameView().apply {
                    setPadding(0, 0, 0, 0)
                    typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                }
            }
            holder.getNameView().text = getDisplayName(projectTag)
            // The color is reset on every bind so that recycled rows all look the same.
            holder.getNameView().setTextColor(ContextCompat.getColor(context, R.color.tb_color_grey_22))

            // A zero count hides the badge completely instead of showing "0".
            if (projectTag.projectCount.toInt() == 0) {
                holder.getCountView().visibility = View.GONE
            } else {
                holder.getCountView().visibility = View.VISIBLE
                // A real tag with 150 projects shows "99+", a fake tag with 150 shows "150", and a
                // tag with exactly 99 shows "99".
                if (projectTag.projectCount > 99L && !projectTag.isFake) {
                    holder.getCountView().text = "99+"
                } else {
                    holder.getCountView().text = projectTag.projectCount.toString()
                }
            }
            // Only starred tags that are not fake show the star.
            holder.getStarView().visibility = if (projectTag.isStar && !projectTag.isFake) View.VISIBLE else View.GONE

            // The listener is set again on every bind so that a recycled row reports its current
            // tag and not the one it showed before.
            holder.itemView.setOnClickListener {
                interactionListener.onProjectTagClick(projectTag)
            }
        }
    }

    /**
     * Returns true only for the built-in ids. The icon and tint are applied only in that case, and
     * the caller hides the icon view otherwise.
     */
    private fun bindTagIcon(item: ProjectTag, iconView: ImageView): Boolean {
        var iconId = 0
        // Default tint for icons without a specific colour
        var iconTintId = R.color.color_project_tag_adapter_167
        var hasIcon = true

        // The suspended and archived tags keep the default tint, while the others override it.
        when (item.get_id()) {
            "all_project_tag_id" -> {
                iconId = R.drawable.ic_workspace
                iconTintId = R.color.tb_color_blue
            }
            "unGroup_project_tag_id" -> {
                iconId = R.drawable.ic_ungroup
                iconTintId = R.color.tb_color_blue
            }
            "suspended_project_tag_id" -> iconId = R.drawable.ic_suspended
            "included_project_tag_id" -> {
                iconId = R.drawable.ic_project_included
                iconTintId = R.color.tb_color_amber
            }
            "public_project_tag_id" -> {
                iconId = R.drawable.ic_public
                iconTintId = R.color.tb_color_green
            }
            "archived_project_tag_id" -> iconId = R.drawable.ic_archive
            else -> {
                hasIcon = false
            }
        }

        // Unknown ids never reach setImageResource, so the placeholder iconId of 0 is never used.
        if (hasIcon) {
            iconView.setImageResource(iconId)
            ImageViewCompat.setImageTintList(iconView, ColorStateList.valueOf(ContextCompat.getColor(context, iconTintId)))
        }
        return hasIcon
    }

    private fun getItem(position: Int) = projectTags[position]

    /**
     * Four built-in ids pick one of two string resources based on the GrayscaleFeatures flag, the
     * public and archived ids always use one fixed string, and every other tag shows its own name.
     */
    private fun getDisplayName(projectTag: ProjectTag): String {
        return when (projectTag.get_id()) {
            "all_project_tag_id" -> {
                context.getString(if (GrayscaleFeatures.isAlwaysAllowed()) R.string.chatbox_cgi_user else R.string.gray_regression_all_project)
            }
            "unGroup_project_tag_id" -> {
                context.getString(if (GrayscaleFeatures.isAlwaysAllowed()) R.string.change_group else R.string.gray_regression_un_grouped_projects)
            }
            "suspended_project_tag_id" -> {
                context.getString(if (GrayscaleFeatures.isAlwaysAllowed()) R.string.report_cgi_no_reason else R.string.gray_regression_suspend_projects)
            }
            "included_project_tag_id" -> {
                context.getString(if (GrayscaleFeatures.isAlwaysAllowed()) R.string.default_tag else R.string.gray_regression_joined)
            }
            "public_project_tag_id" -> {
                context.getString(R.string.organization_public)
            }
            "archived_project_tag_id" -> {
                context.getString(R.string.project_in_recycle_bin)
            }
            else -> {
                projectTag.name
            }
        }
    }

    /**
     * The divider and section title ids are not in bindTagIcon's list, but those rows never reach
     * tag binding.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position).get_id()) {
            "divider_tag_id" -> VIEW_TYPE_DIVIDER
            "section_title_id" -> VIEW_TYPE_SECTION_TITLE
            else -> VIEW_TYPE_BODY
        }
    }

    override fun getItemCount() = projectTags.size

    interface ProjectTagClickListener {
        fun onProjectTagClick(projectTag: ProjectTag)
    }

    class DividerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class SectionTitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * The child views are looked up once per holder, not on every bind.
     */
    class ProjectTagViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val nameView: TextView = view.findViewById(R.id.project_tag_name)
        private val iconView: ImageView = view.findViewById(R.id.icon_iv)
        private val countView: TextView = view.findViewById(R.id.project_count_tv)
        private val starView: ImageView = view.findViewById(R.id.star_iv)

        fun getCountView() = countView

        fun getIconView() = iconView

        fun getNameView() = nameView

        fun getStarView() = starView
    }

    /**
     * The items are copied into the adapter's own list, so later changes to the caller's list have
     * no effect until the next call. notifyDataSetChanged then rebinds every row without item
     * animations.
     */
    fun setProjectTags(projectTags: List<ProjectTag>) {
        this.projectTags.clear()
        this.projectTags.addAll(projectTags)
        notifyDataSetChanged()
    }

    companion object {
        /**
         * These values are produced only by getItemViewType and consumed by onCreateViewHolder.
         */
        private const val VIEW_TYPE_DIVIDER = 0
        private const val VIEW_TYPE_SECTION_TITLE = 1
        private const val VIEW_TYPE_BODY = 2
    }
}
