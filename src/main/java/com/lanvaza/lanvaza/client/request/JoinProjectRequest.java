package com.lanvaza.lanvaza.client.request;

/**
 * The old client's JoinProjectRequest: the same JSON as com.lanvaza.model.request.JoinProjectRequest, which it extends.
 */
public class JoinProjectRequest extends com.lanvaza.model.request.JoinProjectRequest {
}
