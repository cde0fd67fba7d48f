package app.remote

import api.MeetingApi
import com.lanvaza.client.factory.CoreApiFactory
import com.lanvaza.model.request.InviteMembersToMeetingRequest
import com.lanvaza.model.request.StartMeetingRequest
import com.lanvaza.model.response.GetMeetingInfoResponse
import com.lanvaza.model.response.GetMeetingTokenResponse
import com.lanvaza.model.response.StartMeetingResponse
import io.reactivex.a0_2
import io.reactivex.a_2

class MeetingRepository {

    /**
     * This uses CoreApiFactory.getInstance(), while the other repositories call
     * getSharedInstance(). A new API object is requested on each call.
     */
    private fun getMeetingApi(): MeetingApi {
        return CoreApiFactory.getInstance().createMeetingApi()
    }

    /**
     * Ids and type strings are forwarded unchanged, and empty values are not rejected here.
     */
    fun getMeetingInfo(boundToObjectId: String, boundToObjectType: String): a0_2<GetMeetingInfoResponse> {
        return getMeetingApi().getMeetingInfo(boundToObjectId, boundToObjectType)
    }

    fun getMeetingToken(userId: String, meetingCode: String): a0_2<GetMeetingTokenResponse> {
        return getMeetingApi().getMeetingToken(userId, meetingCode)
    }

    /**
     * The uuid and request go straight to the invite call, and its result is returned without
     * mapping.
     */
    fun inviteMembers(organizationId: String, uuid: String, request: InviteMembersToMeetingRequest): a_2 {
        return getMeetingApi().inviteMembersToMeeting(organizationId, uuid, request)
    }

    fun startMeeting(organizationId: String, request: StartMeetingRequest): a0_2<StartMeetingResponse> {
        return getMeetingApi().startMeeting(organizationId, request)
    }
}
