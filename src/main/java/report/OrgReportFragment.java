/*
 * Shows an organization's project report as a vertical list of rows, or an empty note when the
 * report has no projects. onCreateView inflates the layout and reads the navigation flag.
 * onActivityCreated reads the organization id, sends an analytics event, prepares the adapter and
 * asks ReportPresenter2 to load, and the presenter answers through onReportLoaded. Under the new
 * navigation the fragment puts its own centred title into the host toolbar, and it does so again
 * each time it is shown.
 */
package report;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.Analytics;
import com.lanvaza.model.SimpleProject;
import com.lanvaza.model.response.ReportResponse;
import com.lanvaza.lanvaza.organization.report.holder.ReportListHolder;
import com.lanvaza.todo.R;
import com.lanvaza.util.widget.fragment.HostFragment;

import java.util.List;

import zhan.auto_adapter.AutoRecyclerAdapter;

public class OrgReportFragment extends HostFragment implements ReportView2 {

    RecyclerView recyclerView;

    protected ViewStub emptyStub;

    private AutoRecyclerAdapter adapter;

    private boolean isNewNavigation;

    /**
     * Returns early when there is no host toolbar or the new-navigation flag is off. Because it
     * runs from both onCreateView and onHiddenChanged, it first removes the first TextView child
     * so titles do not pile up.
     */
    private void initToolbar() {
        ViewGroup toolbar = getToolbar();
        if (toolbar == null || !isNewNavigation) {
            return;
        }
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof TextView) {
                // Removing the view shifts the remaining children, so the loop stops at the first
                // match rather than continuing with stale indexes.
                toolbar.removeViewAt(i);
                break;
            }
        }
        TextView tv =
                (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_toolbar_title, toolbar, false);
        tv.setText(R.string.text_org_report_fragment_12e2);
        // The value -2 is wrap_content for width and height, and Gravity.CENTER centres the title
        // within the toolbar.
        Toolbar.LayoutParams p = new Toolbar.LayoutParams(-2, -2, Gravity.CENTER);
        toolbar.addView(tv, p);
    }

    /**
     * Must run before loadReport is called, because onReportLoaded writes into this adapter; each
     * row is bound by ReportListHolder using item_report_list.
     */
    private void setupRecycler() {
        adapter = new AutoRecyclerAdapter();
        adapter.registerHolder(ReportListHolder.class, R.layout.item_report_list);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
    }

    /**
     * The argument keys written here must match the ones read back in onCreateView and
     * onActivityCreated; a String and a boolean are both stored through putSerializable.
     */
    public static OrgReportFragment newInstance(String organizationId, boolean isNewNavigation) {
        Bundle args = new Bundle();
        args.putSerializable("organizationId", organizationId);
        args.putSerializable("is_new_navigation_extra", isNewNavigation);
        OrgReportFragment fragment = new OrgReportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean hasExtraToolBarPart() {
        return false;
    }

    @Override
    public void onReportLoaded(ReportResponse.BodyResponse report) {
        // A null report, a null project list and an empty project list all reveal the empty-note
        // stub instead of touching the adapter.
        if (report == null || report.getProjects() == null || report.getProjects().isEmpty()) {
            emptyStub.setVisibility(View.VISIBLE);
        } else {
            List<SimpleProject> projects = report.getProjects();
            // The loaded projects replace the rows shown before.
            adapter.clearItems();
            // Rows are added under the ReportListHolder type and the whole list is redrawn in one
            // notifyDataSetChanged.
            adapter.addItems(ReportListHolder.class, projects).notifyDataSetChanged();
        }
    }

    @Override
    public void onReportError() {
    }

    @Override
    protected void onBindToolBarTitleView(View toolBarTitle) {
        TextView tv = (TextView) toolBarTitle;
        tv.setText(R.string.text_org_report_fragment_12e2);
    }

    @Override
    protected View onCreateToolBarTitleView(ViewGroup parent) {
        // Inflates the title view that onBindToolBarTitleView then fills with the report title.
        return LayoutInflater.from(getActivity()).inflate(R.layout.item_toolbar_title, parent, false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_list, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        emptyStub = view.findViewById(R.id.empty_note_stub);
        // When there are no arguments, isNewNavigation stays false and initToolbar returns without
        // changing the toolbar.
        if (getArguments() != null) {
            isNewNavigation = getArguments().getBoolean("is_new_navigation_extra");
        }
        initToolbar();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String organizationId = null;
        if (getArguments() != null) {
            organizationId = getArguments().getString("organizationId");
        }

        // A missing or empty id asks the host activity to finish; the method does not return here,
        // so the remaining steps still run.
        if (TextUtils.isEmpty(organizationId) && getActivity() != null) {
            getActivity().finish();
        }
        Analytics.newEvent()
                .putResource(R.string.a_eprop_page, R.string.text_org_report_fragment_46c)
                .putResource(R.string.a_eprop_control, R.string.a_control_small_cell)
                .track(R.string.a_event_enter_org_analysis);
        // The presenter calls back into this fragment through ReportView2, so the adapter set up
        // on the next line is in place before the load is started.
        ReportPresenter2 presenter = new ReportPresenter2(this);
        setupRecycler();
        presenter.loadReport(organizationId);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change to visible rebuilds the title; hiding the fragment leaves the toolbar as
        // it is.
        if (!hidden) {
            initToolbar();
        }
    }
}
