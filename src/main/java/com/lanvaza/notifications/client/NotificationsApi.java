package com.lanvaza.notifications.client;

import com.lanvaza.notifications.entity.PushRule;

import http.BodyParam;
import http.HttpDelete;
import http.HttpGet;
import http.HttpPost;
import http.HttpPut;
import http.PathParam;
import http.QueryParam;

import app.inbox.ApiResult;
import app.inbox.App;
import app.inbox.BulkBadgeCountResult;
import app.inbox.InboxItem;

import io.reactivex.Completable;
import io.reactivex.Single;

import api.badge.request.BulkBadgeCountReq;
import api.badge.request.MuteRequest;
import api.badge.request.RuleReq;
import api.badge.request.SnoozeReq;
import api.badge.request.SubscribeReq;

import response.ApiResponse;

public interface NotificationsApi {

  @HttpPost("subscribe")
  Completable subscribe(@BodyParam SubscribeReq body);

  /**
   * Paged by offset and limit. appId and tags filter the list, and tags is passed as one string.
   */
  @HttpGet("notifications")
  Single<ApiResponse<InboxItem>> listNotifications(
      @QueryParam("appId") String appId,
      @QueryParam("tags") String tags,
      @QueryParam("offset") int offset,
      @QueryParam("limit") int limit
  );

  /**
   * The {id} in the path is filled from the id argument.
   */
  @HttpPut("notifications/{id}/read")
  Completable markRead(@PathParam("id") String id);

  @HttpPut("notifications/{id}/snooze")
  Completable snoozeNotification(@PathParam("id") String id, @BodyParam SnoozeReq body);

  @HttpDelete("notifications/{id}")
  Completable deleteNotification(@PathParam("id") String id);

  /**
   * Takes the same appId and tags filters as listNotifications.
   */
  @HttpPut("notifications/read")
  Completable markAllRead(@QueryParam("appId") String appId, @QueryParam("tags") String tags);

  @HttpDelete("notifications")
  Completable deleteNotifications(@QueryParam("appId") String appId, @QueryParam("tags") String tags);

  @HttpPost("notifications/bulk-count")
  Single<BulkBadgeCountResult> getBulkCount(@BodyParam BulkBadgeCountReq body);

  @HttpGet("mobile/mute")
  Single<ApiResult> getMobileMute(@QueryParam("appId") String appId);

  @HttpPut("mobile/mute")
  Completable setMobileMute(@QueryParam("appId") String appId, @BodyParam MuteRequest body);

  @HttpGet("apps")
  Single<ApiResponse<App>> listApps();

  @HttpPost("rules")
  Completable createRule(@BodyParam RuleReq body);

  /**
   * our is a boxed Boolean, so callers may pass null.
   */
  @HttpGet("rules")
  Single<ApiResponse<PushRule>> getRules(
      @QueryParam("appId") String appId,
      @QueryParam("tags") String tags,
      @QueryParam("our") Boolean our
  );
}
