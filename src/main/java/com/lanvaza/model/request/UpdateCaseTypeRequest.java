/*
 * Wraps one case type string that is set at construction and has no accessors.
 */
package com.lanvaza.model.request;

public class UpdateCaseTypeRequest {
    private String caseType;

    public UpdateCaseTypeRequest(String type) {
        caseType = type;
    }

}
