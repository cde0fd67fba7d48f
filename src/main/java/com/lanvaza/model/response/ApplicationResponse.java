/*
 * Read-only response: the list and each entry expose getters only, so their values are set from
 * outside the class.
 */
package com.lanvaza.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * The applications of a project, each by name and order.
 */
public class ApplicationResponse implements Serializable {

    private List<ApplicationsEntity> applications;

    /**
     * Static, so an entry can be created on its own; order is a primitive int, so it reads 0 until
     * set.
     */
    public static class ApplicationsEntity implements Serializable {
        private String name;
        private int order;

        public String getName() {
            return name;
        }

        public int getOrder() {
            return order;
        }
    }

    public List<ApplicationsEntity> getApplications() {
        return applications;
    }
}
