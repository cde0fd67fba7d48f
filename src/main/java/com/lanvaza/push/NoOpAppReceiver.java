/*
 * Implements every ACCS app receiver callback as an empty method, so bind, unbind, send and data
 * events are all ignored.
 */
package com.lanvaza.push;

import com.taobao.accs.IAppReceiver;

import java.util.Map;

public final class NoOpAppReceiver implements IAppReceiver {
    @Override
    public void onBindApp(int code) {
    }

    @Override
    public void onBindUser(String user, int code) {
    }

    @Override
    public void onUnbindUser(int code) {
    }

    @Override
    public void onUnbindApp(int code) {
    }

    @Override
    public void onSendData(String dataId, int code) {
    }

    @Override
    public void onData(String serviceId, String dataId, byte[] bytes) {
    }

    /**
     * Both service lookups, this one and getService, return null for any argument.
     */
    @Override
    public Map<String, String> getAllServices() {
        return null;
    }

    @Override
    public String getService(String service) {
        return null;
    }
}
