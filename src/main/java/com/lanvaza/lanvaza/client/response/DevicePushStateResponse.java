package com.lanvaza.lanvaza.client.response;

/**
 * The old client's DevicePushStateResponse: the same JSON as com.lanvaza.model.response.DevicePushStateResponse, which it extends.
 */
public class DevicePushStateResponse extends com.lanvaza.model.response.DevicePushStateResponse {
}
