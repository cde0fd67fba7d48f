/*
 * Shows an address book of members for a project and lets the user pick ones to invite. The
 * project arrives serialized in the arguments written by newInstance. onViewCreated wires the
 * list, the search box and a presenter, and the presenter calls back through showMembers,
 * onMemberSelected and onLoadFailed. A tap asks the presenter to select the member, and the
 * selection is then added to the adapter, broadcast on the bus and reported to the host activity.
 * The empty-state stub is shown only when a load fails.
 */
package com.lanvaza.lanvaza.invite

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.account.R as AccountR
import com.lanvaza.model.Member
import com.lanvaza.model.Project
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.event.MemberSelectedEvent
import com.lanvaza.lanvaza.member.MemberWrapper
import com.lanvaza.lanvaza.widget.ClearableEditText
import com.lanvaza.util.rxbus.LifecycleRxBus
import com.lanvaza.util.widget.fragment.BaseFragment
import com.lanvaza.utils.ToastUtils
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

class InviteMemberAddressBookFragment : BaseFragment(), InviteMemberView {

    /**
     * Set by the stub's inflate listener; lets updateEmptyState hide the empty view without
     * inflating it.
     */
    private var emptyStubInflated = false

    private lateinit var presenter: InviteMemberPresenter
    private lateinit var adapter: InviteMemberAdapter
    private lateinit var project: Project
    private var listener: InviteMemberListener? = null

    // Held directly: once inflated, the stub is no longer part of the view hierarchy
    private lateinit var emptyStub: ViewStub

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflate(R.layout.fragment_invite_member_add_from_address_book, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All list, presenter and search setup runs only when arguments exist, which newInstance
        // provides; inside this block context resolves to the fragment's context.
        arguments?.apply {
            project = getSerializable("Project") as Project

            (activity as AppCompatActivity?)?.supportActionBar?.setTitle(R.string.address_book)

            requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
            // The adapter is assigned before loadMembers runs so a showMembers callback finds it
            // initialized; the click handler reads presenter only when a tap arrives, after
            // presenter has been set a few lines below.
            adapter = InviteMemberAdapter(
                    object : InviteMemberAdapter.OnMemberClickListener {
                        override fun onMemberClick(position: Int, memberWrapper: MemberWrapper) {
                            presenter.selectMember(memberWrapper.member)
                        }
                    }
            )
            requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
                    HorizontalDividerItemDecoration.Builder(context)
                        .colorResId(AccountR.color.tb_color_grey_85)
                        .sizeResId(AccountR.dimen.tb_divider_height)
                        .marginResId(AccountR.dimen.tb_space_large_5, AccountR.dimen.tb_space_zero)
                        .showLastDivider()
                        .build()
            )
            requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
            requireView().findViewById<RecyclerView>(R.id.recyclerView).itemAnimator = DefaultItemAnimator()

            presenter = InviteMemberPresenter(project, this@InviteMemberAddressBookFragment)
            presenter.loadMembers(project)

            // Filtering runs after each edit with the whole current text; clearing the field in
            // onMemberSelected also resets the filter through this watcher.
            requireView().findViewById<ClearableEditText>(R.id.searchInput).addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    adapter.search(s.toString())
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            })
        }

        emptyStub = requireView().findViewById(R.id.emptyStub)
        emptyStub.setOnInflateListener { _, _ -> emptyStubInflated = true }
    }

    /**
     * Setting a ViewStub to VISIBLE or INVISIBLE inflates it, so the stub is made INVISIBLE only
     * after it has inflated; once inflated, the stub forwards visibility to the inflated view.
     */
    private fun updateEmptyState(empty: Boolean) {
        if (empty) {
            emptyStub.visibility = View.VISIBLE
        } else if (emptyStubInflated) {
            emptyStub.visibility = View.INVISIBLE
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = if (empty) View.INVISIBLE else View.VISIBLE
    }

    override fun showMembers(memberWrapperList: List<MemberWrapper>) {
        adapter.setData(memberWrapperList)
    }

    override fun onMemberSelected(member: Member) {
        adapter.addMember(member)
        requireView().findViewById<ClearableEditText>(R.id.searchInput).setText("")

        // The event carries both the member and its _id for bus subscribers, and the host listener
        // is told afterwards.
        LifecycleRxBus.post(MemberSelectedEvent(member, member._id))
        listener?.onMemberAdded()
    }

    override fun onLoadFailed() {
        ToastUtils.show(R.string.address_book_load_failed)
        updateEmptyState(true)
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The host is kept as listener only when it implements InviteMemberListener; otherwise
        // member additions are not reported.
        if (context is InviteMemberListener?) {
            listener = context
        }
    }

    companion object {

        fun newInstance(project: Project): InviteMemberAddressBookFragment =
                InviteMemberAddressBookFragment().apply {
                    // This key must match the one read in onViewCreated.
                    arguments = Bundle().apply { putSerializable("Project", project) }
                }
    }
}
