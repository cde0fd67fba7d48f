/*
 * Wraps a single content string that is set once at construction.
 */
package com.lanvaza.model.request;

public class UpdateContentRequest {
    private String content;

    public UpdateContentRequest(String content) {
        this.content = content;
    }
}
