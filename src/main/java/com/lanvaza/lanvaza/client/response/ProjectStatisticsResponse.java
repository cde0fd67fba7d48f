package com.lanvaza.lanvaza.client.response;

/**
 * The old client's ProjectStatisticsResponse: the same JSON as com.lanvaza.model.response.ProjectStatisticsResponse, which it extends.
 */
public class ProjectStatisticsResponse extends com.lanvaza.model.response.ProjectStatisticsResponse {
}
