package com.lanvaza.lanvaza.client.request;

/**
 * The old client's EditCommentRequest: the same JSON as com.lanvaza.model.request.EditCommentRequest, which it extends.
 */
public class EditCommentRequest extends com.lanvaza.model.request.EditCommentRequest {
}
