/*
 * Event carrying one boolean, set by the constructor and exposed only through isNeedFetchMessages,
 * with no setter.
 */
package com.lanvaza.lanvaza.lanvaza.common.event;

public class FetchLaterMessageEvent {
    boolean needFetchMessages;

    public FetchLaterMessageEvent(boolean needFetchMessages){
        this.needFetchMessages = needFetchMessages;
    }

    public boolean isNeedFetchMessages() {
        return needFetchMessages;
    }
}
