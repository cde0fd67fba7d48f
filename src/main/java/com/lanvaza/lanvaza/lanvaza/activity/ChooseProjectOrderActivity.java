/*
 * Shows a settings screen where the user picks one of two project orders, default or by activity,
 * and marks the chosen one with a check icon. onCreate binds the views and starts a
 * ProjectOrderPresenter, and onDestroy stops it. A click records an analytics event and asks the
 * presenter to update the order. onProjectOrderChanged then stores the order through
 * SettingManager, moves the check icon and posts a ProjectOrderChangedEvent. Back navigation sets
 * RESULT_OK before closing.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;
import com.lanvaza.util.event.EventBus;
import com.lanvaza.lanvaza.presenter.ProjectOrderPresenter;
import com.lanvaza.lanvaza.setting.ProjectOrder;
import com.lanvaza.lanvaza.setting.SettingManager;
import com.lanvaza.lanvaza.setting.key.ProjectOrderKey;
import com.lanvaza.lanvaza.setting.listener.OnSettingChangeListener;
import com.lanvaza.lanvaza.lanvaza.bus.event.ProjectOrderChangedEvent;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.view.ProjectOrderView;

public class ChooseProjectOrderActivity extends BaseActivity implements View.OnClickListener,
        OnSettingChangeListener, ProjectOrderView {

    @BindView(R.id.toolbar)Toolbar toolbar;
    @BindView(R.id.tv_project_order_by_default) TextView tvDefault;
    @BindView(R.id.tv_project_order_by_activity)TextView tvActivity;
    private ProjectOrderPresenter presenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_project_order);
        ButterKnife.bind(this);
        presenter = new ProjectOrderPresenter(this);
        presenter.start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow is routed through onBackPressed so it also sets RESULT_OK; the
        // item is still passed on to the superclass afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Stops the presenter before the superclass tears the activity down; presenter must have
        // been created in onCreate for this call.
        presenter.stop();
        super.onDestroy();
    }

    @Override
    public void initView() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        getSupportActionBar().setTitle(R.string.lab_project_order_title);
        // Registers this activity with the SettingManager singleton for changes under
        // ProjectOrderKey.
        SettingManager.getInstance().addListener(new ProjectOrderKey(), this);
    }

    @Override
    public void bindClickListeners() {
        tvDefault.setOnClickListener(this);
        tvActivity.setOnClickListener(this);
    }

    @Override
    public void onProjectOrderChanged(ProjectOrder order) {
        // The new order is stored first, then each row gets the check as its end drawable only if
        // it matches; for ACTIVITY, tvDefault gets 0 (no drawable) and tvActivity gets
        // ic_done_active.
        SettingManager.getInstance().setValue(new ProjectOrderKey(), order);
        tvDefault.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                order == ProjectOrder.DEFAULT
                        ? R.drawable.ic_done_active
                        : 0, 0);
        tvActivity.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                order == ProjectOrder.ACTIVITY
                        ? R.drawable.ic_done_active
                        : 0, 0);
        // Notifies EventBus subscribers that the project order changed, after the setting has
        // already been written.
        EventBus.getInstance().post(new ProjectOrderChangedEvent());
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tv_project_order_by_default){
            // Tracks the choice with category default, then hands DEFAULT to the presenter
            // together with the ProjectOrderKey key string.
            EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_lab_setting)
                    .putProperty(R.string.a_eprop_category, R.string.a_category_default)
                    .track(R.string.a_event_set_project_order);
            presenter.updateOrder(new ProjectOrderKey().getKey(), ProjectOrder.DEFAULT);
        }
        else if(v.getId() == R.id.tv_project_order_by_activity){
            // Same tracking but with category latest, then ACTIVITY goes to the presenter.
            EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_lab_setting)
                    .putProperty(R.string.a_eprop_category, R.string.a_category_latest)
                    .track(R.string.a_event_set_project_order);
            presenter.updateOrder(new ProjectOrderKey().getKey(), ProjectOrder.ACTIVITY);
        }
    }

    /**
     * Only adds the check to the default row; unlike onProjectOrderChanged it leaves the other
     * row's drawable as it is.
     */
    public void checkDefaultOrder() {
        tvDefault.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_done_active, 0);
    }

    public void checkActivityOrder() {
        tvActivity.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_done_active, 0);
    }

    @Override
    public void onBackPressed() {
        // The result is set before finishing so the caller receives RESULT_OK.
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
