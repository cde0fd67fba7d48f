/*
 * Event holding one query string, given at construction and returned unchanged by getQueryContent.
 */
package com.lanvaza.lanvaza.lanvaza.common.event;

public class SearchEntryEvent {
    String queryContent;

    public SearchEntryEvent(String queryContent) {
        this.queryContent = queryContent;
    }

    public String getQueryContent() {
        return queryContent;
    }
}
