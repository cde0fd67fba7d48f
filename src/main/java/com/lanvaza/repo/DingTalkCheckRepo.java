package com.lanvaza.repo;

import com.lanvaza.model.response.CheckBindDingTalkResp;
import io.reactivex.Single;

/**
 * The operations of DingTalkCheckRepo, as its implementations provide them:
 * DingTalkCheckNetworkImpl, DingTalkCheckRepoImpl.
 */
public interface DingTalkCheckRepo {
    Single<CheckBindDingTalkResp> checkBindDingTalk(String dingTalkUnionId);
}
