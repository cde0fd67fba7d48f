/*
 * Request bean holding the new content of an edited chat message.
 */
package com.lanvaza.lanvaza.client.request;

public class EditChatMessagRequest {
    String content;


    public String getContent() {
        return content;
    }

    public void setContent (String content) {
        this.content = content;
    }
}
