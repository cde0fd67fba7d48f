/*
 * Thin wrapper over MeetingRepoImpl that forwards each meeting call and returns its Rx Single or
 * Completable unchanged. Its only work is packing arguments into request objects: member ids go
 * into InviteMembersToMeetingRequest, and the topic plus the bound object go into
 * StartMeetingRequest.
 */
package app.core

import com.lanvaza.model.BoundToObjectType
import com.lanvaza.model.request.InviteMembersToMeetingRequest
import com.lanvaza.model.request.StartMeetingRequest
import com.lanvaza.model.response.GetMeetingInfoResponse
import com.lanvaza.model.response.GetMeetingTokenResponse
import com.lanvaza.model.response.StartMeetingResponse
import io.reactivex.Completable
import io.reactivex.Single

class MeetingRepository {

  private val api = com.lanvaza.repoimpl.MeetingRepoImpl()

  /**
   * The enum type is passed on as its toString() text, so the API receives a string, while
   * startMeeting already takes the type as a string.
   */
  fun getMeetingInfo(boundToObjectId: String, boundToObjectType: BoundToObjectType):
      Single<GetMeetingInfoResponse> =
      api.getMeetingInfo(boundToObjectId, boundToObjectType.toString())

  fun getMeetingToken(userId: String, meetingCode: String): Single<GetMeetingTokenResponse> =
      api.getMeetingToken(userId, meetingCode)

  fun inviteMembers(organizationId: String, uuid: String, memberIds: List<String>): Completable =
      api.inviteMembers(organizationId, uuid, InviteMembersToMeetingRequest(memberIds))

  fun startMeeting(organizationId: String, topic: String, boundToObjectId: String, boundToObjectType: String): Single<StartMeetingResponse> =
      api.startMeeting(organizationId, StartMeetingRequest(topic, boundToObjectId, boundToObjectType))

}
