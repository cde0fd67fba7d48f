/*
 * Hosts two member tabs over a ViewPager for one organization, with its own toolbar title view.
 * newInstance stores the organization id and a navigation flag in the arguments. onCreateView
 * inflates the layout and looks up the tab strip and pager, and onActivityCreated then builds a
 * MemberPagerAdapter with the two tab titles and the id and links the tabs to the pager, so the
 * lookups must have run first.
 */
package com.lanvaza.lanvaza.member;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanvaza.lanvaza.R;
import com.lanvaza.util.widget.fragment.ViewCacheFragment;

import java.util.Arrays;
import java.util.List;

public class MemberTabFragment extends ViewCacheFragment {

    TabLayout tabLayout;
    ViewPager viewPager;

    public static MemberTabFragment newInstance(String organizationId, boolean isNewNavigation) {
        Bundle args = new Bundle();
        args.putSerializable("organizationId", organizationId);
        args.putSerializable("is_new_navigation_extra", isNewNavigation);
        MemberTabFragment fragment = new MemberTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean hasExtraToolBarPart() {
        return true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Missing arguments fall back to an empty id, and an empty id finishes the host activity.
        String organizationId = getArguments() != null ? getArguments().getString("organizationId") : "";
        if (TextUtils.isEmpty(organizationId) && getActivity() != null) {
            getActivity().finish();
        }
        // The order of these two titles is the tab order given to the adapter.
        final List<String> titles = Arrays.asList(getResources().getString(R.string.member_tab1), getResources().getString(R.string.member_tab2));
        MemberPagerAdapter adapter = new MemberPagerAdapter(getChildFragmentManager(), titles, organizationId);
        viewPager.setAdapter(adapter);
        // setupWithViewPager builds one tab per adapter page and keeps the selected tab and the
        // visible page in step.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onBindToolBarTitleView(View view) {
        ((TextView) view).setText(R.string.tab3);
    }

    @Override
    protected View onCreateToolBarTitleView(ViewGroup parent) {
        // onBindToolBarTitleView casts this view to TextView, so the root of this layout must be a
        // TextView.
        return LayoutInflater.from(getActivity()).inflate(R.layout.toolbar_tab, parent, false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab, container, false);
        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        return view;
    }

    @Override
    public void initViews2() {

    }
}
