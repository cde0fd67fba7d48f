/*
 * Event carrying one query string, passed to the constructor and returned by getQueryContent.
 */
package com.lanvaza.lanvaza.lanvaza.common.event;

public class SearchTaskEvent {
    String queryContent;

    public SearchTaskEvent(String queryContent) {
        this.queryContent = queryContent;
    }

    public String getQueryContent() {
        return queryContent;
    }
}
