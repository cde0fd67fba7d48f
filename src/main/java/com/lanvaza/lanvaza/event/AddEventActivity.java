/*
 * Hosts AddEventFragment for creating an event. onCreate reads the project, the global flag, the
 * time range and the followers from the launching Intent, sets up the toolbar with a back arrow
 * and title, then adds the fragment to the container with those values.
 */
package com.lanvaza.lanvaza.event;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.mobile.auth.R;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.common.BaseActivity;

import java.util.ArrayList;

public class AddEventActivity extends BaseActivity {
    Toolbar toolbar;
    private FragmentManager fragmentManager;
    private boolean isGlobal;
    private Project project;
    private ArrayList<Member> followers;
    private long endTime;
    private long startTime;

    private void addEventFragment() {
        AddEventFragment eventDetailFragment = AddEventFragment.newInstance(this.project,
                this.isGlobal, this.startTime, this.endTime, this.followers);
        this.fragmentManager.beginTransaction().add(R.id.container, eventDetailFragment)
                .commit();
    }

    public void initView() {
        this.addEventFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_event);
        this.toolbar = findViewById(com.google.android.gms.R.id.toolbar);
        this.project = (Project)this.getIntent().getSerializableExtra("project");
        this.isGlobal = this.getIntent().getBooleanExtra("is_global", false);
        // When is_global is true, the default_project extra replaces the project extra, even if
        // that extra is missing.
        if(this.isGlobal) {
            this.project = (Project)this.getIntent().getSerializableExtra("default_project");
        }
        // Missing times default to 0, and the fragment receives them as they are.
        this.startTime = this.getIntent().getLongExtra("startTime", 0);
        this.endTime = this.getIntent().getLongExtra("endTime", 0);
        this.followers = (ArrayList) this.getIntent().getSerializableExtra("followers");
        // Falls back to an empty list so the fragment is never handed null followers.
        if(this.followers == null) {
            this.followers = new ArrayList();
        }
        this.setSupportActionBar(this.toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setHomeAsUpIndicator(com.lanvaza.account.R.drawable.ic_back);
        this.getSupportActionBar().setTitle(R.string.title_add_event_activity_106e);
        // Must be set before initView, which uses it to add the fragment.
        this.fragmentManager = this.getSupportFragmentManager();
        this.initView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if(menuItem.getItemId() == 0x102002C) {
            this.onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
