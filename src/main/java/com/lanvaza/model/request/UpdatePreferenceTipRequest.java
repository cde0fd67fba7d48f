/*
 * Builds request bodies that set a preference tip flag. Each static factory makes a fresh Tips,
 * sets exactly one flag on it to true and wraps it, so the body carries that one change.
 */
package com.lanvaza.model.request;

import com.lanvaza.model.Tips;

public class UpdatePreferenceTipRequest {

    private Tips tips;

    /**
     * Leaves tips null until setTips is called.
     */
    public UpdatePreferenceTipRequest() {

    }

    /**
     * Sets only the banner-consumed flag; every other Tips field stays as the Tips constructor
     * leaves it.
     */
    public static UpdatePreferenceTipRequest updateClickPersonalOrganizationBannerRequest(){
        UpdatePreferenceTipRequest request = new UpdatePreferenceTipRequest();
        Tips tips = new Tips();
        tips.setPersonalOrgTip_v10_6_bannerConsumed(true);
        request.setTips(tips);
        return request;
    }

    public static UpdatePreferenceTipRequest updateGotoPersonalOrganizationTagRequest(){
        UpdatePreferenceTipRequest request = new UpdatePreferenceTipRequest();
        Tips tips = new Tips();
        tips.setPersonalOrgTip_v10_6_displayed(true);
        request.setTips(tips);
        return request;
    }

    public Tips getTips() {
        return tips;
    }

    public void setTips(Tips tips) {
        this.tips = tips;
    }
}
