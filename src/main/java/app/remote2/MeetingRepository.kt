/*
 * Wraps a MeetingRemoteRepository created per instance and forwards meeting lookups, token
 * requests, invites and meeting starts to it unchanged, so callers depend on this class rather
 * than on the remote one. Invites only complete, while the other calls each emit one response.
 */
package app.remote2

import app.remote.MeetingRepository as MeetingRemoteRepository
import com.lanvaza.model.request.InviteMembersToMeetingRequest
import com.lanvaza.model.request.StartMeetingRequest
import com.lanvaza.model.response.GetMeetingInfoResponse
import com.lanvaza.model.response.GetMeetingTokenResponse
import com.lanvaza.model.response.StartMeetingResponse
import io.reactivex.Completable
import io.reactivex.Single

class MeetingRepository {
    private val api = MeetingRemoteRepository()

    fun getMeetingInfo(boundToObjectId: String, boundToObjectType: String): Single<GetMeetingInfoResponse> = api.getMeetingInfo(boundToObjectId, boundToObjectType)

    fun getMeetingToken(userId: String, meetingCode: String): Single<GetMeetingTokenResponse> = api.getMeetingToken(userId, meetingCode)

    /**
     * The name differs from the target: this forwards to api.inviteMembers with the same
     * organization, uuid and request.
     */
    fun inviteMembersToMeeting(organizationId: String, uuid: String, request: InviteMembersToMeetingRequest): Completable =
        api.inviteMembers(organizationId, uuid, request)

    fun startMeeting(organizationId: String, request: StartMeetingRequest): Single<StartMeetingResponse> = api.startMeeting(organizationId, request)
}
