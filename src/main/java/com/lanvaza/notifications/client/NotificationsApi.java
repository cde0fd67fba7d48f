/*
 * Declares the notification service's HTTP endpoints for Retrofit, each path resolved against the
 * client's base URL. Completable methods only signal success or failure, while Single methods
 * deliver one parsed body.
 */
package com.lanvaza.notifications.client;

import com.lanvaza.notifications.entity.PushRule;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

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

import app.response.ApiResponse;

public interface NotificationsApi {

  @POST("subscribe")
  Completable subscribe(@Body SubscribeReq body);

  @GET("notifications")
  Single<ApiResponse<InboxItem>> listNotifications(
      @Query("appId") String appId,
      @Query("tags") String tags,
      @Query("offset") int offset,
      @Query("limit") int limit
  );

  @PUT("notifications/{id}/read")
  Completable markRead(@Path("id") String id);

  @PUT("notifications/{id}/snooze")
  Completable snoozeNotification(@Path("id") String id, @Body SnoozeReq body);

  @DELETE("notifications/{id}")
  Completable deleteNotification(@Path("id") String id);

  @PUT("notifications/read")
  Completable markAllRead(@Query("appId") String appId, @Query("tags") String tags);

  @DELETE("notifications")
  Completable deleteNotifications(@Query("appId") String appId, @Query("tags") String tags);

  @POST("notifications/bulk-count")
  Single<BulkBadgeCountResult> getBulkCount(@Body BulkBadgeCountReq body);

  @GET("mobile/mute")
  Single<ApiResult> getMobileMute(@Query("appId") String appId);

  @PUT("mobile/mute")
  Completable setMobileMute(@Query("appId") String appId, @Body MuteRequest body);

  @GET("apps")
  Single<ApiResponse<App>> listApps();

  @POST("rules")
  Completable createRule(@Body RuleReq body);

  @GET("rules")
  Single<ApiResponse<PushRule>> getRules(
      @Query("appId") String appId,
      @Query("tags") String tags,
      @Query("our") Boolean our
  );
}
