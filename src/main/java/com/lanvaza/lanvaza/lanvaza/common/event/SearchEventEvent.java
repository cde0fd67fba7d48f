/*
 * Event carrying a query string, stored at construction and read back through getQueryContent.
 */
package com.lanvaza.lanvaza.lanvaza.common.event;

public class SearchEventEvent {
    String queryContent;

    public SearchEventEvent(String queryContent) {
        this.queryContent = queryContent;
    }

    public String getQueryContent() {
        return queryContent;
    }
}
