/*
 * Request body holding one title string, fixed at construction.
 */
package com.lanvaza.model.request;

public class UpdateTitleRequest {
    private String title;

    public UpdateTitleRequest(String title) {
        this.title = title;
    }

}
