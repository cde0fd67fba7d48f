/*
 * Event carrying one boolean, supplied to the constructor and read back through
 * isNeedFetchMessages; there is no way to change it.
 */
package com.lanvaza.lanvaza.lanvaza.common.event;

public class FetchNormalMessageEvent {
    boolean needFetchMessages;

    public FetchNormalMessageEvent(boolean needFetchMessages){
        this.needFetchMessages = needFetchMessages;
    }

    public boolean isNeedFetchMessages() {
        return needFetchMessages;
    }
}
