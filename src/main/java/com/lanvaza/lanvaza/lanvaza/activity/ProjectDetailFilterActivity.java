/*
 * Hosts one filter fragment, chosen by the EXTRA_TYPE intent string. The member-filter value shows
 * MemberFilterFragment, built from the project plus team and user maps passed as extras. The
 * type-filter value shows TypeFilterFragment, built from a list of integer resources and the
 * project. Any other value leaves the container empty and the title unset. Both back and the Up
 * arrow finish with RESULT_OK, so the caller gets that result no matter what the fragment did.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.lanvaza.fragment.MemberFilterFragment;
import com.lanvaza.lanvaza.lanvaza.fragment.TypeFilterFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class ProjectDetailFilterActivity extends BaseActivity{

    /**
     * Intent key whose value must equal TYPE_FILTER_TYPE or TYPE_FILTER_MEMBER for a fragment to
     * appear.
     */
    public static final String EXTRA_TYPE = "ProjectDetailFilterActivity.Type";
    public static final String PROJECT = "project";

    public static final String TYPE_FILTER_TYPE = "ProjectDetailFilterActivity.FilterType";
    public static final String TYPE_FILTER_MEMBER = "ProjectDetailFilterActivity.FilterMember";

    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_detail_filter_container);

        // Injection has to follow setContentView so that toolbar is non-null when it becomes the
        // action bar.
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);

        String fragmentType = getIntent().getStringExtra(EXTRA_TYPE);
        // The project is passed on to either fragment without a null check.
        Project project = (Project) getIntent().getSerializableExtra(PROJECT);

        if (TYPE_FILTER_MEMBER.equals(fragmentType)) {
            getSupportActionBar().setTitle(R.string.actionbar_filter_member);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The maps and team values are read under literal keys that the caller must use; the
            // HashMap casts are unchecked.
            transaction.replace(R.id.container, MemberFilterFragment.newInstance(project,
                    (HashMap) getIntent().getSerializableExtra("userIdMap"),
                    getIntent().getStringExtra("teamId"),
                    (HashMap) getIntent().getSerializableExtra("userNameMap"),
                    getIntent().getStringExtra("teamName")
                    ));
            transaction.commit();
        } else if (TYPE_FILTER_TYPE.equals(fragmentType)) {
            getSupportActionBar().setTitle(R.string.actionbar_filter_type);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            ArrayList<Integer> typeResource = getIntent().getIntegerArrayListExtra(TypeFilterFragment.TYPE_NAME_RESOURCE);
            transaction.replace(R.id.container, TypeFilterFragment.newInstance(typeResource, project), null);
            transaction.commit();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back always reports RESULT_OK and finishes, replacing the default back behaviour.
        setResult(RESULT_OK);
        finish();
    }

}
