/*
 * Request body for new feedback: sender name, email, title, content and an array of upload
 * strings, each set once by the constructor with no checks.
 */
package com.lanvaza.lanvaza.client.data;

public class FeedBackCreateData {
    String name;
    String email;
    String title;
    String content;
    String[] uploads;

    public FeedBackCreateData(String name, String email, String title, String content, String[] uploads) {
        this.name = name;
        this.email = email;
        this.title = title;
        this.content = content;
        this.uploads = uploads;
    }

}
