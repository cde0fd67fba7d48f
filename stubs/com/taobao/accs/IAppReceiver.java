/*
 * Stand-in for the ACCS/agoo push SDK (com.taobao.accs), which no Maven registry serves.
 * What the app hears from the push channel.
 */
package com.taobao.accs;

import java.util.Map;

public interface IAppReceiver {

    void onBindApp(int errorCode);

    void onBindUser(String user, int errorCode);

    void onUnbindApp(int errorCode);

    void onUnbindUser(int errorCode);

    void onSendData(String dataId, int errorCode);

    void onData(String userId, String serviceId, byte[] data);

    Map<String, String> getAllServices();

    String getService(String serviceId);
}
