/*
 * Handles URIs whose host is meeting by starting the join-meeting screen with the meetingCode
 * query value.
 */
package com.lanvaza.lanvaza.navigator

import android.content.Context
import android.net.Uri
import com.lanvaza.meeting.entrance.JoinMeetingActivity
import com.lanvaza.lanvaza.util.responsibilitychain.IncapableException
import io.reactivex.Completable

class MeetingResolver {

    fun resolve(context: Context, uri: Uri): Completable =
        Completable.fromAction { joinMeeting(uri, context) }

    companion object {

        private fun joinMeeting(uri: Uri, context: Context) {
            // Any other host throws IncapableException inside fromAction, so the Completable
            // errors instead of starting anything.
            if (uri.host == "meeting") {
                JoinMeetingActivity.start(context, uri.getQueryParameter("meetingCode"))
            } else {
                throw IncapableException()
            }
        }
    }
}
