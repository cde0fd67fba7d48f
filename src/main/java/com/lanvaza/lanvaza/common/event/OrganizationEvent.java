/*
 * Stores one Organization in a private field, assigned once by the only constructor.
 */
package com.lanvaza.lanvaza.common.event;

import com.lanvaza.model.Organization;

public class OrganizationEvent {
    private Organization organization;

    public OrganizationEvent(Organization organization) {
        this.organization = organization;
    }
}
