/*
 * Shows a project's members, teams and groups in a searchable list with sticky section headers,
 * plus a bar comparing enabled members against a limit taken from ProjectGroup. onActivityCreated
 * reads the Project that newInstance stored in the arguments, then builds the presenter, the
 * permission object, the adapter and its decorations before asking the presenter to load. The
 * presenter is given this fragment as its view and reports back through showData, showEmpty or
 * onLoadError. Tapping a member opens an action sheet, while groups and teams open
 * TeamMemberActivity. Results from the permission screen or the invite screen reload the list.
 */
package com.lanvaza.lanvaza.member

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.exception.TBApiException
import app.core.MemberHelper
import app.core.ProjectGroup
import app.core.RolePermissions
import com.lanvaza.model.Group
import com.lanvaza.model.Member
import com.lanvaza.model.Project
import com.lanvaza.model.Team
import com.lanvaza.permission.ProjectPermission
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.account.AccountAgent
import com.lanvaza.lanvaza.account.ProfileActivity
import com.lanvaza.lanvaza.chat.ChatDetailActivity
import com.lanvaza.lanvaza.comment.CommentBottomSheetDialogFragment
import com.lanvaza.lanvaza.invite.InviteMembersActivity
import com.lanvaza.lanvaza.organization.member.OrgMemberProfileHomeActivity
import com.lanvaza.lanvaza.others.CommonBrowserActivity
import app.common.Analytics
import com.lanvaza.lanvaza.util.TransactionUtil
import com.lanvaza.util.widget.fragment.BaseFragment
import com.lanvaza.utils.ToastUtils
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.fragment_project_internal_members.*

class ProjectInternalMembersFragment : BaseFragment(), MemberListView3, View.OnClickListener {

    // Stays null until onActivityCreated, so the add-member menu item is hidden if the menu is
    // built before then.
    private var permission: ProjectPermission? = null
    private var presenter: MemberListPresenter2? = null
    private var adapter: MemberListAdapter? = null
    private var project: Project? = null
    private var memberCount: Int = 0
    // Replaced in onActivityCreated by ProjectGroup.getMembersCount before any data arrives.
    private var memberLimit: Int = 10

    // API errors show the server's message, and any other throwable shows a generic
    // network-failure string.
    override fun onLoadError(e: Throwable) {
        if (e is TBApiException) {
            ToastUtils.showText(e.message)
        } else {
            ToastUtils.showTextRes(R.string.network_error_request_data_fail)
        }
    }

    // Counts only enabled members for the bar, while the adapter still receives the full list.
    override fun showData(members: List<Member>, teams: List<Team>, groups: List<Group>) {
        memberCount = MemberHelper.countEnabled(members)
        adapter?.setData(members, teams, groups)
        countLimitHintTv.text = getString(R.string.team_members_limit, memberCount, memberLimit)
        countLimitProgress.max = memberLimit
        // Below the limit the primary progress shows the count, for example 4 of 10. At or above
        // the limit, say 12 of 10, only the secondary progress is filled to the maximum and the
        // primary progress keeps its previous value.
        if (memberCount < memberLimit) {
            countLimitProgress.progress = memberCount
        } else {
            countLimitProgress.secondaryProgress = memberLimit
        }
    }

    override fun showEmpty() {
        ToastUtils.showTextRes(R.string.team_members_list_error)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        project = arguments?.getSerializable("project_extra") as Project
        val project = project ?: return
        presenter = MemberListPresenter2(this)
        permission = ProjectPermission(project)
        // The click lambda captures the non-null local project, so handleItemClick does not depend
        // on the nullable field for ids.
        val adapter = MemberListAdapter(activity) { position -> handleItemClick(project, position) }
        this.adapter = adapter
        // The sticky-header decoration caches headers, and HeaderChangeObserver clears that cache
        // whenever the adapter reports a full change.
        val decoration = StickyHeaderDecoration(adapter)
        val memberSearchListView = memberSearchListView
        memberSearchListView.layoutManager = LinearLayoutManager(activity)
        memberSearchListView.adapter = adapter
        memberSearchListView.addItemDecoration(decoration)
        val builder = HorizontalDividerItemDecoration.Builder(activity)
        builder.colorResId(com.lanvaza.account.R.color.tb_color_grey_85)
        builder.sizeResId(com.lanvaza.account.R.dimen.tb_divider_height)
        builder.marginResId(com.lanvaza.account.R.dimen.tb_space_large_5, com.lanvaza.account.R.dimen.tb_space_zero)
        // Returning true from this provider suppresses the divider under that row.
        builder.visibilityProvider { position, view -> isHeaderBoundary(position, view) }
        builder.showLastDivider()
        memberSearchListView.addItemDecoration(builder.build())
        adapter.registerAdapterDataObserver(HeaderChangeObserver(decoration))
        search_input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun afterTextChanged(editable: Editable) {
                // Filtering runs on every edit with the whole current text, and only after the
                // text has changed.
                adapter.applyFilter(editable.toString())
            }
        })
        memberLimit = ProjectGroup.getMembersCount(project)
        // Limits up to 9999 wire the "know more" button to onClick, and larger limits hide it.
        if (memberLimit <= 9999) {
            knowMoreBtn.setOnClickListener(this)
        } else {
            knowMoreBtn.visibility = View.GONE
        }
        // Personal organisations hide the whole member-count area, although showData still updates
        // its views.
        val isPersonalOrg = ProjectGroup.isPersonalOrg(project)
        if (isPersonalOrg) {
            memberCountLimitLayout.visibility = View.GONE
        }
        // The second argument tells the presenter whether the project's role level is a system
        // role id.
        presenter?.loadMembers(project.get_id(), RolePermissions.isSystemRoleIdSet(project.roleLevel))
    }

    companion object {

        /**
         * Stores the project under the same key that onActivityCreated reads back, so the fragment
         * needs this factory or an equivalent argument bundle.
         */
        fun newInstance(project: Project): ProjectInternalMembersFragment {
            val fragment = ProjectInternalMembersFragment()
            val args = Bundle()
            args.putSerializable("project_extra", project)
            fragment.arguments = args
            return fragment
        }
    }

    private fun handleItemClick(project: Project, position: Int) {
        val showInfo = adapter?.getItem(position)
        if (showInfo != null) {
            val info = showInfo.info
            val type = showInfo.mentionType

            // The string mentionType picks the branch. "member" opens the action sheet, "group"
            // opens the group screen, and every other value is cast to Team.
            if ("member" == type) {
                val eventBuilder = Analytics.newEvent()
                eventBuilder.putResource(R.string.a_eprop_page, R.string.a_page_project_member)
                eventBuilder.track(R.string.a_event_project_member_click)
                val userId = (info as Member).get_userId()
                val isSelf = userId == AccountAgent.getInstance().getAccessToken()
                // Org profile is offered only to active org members outside a personal org, and
                // the plain profile is offered otherwise, so exactly one of the two entries is
                // enabled.
                val showOrgHome = MemberHelper.isActiveOrgMember(info, project.orgRoleLevel) && !ProjectGroup.isPersonalOrg(this.project)
                val builder = CommentBottomSheetDialogFragment.Builder()
                builder.setReply(false)
                builder.setWhisper(!isSelf && !ProjectGroup.isPersonalOrg(this.project))
                builder.setHomeProfile(!showOrgHome)
                builder.setOrgHomeProfile(showOrgHome)
                // Re-invite is offered only for virtual members and sends the member's _memberId
                // to the presenter.
                builder.setReInvite(info.isVirtual)
                builder.setListener(object : CommentBottomSheetDialogFragment.ReInviteActionListener {
                    override fun onReply() {
                    }

                    override fun onCopy() {
                        val intent = Intent(activity, ChatDetailActivity::class.java)
                        intent.putExtra("userId", info.get_id())
                        startActivity(intent)
                    }

                    override fun onProjectPermission() {
                        val activity = activity
                        // Request code 1234 is one of the two codes that onActivityResult accepts
                        // for a reload.
                        PermissionSettingActivity.startForResult(activity, 1234, project._id, info.get_id())
                    }

                    override fun onHomeProfile() {
                        val activity = activity
                        ProfileActivity.start(activity, info.get_id(), project._id)
                    }

                    override fun onOrgHomeProfile() {
                        OrgMemberProfileHomeActivity.start(activity, project._organizationId, info.get_id())
                    }

                    override fun onReInvite() {
                        presenter?.updateMember(this@ProjectInternalMembersFragment.project?.id, info._memberId)
                    }
                })
                val dialogFragment = builder.build()
                // The sheet is shown through childFragmentManager, so it belongs to this fragment
                // rather than the activity.
                dialogFragment.show(childFragmentManager, dialogFragment.tag)
            } else if ("group" == type) {
                TeamMemberActivity.startWithGroup(activity, info as Group, project._id, project._organizationId)
            } else
                TeamMemberActivity.startWithTeam(activity, info as Team, project._id, project._organizationId)
        }
    }

    // A divider is hidden where the next row starts another header section.
    private fun isHeaderBoundary(position: Int, recyclerView: RecyclerView): Boolean {
        // With no adapter the count is 0, so every position falls through to false.
        val count = adapter?.itemCount ?: 0
        // For headers A, A, B at rows 0 to 2, position 0 returns false and position 1 returns
        // true. The last row always returns false, so the divider enabled by showLastDivider stays
        // visible.
        if (position < count - 1) {
            val headerId = adapter?.getHeaderId(position)
            val nextHeaderId = adapter?.getHeaderId(position + 1)
            return headerId != nextHeaderId
        }
        return false
    }

    // Only onChanged is overridden, so item-range notifications do not clear cached headers.
    private class HeaderChangeObserver(private val decoration: StickyHeaderDecoration) : RecyclerView.AdapterDataObserver() {

        override fun onChanged() {
            decoration.invalidateHeaders()
        }
    }

    // Only the "know more" button uses this listener, and it opens the pricing page in the in-app
    // browser.
    override fun onClick(v: View) {
        if (v.id == R.id.knowMoreBtn) {
            val params = Bundle()
            params.putString("loadUrl", "https://www.product.example/pricing")
            TransactionUtil.goToWithBundle(this, CommonBrowserActivity::class.java, params)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_member_search, menu)
        val addMemberMenu = menu.findItem(R.id.menu_add_member)
        addMemberMenu.isVisible = permission != null && permission!!.canProjectPostMember()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_project_internal_members, container, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            onBackPressed()
        } else if (id == R.id.menu_add_member) {
            val eventBuilder = Analytics.newEvent()
            eventBuilder.putResource(R.string.a_eprop_page, R.string.a_page_project_member)
            eventBuilder.track(R.string.a_action_add)
            val context = context
            if (context != null) {
                // The project field is passed as it stands. Request code 12345 matches the check
                // in onActivityResult.
                InviteMembersActivity.launchForResult(12345, this, R.string.a_page_project_member, project)
            }
        }
        // The result of the superclass is returned even when this method has already handled the
        // item.
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Because && binds tighter than ||, the method returns when the result is not OK, or when
        // the code is neither 1234 nor 12345.
        if (resultCode != Activity.RESULT_OK || requestCode != 1234 && requestCode != 12345) {
            return
        }
        val project = project
        if (project != null) {
            // Repeats the initial load with the same role flag, which refreshes the list and the
            // limit bar through showData.
            presenter?.loadMembers(project._id, RolePermissions.isSystemRoleIdSet(project.roleLevel))
        }
    }
}
