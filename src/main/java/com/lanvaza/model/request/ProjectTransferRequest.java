/*
 * Pairs an id with an organization id. The constructor sets both, and plain getters and setters
 * read or replace each one independently.
 */
package com.lanvaza.model.request;

public class ProjectTransferRequest {
    private String _id;
    private String _organizationId;

    public ProjectTransferRequest(String _id, String _organizationId) {
        this._id = _id;
        this._organizationId = _organizationId;
    }

    public String get_id() {
        return _id;
    }

    public String get_organizationId() {
        return _organizationId;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void set_organizationId(String _organizationId) {
        this._organizationId = _organizationId;
    }
}
