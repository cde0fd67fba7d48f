package com.lanvaza.lanvaza.client.request;

/**
 * The old client's CommentActivityRequest: the same JSON as com.lanvaza.model.request.CommentActivityRequest, which it extends.
 */
public class CommentActivityRequest extends com.lanvaza.model.request.CommentActivityRequest {
}
