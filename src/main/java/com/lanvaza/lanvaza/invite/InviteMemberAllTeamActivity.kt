/*
 * Lists an organization's teams for inviting members to an object, and opens a sub-team screen
 * when a team is clicked. The Navigator puts the object id, organization and object type into the
 * intent as extras. onCreate reads them back before the base class setup, then wires the adapter,
 * a search box that filters it, and a breadcrumb fragment rooted at a synthetic team named after
 * the organization. Loaded teams arrive through onDataLoaded from a TeamListPresenter built with
 * that organization.
 */
package com.lanvaza.lanvaza.invite

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import breadcrumb.Breadcrumb
import breadcrumb.BreadcrumbFragment
import callback.ListCallback
import com.lanvaza.domain.ObjectType
import com.lanvaza.model.Organization
import com.lanvaza.model.Team
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.base.NewBaseListActivity
import com.lanvaza.lanvaza.common.base.NewBaseListPresenter
import app.member.TeamListAdapter
import app.member.TeamListPresenter
import app.team.adapter.TeamSummaryViewHolder

class InviteMemberAllTeamActivity : NewBaseListActivity<Team>(), TeamSummaryViewHolder.TeamClickListener {
    private lateinit var organization: Organization
    private lateinit var objectId: String
    private lateinit var objectType: ObjectType

    private var rootTeam: Team? = null
    private lateinit var adapter: TeamListAdapter

    companion object Navigator {
        private fun createIntent(context: Context, objectId: String?, organization: Organization?, type: ObjectType?): Intent {
            val intent = Intent(context, InviteMemberAllTeamActivity::class.java)
            intent.putExtra("extra_object_id", objectId)
            intent.putExtra("extra_organization", organization)
            intent.putExtra("extra_object_type", type)
            return intent
        }

        @JvmStatic
        fun launchFromFragment(fragment: Fragment, objectId: String, org: Organization, objectType: ObjectType) {
            val activity = fragment.requireContext()
            fragment.startActivity(createIntent(activity, objectId, org, objectType))
        }

        /**
         * Unlike launchFromFragment, this always uses ObjectType.PROJECT, and it starts nothing
         * when the id or the organization is null.
         */
        @JvmStatic
        fun launchFromActivity(activity: FragmentActivity, objectId: String?, organization: Organization?) {
            if (objectId != null && organization != null) {
                activity.startActivity(createIntent(activity, objectId, organization, ObjectType.PROJECT))
            }
        }
    }

    /**
     * Depends on organization, which onCreate sets from the intent before it calls super.onCreate.
     */
    override fun createPresenter(): NewBaseListPresenter<out ListCallback<*>> {
        return TeamListPresenter(organization, this)

    }

    override fun onDataLoaded(list: List<Team>?) {
        super.onDataLoaded(list)
        adapter.setItems(list, list)
    }

    /**
     * A null team is ignored; otherwise the sub-team screen gets the same object id, organization
     * and type this screen was opened with.
     */
    override fun onTeamClicked(context: Context?, team: Team?) {
        team?.let {
            InviteSubTeamListActivity.start(this, team, objectId, organization, objectType)
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_team_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The extras are read before super.onCreate so the lateinit fields are set when the base
        // setup runs. toString turns a missing id into the text null, while a missing organization
        // or type fails its cast with an exception.
        objectId = intent.getStringExtra("extra_object_id").toString()
        organization = intent.getSerializableExtra("extra_organization") as Organization
        objectType = intent.getSerializableExtra("extra_object_type") as ObjectType

        super.onCreate(savedInstanceState)

        toolbar.title = organization.name
        adapter = TeamListAdapter(this)

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        // RxTextView.textChanges also emits the current text on subscribe, so the filter is
        // applied once at once and again on every edit.
        com.jakewharton.rxbinding2.widget.RxTextView.textChanges(findViewById<EditText>(R.id.search_input))
                .subscribe { sequence: CharSequence ->
                    adapter.applyFilter(sequence.toString())
                }

        // The root breadcrumb is a synthetic team with the fixed id id_root and the organization's
        // name, not a team loaded by the presenter.
        val team = Team().apply {
            set_id("id_root")
            name = organization.name
        }
        rootTeam = team
        val fragment = BreadcrumbFragment.create(arrayListOf(team), TeamItemFactory())
        supportFragmentManager.beginTransaction().add(R.id.fragment, fragment).commit()
    }

    class TeamItemFactory : BreadcrumbFragment.BreadcrumbInterface<Team> {
        /**
         * Each breadcrumb shows the team's name and carries the team itself as its data.
         */
        override fun toBreadcrumb(data: Team): Breadcrumb<Team> {
            return Breadcrumb(data.name, data)
        }

        override fun onSelect(target: Team) {
            // Selecting a breadcrumb needs no action here
        }

    }
}
