/*
 * Shows a notice that an organization has expired, with a renew button that opens a pricing page
 * in WebViewActivity and a refresh button that hands off to the presenter. newInstance puts the
 * organization and a navigation-mode flag into the arguments. onCreate reads them and builds the
 * presenter with the organization's id, and onViewCreated writes the organization's name into the
 * description. In new-navigation mode the toolbar title is replaced when the view is created and
 * again on every hidden-state change. postOrganizationEvent broadcasts an organization on the app
 * event bus.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvaza.model.Organization;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.bus.AppEventBus;
import com.lanvaza.lanvaza.presenter.organization.OrgExpiredPresenter;
import com.lanvaza.lanvaza.view.organization.OrgExpiredView;
import com.lanvaza.lanvaza.lanvaza.bus.event.OrganizationEvent;
import com.lanvaza.lanvaza.lanvaza.activity.WebViewActivity;
import app.common.ActivityNavigator;

public class OrgExpiredFragment extends BaseFragment implements OrgExpiredView {

    /**
     * Built in onCreate with the organization id and this fragment as its view; the refresh button
     * calls into it.
     */
    private OrgExpiredPresenter presenter;

    @BindView(R.id.org_expired_des)
    TextView des;
    /**
     * Set from the arguments in onCreate, so it is ready when onCreateView calls showToolbarTitle.
     * It stays false when there are no arguments.
     */
    private boolean isNewNavigation;

    /**
     * These keys must match the ones read back in onCreate and onViewCreated.
     */
    public static OrgExpiredFragment newInstance(Organization org, boolean isNewNav) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_org", org);
        bundle.putBoolean("extra_is_new_navigation", isNewNav);
        OrgExpiredFragment fragment = new OrgExpiredFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The empty default means the presenter gets an empty id, not null, when the fragment has
        // no arguments.
        String orgId = "";
        if (getArguments() != null) {
            // If arguments exist, the organization extra must exist too, or get_id throws a
            // NullPointerException.
            orgId = ((Organization) getArguments().getSerializable("extra_org")).get_id();
            isNewNavigation = getArguments().getBoolean("extra_is_new_navigation");
        }
        presenter = new OrgExpiredPresenter(orgId, this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_organization_expire, container, false);
        // Binding here sets des before onViewCreated writes the organization name into it.
        bindViews(this, view);
        showToolbarTitle();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.renew).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("loadUrl", "https://www.vendor.example/pricing");
            ActivityNavigator.startActivity(this, WebViewActivity.class, bundle);
        });
        view.findViewById(R.id.org_expire_refresh).setOnClickListener(v -> presenter.refresh());
        // An empty listener makes the root view clickable, so it takes the taps and they do not
        // pass to views underneath.
        view.setOnClickListener(v -> { });

        if (getArguments() != null) {
            Organization organization = (Organization) getArguments().getSerializable("extra_org");
            String orgName = organization.getName();
            // The organization name fills the tip string's format placeholder; an organization
            // named "Design Team" appears inside the expiry message.
            des.setText(String.format(getContext().getResources().getString(R.string.organization_expired_tip), orgName));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The title is reapplied both when hidden and when shown; showToolbarTitle itself checks
        // the navigation flag.
        showToolbarTitle();
    }

    /**
     * Acts only in new-navigation mode and when a toolbar exists. It removes the first TextView
     * child and stops at once, so the index is not used after the removal shifts the children. It
     * then adds a centered title showing the project string.
     */
    private void showToolbarTitle() {
        if (isNewNavigation) {
            final Toolbar toolBar = getToolbar();
            if (toolBar == null) {
                return;
            }
            for (int i = 0, count = toolBar.getChildCount(); i < count; i++) {
                final View child = toolBar.getChildAt(i);
                if (child instanceof TextView) {
                    toolBar.removeViewAt(i);
                    break;
                }
            }

            TextView toolbarTitle = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_toolbar_title, toolBar, false);
            toolbarTitle.setText(R.string.project);
            Toolbar.LayoutParams lp = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                    Toolbar.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            toolBar.addView(toolbarTitle, lp);
        }
    }

    /**
     * OrgExpiredView callback: wraps the organization in an OrganizationEvent so bus subscribers
     * learn about it.
     */
    @Override
    public void postOrganizationEvent(Organization organization) {
        AppEventBus.getInstance().post(new OrganizationEvent(organization));
    }
}
