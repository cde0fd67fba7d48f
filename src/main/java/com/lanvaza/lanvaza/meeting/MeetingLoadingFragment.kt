/*
 * Shows a loading screen while the activity-scoped MeetingViewModel prepares the meeting. The
 * screen pops itself off the back stack once loading reports finished. Back leaves the meeting and
 * closes the activity.
 */
package com.lanvaza.lanvaza.meeting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.lanvaza.lanvaza.R
import com.lanvaza.util.widget.fragment.BaseFragment

class MeetingLoadingFragment : BaseFragment() {

    /**
     * Returning true marks back as handled. Leaving happens before finish so the view model can
     * clean up the meeting.
     */
    override fun onBackPressed(): Boolean {
        viewModel.leaveMeeting()
        requireActivity().finish()
        return true
    }

    lateinit var viewModel: MeetingViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to the activity, so it is shared with the other meeting
        // fragments.
        viewModel = ViewModelProviders.of(requireActivity()).get(MeetingViewModel::class.java)
        viewModel.loadingFinished().observe(this, Observer {
            // Only an explicit true pops the screen; null or false keep it showing.
            if (it == true) {
                fragmentManager?.popBackStack()
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.meeting_fragment_loading, container, false)
    }

}
