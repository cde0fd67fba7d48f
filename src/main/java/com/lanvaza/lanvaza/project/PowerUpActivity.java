/*
 * Shows a project's power-ups in a vertical list. onCreate sets up the toolbar and the list with
 * its adapter, then hands the project from the intent to a new ProjectPowerUpPresenter, which
 * reports back through showPowerUps. The up arrow closes the screen.
 */
package com.lanvaza.lanvaza.project;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lanvaza.model.PowerUp;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.BaseActivity;

import java.util.List;

/**
 * A project's power-ups (navigation and integration groups), opened from the project settings
 * with the project under "data_obj". ProjectPowerUpPresenter loads and groups them.
 */
public class PowerUpActivity extends BaseActivity implements PowerUpView {

    Toolbar toolbar;
    RecyclerView recyclerView;

    private PowerUpAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_power_up);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The adapter is set before the presenter starts loading, so it already exists when
        // showPowerUps is called.
        adapter = new PowerUpAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // Without a project there is nothing to load.
        Project project = (Project) getIntent().getSerializableExtra("data_obj");
        if (project != null) {
            // The presenter is not kept in a field. It reaches the screen only through the
            // PowerUpView callbacks on this activity.
            new ProjectPowerUpPresenter(this).loadPowerUps(project);
        }
    }

    @Override
    public void showPowerUps(List<PowerUp> powerUpList) {
        // Each call hands the adapter the whole loaded list.
        adapter.setPowerUps(powerUpList);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This is the arrow enabled in onCreate.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
