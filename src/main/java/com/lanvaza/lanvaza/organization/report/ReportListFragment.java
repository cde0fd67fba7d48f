/*
 * Shows an organization's project reports as a vertical list and, when the new navigation flag is
 * set, swaps in its own page title in the host toolbar. onCreateView binds views and reads the
 * flag. onActivityCreated reads the organization id, builds the adapter and asks a
 * ReportListPresenter to load, and the presenter answers through showReports and onLoadFinished.
 * An empty or missing result reveals the empty-state view stub instead of filling the list.
 */
package com.lanvaza.lanvaza.organization.report;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.SimpleProject;
import com.lanvaza.model.response.ReportResponse;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.organization.report.holder.ReportListHolder;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.util.widget.fragment.HostFragment;

import java.util.List;

public class ReportListFragment extends HostFragment implements ReportListView {

    @BindView(R.id.projectRecycler)
    RecyclerView recyclerView;
    @BindView(R.id.reportViewStub)
    protected ViewStub viewStub;

    /**
     * Created in setupRecyclerView, which runs in onActivityCreated before loading starts, so it
     * exists before the presenter is asked for data.
     */
    private zhan.auto_adapter.AutoRecyclerAdapter adapter;
    private boolean isNewNavigation;

    public static ReportListFragment newInstance(String organizationId, boolean isNewNavigation) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("organizationId", organizationId);
        bundle.putSerializable("is_new_navigation_extra", isNewNavigation);
        ReportListFragment fragment = new ReportListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_list, container, false);
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            // Without arguments the flag stays false, and refreshToolbarTitle then leaves the
            // toolbar alone.
            this.isNewNavigation = getArguments().getBoolean("is_new_navigation_extra");
        }
        refreshToolbarTitle();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String organizationId = null;
        if (getArguments() != null) {
            organizationId = getArguments().getString("organizationId");
        }

        // An empty or absent organization id closes the host activity.
        if (TextUtils.isEmpty(organizationId) && getActivity() != null) {
            getActivity().finish();
        }

        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_projects)
                .putProperty(R.string.a_eprop_control, R.string.a_control_small_cell)
                .track(R.string.a_event_enter_org_analysis);
        ReportListPresenter presenter = new ReportListPresenter(this);
        setupRecyclerView();
        // Loading starts only after the list has its adapter and layout manager, so results can be
        // added as soon as they arrive.
        presenter.loadReport(organizationId);
    }

    private void setupRecyclerView() {
        adapter = new zhan.auto_adapter.AutoRecyclerAdapter();
        adapter.registerHolder(ReportListHolder.class, R.layout.item_report_list);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void showReports(ReportResponse.BodyResponse bodyResponse) {
        // A null body, a null project list or zero projects all lead to the empty-state stub; a
        // ViewStub inflates its layout the first time it is made visible.
        if (bodyResponse == null || bodyResponse.getProjects() == null || bodyResponse.getProjects().isEmpty()) {
            viewStub.setVisibility(View.VISIBLE);
            return;
        }

        List<SimpleProject> simpleProjects = bodyResponse.getProjects();
        adapter.addItems(ReportListHolder.class, simpleProjects).notifyDataSetChanged();
    }

    @Override
    public void onLoadFinished() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only becoming visible triggers a rebuild; hiding leaves the toolbar as it is.
        if (!hidden) {
            refreshToolbarTitle();
        }
    }

    @Override
    public boolean hasExtraToolBarPart() {
        return false;
    }

    @Override
    protected View onCreateToolBarTitleView(ViewGroup toolbar) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.item_toolbar_title, toolbar, false);
    }

    @Override
    protected void onBindToolBarTitleView(View titleView) {
        ((TextView) titleView).setText(R.string.report);
    }

    private void refreshToolbarTitle() {
        Toolbar toolbar = getToolbar();
        // Nothing changes unless the fragment has a toolbar and the new navigation flag is set.
        if (toolbar == null || !this.isNewNavigation) {
            return;
        }
        // Only the first TextView child is removed, so the toolbar does not collect one title per
        // refresh. The loop stops right after the removal, so shifting indexes do not matter.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View titleTextView = toolbar.getChildAt(i);
            if (titleTextView instanceof TextView) {
                toolbar.removeViewAt(i);
                break;
            }
        }

        TextView titleTextView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_toolbar_title, toolbar, false);
        titleTextView.setText(R.string.report);
        // Centered wrap-content layout params place the new title in the middle of the toolbar.
        ViewGroup.LayoutParams titleLayoutParams = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                Toolbar.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        toolbar.addView(titleTextView, titleLayoutParams);
    }
}
