/*
 * Shows one team's sub-teams and members in a list with sticky headers, started through launch or
 * launchWithCount with organization, team and name extras. The presenter is built from those
 * extras, and onCreate sets up the adapter, the dividers and the sticky headers. Sub-teams arrive
 * through showTeams, and members through onDataLoaded and onMoreLoaded. An empty-state view held
 * in a ViewStub replaces the list only when both the team list and the first page of members are
 * empty.
 */
package com.lanvaza.lanvaza.member

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.account.R
import com.lanvaza.model.Member
import com.lanvaza.model.Team
import com.lanvaza.lanvaza.common.base.NewBaseListActivity
import com.lanvaza.lanvaza.common.base.NewBaseListPresenter
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration

class SubTeamMemberActivity : NewBaseListActivity<Member>(), TeamListView {

    private var organizationId: String? = null
    private var teamId: String? = null
    private var teamName: String? = null
    private var memberCount = 0
    private lateinit var subTeamMemberAdapter: TeamMemberAdapter
    private lateinit var viewStub: ViewStub
    private var isEmpty = false
    private var stubInflated = false

    override fun getLayoutId(): Int {
        return R.layout.activity_sub_team_member
    }

    override fun createPresenter(): NewBaseListPresenter<*> {
        organizationId = intent.getStringExtra(KEY_ORGANIZATION_ID)
        teamId = intent.getStringExtra(KEY_TEAM_ID)
        teamName = intent.getStringExtra(KEY_TEAM_NAME)
        // -1 marks an unknown member count and matches the default of launchWithCount.
        memberCount = intent.getIntExtra(KEY_MEMBER_COUNT, -1)
        if (TextUtils.isEmpty(organizationId) || TextUtils.isEmpty(teamId)) {
            finish()
        }
        // MemberListPresenter5 loads the team's sub-teams and pages through its members.
        return MemberListPresenter5(this, organizationId, teamId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolbar.title = teamName
        viewStub = findViewById(com.lanvaza.lanvaza.R.id.view_stub)
        subTeamMemberAdapter = TeamMemberAdapter(organizationId, teamId, memberCount)
        recyclerView.adapter = subTeamMemberAdapter
        val linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.addItemDecoration(HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.tb_color_grey_85)
                .sizeResId(R.dimen.tb_divider_height)
                .marginResId(R.dimen.tb_space_large_5, R.dimen.tb_space_zero)
                .visibilityProvider { position, _ -> subTeamMemberAdapter.isHeaderPosition(position) }
                .showLastDivider()
                .build())
        val decoration = StickyHeaderDecoration(subTeamMemberAdapter)
        recyclerView.addItemDecoration(decoration)
        // Every full adapter refresh must clear the sticky header cache; otherwise headers built
        // from the old data could stay drawn.
        subTeamMemberAdapter.registerAdapterDataObserver(DecorationRefreshObserver(decoration))
        // Records the inflation so that setEmptyStateVisible knows whether hiding the stub would
        // inflate it.
        viewStub.setOnInflateListener { _, view ->
            stubInflated = true
        }
    }

    override fun showTeams(list: List<Team>?) {
        // isEmpty keeps the last team result for onDataLoaded, so the empty state can show only
        // after showTeams has reported no teams.
        isEmpty = list.isNullOrEmpty()
        subTeamMemberAdapter.setTeams(list)
    }

    override fun onDataLoaded(data: List<Member>?) {
        super.onDataLoaded(data)
        // Example: no sub-teams and an empty first page show the empty state; if either one is
        // non-empty, the list stays visible.
        setEmptyStateVisible(isEmpty && data.isNullOrEmpty())
        subTeamMemberAdapter.setData(data)
    }

    override fun onMoreLoaded(data: List<Member>?) {
        // Later pages only append and never change whether the empty state is shown.
        super.onMoreLoaded(data)
        subTeamMemberAdapter.appendData(data)
    }

    private fun setEmptyStateVisible(visible: Boolean) {
        if (visible) {
            // On a ViewStub, VISIBLE inflates the layout the first time; after that it applies to
            // the inflated view.
            viewStub.visibility = View.VISIBLE
        } else {
            // A stub that has not been inflated is left alone, because setting INVISIBLE on it
            // would inflate it only to hide it.
            if (stubInflated) {
                viewStub.visibility = View.INVISIBLE
            }
        }
        // The list is made INVISIBLE rather than GONE, so it keeps its place in the layout.
        recyclerView.visibility = if (visible) View.INVISIBLE else View.VISIBLE
    }

    override fun getStatusBarThemeType(): Int {
        return 1
    }

    companion object {

        private const val KEY_ORGANIZATION_ID = "organizationId"
        private const val KEY_TEAM_ID = "teamId"
        private const val KEY_TEAM_NAME = "teamName"
        private const val KEY_MEMBER_COUNT = "memberCount"

        @JvmStatic
        fun launch(activity: Activity, organizationId: String, teamId: String, teamName: String) =
                launchWithCount(activity, organizationId, teamId, teamName)

        @JvmStatic
        fun launchWithCount(activity: Activity,
                            organizationId: String,
                            teamId: String,
                            teamName: String,
                            memberCount: Int = -1) {
            val intent = Intent(activity, SubTeamMemberActivity::class.java)
            intent.putExtra(KEY_ORGANIZATION_ID, organizationId)
            intent.putExtra(KEY_TEAM_ID, teamId)
            intent.putExtra(KEY_TEAM_NAME, teamName)
            intent.putExtra(KEY_MEMBER_COUNT, memberCount)
            activity.startActivity(intent)
        }
    }
}
