package com.lanvaza.thoughts.model.request;

/**
 * Body of WorkspaceApi.registerDeviceToken. Nothing in the app builds one yet, so it carries no
 * fields of its own.
 */
public class DeviceTokenBody {
}
