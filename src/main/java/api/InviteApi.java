package api;

import com.lanvaza.model.InviteInfo;
import com.lanvaza.model.InviteLink;
import com.lanvaza.model.response.ShareRes;

import io.reactivex.a0_2;

import jl.p_2;
import jl.s_2;
import jl.t_2;

public interface InviteApi {
    /**
     * In every call here, type and typeId fill the first two path segments.
     */
    @jl.f_2("{type}/{typeId}/invitelink")
    a0_2<InviteLink> getInviteLink(@s_2("type") String type,
                                   @s_2("typeId") String typeId);

    @jl.f_2("inviteinfo")
    a0_2<InviteInfo> getInviteInfo(@t_2("sign") String sign);

    /**
     * updateShare and getShare use the same path; isShared is a Boolean, so null can be passed.
     */
    @jl.e_2
    @p_2("{type}/{typeId}/share")
    a0_2<ShareRes> updateShare(@s_2("type") String type,
                               @s_2("typeId") String typeId,
                               @jl.c_2("isShared") Boolean isShared);

    @jl.f_2("{type}/{typeId}/share")
    a0_2<ShareRes> getShare(@s_2("type") String type,
                            @s_2("typeId") String typeId);

}
