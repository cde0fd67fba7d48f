/*
 * Supplies the kicked-out message as this finished screen's text.
 */
package com.lanvaza.lanvaza.meeting

import com.lanvaza.lanvaza.R

class MeetingCancelledFragment : MeetingFinishedFragment() {

    override fun getFinishMessage(): String {
        return getString(R.string.meeting_message_kicked_out)
    }

}
