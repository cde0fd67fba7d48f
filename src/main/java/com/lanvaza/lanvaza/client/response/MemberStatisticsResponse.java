package com.lanvaza.lanvaza.client.response;

/**
 * The old client's MemberStatisticsResponse: the same JSON as com.lanvaza.model.response.MemberStatisticsResponse, which it extends.
 */
public class MemberStatisticsResponse extends com.lanvaza.model.response.MemberStatisticsResponse {
}
