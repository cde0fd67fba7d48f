package com.lanvaza.lanvaza.client.request;

/**
 * The old client's ProjectEditRequest: the same JSON as com.lanvaza.model.request.ProjectEditRequest, which it extends.
 */
public class ProjectEditRequest extends com.lanvaza.model.request.ProjectEditRequest {
}
