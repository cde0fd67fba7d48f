package com.lanvaza.lanvaza.client.request;

/**
 * The old client's RepeatEventCommentRequest: the same JSON as com.lanvaza.model.request.RepeatEventCommentRequest, which it extends.
 */
public class RepeatEventCommentRequest extends com.lanvaza.model.request.RepeatEventCommentRequest {
}
