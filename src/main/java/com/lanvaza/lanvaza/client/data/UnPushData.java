package com.lanvaza.lanvaza.client.data;

/**
 * The old client's UnPushData: the same JSON as com.lanvaza.model.request.UnPushData, which it extends.
 */
public class UnPushData extends com.lanvaza.model.request.UnPushData {

    public UnPushData(String token) {
        super(token);
    }
}
