/*
 * Starts the join-meeting screen with the URI's meetingCode query value, which is null when
 * absent.
 */
package app.deeplink

import android.content.Context
import android.net.Uri
import com.lanvaza.meeting.entrance.JoinMeetingActivity
import com.lanvaza.lanvaza.util.responsibilitychain.IncapableException
import io.reactivex.Completable

/**
 * Resolves deep links whose host is `meeting`.
 */
class MeetingUriResolver {

    fun resolve(context: Context, uri: Uri): Completable {
        return Completable.fromAction {
            // The host check runs on subscribe, so other hosts reach the subscriber as
            // IncapableException instead of throwing from resolve.
            if (uri.host != "meeting") {
                throw IncapableException()
            }
            JoinMeetingActivity.start(context, uri.getQueryParameter("meetingCode"))
        }
    }
}
