package com.lanvaza.lanvaza.client.request;

/**
 * A project group-chat message: content, voice or attachment ids, as in a comment.
 */
public class GroupChatMessageRequest extends com.lanvaza.model.request.CommentActivityRequest {
}
