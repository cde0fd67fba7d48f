/*
 * Supplies the kicked-out message as the reason this ended-meeting screen shows.
 */
package com.lanvaza.lanvaza.meeting

import com.lanvaza.lanvaza.R

class KickedOutFragment : MeetingEndedFragment() {
    override fun getReasonMessage(): String = getString(R.string.meeting_message_kicked_out)
}
