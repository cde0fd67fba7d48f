package com.lanvaza.lanvaza.client.request;

/**
 * The old client's ChatMessageRequest: the same JSON as com.lanvaza.model.request.ChatMessageRequest, which it extends.
 */
public class ChatMessageRequest extends com.lanvaza.model.request.ChatMessageRequest {
}
