/*
 * Retrofit endpoints for a resource that is addressed by a type segment and its id: reading its
 * invite link and reading or setting its sharing flag. A further endpoint looks up invite details
 * by a sign query value. Each call emits exactly one result through a Single.
 */
package api;

import com.lanvaza.model.InviteInfo;
import com.lanvaza.model.InviteLink;
import com.lanvaza.model.response.ShareRes;

import io.reactivex.Single;

import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface InviteApi {
    @retrofit2.http.GET("{type}/{typeId}/invitelink")
    Single<InviteLink> getInviteLink(@Path("type") String type,
                                   @Path("typeId") String typeId);

    @retrofit2.http.GET("inviteinfo")
    Single<InviteInfo> getInviteInfo(@Query("sign") String sign);

    /**
     * Sent as a form-encoded PUT whose isShared field carries the new flag; Retrofit leaves a null
     * field value out of the form.
     */
    @retrofit2.http.FormUrlEncoded
    @PUT("{type}/{typeId}/share")
    Single<ShareRes> updateShare(@Path("type") String type,
                               @Path("typeId") String typeId,
                               @retrofit2.http.Field("isShared") Boolean isShared);

    @retrofit2.http.GET("{type}/{typeId}/share")
    Single<ShareRes> getShare(@Path("type") String type,
                            @Path("typeId") String typeId);

}
