/*
 * Checks whether a DingTalk union id is bound by forwarding it to DingTalkApi and returning the
 * api's Single as is.
 */
package com.lanvaza.repoimpl.network;

import api.DingTalkApi;
import com.lanvaza.client.factory.CoreApiFactory;
import com.lanvaza.model.response.CheckBindDingTalkResp;
import com.lanvaza.repo.DingTalkCheckRepo;

import io.reactivex.Single;

/**
 * This uses DingTalkApi, not CoreApi, and reaches the factory through its Companion.
 */
public final class DingTalkCheckNetworkImpl implements DingTalkCheckRepo {
    private final DingTalkApi api() {
        return CoreApiFactory.Companion.getInstance().createDingTalkApi();
    }

    @Override
    public Single<CheckBindDingTalkResp> checkBindDingTalk(String dingTalkUnionId) {
        // The union id fills both of the first two arguments, and System.currentTimeMillis()
        // supplies a fresh epoch-millisecond value on each call.
        return this.api().checkBindDingTalk(dingTalkUnionId, dingTalkUnionId, System.currentTimeMillis());

    }


}
