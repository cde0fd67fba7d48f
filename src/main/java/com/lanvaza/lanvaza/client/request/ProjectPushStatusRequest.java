package com.lanvaza.lanvaza.client.request;

/**
 * The old client's ProjectPushStatusRequest: the same JSON as com.lanvaza.model.request.ProjectPushStatusRequest, which it extends.
 */
public class ProjectPushStatusRequest extends com.lanvaza.model.request.ProjectPushStatusRequest {
}
