/*
 * Shows a blocking screen for an organization, passed in through the fragment arguments, whose
 * plan has run out or hit its member limit. onViewCreated picks one of two modes and tracks an
 * analytics event for each. In the strict member-limit mode only the refresh button shows, and it
 * goes through an OrgExpiredPresenter built with the organization id. In the soft-barrier mode the
 * organization is recorded as passed, a message chosen by role is shown, and only the
 * continue-trial button shows. That button marks the id on OrganizationLogic and posts an
 * OrgContinueTrialEvent on the EventBus.
 */
package com.lanvaza.lanvaza.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.logic.PreferenceLogic;
import com.lanvaza.logic.RoleLogic;
import com.lanvaza.model.Organization;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.event.OrgContinueTrialEvent;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.util.event.EventBus;
import com.lanvaza.domain.grayscale.config.GrayscaleSwitch;
import com.lanvaza.util.widget.fragment.HostFragment;

public class OrgExpiredFragment extends HostFragment implements OrgExpiredListener {
    private Organization organization;
    private OrgExpiredPresenter presenter;
    @BindView(R.id.org_continue_trial)
    TextView orgContinueTrial;
    @BindView(R.id.org_expired_des)
    TextView orgExpiredDescription;
    @BindView(R.id.org_expire_refresh)
    TextView orgExpiredRefresh;

    /**
     * Stores the organization under "extra_org", the key onViewCreated reads back; putSerializable
     * needs Organization to be Serializable.
     */
    public static OrgExpiredFragment newInstance(Organization organization) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_org", organization);
        OrgExpiredFragment orgExpiredFragment = new OrgExpiredFragment();
        orgExpiredFragment.setArguments(bundle);
        return orgExpiredFragment;
    }

    @Override
    public boolean hasExtraToolBarPart() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.view_organization_expire, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Must run before any TextView below is touched, since the bound fields are null until
        // then.
        ButterKnifeBind(this, view);
        // Stays empty when there are no arguments or no organization; the presenter is then built
        // with an empty id, and neither button's visibility is changed from the layout.
        String str = "";
        if (getArguments() != null) {
            this.organization = (Organization) getArguments().getSerializable("extra_org");
            Organization organization = this.organization;
            if (organization != null) {
                str = organization.get_id();
                String name = this.organization.getName();
                // Strict mode applies only when a plan exists and reports a strict member
                // overflow; a null plan falls through to the soft-barrier branch.
                if (this.organization.getPlan() != null && this.organization.getPlan().isStrictExceedMember()) {
                    this.orgExpiredDescription.setText(String.format(getResources().getString(R.string.organization_strict_exceeded_tip), name));
                    // 0 is View.VISIBLE and 8 is View.GONE, so each branch shows exactly one of
                    // the two buttons.
                    this.orgExpiredRefresh.setVisibility(0);
                    this.orgContinueTrial.setVisibility(8);
                    // The type property is the enterprise-pro label only when the plan's pay type
                    // equals "org:2", otherwise the enterprise label; the page property is sent as
                    // an empty string.
                    EventTracker.getInstance().putProperty(R.string.a_eprop_control, R.string.a_control_renew).putProperty(R.string.a_eprop_method, R.string.a_method_click).putProperty(R.string.a_eprop_page, "").putProperty(R.string.a_eprop_type, "org:2".equals(this.organization.getPlan().getPayType()) ? R.string.a_type_enterprise_pro : R.string.a_type_enterprise).track(R.string.a_event_reach_plan_limit);
                } else {
                    new PreferenceLogic().addPassSoftBarrierOrg(str);
                    EventTracker.getInstance().putProperty(R.string.a_eprop_control, R.string.a_control_soft_barrier).putProperty(R.string.a_eprop_type, R.string.a_type_ignore).putProperty(R.string.a_eprop_category, getCategoryStringRes(this.organization)).track(R.string.a_event_pass_soft_barrier);
                    // Admins and executors get the general exceeded tip; any other role level gets
                    // the member-specific tip.
                    if (RoleLogic.isAdminLevel(this.organization.getRoleLevel()) || RoleLogic.isExecutorLevel(this.organization.getRoleLevel())) {
                        this.orgExpiredDescription.setText(getString(R.string.organization_exceeded_tip));
                    } else {
                        this.orgExpiredDescription.setText(getString(R.string.organization_member_exceeded_tip));
                    }
                    this.orgExpiredRefresh.setVisibility(8);
                    this.orgContinueTrial.setVisibility(0);
                }
            }
        }
        // Created even when no organization was found, so after onViewCreated expireRefreshClick
        // always finds a presenter.
        this.presenter = new OrgExpiredPresenter(str, this);
    }

    @OnClick({R.id.org_expire_refresh})
    public void expireRefreshClick() {
        OrgExpiredPresenter orgExpiredPresenter = this.presenter;
        if (orgExpiredPresenter != null) {
            orgExpiredPresenter.refresh();
        }
    }

    @OnClick({R.id.org_continue_trial})
    public void continueTrialClick() {
        Organization organization = this.organization;
        if (organization != null) {
            // The id goes into a static collection on OrganizationLogic, which is shared state and
            // not held by this fragment.
            OrganizationLogic.trialContinuedOrgIds.add(organization.get_id());
            postOrganizationEvent(this.organization);
        }
    }

    @Override
    protected View onCreateToolBarTitleView(ViewGroup viewGroup) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.item_toolbar_title, viewGroup, false);
    }

    @Override
    protected void onBindToolBarTitleView(View view) {
        ((TextView) view).setText(GrayscaleSwitch.isEnabled() ? R.string.page_title_projects : R.string.gray_regression_page_title_projects);
    }

    @Override
    public void postOrganizationEvent(Organization organization) {
        EventBus.post(new OrgContinueTrialEvent(organization));
    }

    // Role level "2" maps to owner, "1" to admin, anything else to member.
    private int getCategoryStringRes(Organization organization) {
        // A null organization is counted as a member.
        if (organization == null) {
            return R.string.a_category_member;
        }
        String roleLevel = organization.getRoleLevel();
        // 65535 is a no-match marker, and it stays unless one of the two checks below matches.
        char c = 65535;
        // A one-character string's hash code is its char value, so 49 is "1" and 50 is "2", and
        // equals confirms the match. For "2": the hash is 50, equals is true, c becomes 0, and the
        // return picks the owner string.
        int hashCode = roleLevel.hashCode();
        if (hashCode != 49) {
            if (hashCode == 50 && roleLevel.equals("2")) {
                c = 0;
            }
        } else if (roleLevel.equals("1")) {
            c = 1;
        }
        return c != 0 ? c != 1 ? R.string.a_category_member : R.string.a_category_admin : R.string.a_category_owner;
    }
}
