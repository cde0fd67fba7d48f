/*
 * Shows the members a project can invite, filters them through a search box and invites a member
 * with one tap. onViewCreated reads the Project argument, wires the adapter, divider and text
 * watcher, then builds MemberSelectPresenter and starts the load. The presenter answers through
 * the MemberListView2 callbacks. After a successful invite, the row is marked, the search is
 * cleared, a tagged event is posted on RxBus and the host's primary action runs.
 */
package app.member

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.rxbus.RxBus
import com.lanvaza.model.Member
import com.lanvaza.model.Project
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.event.TaggedObjectEvent
import com.lanvaza.lanvaza.member.MemberWrapper
import com.lanvaza.util.widget.fragment.BaseCommonFragment
import com.lanvaza.utils.ToastUtils
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.fragment_member_select.*

/**
 * 项目成员选择页
 */
class MemberSelectFragment : BaseCommonFragment(), MemberListView2 {
    private lateinit var presenter: MemberSelectPresenter
    private lateinit var adapter: MemberAdapter
    private var host: ActionCallback? = null

    // Set by the ViewStub inflate listener; updateEmptyState hides the stub only once this is
    // true.
    private var emptyStubInflated = false

    private lateinit var project: Project

    override fun showMembers(memberWrapperList: List<MemberWrapper>) {
        adapter.setData(memberWrapperList)
    }

    override fun hideLoading() {
        // The presenter calls this on a failed load, so the list is swapped for the empty view
        // along with the toast.
        ToastUtils.showToastRes(R.string.toast_disconnected)
        updateEmptyState(true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // host stays null unless the context implements ActionCallback, and showMember then skips
        // onPrimaryAction.
        if (context == null || context is ActionCallback) host = context as? ActionCallback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_member_select, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All setup runs only when arguments exist, which newInstance always supplies.
        arguments?.let {
            project = it.getSerializable("Project") as Project
            (activity as AppCompatActivity?)?.supportActionBar?.setTitle(R.string.create_team_member_title)
            recyclerView.layoutManager = LinearLayoutManager(context)
            adapter = MemberAdapter(object : MemberAdapter.OnMemberClickListener {
                override fun onMemberSelected(position: Int, memberWrapper: MemberWrapper) {
                    // presenter is read at tap time, so assigning it after the adapter is built is
                    // fine.
                    presenter.inviteMember(memberWrapper.member)
                }
            })
            recyclerView.addItemDecoration(HorizontalDividerItemDecoration.Builder(context)
                    .colorResId(R.color.tb_color_grey_85).sizeResId(R.dimen.tb_divider_height)
                    .marginResId(R.dimen.tb_space_large_5, R.dimen.tb_space_zero).showLastDivider().build())
            recyclerView.adapter = adapter
            recyclerView.itemAnimator = DefaultItemAnimator()
            // presenter must be assigned before loadMembers, because its callbacks reach back into
            // this fragment and the adapter.
            presenter = MemberSelectPresenter(project, this)
            presenter.loadMembers(project)
            searchInput.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    // Runs on every edit; clearing the box in showMember also lands here and
                    // re-filters with an empty string.
                    adapter.applyFilter(s.toString())
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            })
        }
        emptyStub.setOnInflateListener { _, _ -> emptyStubInflated = true }
    }

    override fun showMember(member: Member) {
        // 本地和服务端更新 View
        adapter.selectMember(member)
        searchInput.setText("")

        // Other subscribers receive the invited member tagged with its _id.
        RxBus.post(TaggedObjectEvent(member, member._id))
        host?.onPrimaryAction()
    }

    // the empty view is only hidden once it has been inflated
    private fun updateEmptyState(show: Boolean) {
        if (show) {
            // Making a ViewStub visible inflates it, which fires the listener that sets
            // emptyStubInflated.
            emptyStub.visibility = View.VISIBLE
        } else {
            if (emptyStubInflated) {
                emptyStub.visibility = View.INVISIBLE
            }
        }
        recyclerView.visibility = if (show) View.INVISIBLE else View.VISIBLE
    }

    companion object Factory {
        fun newInstance(project: Project): MemberSelectFragment {
            val args = Bundle().apply {
                // The key must match the one read in onViewCreated.
                putSerializable("Project", project)
            }
            return MemberSelectFragment().apply { arguments = args }
        }
    }
}
