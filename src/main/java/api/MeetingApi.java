package api;

import com.lanvaza.model.request.InviteMembersToMeetingRequest;
import com.lanvaza.model.request.StartMeetingRequest;
import com.lanvaza.model.response.GetMeetingInfoResponse;
import com.lanvaza.model.response.GetMeetingTokenResponse;
import com.lanvaza.model.response.StartMeetingResponse;

import io.reactivex.a0_2;

import jl.o_2;
import jl.s_2;
import jl.t_2;

public interface MeetingApi {
    @o_2("organizations/{organizationId}/meetings")
    a0_2<StartMeetingResponse> startMeeting(@s_2("organizationId") String organizationId, @jl.a_2 StartMeetingRequest meeting);

    @jl.f_2("users/token")
    a0_2<GetMeetingTokenResponse> getMeetingToken(@t_2("user") String userId, @t_2("code") String code);

    /**
     * There is no response model; organizationId and uuid both fill the path.
     */
    @o_2("organizations/{organizationId}/meetings/{uuid}/members")
    io.reactivex.a_2 inviteMembersToMeeting(@s_2("organizationId") String organizationId, @s_2("uuid") String uuid, @jl.a_2 InviteMembersToMeetingRequest request);

    /**
     * The object id is sent under "_boundToObjectId", with a leading underscore; the type key has
     * none.
     */
    @jl.f_2("meetings")
    a0_2<GetMeetingInfoResponse> getMeetingInfo(@t_2("_boundToObjectId") String _boundToObjectId, @t_2("boundToObjectType") String boundToObjectType);
}
