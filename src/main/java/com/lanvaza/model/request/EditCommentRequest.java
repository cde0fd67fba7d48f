/*
 * Holds replacement comment content through one getter and setter.
 */
package com.lanvaza.model.request;

public class EditCommentRequest {

    String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
