package com.lanvaza.lanvaza.client.request;

/**
 * The old client's WorkRenameRequest: the same JSON as com.lanvaza.model.request.WorkRenameRequest, which it extends.
 */
public class WorkRenameRequest extends com.lanvaza.model.request.WorkRenameRequest {
}
