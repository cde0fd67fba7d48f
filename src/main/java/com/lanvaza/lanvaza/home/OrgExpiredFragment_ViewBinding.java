/*
 * Wires an OrgExpiredFragment to its inflated layout by filling the description, refresh and
 * continue-trial TextViews. Clicks on the latter two are routed to expireRefreshClick and
 * continueTrialClick. The two clickable views are kept so unbind can detach their listeners, and
 * unbind may run once; a second call throws IllegalStateException.
 */
package com.lanvaza.lanvaza.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class OrgExpiredFragment_ViewBinding implements Unbinder {
    private OrgExpiredFragment target;
    /**
     * Held only so unbind can remove this view's click listener; it is nulled there.
     */
    private View viewOrgExpireRefresh;
    private View viewOrgContinueTrial;

    public OrgExpiredFragment_ViewBinding(final OrgExpiredFragment orgExpiredFragment, View view) {
        this.target = orgExpiredFragment;
        orgExpiredFragment.orgExpiredDescription = Utils.findRequiredViewAsType(view, R.id.org_expired_des, "field 'orgExpiredDescription'", TextView.class);
        // The quoted text goes into the error thrown when the id is missing or the view has the
        // wrong type, naming both the field and the click method that depend on it.
        View findRequiredView = Utils.findRequiredView(view, R.id.org_expire_refresh, "field 'orgExpiredRefresh' and method 'expireRefreshClick'");
        orgExpiredFragment.orgExpiredRefresh = Utils.castView(findRequiredView, R.id.org_expire_refresh, "field 'orgExpiredRefresh'", TextView.class);
        this.viewOrgExpireRefresh = findRequiredView;
        // DebouncingOnClickListener drops a click that follows another too quickly, so a rapid
        // double tap calls expireRefreshClick once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                orgExpiredFragment.expireRefreshClick();
            }
        });
        View findRequiredView2 = Utils.findRequiredView(view, R.id.org_continue_trial, "field 'orgContinueTrial' and method 'continueTrialClick'");
        orgExpiredFragment.orgContinueTrial = Utils.castView(findRequiredView2, R.id.org_continue_trial, "field 'orgContinueTrial'", TextView.class);
        this.viewOrgContinueTrial = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                orgExpiredFragment.continueTrialClick();
            }
        });
    }

    @Override
    public void unbind() {
        OrgExpiredFragment orgExpiredFragment = this.target;
        if (orgExpiredFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind hit the check above; then the fragment
        // fields, listeners and held views are released so nothing here still points at the
        // fragment.
        this.target = null;
        orgExpiredFragment.orgExpiredDescription = null;
        orgExpiredFragment.orgExpiredRefresh = null;
        orgExpiredFragment.orgContinueTrial = null;
        this.viewOrgExpireRefresh.setOnClickListener(null);
        this.viewOrgExpireRefresh = null;
        this.viewOrgContinueTrial.setOnClickListener(null);
        this.viewOrgContinueTrial = null;
    }
}
