/*
 * Screen offering to retry a meeting or give up. Retry starts a new session activity with the join
 * config held by the shared view model, then finishes the current activity. Close leaves the
 * meeting and finishes. The view model is taken from the activity in onCreate, before the views
 * are bound in onCreateView and wired in onViewCreated.
 */
package com.lanvaza.lanvaza.meeting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.lanvaza.lanvaza.R
import com.lanvaza.util.widget.fragment.BaseCommonFragment

class MeetingRejoinFragment : BaseCommonFragment() {
    lateinit var retryButton: Button
    lateinit var closeButton: TextView
    lateinit var viewModel: MeetingSessionViewModel

    private fun onRetryClicked(vh: MeetingRejoinFragment, v: View) {
        // The new activity is started before this one finishes, and it reuses the same join
        // configuration.
        MeetingSessionActivity.start(vh.viewModel.getJoinMeetingConfig(), vh.requireContext())
        vh.requireActivity().finish()
    }

    private fun onCloseClicked(vh: MeetingRejoinFragment, v: View) {
        vh.viewModel.leaveMeeting()
        vh.requireActivity().finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this.requireActivity()).get(MeetingSessionViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_meeting_rejoin, container, false).apply {
            retryButton = findViewById(R.id.btnRetry)
            closeButton = findViewById(R.id.txtClose)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        retryButton.setOnClickListener {
            onRetryClicked(this, it)
        }
        closeButton.setOnClickListener {
            onCloseClicked(this, it)
        }
    }

    /**
     * Returns true with no other action, so this screen is left only through its two buttons.
     */
    override fun onBackPressed(): Boolean {
        return true
    }
}
