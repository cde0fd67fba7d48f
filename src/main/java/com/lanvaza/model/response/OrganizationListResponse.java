/*
 * Response wrapping a result list of organizations; the list has both a getter and a setter, so a
 * caller can swap it after creation.
 */
package com.lanvaza.model.response;

import com.lanvaza.model.Organization;
import java.io.Serializable;
import java.util.List;

public class OrganizationListResponse implements Serializable {

    private List<Organization> result;

    public List<Organization> getResult() {
        return result;
    }

    public void setResult(List<Organization> result) {
        this.result = result;
    }
}
