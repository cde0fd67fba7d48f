/*
 * Event carrying a query string, set by the constructor and returned unchanged by getQueryContent.
 */
package com.lanvaza.lanvaza.lanvaza.common.event;

public class SearchAllEvent {
    String queryContent;

    public SearchAllEvent(String queryContent) {
        this.queryContent = queryContent;
    }

    public String getQueryContent() {
        return queryContent;
    }
}
