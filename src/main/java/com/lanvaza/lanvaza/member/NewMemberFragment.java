/*
 * Hosts the member screen: a tab bar over a ViewPager with a teams tab and a group tab, both
 * supplied by MemberPagerAdapter for one organization id. The view is inflated and bound in
 * onCreateView, and the pager is wired in onActivityCreated once arguments and resources are
 * available. The toolbar title area is a separate inflated view showing the member title.
 */
package com.lanvaza.lanvaza.member;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.lanvaza.lanvaza.R;
import com.lanvaza.util.widget.fragment.HostFragment;

import java.util.Arrays;
import java.util.List;

public class NewMemberFragment extends HostFragment {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    public static NewMemberFragment newInstance(String orgId, boolean isNewNavigation) {
        Bundle bundle = new Bundle();
        // Both values go in as Serializable; the id is read back with getString, which works
        // because it is a String.
        bundle.putSerializable("organizationId", orgId);
        bundle.putSerializable("is_new_navigation_extra", isNewNavigation);
        NewMemberFragment fragment = new NewMemberFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_new_member, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String representativeId = "";
        if (getArguments() != null) {
            representativeId = getArguments().getString("organizationId");
        }
        //这里做个容错
        if (TextUtils.isEmpty(representativeId) && getActivity() != null) {
            getActivity().finish();
        }
        // Tab order follows this list, teams first and group second; the adapter receives these
        // titles along with the id.
        List<String> titles = Arrays.asList(getResources().getString(R.string.teams), getResources().getString(R.string.group));
        MemberPagerAdapter pagerAdapter = new MemberPagerAdapter(getChildFragmentManager(), titles, representativeId);
        viewPager.setAdapter(pagerAdapter);
        // The tabs are filled from the pager's adapter, which was set on the line before.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected View onCreateToolBarTitleView(ViewGroup containerView) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.item_toolbar_title, containerView, false);
    }

    @Override
    protected void onBindToolBarTitleView(View toolbarTitleView) {
        TextView titleView = (TextView) toolbarTitleView;
        titleView.setText(R.string.member);
    }

    @Override
    public boolean hasExtraToolBarPart() {
        return true;
    }

    public void onReloadData() {

    }
}
