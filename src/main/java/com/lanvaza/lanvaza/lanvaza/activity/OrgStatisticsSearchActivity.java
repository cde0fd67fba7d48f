/*
 * Search screen over an organization's projects and members, identified by the "data_obj_id"
 * extra. The presenter loads both lists and hands them to showSearchData, which fills the adapter,
 * and typing in the search box filters the adapter as the text changes. Tapping a member opens
 * OrgStatisticsSearchResultActivity directly. Tapping a project first asks the presenter to check
 * access, and the result screen opens only from onProjectAccessResult when access is granted.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.utils.KeyboardUtils;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.model.Member;
import com.lanvaza.model.SimpleProject;
import com.lanvaza.model.response.ProjectAccessResponse;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.presenter.OrgStatisticsSearchPresenter;
import com.lanvaza.lanvaza.view.OrgStatisticsSearchView;
import com.lanvaza.lanvaza.lanvaza.adapter.OrgStatisticsSearchAdapter;
import app.common.ActivityNavigator;

import java.util.List;

public class OrgStatisticsSearchActivity  extends BaseActivity implements OrgStatisticsSearchView, OrgStatisticsSearchAdapter.OnSearchItemClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.search_recycler)
    RecyclerView searchRecycler;
    @BindView(R.id.search_input)
    EditText searchInput;

    private OrgStatisticsSearchPresenter searchPresenter;
    private OrgStatisticsSearchAdapter adapter;
    /**
     * Organization id from the intent, used both to load the search data and as the "orgId" passed
     * to the result screen.
     */
    private String objectId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_statistics_search);
        ButterKnife.bind(this);

        // The presenter is created first, then the id is read and the adapter installed, and only
        // then does loading start. This way the id is set before the load call and the adapter
        // exists before any data reaches showSearchData.
        searchPresenter = new OrgStatisticsSearchPresenter(this);
        readIntentExtras();
        setupViews();
        searchPresenter.loadSearchData(objectId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void readIntentExtras() {
        objectId = getIntent().getStringExtra("data_obj_id");
    }

    private void setupViews() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        searchRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrgStatisticsSearchAdapter(this, this);
        searchRecycler.setAdapter(adapter);
        searchRecycler.setItemAnimator(new DefaultItemAnimator());
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box passes "" to the adapter's filter, and any other text is passed as
                // typed, so "ab" filters by "ab".
                if (StringUtils.isEmpty(s.toString())) {
                    adapter.getFilter().filter("");
                } else {
                    adapter.getFilter().filter(s.toString());
                }
            }
        });
        searchRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The keyboard is dismissed as soon as the user starts dragging the list; other
                // scroll states leave it as it is.
                if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                    KeyboardUtils.hideKeyboard(searchInput);
                }
            }
        });
    }

    @Override
    public void showSearchData(List<SimpleProject> projectList, List<Member> memberList) {
        adapter.setData(projectList, memberList);
    }

    @Override
    public void onProjectAccessResult(ProjectAccessResponse response, String projectId) {
        // Denied access shows a toast and opens nothing. Granted access opens the result screen
        // with the projectId argument as its "id".
        if (response.isCanAccess()) {
            Bundle bundle = new Bundle();
            // The result screen receives a type key ("type_project" here, "type_member" for
            // members), the organization id and the clicked item's id.
            bundle.putString("type", "type_project");
            bundle.putString("orgId", objectId);
            bundle.putString("id", projectId);
            ActivityNavigator.startActivity((Context) this, OrgStatisticsSearchResultActivity.class, bundle);
        } else {
            ToastUtils.show(R.string.no_permission_enter_project);
        }
    }

    @Override
    public void onProjectClick(SimpleProject project) {
        // Navigation for projects happens only after the access check, in onProjectAccessResult.
        searchPresenter.checkProjectAccess(project.get_id());
    }

    @Override
    public void onMemberClick(Member member) {
        // Members open the result screen straight away, with no access check.
        Bundle bundle = new Bundle();
        bundle.putString("type", "type_member");
        bundle.putString("orgId", objectId);
        bundle.putString("id", member.get_id());
        ActivityNavigator.startActivity((Context) this, OrgStatisticsSearchResultActivity.class, bundle);
    }
}
