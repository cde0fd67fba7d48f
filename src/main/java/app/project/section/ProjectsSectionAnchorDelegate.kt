/*
 * Renders anchor items with the same layout and binding as the section title delegate. It differs
 * only in which item type it claims and in the fixed view id it sets on each row it creates.
 */
package app.project.section

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.lanvaza.R
import com.lanvaza.model.DisplayableItem

class ProjectsSectionAnchorDelegate(listener: ProjectsSectionTitleDelegate.ProjectsSectionTitleListener): ProjectsSectionTitleDelegate(listener) {

    companion object{
        /**
         * The key is this class's own name, so it differs from the parent's key and the two
         * delegates never claim the same item.
         */
        private val ANCHOR_SECTION_TYPE: String = ProjectsSectionAnchorDelegate::class.java.name
        fun getSectionType(): String {
            return ANCHOR_SECTION_TYPE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return super.onCreateViewHolder(parent).apply {
            itemView.id = R.id.view_projects_section_anchor_delegate_316
        }
    }

    override fun isForViewType(items: List<DisplayableItem>, position: Int): Boolean {
        return items[position].type == ANCHOR_SECTION_TYPE
    }

}
