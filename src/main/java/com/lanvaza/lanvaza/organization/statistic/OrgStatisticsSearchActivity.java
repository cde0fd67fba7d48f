/*
 * Searches an organization's projects and members by text. onCreate reads the organization id from
 * the "data_obj_id" extra, sets up the list and the search box, and asks the presenter for the
 * organization's members. Results arrive in showProjectsAndMembers, where they are appended to
 * ProjectMemberAdapter, and its filter narrows them as the text changes. A member tap opens the
 * result screen directly. A project tap first asks the presenter whether the project can be
 * accessed, and showAccess then opens the result screen or shows a toast.
 */
package com.lanvaza.lanvaza.organization.statistic;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ActivityNavigator;
import app.organization2.ProjectAccessPresenter;
import app.organization2.ProjectAccessView;

import com.lanvaza.account.R;
import com.lanvaza.domain.grayscale.GrayscaleFeatures;
import com.lanvaza.model.Member;
import com.lanvaza.model.SimpleProject;
import com.lanvaza.model.response.ProjectAccessResponse;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.utils.KeyboardUtils;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.utils.ValidationUtils;

import java.util.List;

public class OrgStatisticsSearchActivity extends BaseActivity implements ProjectAccessView, ProjectMemberAdapter.ItemClickListener {
    private ProjectAccessPresenter presenter;
    private String dataObjId;
    private ProjectMemberAdapter adapter;
    Toolbar toolbar;
    RecyclerView recyclerView;
    EditText searchInput;

    private void initData() {
        dataObjId = getIntent().getStringExtra("data_obj_id");
    }

    // 初始化 view
    private void initViews() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ProjectMemberAdapter(this, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Only afterTextChanged acts. It runs the filter once for each edit, after the text has
        // changed.
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Text that is blank, including whitespace only, is sent to the filter as an empty
                // query rather than as the spaces typed.
                if (ValidationUtils.isBlank(editable.toString())) {
                    OrgStatisticsSearchActivity.this.adapter.getFilter().filter("");
                } else {
                    OrgStatisticsSearchActivity.this.adapter.getFilter().filter(editable.toString());
                }
            }
        });
        // The soft keyboard is hidden as soon as the user starts dragging the list, so it does not
        // cover the results being scrolled.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                    KeyboardUtils.hideKeyboard(OrgStatisticsSearchActivity.this.searchInput);
                }
            }
        });
    }

    @Override
    public void showProjectsAndMembers(List<SimpleProject> simpleProjects, List<Member> members) {
        adapter.appendData(simpleProjects, members);
    }

    @Override
    public void onMemberClick(Member member) {
        // The keys "type", "orgId" and "id" must match what OrgStatisticsSearchResultActivity
        // reads. "type_member" is not "type_project", so that screen loads member statistics.
        Bundle bundle = new Bundle();
        bundle.putString("type", "type_member");
        bundle.putString("orgId", dataObjId);
        bundle.putString("id", member.get_id());
        ActivityNavigator.startActivityWithExtras(this, OrgStatisticsSearchResultActivity.class, bundle);
    }

    @Override
    public void onProjectClick(SimpleProject simpleProject) {
        // Access is checked asynchronously. The answer arrives in showAccess together with this
        // project id.
        presenter.loadProjectAccess(simpleProject.get_id());
    }

    @Override
    public void showAccess(ProjectAccessResponse response, String projectId) {
        if (response.isCanAccess()) {
            Bundle bundle = new Bundle();
            bundle.putString("type", "type_project");
            bundle.putString("orgId", dataObjId);
            bundle.putString("id", projectId);
            ActivityNavigator.startActivityWithExtras(this, OrgStatisticsSearchResultActivity.class, bundle);
        } else {
            // The denial message depends on the same grayscale flag that the adapter uses to pick
            // its layout.
            int tips;
            if (GrayscaleFeatures.INSTANCE.isAlwaysAllowed()) {
                tips = R.string.err_no_access_org_stats_search_internal;
            } else {
                tips = R.string.err_no_access_org_stats_search;
            }
            ToastUtils.showToastRes(tips);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_statistics_search);
        toolbar = (Toolbar) findViewById(com.google.android.gms.R.id.toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.search_recycler_view);
        searchInput = (EditText) findViewById(com.lanvaza.todo.R.id.search_input);
        presenter = new ProjectAccessPresenter(this);
        initData();
        initViews();
        // The load starts after initViews because its callback appends to the adapter created
        // there.
        presenter.loadOrgMembers(dataObjId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
