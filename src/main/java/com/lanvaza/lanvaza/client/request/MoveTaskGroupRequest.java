package com.lanvaza.lanvaza.client.request;

/**
 * The old client's MoveTaskGroupRequest: the same JSON as com.lanvaza.model.request.MoveTaskGroupRequest, which it extends.
 */
public class MoveTaskGroupRequest extends com.lanvaza.model.request.MoveTaskGroupRequest {
}
