/*
 * Stand-in for xUtils 2's download progress callback (com.lidroid.xutils), which no registry
 * serves. Returning false cancels the download.
 */
package com.lidroid.xutils.http.client.callback;

public interface RequestCallBackHandler {

    boolean updateProgress(long total, long current, boolean forceUpdateUI);
}
