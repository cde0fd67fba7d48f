/*
 * Identifies what to star by organization, subject type and subject id, with an optional subject
 * value.
 */
package com.lanvaza.model.request;

public class StarRequest {
    private String _organizationId;
    private String subjectType;
    private String _subjectId;
    private String subjectValue;

    /**
     * Delegates to the four-argument constructor with an empty subjectValue instead of null.
     */
    public StarRequest(String _organizationId, String subjectType, String _subjectId) {
        this(_organizationId, subjectType, _subjectId, "");
    }

    public StarRequest(String _organizationId, String subjectType, String _subjectId, String subjectValue) {
        this._organizationId = _organizationId;
        this.subjectType = subjectType;
        this._subjectId = _subjectId;
        this.subjectValue = subjectValue;
    }
}
