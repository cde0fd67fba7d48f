package api;

import com.lanvaza.model.response.GetGrayResponse;

import io.reactivex.a0_2;

import jl.t_2;

public interface GrayFeatureApi {
    @jl.f_2("/api/users/urbs-feature-union-organizations")
    a0_2<GetGrayResponse> getUnionOrganizations();

    /**
     * product, client and channel are fixed in the path; only pageSize and pageToken change from
     * call to call.
     */
    @jl.f_2("v1/users/settings:unionAll?product=taskboard&client=android&channel=stable")
    a0_2<GetGrayResponse> getUnionSettings(@t_2("pageSize") int pageSize, @t_2("pageToken") String pageToken);
}
