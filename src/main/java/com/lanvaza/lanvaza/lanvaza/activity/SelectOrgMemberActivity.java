/*
 * Shows the teams for an object id in a checkable list and returns the user's chosen teams to the
 * caller. onCreate reads the id and the already-selected teams from the intent, asks
 * TeamMemberLoader to load the teams and sets up the adapter. The loader reports back through
 * onTeamsLoaded, which wraps each team in a TeamSelection. Teams that were already selected are
 * shown checked and locked. The done menu item returns the adapter's selection as the result.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.utils.StringUtils;
import com.lanvaza.model.Team;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.presenter.TeamMemberLoader;
import com.lanvaza.lanvaza.view.TeamMemberView;
import com.lanvaza.lanvaza.lanvaza.adapter.SelectTeamAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectOrgMemberActivity extends BaseActivity implements AdapterView.OnItemClickListener, TeamMemberView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.team_listview)
    ListView teamListView;

    private SelectTeamAdapter adapter;
    private String objectId;
    private TeamMemberLoader memberLoader;

    // 已选team
    private ArrayList<Team> selectedTeams;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_team_member);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.team_member_title);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);

        // An empty or missing id closes the screen at once, and no loader or adapter is created.
        objectId = getIntent().getStringExtra("data_obj_id");
        selectedTeams = (ArrayList<Team>) getIntent().getSerializableExtra("data_obj");
        if (StringUtils.isEmpty(objectId)) {
            finish();
        } else {
            // The loader is given this activity as its TeamMemberView, so results arrive through
            // onTeamsLoaded and onLoadFailed.
            memberLoader = new TeamMemberLoader(this);
            memberLoader.loadTeams(objectId);
            initAdapter();
        }
    }

    private void initAdapter() {
        adapter = new SelectTeamAdapter(this);
        teamListView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done_active, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow behaves like back; done returns adapter.getSelectedTeams() under
        // "data_obj", the same key used for input.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.menu_done) {
            Intent intent = new Intent();
            intent.putExtra("data_obj", adapter.getSelectedTeams());
            setResult(RESULT_OK, intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onTeamsLoaded(List<Team> teamList) {
        ArrayList<SelectTeamAdapter.TeamSelection> selections = new ArrayList<>();
        for (Team team : teamList) {
            SelectTeamAdapter.TeamSelection selection = new SelectTeamAdapter.TeamSelection();
            selection.setTeam(team);
            if (selectedTeams != null) {
                for (Team selectedTeam : selectedTeams) {
                    if (selectedTeam.get_id().equals(team.get_id())) {
                        selection.setChecked(true);
                        selection.setDisabled(true);
                        break;
                    }
                }
            }
            selections.add(selection);
        }
        adapter.setItems(selections);
    }

    @Override
    public void onLoadFailed(String message) {

    }
}
