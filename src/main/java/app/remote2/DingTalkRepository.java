/*
 * Forwards the binding check for an email straight to a network-backed implementation of the same
 * service, with no caching or transformation.
 */
package app.remote2;

import app.remote.DingTalkNetworkRepo;

import com.lanvaza.model.response.CheckBindDingTalkResp;

import io.reactivex.Single;

import api2.DingTalkService;

public final class DingTalkRepository implements DingTalkService {

    private final DingTalkService remote = new DingTalkNetworkRepo();

    @Override
    public Single<CheckBindDingTalkResp> checkBindDingTalk(String email) {
        return remote.checkBindDingTalk(email);
    }
}
