/*
 * Report record read from JSON: a body with projects and a bound object id, creation and update
 * times, an organization, a type and owner ids. It has getters only, so Gson fills every field.
 */
package com.lanvaza.model.response;

import com.lanvaza.model.SimpleProject;

import java.util.Date;
import java.util.List;

public class ReportResponse {
    private BodyResponse body;
    private Date created;
    /**
     * SimpleOrganization is not imported, so it resolves to a class in this same package.
     */
    private SimpleOrganization organization;
    private String type;
    private Date updated;
    private String _id;
    private String _userId;

    public static class BodyResponse {
        private List<SimpleProject> projects;
        /**
         * Bound from the JSON key _boundToObjectId by field name, with the leading underscore as
         * part of the key.
         */
        private String _boundToObjectId;

        public List<SimpleProject> getProjects() {
            return this.projects;
        }

        public String get_boundToObjectId() {
            return this._boundToObjectId;
        }
    }

    public BodyResponse getBody() {
        return this.body;
    }

    public Date getCreated() {
        return this.created;
    }

    public SimpleOrganization getOrganization() {
        return this.organization;
    }

    public String getType() {
        return this.type;
    }

    public Date getUpdated() {
        return this.updated;
    }

    public String get_id() {
        return this._id;
    }

    public String get_userId() {
        return this._userId;
    }
}
