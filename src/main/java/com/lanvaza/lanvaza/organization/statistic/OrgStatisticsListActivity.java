/*
 * Lists the user's organizations with their statistics. onCreate binds the views, creates the
 * presenter, builds the list and then asks the presenter to load. The presenter answers through
 * showOrganizations, which appends the results to the adapter. Tapping a row logs an analytics
 * event and opens the detail screen for that organization.
 */
package com.lanvaza.lanvaza.organization.statistic;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ActivityNavigator;
import app.common.Analytics;
import app.organization2.OrganizationListPresenter;
import app.organization2.OrganizationListView;

import com.lanvaza.account.R;
import com.lanvaza.model.Organization;
import com.lanvaza.lanvaza.common.BaseActivity;

import java.util.List;

public class OrgStatisticsListActivity extends BaseActivity implements OrgStatisticsAdapter.OnOrganizationClickListener, OrganizationListView {
    private OrganizationListPresenter presenter;
    private OrgStatisticsAdapter adapter;
    Toolbar toolbar;
    RecyclerView recyclerView;
    LinearLayout emptyView;

    private void initViews() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.m_org_statistics_home_title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The activity is both the adapter's context and its row-click listener.
        adapter = new OrgStatisticsAdapter(this, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void showOrganizations(List<Organization> organizations) {
        // Results are appended, not replaced. The empty view is only ever made visible in this
        // class, when a load returns null or no organizations.
        adapter.addOrganizations(organizations);
        if (organizations == null || organizations.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onOrganizationClick(Organization organization) {
        Analytics.newEvent()
                .putResource(com.lanvaza.todo.R.string.a_eprop_page, R.string.text_org_statistics_list_activity_452)
                .putResource(com.lanvaza.todo.R.string.a_eprop_method, R.string.text_comment_presenter_419)
                .putResource(R.string.a_eprop_control, R.string.a_control_recycler_item)
                .putResource(R.string.a_eprop_type, R.string.text_comment_item_click_listener_builder_4fd)
                .track(R.string.a_event_open_detail);
        // The tapped Organization object is handed to the navigator, and the navigator decides how
        // it reaches the detail screen.
        ActivityNavigator.startActivityWithObject(this, OrgStatisticsDetailActivity.class, organization);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_statistics_home);
        toolbar = (Toolbar) findViewById(com.google.android.gms.R.id.toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        emptyView = (LinearLayout) findViewById(R.id.empty_view);
        // The presenter is created before initViews, but loading starts only after the adapter
        // exists, because showOrganizations uses the adapter.
        presenter = new OrganizationListPresenter(this);
        initViews();
        presenter.loadOrganizations();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow closes this screen. super is still called for the result.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
