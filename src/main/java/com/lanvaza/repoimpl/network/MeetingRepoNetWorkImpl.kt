/*
 * Wraps MeetingApi calls for inviting members, starting a meeting, getting a meeting token and
 * reading the meeting info bound to an object. Each method forwards its arguments and returns the
 * API's Completable or Single as it is. The api getter takes a fresh instance from CoreApiFactory
 * on every call.
 */
package com.lanvaza.repoimpl.network

import api.MeetingApi
import com.lanvaza.client.factory.CoreApiFactory
import com.lanvaza.model.request.InviteMembersToMeetingRequest
import com.lanvaza.model.request.StartMeetingRequest
import com.lanvaza.model.response.GetMeetingInfoResponse
import com.lanvaza.model.response.GetMeetingTokenResponse
import com.lanvaza.model.response.StartMeetingResponse
import io.reactivex.Completable
import io.reactivex.Single

class MeetingRepoNetWorkImpl {

    private val api: MeetingApi
        get() = CoreApiFactory.getInstance().createMeetingApi()

    fun inviteMembers(organizationId: String, uuid: String, request: InviteMembersToMeetingRequest): Completable {
        return api.inviteMembersToMeeting(organizationId, uuid, request)
    }

    fun startMeeting(organizationId: String, request: StartMeetingRequest): Single<StartMeetingResponse> {
        return api.startMeeting(organizationId, request)
    }

    fun getMeetingToken(userId: String, meetingCode: String): Single<GetMeetingTokenResponse> {
        return api.getMeetingToken(userId, meetingCode)
    }

    /**
     * Finds the meeting by the object it is bound to, given as an id plus a type string.
     */
    fun getMeetingInfo(boundToObjectId: String, boundToObjectType: String): Single<GetMeetingInfoResponse> {
        return api.getMeetingInfo(boundToObjectId, boundToObjectType)
    }

}
