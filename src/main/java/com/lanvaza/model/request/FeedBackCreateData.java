/*
 * Holds a feedback sender's name and email with a title, content and an array of upload strings,
 * all fixed at construction.
 */
package com.lanvaza.model.request;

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
