/*
 * Declares one id-keyed check whose Single yields a single response object or an error.
 */
package api2;

import com.lanvaza.model.response.CheckBindDingTalkResp;

import io.reactivex.Single;

public interface DingTalkService {
    Single<CheckBindDingTalkResp> checkBindDingTalk(String id);
}
