/*
 * Waiting screen that removes itself from the back stack once the shared session view model
 * reports the meeting as started. Pressing back instead leaves the meeting and finishes the host
 * activity.
 */
package com.lanvaza.lanvaza.meeting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.lanvaza.lanvaza.R
import com.lanvaza.util.widget.fragment.BaseCommonFragment

class MeetingLeaveFragment : BaseCommonFragment() {
    lateinit var viewModel: MeetingSessionViewModel

    /**
     * Null or false leave the screen in place; only true pops the back stack.
     */
    private fun onLeaveResult(vh: MeetingLeaveFragment, ok: Boolean?) {
        if (ok == true) {
            vh.fragmentManager?.popBackStack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this.requireActivity()).get(MeetingSessionViewModel::class.java)
        // The fragment is the observer's owner, so updates stop once it is destroyed.
        viewModel.getMeetingStarted().observe(this, Observer { started ->
            onLeaveResult(this, started)
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_meeting_leave, container, false)
    }

    override fun onBackPressed(): Boolean {
        viewModel.leaveMeeting()
        requireActivity().finish()
        return true
    }
}
