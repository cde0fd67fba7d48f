/*
 * Implements every IAppReceiver callback as a no-op: bind, unbind, send and data events are
 * ignored.
 */
package com.lanvaza.push;

import com.taobao.accs.IAppReceiver;

import java.util.Map;

import kotlin.Metadata;

@Metadata
public final class DummyAppReceiver implements IAppReceiver {

    @Override
    public void onBindApp(int errorCode) {

    }

    @Override
    public void onBindUser(String user, int errorCode) {

    }

    @Override
    public void onUnbindApp(int errorCode) {

    }

    @Override
    public void onUnbindUser(int errorCode) {

    }

    @Override
    public void onSendData(String dataId, int errorCode) {

    }

    /**
     * Returns null rather than an empty map, so callers get no service mapping from this receiver.
     */
    @Override
    public Map<String, String> getAllServices() {
        return null;
    }

    @Override
    public String getService(String serviceId) {
        // Returns null for every serviceId.
        return null;
    }

    @Override
    public void onData(String userId, String serviceId, byte[] data) {

    }
}
