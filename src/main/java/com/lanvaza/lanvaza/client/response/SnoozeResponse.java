package com.lanvaza.lanvaza.client.response;

/**
 * The old client's SnoozeResponse: the same JSON as com.lanvaza.model.response.SnoozeResponse, which it extends.
 */
public class SnoozeResponse extends com.lanvaza.model.response.SnoozeResponse {
}
