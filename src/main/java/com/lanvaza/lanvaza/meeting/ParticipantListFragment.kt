/*
 * Shows the meeting participant list with close, mute-all and invite controls, all backed by a
 * MeetingSessionViewModel scoped to the host activity. The view model is fetched in onCreate, the
 * views are looked up in onCreateView, and the list is set up in onViewCreated. Listeners and the
 * mute-intent observer are attached in onActivityCreated, which depends on both earlier steps. The
 * invite action builds one formatted text and sends it to the clipboard or to a share channel
 * picked from a dialog.
 */
package com.lanvaza.lanvaza.meeting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.ClipboardUtils
import app.notification3.DingTalkInviteShare
import app.notification3.WeChatShare
import com.afollestad.materialdialogs.MaterialDialog
import com.lanvaza.lanvaza.R
import com.lanvaza.util.widget.fragment.BaseCommonFragment
import com.lanvaza.utils.ToastUtils
import java.lang.String.format

class ParticipantListFragment : BaseCommonFragment() {

    /**
     * These are assigned in onCreateView; reading them before that throws.
     */
    lateinit var tvClose: TextView
    lateinit var tvMuteAll: TextView
    lateinit var rcvParticipantList: RecyclerView

    /**
     * Set in onCreate from the activity's provider, so this instance outlives the fragment's view.
     */
    lateinit var viewModel: MeetingSessionViewModel

    private fun OnMuteAllClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // The button text is not changed here; it is updated only by the observer on
        // getMuteAudioIntent.
        viewModel.toggleMuteAll()
    }

    private fun onInviteClick(@Suppress("UNUSED_PARAMETER") view: View) {
        showInviteDialog()
    }

    private fun showInviteDialog() {
        // requireActivity throws if the fragment is not attached when the dialog is built.
        MaterialDialog.Builder(requireActivity())
                .items(R.array.meeting_invite_option)
                .itemsCallback(::onInviteOptionSelected)
                .show()
    }

    private fun onInviteOptionSelected(@Suppress("UNUSED_PARAMETER") dialog: MaterialDialog?,
                                       @Suppress("UNUSED_PARAMETER") view: View?,
                                       which: Int,
                                       @Suppress("UNUSED_PARAMETER") text: CharSequence?) {
        // The copy-link string is filled positionally with topic, meeting code and share link, so
        // its placeholders must keep that order.
        val meetingText = format(
                getString(R.string.meeting_invite_copy_link),
                viewModel.meetingInitInfo.topic,
                viewModel.meetingInitInfo.meetingCode,
                viewModel.meetingInitInfo.shareLink
        ).toString()

        // which is the tapped item's index in meeting_invite_option, so these cases depend on the
        // order of that array; an index above 2 does nothing.
        when (which) {
            0 -> {
                ClipboardUtils.copyToClipboard(requireActivity(), meetingText)
                ToastUtils.showToastRes(R.string.copy_success)
            }
            1 -> DingTalkInviteShare.sendText(requireContext(), meetingText, "meeting invite")
            2 -> WeChatShare.getInstance().shareText(meetingText)
        }
    }

    private fun closeFragment() {
        // fragmentManager is null once the fragment is detached, and the safe call then skips the
        // pop.
        fragmentManager?.popBackStack()
    }

    private fun updateMuteAllText(intent: GlobalMuteAudioIntent) {
        // Shows the cancel-mute-all label while the intent is MUTE and the mute-all label for any
        // other value.
        tvMuteAll.setText(if (intent == GlobalMuteAudioIntent.MUTE) R.string.act_cancel_mute_all else R.string.act_mute_all)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onCloseClick(view: View) {
        closeFragment()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The observer fires at once with the current intent if one is set, so the label is
        // correct when first shown.
        viewModel.getMuteAudioIntent().observe(this, Observer {
            //  更新群体静音选项
            updateMuteAllText(it)
        })

        // 绑定按钮点击动作
        tvClose.setOnClickListener(::onCloseClick)
        tvMuteAll.setOnClickListener(::OnMuteAllClick)
        // The invite button is looked up from the root view here instead of being stored in
        // onCreateView.
        requireView().findViewById<RelativeLayout>(R.id.btnInvite).setOnClickListener(::onInviteClick)
    }

    /**
     * Always consumes the back press by popping this fragment from the back stack.
     */
    override fun onBackPressed(): Boolean {
        closeFragment()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The activity-scoped provider gives the same MeetingSessionViewModel instance to every
        // fragment of this activity that asks for it.
        super.onCreate(savedInstanceState)
        // 取会议房间会话
        viewModel = ViewModelProviders.of(requireActivity()).get(MeetingSessionViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // Inflated without attaching, because the fragment framework adds the returned view to the
        // container itself.
        val view: View = inflater.inflate(R.layout.meeting_participant_list, container, false)

        tvClose = view.findViewById(R.id.tvClose)
        tvMuteAll = view.findViewById(R.id.tvMuteAll)
        rcvParticipantList = view.findViewById(R.id.rcv)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Sets up a vertical linear list with grey dividers and a ParticipantAdapter2 that is
        // given the shared view model.
        super.onViewCreated(view, savedInstanceState)

        // 初始化会议参与者列表
        rcvParticipantList.layoutManager = LinearLayoutManager(requireActivity())

        // 增加列表分隔线
        rcvParticipantList.addItemDecoration(
                com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(requireActivity())
                        .colorResId(com.lanvaza.account.R.color.tb_color_grey_85)
                        .sizeResId(com.lanvaza.account.R.dimen.tb_divider_height)
                        .build()
        )

        // 初始化会议参会成员列表
        rcvParticipantList.adapter = ParticipantAdapter2(requireActivity(), viewModel)
    }

}
