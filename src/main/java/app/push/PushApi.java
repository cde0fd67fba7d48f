/*
 * Declares the push-settings calls as RxJava types: each Single emits one response or an error,
 * and each Completable signals only success or failure. The calls cover configs, rules, status,
 * history, deleting rules and turning pushes on or off.
 */
package app.push;

import com.lanvaza.notifications.entity.PushRule;

import io.reactivex.Completable;
import io.reactivex.Single;

import api.badge.request.RuleReq;

import app.inbox.ApiResult;
import app.inbox.InboxItem;
import app.inbox.App;

import app.response.ApiResponse;

public interface PushApi {
  Single<ApiResponse<App>> getPushConfigs();

  Completable updatePushConfig(RuleReq body);

  Single<ApiResponse<PushRule>> getPushRules2(String ownerId, String appId, Boolean isAll);

  Single<ApiResult> getPushStatus(String userId);

  /**
   * skip and limit page through the history, which is filtered by app id and tags.
   */
  Single<ApiResponse<InboxItem>> getPushHistory(String appId, String tags, int skip, int limit);

  Completable deletePushRule(String userId, String appId);

  Completable setPushEnabled(String userId, boolean enabled);
}
