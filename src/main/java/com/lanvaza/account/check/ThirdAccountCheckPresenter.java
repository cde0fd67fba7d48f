/*
 * Drives a ThirdAccountCheckView: when the view is created, the stored show-privacy preference
 * decides whether the terms of service are shown.
 */
package com.lanvaza.account.check;

import com.lanvaza.account.AccountFacade;

public class ThirdAccountCheckPresenter {
    private ThirdAccountCheckView mView;

    public ThirdAccountCheckPresenter(ThirdAccountCheckView view) {
        mView = view;
    }

    /**
     * Reads the preference on each call, so calling it again after the preference changes updates
     * the view.
     */
    public void onCreateView() {
        if (AccountFacade.getPreference().getShowPrivacy()) {
            mView.showTermsOfService();
        } else {
            mView.hideTermsOfService();
        }
    }
}
