package com.lanvaza.lanvaza.client.response;

/**
 * The old client's ProjectAccessResponse: the same JSON as com.lanvaza.model.response.ProjectAccessResponse, which it extends.
 */
public class ProjectAccessResponse extends com.lanvaza.model.response.ProjectAccessResponse {
}
