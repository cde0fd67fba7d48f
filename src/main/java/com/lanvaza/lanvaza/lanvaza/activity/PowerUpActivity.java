/*
 * Shows the list of power-ups for a project. onCreate reads the project from the intent, creates a
 * PowerUpPresenter with this activity as its view and asks it to load, then sets up the toolbar
 * and list. The presenter returns results through showPowerUps, which hands them to the adapter.
 * The back arrow in the toolbar acts as the back button.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.PowerUp;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.presenter.PowerUpPresenter;
import com.lanvaza.lanvaza.project.PowerUpView;
import com.lanvaza.lanvaza.lanvaza.adapter.PowerUpAdapter;

import java.io.Serializable;
import java.util.List;

public class PowerUpActivity extends BaseActivity implements PowerUpView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycleview)
    RecyclerView recyclerView;
    PowerUpAdapter adapter;
    /**
     * Stays null when the intent has no Project under "data_obj".
     */
    Project project;
    private PowerUpPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_power_up);
        ButterKnife.bind(this);

        loadProject();
        initToolbar();
        initRecyclerView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public void loadProject() {
        Serializable serializable = getIntent().getSerializableExtra("data_obj");
        // A missing or non-Project extra leaves project null, and the presenter is still asked to
        // load with it.
        if (serializable != null && serializable instanceof Project) {
            project = (Project) serializable;
        }
        // The activity is passed as the PowerUpView the presenter reports back to.
        presenter = new PowerUpPresenter(this);
        presenter.loadPowerUps(project);
    }

    public void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.power_up_title);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void initRecyclerView() {
        // The list needs a layout manager as well as an adapter before it can show rows; both are
        // set here.
        adapter = new PowerUpAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void showPowerUps(List<PowerUp> results) {
        // Replaces the adapter's contents with the latest list from the presenter.
        adapter.setPowerUps(results);
    }
}
