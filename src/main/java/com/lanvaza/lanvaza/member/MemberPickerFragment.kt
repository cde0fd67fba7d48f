/*
 * Shows the members of a team or a group as a list to pick from. A presenter pages the list
 * content in, and a view model owned by the host activity holds the selection. A factory method
 * fills the arguments, and on view creation initData reads them back, picks MemberPageLoader for a
 * group or TeamMemberPresenter2 for a team, wires the RecyclerView and starts the first load.
 * Presenter results arrive through showMemberSection and showGroupSection. A tap toggles the item
 * in the view model, and the observed selection is then pushed back into the adapter; picked teams
 * and invite requests go to the host through OnItemClickListener.
 */
package com.lanvaza.lanvaza.member

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.account.R
import com.lanvaza.model.Group
import com.lanvaza.model.Member
import com.lanvaza.model.Team
import com.lanvaza.util.widget.fragment.BaseCommonFragment
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

class MemberPickerFragment : BaseCommonFragment(), MemberSectionView, MemberPickerAdapter.OnMemberPickListener {

    /**
     * Callbacks the host context must implement, since onAttach casts the context to this type.
     */
    interface OnItemClickListener {
        fun onTeamPicked(team: Team)
        fun onInvite()
    }

    companion object {

        /**
         * Stores the team and organization id; objectType is set to a value other than team_group,
         * which is what sends initData down the team branch.
         */
        fun newTeamInstance(team: Team, organizationId: String?, executor: Member?, creator: Member?, showInviteItem: Boolean): MemberPickerFragment {
            val instance = MemberPickerFragment()
            val args = Bundle()
            args.putSerializable("object", team)
            args.putString("organization_id", organizationId)
            args.putSerializable("data_executor", executor)
            args.putSerializable("data_creator", creator)
            args.putBoolean("data_show_invite_item", showInviteItem)
            args.putString("objectType", "team_type")
            instance.arguments = args
            return instance
        }

        /**
         * Stores the group with its project id and sets objectType to team_group, the only value
         * initData treats as a group.
         */
        fun newGroupInstance(projectId: String?, group: Group, executor: Member?, creator: Member?, showInviteItem: Boolean): MemberPickerFragment {
            val instance = MemberPickerFragment()
            val args = Bundle()
            args.putSerializable("object", group)
            args.putSerializable("data_executor", executor)
            args.putString("project_id", projectId)
            args.putBoolean("data_show_invite_item", showInviteItem)
            args.putSerializable("data_creator", creator)
            args.putString("objectType", "team_group")
            instance.arguments = args
            return instance
        }
    }

    /**
     * Set in onAttach from the host context and null before that, so the safe calls below do
     * nothing until the fragment is attached.
     */
    private var onItemClickListener: OnItemClickListener? = null
    private lateinit var adapter: MemberPickerAdapter
    private lateinit var viewModel: SelectedMembersViewModel
    private lateinit var memberPickerPresenter: PagedMemberPresenter

    /**
     * Runs from onViewCreated because it looks up the RecyclerView through requireView. The
     * presenter must be set before the scroll listener can fire and before loadMembers at the end,
     * and the adapter must exist before the presenter delivers results.
     */
    private fun initData() {
        val objectType = arguments?.getString("objectType")
        val projectId = arguments?.getString("project_id")
        val executor = arguments?.getSerializable("data_executor") as? Member
        val creator = arguments?.getSerializable("data_creator") as? Member
        // A missing arguments bundle gives false, so the invite row stays hidden.
        val showInviteItem = arguments?.getBoolean("data_show_invite_item") ?: false
        // Any other objectType, including null, falls through to the team branch.
        if ("team_group" == objectType) {
            val group = arguments?.getSerializable("object") as? Group
            if (group != null) {
                supportActionBar?.title = group.name
                memberPickerPresenter = MemberPageLoader(projectId, group, this)
            }
        } else {
            val team = arguments?.getSerializable("object") as? Team
            val orgId = arguments?.getString("organization_id")
            if (team != null) {
                supportActionBar?.title = team.name
                memberPickerPresenter = TeamMemberPresenter2(team, orgId, this)
            }
        }
        adapter = MemberPickerAdapter(context!!, this, executor, creator, showInviteItem)
        val recyclerView = requireView().findViewById<RecyclerView>(com.lanvaza.lanvaza.R.id.recycler_view)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.addItemDecoration(HorizontalDividerItemDecoration.Builder(context).colorResId(R.color.tb_color_grey_85).sizeResId(R.dimen.tb_divider_height).showLastDivider().marginResId(R.dimen.tb_space_large_5, R.dimen.tb_space_zero).build())
        // Every change of scroll state, not only reaching the bottom, asks for filtered members
        // while the presenter reports hasQuery.
        recyclerView.addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (memberPickerPresenter.hasQuery()) {
                    memberPickerPresenter.loadFilteredMembers()
                }
            }
        })
        memberPickerPresenter.loadMembers()
        // The cast requires the host to be a MemberPickerActivity; the view model it creates holds
        // the selected items.
        viewModel = (activity as MemberPickerActivity).createViewModel()
        // Selection changes flow back into the adapter through this observer, tied to the
        // fragment view's lifecycle.
        viewModel.selectedItems.observe(viewLifecycleOwner, Observer { items -> updateAdapter(items) })
    }

    /**
     * A null selection is ignored, leaving the adapter's current selection in place.
     */
    private fun updateAdapter(items: List<Any>?) {
        if (items != null) {
            adapter.setSelectedList(items)
        }
    }

    /**
     * Later pages are appended, while showGroupSection replaces the whole list.
     */
    override fun showMemberSection(t: List<Any>) {
        adapter.appendMembers(t, memberPickerPresenter.hasQuery())
    }

    /**
     * Replaces the adapter content and passes the same hasQuery flag as showMemberSection does.
     */
    override fun showGroupSection(t: List<Any>) {
        adapter.setMembers(t, memberPickerPresenter.hasQuery())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host does not implement OnItemClickListener.
        onItemClickListener = context as OnItemClickListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_member_picker, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    /**
     * The picked item is passed on to the host as a Team.
     */
    override fun onItemSelected(item: Any?) {
        onItemClickListener?.onTeamPicked(item as Team)
    }

    /**
     * Only the view model is changed here; the adapter learns of the new selection through the
     * selectedItems observer set up in initData.
     */
    override fun onItemClick(position: Int) {
        val item = adapter.getItem(position)
        viewModel.toggleSelection(item)
    }

    override fun onAddRequested() {
        onItemClickListener?.onInvite()
    }
}
