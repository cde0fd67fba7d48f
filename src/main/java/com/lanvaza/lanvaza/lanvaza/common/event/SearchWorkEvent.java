/*
 * Event holding a query string, fixed at construction and returned unchanged by getQueryContent.
 */
package com.lanvaza.lanvaza.lanvaza.common.event;

public class SearchWorkEvent {
    String queryContent;

    public SearchWorkEvent(String queryContent) {
        this.queryContent = queryContent;
    }

    public String getQueryContent() {
        return queryContent;
    }
}
