/*
 * Supplies the placeholder cell for items whose type equals TAG. One layout holds three
 * alternative placeholder views, and binding reads the ProjectsPlaceholderType carried in a
 * ProjectsPlaceholderItem payload to show the matching view and hide the other two.
 */
package app.project.section

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.model.DisplayableItem
import com.lanvaza.account.R
import com.lanvaza.lanvaza.home.project.adapterdelegate.ProjectsPlaceholderType
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class ProjectsPlaceholderDelegate : AdapterDelegate<List<DisplayableItem>>() {
    companion object {
        val TAG: String = ProjectsPlaceholderDelegate::class.java.name
    }

    /**
     * The three views are looked up once at creation, so the layout must contain all three ids.
     */
    class PlaceholderViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        val groupPlaceholder: View = view.findViewById(R.id.project_group_placeholder)
        val noPermissionPlaceholder: View = view.findViewById(R.id.no_permission_placeholder)
        val noStarredPlaceholder: View = view.findViewById(R.id.no_starred_placeholder)
    }

    override fun isForViewType(items: List<DisplayableItem>, position: Int): Boolean {
        val item = items[position]
        return item.type == ProjectsPlaceholderDelegate.TAG
    }

    override fun onBindViewHolder(items: List<DisplayableItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        if (holder is PlaceholderViewHolder) {
            val item = items[position]
            val payload = item.payload
            // A payload of any other type leaves the visibilities as they were, which for a
            // recycled holder is its last state.
            if (payload is ProjectsPlaceholderItem) {
                // Each branch sets all three views, because a recycled holder keeps the last
                // visibility state. For example, STAR after NO_PERMISSION hides the no-permission
                // view and shows the no-starred one. A type value not listed here changes nothing.
                when (payload.type) {
                    ProjectsPlaceholderType.COMMON -> {
                        holder.groupPlaceholder.visibility = View.VISIBLE
                        holder.noPermissionPlaceholder.visibility = View.GONE
                        holder.noStarredPlaceholder.visibility = View.GONE
                    }
                    ProjectsPlaceholderType.NO_PERMISSION -> {
                        holder.noPermissionPlaceholder.visibility = View.VISIBLE
                        holder.groupPlaceholder.visibility = View.GONE
                        holder.noStarredPlaceholder.visibility = View.GONE
                    }
                    ProjectsPlaceholderType.STAR -> {
                        holder.noStarredPlaceholder.visibility = View.VISIBLE
                        holder.groupPlaceholder.visibility = View.GONE
                        holder.noPermissionPlaceholder.visibility = View.GONE
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // Inflated against the parent without attaching, so the RecyclerView adds the view itself.
        val container = LayoutInflater.from(parent.context).inflate(R.layout.item_projects_placeholder, parent, false)
        return PlaceholderViewHolder(container)
    }
}
