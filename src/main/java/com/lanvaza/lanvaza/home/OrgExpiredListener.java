package com.lanvaza.lanvaza.home;

import com.lanvaza.model.Organization;

/**
 * What OrgExpiredPresenter reports back to OrgExpiredFragment: the organization as it stands after
 * a refresh, to be handed on to the rest of the app.
 */
public interface OrgExpiredListener {
    void postOrganizationEvent(Organization organization);
}
