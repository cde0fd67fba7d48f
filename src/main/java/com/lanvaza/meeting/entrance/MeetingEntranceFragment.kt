/*
 * Shows the meeting entrance screen, with a "start meeting" option that is offered only when an
 * organization id was passed in, and a "join meeting" option that is always offered. The id goes
 * into the argument bundle in newInstance and is read back in onCreateView, which must happen
 * before initView because initView branches on it. A start click builds a StartMeetingConfig with
 * the current user as the only follower and opens StartMeetingActivity. A join click opens
 * JoinMeetingActivity with no config. The fragment also gives its host a plain text toolbar title.
 */
package com.lanvaza.meeting.entrance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.core.UserSession
import com.lanvaza.model.Member
import com.lanvaza.lanvaza.R
import com.lanvaza.util.widget.fragment.HostFragment

class MeetingEntranceFragment: HostFragment() {

    companion object {

        private const val ORG_ID = "ORG_ID"

        /**
         * A null organizationId is stored as is and later hides the start option.
         */
        fun newInstance(organizationId: String?): MeetingEntranceFragment {
            val fragment = MeetingEntranceFragment()
            fragment.arguments= Bundle().apply {
                putString(ORG_ID, organizationId)
            }
            return fragment
        }
    }

    lateinit var layoutStartMeeting: View
    lateinit var layoutJoinMeeting: View

    private var orgId: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_meeting_entrance, container, false)
        layoutStartMeeting = root.findViewById(R.id.layoutStartMeeting)
        layoutJoinMeeting = root.findViewById(R.id.layoutJoinMeeting)

        // Read before initView, since initView decides from orgId whether starting a meeting is
        // possible.
        orgId = arguments?.getString(ORG_ID)

        initView()
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initView() {
        // Without an organization the start layout is hidden and gets no listener, while the join
        // listener below is always set.
        if (orgId != null){
            layoutStartMeeting.visibility = View.VISIBLE
            layoutStartMeeting.setOnClickListener {
                handleStartClick()
            }

        } else {
            layoutStartMeeting.visibility = View.GONE
        }

        layoutJoinMeeting.setOnClickListener {
            handleJoinClick()
        }
    }

    private fun handleStartClick() {
        val context = this.activity
        // The activity is null once the fragment is detached, so a late click does nothing.
        val activity = if (context == null) {
            return
        } else context

        // orgId is a mutable var, so it is checked again here instead of trusting the branch in
        // initView.
        val organizationId = orgId ?: return

        val me = UserSession().currentUser
        // The list starts with only the current user, and StartMeetingViewModel uses it as the
        // initial member collection.
        val followers = arrayListOf(Member(me))

        StartMeetingActivity.start(activity, StartMeetingConfig(organizationId = organizationId, followers = followers))
    }

    private fun handleJoinClick() {
        val context = this.activity
        val activity = if (context == null) {
            return
        } else context

        JoinMeetingActivity.start(activity, null)
    }

    override fun hasExtraToolBarPart(): Boolean {
        return false
    }

    override fun onCreateToolBarTitleView(parent: ViewGroup): View? {
        // The inflated root must be a TextView, because onBindToolBarTitleView casts it to one.
        return LayoutInflater.from(activity).inflate(R.layout.layout_meeting_title_entrance, parent, false)
    }

    override fun onBindToolBarTitleView(toolBarTitleView: View) {
        (toolBarTitleView as TextView).setText(R.string.take_meeting)
        }
}
