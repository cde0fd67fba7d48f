package com.lanvaza.repoimpl.network;

import com.lanvaza.client.api.CalendarSyncAdapter;
import com.lanvaza.client.factory.CoreApiFactory;
import com.lanvaza.model.response.CheckBindDingTalkResp;
import com.lanvaza.repo.DingTalkCheckRepo;

import io.reactivex.Single;

/**
 * This uses the calendar sync adapter, not CoreApi, and reaches the factory through its Companion.
 */
public final class DingTalkCheckNetworkImpl implements DingTalkCheckRepo {
    private final CalendarSyncAdapter api() {
        return CoreApiFactory.Companion.getInstance().getCalendarSyncAdapter();
    }

    @Override
    public Single<CheckBindDingTalkResp> checkBindDingTalk(String dingTalkUnionId) {
        // The union id fills both of the first two arguments. The timestamp is taken when this
        // method runs, not when the Single is subscribed.
        return this.api().checkBindDingTalk(dingTalkUnionId, dingTalkUnionId, System.currentTimeMillis());

    }


}
