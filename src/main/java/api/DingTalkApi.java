package api;

import com.lanvaza.model.response.CheckBindDingTalkResp;

import io.reactivex.a0_2;

import jl.s_2;
import jl.t_2;

public interface DingTalkApi {
    /**
     * The id fills the path; organizationId2 goes under the lowercase "organizationid", and
     * timestamp goes under "_".
     */
    @jl.f_2("organization/{id}/checkBind")
    a0_2<CheckBindDingTalkResp> checkBindDingTalk(@s_2("id") String organizationId,
                                                  @t_2("organizationid") String organizationId2,
                                                  @t_2("_") long timestamp);
}
