/*
 * Asks the remote API whether an organization is bound to DingTalk, passing the organization id
 * twice plus the current epoch milliseconds, and returns the Single without choosing a scheduler.
 */
package app.remote;

import api.DingTalkApi;
import api2.DingTalkService;
import com.lanvaza.client.factory.CoreApiFactory;
import com.lanvaza.model.response.CheckBindDingTalkResp;

import io.reactivex.Single;

public final class DingTalkNetworkRepo implements DingTalkService {

    private final DingTalkApi api() {
        return CoreApiFactory.Companion.getInstance().createDingTalkApi();
    }

    @Override
    public Single<CheckBindDingTalkResp> checkBindDingTalk(String organizationId) {
        return api().checkBindDingTalk(organizationId, organizationId, System.currentTimeMillis());
    }
}
