/*
 * Turns section-title items in a list of DisplayableItem into header rows for an adapter built
 * from AdapterDelegates. An item is claimed when its type string equals this class's name. Binding
 * reads a ProjectTitleItem payload and picks the title from its numeric type, sometimes also from
 * a grayscale feature flag or from whether the last workspace was personal. Each numeric type then
 * shows its own set of action views. Clicks on these views go to the ProjectsSectionTitleListener,
 * which also supplies the organization needed to open the category screen.
 */
package app.project.section

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.R
import com.lanvaza.domain.grayscale.GrayscaleFeatures
import com.lanvaza.logic.OrganizationLogic
import com.lanvaza.model.DisplayableItem
import com.lanvaza.model.OrderType
import com.lanvaza.model.ProjectTitleItem
import com.lanvaza.lanvaza.home.project.ProjectCategoryContainerActivity
import app.organization.OrganizationViewModel

open class ProjectsSectionTitleDelegate(private val listener: ProjectsSectionTitleListener) : AdapterDelegate<List<DisplayableItem>>() {

    /**
     * Subclasses override this with their own key while reusing the inflation and binding below.
     */
    override fun isForViewType(items: List<DisplayableItem>, position: Int): Boolean = items[position].type == sSectionType

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
            TitleViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_project_section_title, parent, false))

    override fun onBindViewHolder(items: List<DisplayableItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val item = items[position]
        // Holders of any other class are left untouched.
        if (holder !is TitleViewHolder)
            return
        val payload = item.payload
        // With any other payload the row keeps whatever text and visibility its recycled holder
        // last had.
        if (payload is ProjectTitleItem) {
            // Title text is chosen by the section type
            holder.titleView.text = when (payload.type) {
                // Types 0 to 2 each have two strings chosen by
                // GrayscaleFeatures.isAlwaysAllowed(), type 3 depends on
                // OrganizationLogic.isLastWorkspacePersonal(), types 4 and 5 have one string each,
                // and any other type gets empty text.
                0 -> holder.view.context.getString(if (GrayscaleFeatures.isAlwaysAllowed()) R.string.text_projects_section_title_delegate_1457 else R.string.text_projects_section_title_delegate_c19)
                1 -> holder.view.context.getString(if (GrayscaleFeatures.isAlwaysAllowed()) R.string.text_projects_section_title_delegate_1458 else R.string.text_projects_section_title_delegate_c1a)
                2 -> holder.view.context.getString(if (GrayscaleFeatures.isAlwaysAllowed()) R.string.text_projects_section_title_delegate_11e7 else R.string.text_projects_section_title_delegate_bca)
                3 -> holder.view.context.getString(if (OrganizationLogic.isLastWorkspacePersonal()) R.string.text_projects_section_title_delegate_711 else R.string.text_projects_section_title_delegate_f21)
                4 -> holder.view.context.getString(R.string.label_projects_section_title_delegate_a61)
                5 -> holder.view.context.getString(R.string.label_projects_section_title_delegate_1280)
                else -> ""
            }
            // Every branch sets the visibility of all four action views because holders are
            // recycled. Without this, a row once bound as type 3 would keep its all-projects view
            // after being rebound as type 5.
            when (payload.type) {
                3 -> {
                    holder.sortIconView.visibility = View.GONE
                    // One listener is shared by whichever of the two all-projects views is shown.
                    val onAllProjectClick = View.OnClickListener { openCategories(it) }
                    // The personal-workspace flag is read again here, separately from the title
                    // lookup, so both reflect its value at bind time.
                    if (OrganizationLogic.isLastWorkspacePersonal()) {
                        holder.allProjectsTextView.visibility = View.GONE
                        holder.allProjectsIconView.visibility = View.VISIBLE
                        holder.allProjectsIconView.setOnClickListener(onAllProjectClick)
                    } else {
                        holder.allProjectsTextView.visibility = View.VISIBLE
                        holder.allProjectsTextView.setOnClickListener(onAllProjectClick)
                        holder.allProjectsIconView.visibility = View.GONE
                    }
                    holder.closeSectionView.visibility = View.GONE
                }
                4 -> {
                    holder.sortIconView.visibility = View.GONE
                    holder.allProjectsTextView.visibility = View.GONE
                    holder.allProjectsIconView.visibility = View.GONE
                    holder.closeSectionView.visibility = View.VISIBLE
                    holder.closeSectionView.setOnClickListener { closeSection(it) }
                }
                else -> {
                    holder.allProjectsTextView.visibility = View.GONE
                    holder.allProjectsIconView.visibility = View.GONE
                    holder.closeSectionView.visibility = View.GONE

                    // For example, OrderType.updated and OrderType.name both get a drawable and a
                    // visible icon, while any other order type hits the -1 branch and the icon is
                    // hidden.
                    val sortType = payload.projectSortType
                    // -1 means no sort icon is shown
                    val drawable = when (sortType) {
                        OrderType.updated -> {
                            R.drawable.ic_projects_section_title_delegate_5a6
                        }
                        OrderType.name -> {
                            R.drawable.ic_projects_section_title_delegate_5a6
                        }
                        else -> {
                            -1
                        }
                    }
                    if (drawable != -1) {
                        holder.sortIconView.visibility = View.VISIBLE
                        holder.sortIconView.setImageResource(drawable)
                    } else {
                        holder.sortIconView.visibility = View.GONE
                    }
                    // The listener is attached even when the icon is GONE. It reports the
                    // payload's current projectSortType, and no new order is computed here.
                    holder.sortIconView.setOnClickListener { changeSortType(payload, it) }
                }
            }
        }
    }

    /**
     * If the provider returns no organization, nothing opens. The row's context must be an
     * Activity, because it is cast directly.
     */
    private fun openCategories(view: View) {
        listener.getOrganizationProvider().getOrganization()?.let {
            ProjectCategoryContainerActivity.start(view.context as Activity, it)
        }
    }
    private fun closeSection(view: View) {
        listener.onCloseSection()
    }

    /**
     * The unchecked cast holds because this is only called from the branch where the payload is
     * already a ProjectTitleItem.
     */
    private fun changeSortType(payload: Any?, view: View) {
        val projectTitleItem = payload as ProjectTitleItem
        listener.onSortTypeChanged(projectTitleItem.projectSortType)
    }

    /**
     * The host implements this to handle closing, sort requests and access to the current
     * organization.
     */
    interface ProjectsSectionTitleListener {
        fun onCloseSection()
        fun onSortTypeChanged(orderType: OrderType)
        fun getOrganizationProvider(): OrganizationViewModel
    }

    /**
     * Views are looked up once, when the holder is created, so each bind only touches these
     * fields.
     */
    class TitleViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.title)
        val sortIconView: ImageView = view.findViewById(R.id.image_view_978)
        val allProjectsTextView: View = view.findViewById(R.id.view_c0e)
        val allProjectsIconView: View = view.findViewById(R.id.view_50c)

        /**
         * This view is shown only for type 4 rows, where it triggers onCloseSection.
         */
        val closeSectionView:View = view.findViewById(R.id.view)
    }

    companion object {
        private val sSectionType: String = ProjectsSectionTitleDelegate::class.java.name

        fun getSectionType(): String = sSectionType
    }
}
