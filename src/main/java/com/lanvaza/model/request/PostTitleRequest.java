/*
 * Request body carrying only a post's title, fixed at construction.
 */
package com.lanvaza.model.request;

import java.io.Serializable;

public class PostTitleRequest implements Serializable {

    private String title;

    public PostTitleRequest(String title) {
        this.title = title;
    }
}
