/*
 * Lists the meeting's participants and offers mute-all, close and invite actions, all driven by
 * the MeetingViewModel shared with the hosting activity. The list gets its layout manager, divider
 * and ParticipantsAdapter once the view exists. The mute-all label, the click handlers and the
 * invite button are wired in onActivityCreated. The mute-all label follows the view model's
 * muteAllIntent, while a tap only asks the view model to toggle, so the label changes only when
 * the LiveData emits. Close and back both pop this fragment off its manager's back stack.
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

import butterknife.BindView

import com.afollestad.materialdialogs.MaterialDialog
import com.lanvaza.lanvaza.R
import app.common.ShareHelper
import com.lanvaza.lanvaza.share.ShareManager
import com.lanvaza.lanvaza.util.ClipboardUtil
import com.lanvaza.util.StringFormatter
import com.lanvaza.util.widget.fragment.BaseFragment
import com.lanvaza.utils.ToastUtils

class OverallParticipantsFragment : BaseFragment() {

    @BindView(R.id.rcv)
    lateinit var rcvParticipantList: RecyclerView

    @BindView(R.id.tvClose)
    lateinit var tvClose: TextView

    @BindView(R.id.tvMuteAll)
    lateinit var tvMuteAll: TextView

    lateinit var viewModel: MeetingViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(requireActivity()).get(MeetingViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_meeting_overall_participants, container, false).also {
            ButterKnifeBind(this, it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rcvParticipantList.layoutManager = LinearLayoutManager(requireActivity())
        // Grey divider line between participant rows
        rcvParticipantList.addItemDecoration(com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(requireActivity()).colorResId(R.color.tb_color_grey_85).sizeResId(R.dimen.tb_divider_height).build())
        rcvParticipantList.adapter = ParticipantsAdapter(requireActivity(), viewModel)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel.muteAllIntent().observe(this, Observer<GlobalMuteAudioIntent> {
            // MUTE shows meeting_mute_all; every other value, null included, falls into else and
            // shows meeting_cancel_mute_all.
            val textStringId = when (it) {
                GlobalMuteAudioIntent.MUTE -> {
                    R.string.meeting_mute_all
                }
                else -> {
                    R.string.meeting_cancel_mute_all
                }
            }

            tvMuteAll.setText(textStringId)
        })
        tvClose.setOnClickListener { popBackStack() }
        tvMuteAll.setOnClickListener { viewModel.toggleMuteAll() }

        // The invite button is found by id rather than bound. requireView works here because
        // onActivityCreated runs after onCreateView has returned the view.
        requireView().findViewById<RelativeLayout>(R.id.btnInvite)
                .setOnClickListener { showInviteOptions() }
    }

    private fun showInviteOptions() {
        MaterialDialog.Builder(requireActivity()).items(R.array.meeting_invite_options).itemsCallback { dialog, view, position, text ->
            val copyText = StringFormatter.format(getString(R.string.meeting_invitation_template), viewModel.meeting().topic, viewModel.meeting().meetingCode, viewModel.meeting().shareLink).toString()
            // Positions follow the order of R.array.meeting_invite_options. 0 copies the text to
            // the clipboard and confirms with a toast, and 1 and 2 share it through two different
            // share helpers. Any other position does nothing.
            when (position) {
                0 -> {
                    ClipboardUtil.copy(requireActivity(), copyText)
                    ToastUtils.showToast(R.string.fork_succeed)
                }
                1 -> {
                    ShareHelper.shareText(requireContext(), copyText, "meeting invite")
                }
                2 -> {
                    ShareManager.getInstance().shareText(copyText)
                }
            }
        }.show()
    }

    override fun onBackPressed(): Boolean {
        popBackStack()
        return true
    }

    private fun popBackStack() {
        // fragmentManager is null once the fragment is detached, and in that case nothing is
        // popped.
        fragmentManager?.popBackStack()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
