package com.lanvaza.lanvaza.client.request;

/**
 * The old client's RepeatEventLikeRequest: the same JSON as com.lanvaza.model.request.RepeatEventLikeRequest, which it extends.
 */
public class RepeatEventLikeRequest extends com.lanvaza.model.request.RepeatEventLikeRequest {
}
