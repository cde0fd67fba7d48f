/*
 * Shows project members in a RecyclerView, one row per ProjectTagMember. Callers append data with
 * addMembers. The adapter inflates item_project_external_member rows, and each ItemViewHolder
 * binds its views through ButterKnife and then fills them according to the member's subject type.
 * Every row also shows the project role name and a permission-source line. It also shows an extra
 * image whose visibility follows RolePermissions.isSystemRoleId on orgLevel.
 */
package com.lanvaza.lanvaza.member

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import app.core.RolePermissions
import com.lanvaza.model.ProjectTagMember
import com.lanvaza.lanvaza.R
import team.icon.TeamIconResolver
import com.lanvaza.lanvaza.util.ImageLoader2

class ProjectExternalMemberAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val members = mutableListOf<ProjectTagMember>()

    /**
     * Appends rather than replaces, so repeated calls add up, duplicates included.
     * notifyDataSetChanged then redraws every row.
     */
    fun addMembers(items: List<ProjectTagMember>) {
        members.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because createItemViewHolder returns an ItemViewHolder whatever the
        // viewType.
        bindItemViewHolder(holder as ProjectExternalMemberAdapter.ItemViewHolder, position)
    }

    override fun getItemCount(): Int {
        return members.size
    }

    //region ItemViewHolder
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @BindView(R.id.avatar)
        lateinit var avatar: ImageView

        @BindView(R.id.role_name)
        lateinit var roleName: TextView

        @BindView(R.id.permission_source)
        lateinit var permissionSource: TextView

        @BindView(R.id.title)
        lateinit var title: TextView

        @BindView(R.id.tv_name)
        lateinit var name: TextView

        @BindView(R.id.imgExternalMember)
        lateinit var externalMemberImage: ImageView

        init {
            // Must run before bindMember, since the lateinit view fields are only assigned by this
            // binding.
            ButterKnife.bind(this, itemView)
        }

        fun bindMember(projectTagMember: ProjectTagMember) {
            // When subjectType is null, no branch runs and those views keep whatever they showed
            // before. The three lines after the block still run.
            projectTagMember.subjectType?.let {
                when (it) {
                    ProjectTagMember.SubjectType.organizationMember -> {
                        ImageLoader2.load(projectTagMember.user?.avatarUrl, avatar)
                        name.text = projectTagMember.user?.name
                        // A null or empty title hides the view, so no blank line takes up space in
                        // the row.
                        if (projectTagMember.user!!.title.isNullOrEmpty()) {
                            title.visibility = View.GONE
                        } else {
                            title.visibility = View.VISIBLE
                            title.text = projectTagMember.user!!.title
                        }
                    }
                    ProjectTagMember.SubjectType.teamLeader -> {
                        // For a team leader the title view carries the user's name, while the name
                        // view carries the team_leader format filled with the team name.
                        if (projectTagMember.user != null) {
                            title.visibility = View.VISIBLE
                            title.text = projectTagMember.user!!.name
                        } else {
                            title.visibility = View.GONE
                        }
                        name.text = String.format(itemView.context.getString(R.string.team_leader), projectTagMember.team?.name)
                        if (projectTagMember.team != null) {
                            // The team icon is shown when there is a team to build the image
                            // from; otherwise the avatar is cleared.
                            avatar.setImageResource(TeamIconResolver(projectTagMember.team!!).getIconResId())
                        } else {
                            avatar.setImageDrawable(null)
                        }

                    }
                    // A role has no person behind it, so the title is hidden and a fixed role icon
                    // replaces the avatar.
                    ProjectTagMember.SubjectType.organizationRole -> {
                        title.visibility = View.GONE
                        name.text = projectTagMember.role?.name
                        avatar.setImageResource(R.drawable.icon_role)

                    }
                    else -> {
                    }
                }
            }
            // The image is shown only when orgLevel is recognised as a system role id.
            externalMemberImage.visibility = if (RolePermissions.isSystemRoleId(projectTagMember.orgLevel)) View.VISIBLE else View.GONE
            roleName.text = projectTagMember.projectRole?.name
            // The source_of_permission format is filled with the project tag name.
            permissionSource.text = String.format(itemView.context.getString(R.string.source_of_permission), projectTagMember.projectTag?.name)
        }
    }
    //endregion

    //region Bind View Holder
    fun createItemViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches the row itself.
        val itemView = inflater.inflate(R.layout.item_project_external_member, parent, false)
        return ItemViewHolder(itemView)
    }

    fun bindItemViewHolder(holder: ItemViewHolder, position: Int) {
        // The position is always below members.size, because getItemCount reports that size.
        holder.bindMember(members[position])
    }
    //endregion
}
