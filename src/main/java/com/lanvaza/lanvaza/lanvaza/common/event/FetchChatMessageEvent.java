/*
 * Event carrying one boolean, set at construction and exposed through isNeedFetchMessages; there
 * is no setter.
 */
package com.lanvaza.lanvaza.lanvaza.common.event;

public class FetchChatMessageEvent {
    boolean needFetchMessages;

    public FetchChatMessageEvent(boolean needFetchMessages){
        this.needFetchMessages = needFetchMessages;
    }

    public boolean isNeedFetchMessages() {
        return needFetchMessages;
    }
}
