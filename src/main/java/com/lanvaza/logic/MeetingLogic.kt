/*
 * Forwards meeting calls to a MeetingRepoImpl it creates itself: looking up the meeting bound to
 * an object, fetching a user's token for a meeting code, inviting members and starting a meeting.
 */
package com.lanvaza.logic

import com.lanvaza.model.BoundToObjectType
import com.lanvaza.model.request.InviteMembersToMeetingRequest
import com.lanvaza.model.request.StartMeetingRequest
import com.lanvaza.model.response.GetMeetingInfoResponse
import com.lanvaza.model.response.GetMeetingTokenResponse
import com.lanvaza.model.response.StartMeetingResponse
import com.lanvaza.repoimpl.MeetingRepoImpl
import io.reactivex.Completable
import io.reactivex.Single

class MeetingLogic {
    private val meetingRepo = MeetingRepoImpl()

    /**
     * The bound object type is sent as its toString() text, while startMeeting takes it already as
     * a string.
     */
    fun getMeetingInfo(boundToObjectId: String, boundToObjectType: BoundToObjectType): Single<GetMeetingInfoResponse>
            = meetingRepo.getMeetingInfo(boundToObjectId, boundToObjectType.toString())

    fun getMeetingToken(userId: String, meetingCode: String): Single<GetMeetingTokenResponse>
            = meetingRepo.getMeetingToken(userId, meetingCode)

    /**
     * The member ids are wrapped in an InviteMembersToMeetingRequest, and the result completes
     * without data.
     */
    fun inviteMembers(organizationId: String, uuid: String, memberIds: List<String>): Completable
            = meetingRepo.inviteMembers(organizationId, uuid, InviteMembersToMeetingRequest(memberIds))

    fun startMeeting(organizationId: String,
                     topic: String,
                     boundToObjectId: String,
                     boundToObjectType: String): Single<StartMeetingResponse> {
        return meetingRepo.startMeeting(organizationId, StartMeetingRequest(topic, boundToObjectId, boundToObjectType))
    }
}
