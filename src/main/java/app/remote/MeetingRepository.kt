/*
 * Wraps the remote meeting API: looking up the meeting bound to an object, getting a join token,
 * starting a meeting and inviting members. Each method gets the API from the factory and returns
 * its reactive type unchanged, so subscribing, threading and error handling are left to the
 * caller.
 */
package app.remote

import api.MeetingApi
import com.lanvaza.client.factory.CoreApiFactory
import com.lanvaza.model.request.InviteMembersToMeetingRequest
import com.lanvaza.model.request.StartMeetingRequest
import com.lanvaza.model.response.GetMeetingInfoResponse
import com.lanvaza.model.response.GetMeetingTokenResponse
import com.lanvaza.model.response.StartMeetingResponse
import io.reactivex.Single
import io.reactivex.Completable

class MeetingRepository {

    private fun getMeetingApi(): MeetingApi {
        return CoreApiFactory.getInstance().createMeetingApi()
    }

    fun getMeetingInfo(boundToObjectId: String, boundToObjectType: String): Single<GetMeetingInfoResponse> {
        return getMeetingApi().getMeetingInfo(boundToObjectId, boundToObjectType)
    }

    fun getMeetingToken(userId: String, meetingCode: String): Single<GetMeetingTokenResponse> {
        return getMeetingApi().getMeetingToken(userId, meetingCode)
    }

    /**
     * A Completable tells the caller only whether the call succeeded or failed, with no response
     * body.
     */
    fun inviteMembers(organizationId: String, uuid: String, request: InviteMembersToMeetingRequest): Completable {
        return getMeetingApi().inviteMembersToMeeting(organizationId, uuid, request)
    }

    fun startMeeting(organizationId: String, request: StartMeetingRequest): Single<StartMeetingResponse> {
        return getMeetingApi().startMeeting(organizationId, request)
    }
}
