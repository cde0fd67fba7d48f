/*
 * A diagram linked to a task: title, thumbnail, view link and last-change time, all strings with
 * getters only; the time is not parsed here.
 */
package com.lanvaza.model.integration;

import java.io.Serializable;

public class ProcessOn implements Serializable {

    private String title;
    private String thumb;
    private String viewUrl;
    private String lastModify;

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getViewUrl() {
        return viewUrl;
    }

    public String getLastModify() {
        return lastModify;
    }
}
