/*
 * Lists the members attached to a project through tags, with each row showing who the member is,
 * its project role and the tag that grants its permission. Rows are added by addMembers, which
 * only appends. MemberViewHolder.bind picks the avatar, name and title according to the member's
 * subject type: an organization user, a team leader or an organization role.
 */
package com.lanvaza.lanvaza.member

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.model.ProjectTagMember
import com.lanvaza.lanvaza.R
import app.common.ImageUtils
import app.core.RolePermissions
import team.icon.TeamIconResolver

class ProjectTagMemberAdapter : RecyclerView.Adapter<ProjectTagMemberAdapter.MemberViewHolder>() {

    private val members = arrayListOf<ProjectTagMember>()

    override fun getItemCount(): Int {
        return members.size
    }

    /**
     * Adds to the existing rows and refreshes the whole list; nothing in this adapter removes
     * earlier members.
     */
    fun addMembers(members: List<ProjectTagMember>) {
        this.members.addAll(members)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
        holder.bind(members[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_project_external_member, parent, false)
        return MemberViewHolder(itemView)
    }

    class MemberViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val avatar: ImageView = itemView.findViewById(R.id.avatar)
        private val name: TextView = itemView.findViewById(R.id.name)
        private val title: TextView = itemView.findViewById(butterknife.R.id.title)
        private val roleName: TextView = itemView.findViewById(R.id.role_name)
        private val permissionSource: TextView = itemView.findViewById(R.id.permission_source)
        private val externalMemberIcon: ImageView = itemView.findViewById(R.id.imgExternalMember)

        fun bind(member: ProjectTagMember) {
            // A subject type outside the three handled cases leaves the avatar, name and title as
            // the recycled view last held them.
            when(member.subjectType) {
                ProjectTagMember.SubjectType.organizationMember -> {
                    ImageUtils.showImage(member.user?.avatarUrl, avatar)
                    name.text = member.user?.name
                    val memberTitle = member.user.title
                    // A null or empty title hides the title line, so the row shows only the name.
                    if (memberTitle.isNullOrEmpty()) {
                        title.visibility = View.GONE
                    } else {
                        title.visibility = View.VISIBLE
                        title.text = member.user.title
                    }
                }
                ProjectTagMember.SubjectType.teamLeader -> {
                    // For a team leader, the title line carries the leader's user name, and the
                    // name line shows the team-leader label formatted with the team name.
                    if (member.user != null) {
                        title.visibility = View.VISIBLE
                        title.text = member.user?.name
                    } else {
                        title.visibility = View.GONE
                    }
                    name.text = String.format(itemView.context.getString(R.string.team_leader), member.team?.name)
                    // The team icon is set when a team is present; otherwise the avatar is cleared.
                    if (member.team != null) {
                        avatar.setImageResource(TeamIconResolver(member.team).iconResId)
                    } else {
                        avatar.setImageDrawable(null)
                    }
                }
                ProjectTagMember.SubjectType.organizationRole -> {
                    // A role has no person or team, so only its name and a fixed icon are shown.
                    title.visibility = View.GONE
                    name.text = member.role?.name
                    avatar.setImageResource(R.drawable.ic_project_tag_member_adapter_5b7)
                }
                else -> Unit
            }

           // These three lines run for every subject type: the external-member icon shows only
           // when orgLevel is a system role id, and the permission source is formatted with the
           // tag name.
           externalMemberIcon.visibility = if (RolePermissions.isSystemRoleId(member.orgLevel)) View.VISIBLE else View.GONE
           roleName.text = member.projectRole?.name
           permissionSource.text = String.format(itemView.context.getString(R.string.source_of_permission), member.projectTag?.name)
        }
    }
}
