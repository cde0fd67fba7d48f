/*
 * Event holding a query string, set once by the constructor and returned by getQueryContent.
 */
package com.lanvaza.lanvaza.lanvaza.common.event;

public class SearchPostEvent {
    String queryContent;

    public SearchPostEvent(String queryContent) {
        this.queryContent = queryContent;
    }

    public String getQueryContent() {
        return queryContent;
    }
}
