/*
 * Stand-in for the DingTalk doraemon SDK's image service type, which no registry serves. The app
 * only looks it up by name through Doraemon.get("IMAGE") and keeps the reference; no module
 * provides it here, so the lookup gives null.
 */
package com.alibaba.doraemon.service;

public interface ImageService {
}
