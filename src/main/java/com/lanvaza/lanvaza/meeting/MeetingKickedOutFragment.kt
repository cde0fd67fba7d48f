/*
 * A meeting-ended screen whose only change is the kicked-out reason text; the destroy-view
 * override just calls the parent.
 */
package com.lanvaza.lanvaza.meeting

import com.lanvaza.lanvaza.R

class MeetingKickedOutFragment : MeetingEndedFragment() {

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getReasonMessage(): String {
        return getString(R.string.meeting_message_kicked_out)
    }
}
