/*
 * Holds a new title and description, both fixed at construction.
 */
package com.lanvaza.model.request;

public class EditTaskListRequest {

    private String title;
    private String description;

    public EditTaskListRequest(String title, String description) {
        this.title = title;
        this.description = description;
    }
}
