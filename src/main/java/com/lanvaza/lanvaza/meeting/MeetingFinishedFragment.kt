/*
 * Base for meeting-end screens. A subclass supplies the reason text, which is shown once the view
 * is created. A close tap closes the meeting through the activity-scoped view model, starts
 * RatingActivity with the meeting's uuid and finishes the activity.
 */
package com.lanvaza.lanvaza.meeting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders

import butterknife.BindView

import com.lanvaza.lanvaza.R
import com.lanvaza.util.widget.fragment.BaseFragment

abstract class MeetingFinishedFragment : BaseFragment() {

    @BindView(R.id.txtReason)
    lateinit var txtFinishReason: TextView

    @BindView(R.id.txtClose)
    lateinit var txtClose: TextView

    lateinit var viewModel: MeetingViewModel

    /**
     * Read once, in onViewCreated; a later change is not shown.
     */
    abstract val finishReason: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(requireActivity()).get(MeetingViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_meeting_finished, container, false).also {
            ButterKnifeBind(this, it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        txtFinishReason.setText(finishReason)
        txtClose.setOnClickListener {
            viewModel.closeMeeting()
            // meeting() is read after closeMeeting(), so at this point it must still return the
            // meeting with its meetingUuid.
            RatingActivity.start(requireActivity(), viewModel.meeting().meetingUuid)
            requireActivity().finish()
        }
    }

    /**
     * Always returns true without doing anything else.
     */
    override fun onBackPressed(): Boolean = true

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
