/*
 * Retrofit calls for organization meetings; request objects go out as bodies through the
 * configured converter. Every result arrives as a single RxJava value, except member invitation,
 * which only signals completion.
 */
package api;

import com.lanvaza.model.request.InviteMembersToMeetingRequest;
import com.lanvaza.model.request.StartMeetingRequest;
import com.lanvaza.model.response.GetMeetingInfoResponse;
import com.lanvaza.model.response.GetMeetingTokenResponse;
import com.lanvaza.model.response.StartMeetingResponse;

import io.reactivex.Single;

import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MeetingApi {
    @POST("organizations/{organizationId}/meetings")
    Single<StartMeetingResponse> startMeeting(@Path("organizationId") String organizationId, @retrofit2.http.Body StartMeetingRequest meeting);

    @retrofit2.http.GET("users/token")
    Single<GetMeetingTokenResponse> getMeetingToken(@Query("user") String userId, @Query("code") String code);

    /**
     * A Completable ignores any response body, so the subscriber sees only success or failure.
     */
    @POST("organizations/{organizationId}/meetings/{uuid}/members")
    io.reactivex.Completable inviteMembersToMeeting(@Path("organizationId") String organizationId, @Path("uuid") String uuid, @retrofit2.http.Body InviteMembersToMeetingRequest request);

    /**
     * The two query names differ in form: _boundToObjectId has a leading underscore and
     * boundToObjectType does not.
     */
    @retrofit2.http.GET("meetings")
    Single<GetMeetingInfoResponse> getMeetingInfo(@Query("_boundToObjectId") String _boundToObjectId, @Query("boundToObjectType") String boundToObjectType);
}
