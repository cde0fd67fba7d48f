/*
 * Lists organizations from the presenter and opens an organization's detail screen when one is
 * tapped. onCreate binds the views, creates the presenter and sets up the toolbar and RecyclerView
 * before loading starts, because the showOrganizations callback writes into the adapter. Each tap
 * records an analytics event first, then opens the detail screen with that organization.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.Organization;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.presenter.OrgStatisticsListPresenter;
import com.lanvaza.lanvaza.view.OrgStatisticsListView;
import com.lanvaza.lanvaza.lanvaza.adapter.OrgStatisticsAdapter;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.EventTracker;

import java.util.List;

public class OrgStatisticsListActivity extends BaseActivity implements OrgStatisticsListView, OrgStatisticsAdapter.OnOrganizationClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.organization_recycler)
    RecyclerView orgRecyclerView;
    @BindView(R.id.no_organization_layout)
    LinearLayout noOrganizationLayout;
    /**
     * Created in initViews with this activity as its click listener, so taps come back through
     * onOrganizationClick.
     */
    private OrgStatisticsAdapter adapter;
    private OrgStatisticsListPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_statistics_list);
        ButterKnife.bind(this);
        presenter = new OrgStatisticsListPresenter(this);
        // Must run before loading, since showOrganizations uses the adapter.
        initViews();
        presenter.loadOrganizations();
    }

    private void initViews() {
        setSupportActionBar(toolbar);
        // Assumes an action bar exists once the toolbar is set as the support action bar.
        getSupportActionBar().setTitle(R.string.my_organizations);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        orgRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrgStatisticsAdapter(this, this);
        orgRecyclerView.setAdapter(adapter);
        orgRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The back arrow simply finishes the activity.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onOrganizationClick(Organization organization) {
        // Sets the page, method, control and type properties, then records the open-detail event
        // before the screen changes.
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_my_organizations)
                .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                .putProperty(R.string.a_eprop_control, R.string.a_control_recycler_item)
                .putProperty(R.string.a_eprop_type, R.string.a_type_organization)
                .track(R.string.a_event_open_detail);
        // The tapped organization is passed to the detail activity.
        ActivityNavigator.start(this, OrgStatisticsDetailActivity.class, organization);
    }

    @Override
    public void showOrganizations(List<Organization> organizations) {
        // The list goes to the adapter even if it is null or empty, and only then does the
        // no-organization layout appear; nothing here hides that layout again.
        adapter.addOrganizations(organizations);
        if (organizations == null || organizations.size() == 0) {
            noOrganizationLayout.setVisibility(View.VISIBLE);
        }
    }
}
