/*
 * Wraps one receive-push flag that is set at construction and has no accessors.
 */
package com.lanvaza.model.request;

public class SetRecvModilePushRequest {
    private boolean isRecvPush;

    public SetRecvModilePushRequest(boolean isRecv){
        this.isRecvPush = isRecv;
    }
}
