/*
 * Checks a user's binding status by forwarding the user id to a network implementation created
 * with the instance, returning its Single unchanged.
 */
package com.lanvaza.repoimpl;

import com.lanvaza.model.response.CheckBindDingTalkResp;
import com.lanvaza.repo.DingTalkCheckRepo;
import com.lanvaza.repoimpl.network.DingTalkCheckNetworkImpl;

import io.reactivex.Single;

public final class DingTalkCheckRepoImpl implements DingTalkCheckRepo {

    private final DingTalkCheckRepo networkRepo = new DingTalkCheckNetworkImpl();

    @Override
    public Single<CheckBindDingTalkResp> checkBindDingTalk(String userId) {
        return this.networkRepo.checkBindDingTalk(userId);
    }
}
