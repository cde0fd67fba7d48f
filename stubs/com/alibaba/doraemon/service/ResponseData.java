/*
 * Stand-in for the DingTalk doraemon SDK's image response type, which no registry serves. The app
 * only creates an empty one to tag a view with.
 */
package com.alibaba.doraemon.service;

public interface ResponseData {
}
