/*
 * Passes meeting lookups, token requests, invitations and meeting starts to one
 * MeetingRepoNetWorkImpl owned by each instance. Arguments go through unchanged, and results come
 * back as Single or Completable. The class implements no repository interface, so callers depend
 * on it directly. Threading is whatever the network class sets up.
 */
package com.lanvaza.repoimpl

import com.lanvaza.model.request.InviteMembersToMeetingRequest
import com.lanvaza.model.request.StartMeetingRequest
import com.lanvaza.model.response.GetMeetingInfoResponse
import com.lanvaza.model.response.GetMeetingTokenResponse
import com.lanvaza.model.response.StartMeetingResponse
import com.lanvaza.repoimpl.network.MeetingRepoNetWorkImpl

import io.reactivex.Completable
import io.reactivex.Single

class MeetingRepoImpl {
    private val networkRepo = MeetingRepoNetWorkImpl()

    fun getMeetingInfo(boundToObjectId: String, boundToObjectType: String): Single<GetMeetingInfoResponse> {
        return networkRepo.getMeetingInfo(boundToObjectId, boundToObjectType)
    }

    /**
     * The Single yields the token response for this user and meeting code.
     */
    fun getMeetingToken(
        userId: String,
        meetingCode: String,
    ): Single<GetMeetingTokenResponse> {
        return networkRepo.getMeetingToken(userId, meetingCode)
    }

    /**
     * Both path values and the request body are needed; the Completable only reports success or an
     * error.
     */
    fun inviteMembers(
        organizationId: String,
        uuid: String,
        request: InviteMembersToMeetingRequest,
    ): Completable {
        return networkRepo.inviteMembers(organizationId, uuid, request)
    }

    fun startMeeting(organizationId: String, request: StartMeetingRequest): Single<StartMeetingResponse> {
        return networkRepo.startMeeting(organizationId, request)
    }
}
