/*
 * A Git item linked to a task: title and content, with its creation time held one level down in a
 * nested Integration object.
 */
package com.lanvaza.model.integration;

import java.io.Serializable;
import java.util.Date;

public class GitIntegration implements Serializable {

    private String title;
    private String content;
    private Integration integration;

    public static class Integration implements Serializable {
        /**
         * Reached as getIntegration().getCreated(); the outer object can be null.
         */
        private Date created;

        public Date getCreated() {
            return created;
        }
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Integration getIntegration() {
        return integration;
    }
}
