/*
 * Shows a meeting error screen with two exits, and both end the hosting activity. Retry starts a
 * new MeetingSessionActivity from the view model's join config, and close asks the view model to
 * close the meeting. The view model comes from the activity, so this fragment shares one instance
 * with the activity's other fragments.
 */
package com.lanvaza.lanvaza.meeting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders

import butterknife.BindView

import com.lanvaza.lanvaza.R
import com.lanvaza.util.widget.fragment.BaseFragment

class MeetingErrorFragment : BaseFragment() {

    @BindView(R.id.btnRetry)
    lateinit var btnRetry: Button

    @BindView(R.id.txtClose)
    lateinit var txtClose: TextView

    lateinit var viewModel: MeetingViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(requireActivity()).get(MeetingViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_meeting_error, container, false).also {
            ButterKnifeBind(this, it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        btnRetry.setOnClickListener {
            MeetingSessionActivity.start(viewModel.joinMeetingConfig(), requireContext())
            requireActivity().finish()
        }
        txtClose.setOnClickListener {
            viewModel.closeMeeting()
            requireActivity().finish()
        }
    }

    /**
     * Always returns true and does nothing else, so back runs neither of the button actions.
     */
    override fun onBackPressed(): Boolean = true

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
