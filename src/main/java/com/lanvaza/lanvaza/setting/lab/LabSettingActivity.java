/*
 * Shows two switches for lab features and reports each user toggle to analytics and to
 * LabSettingsPresenter. onCreate picks one of two layouts by a grayscale flag and looks up the
 * views. It then creates the presenter, attaches this activity as its view and refreshes it before
 * binding the switch listeners. setGanttChartEnabled and setDefaultExecutorEnabled are the view
 * methods through which the switch states can be set.
 */
package com.lanvaza.lanvaza.setting.lab;

import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.lanvaza.domain.grayscale.GrayscaleFeatures;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.todo.R;

import app.common.Analytics;
import app.lab.LabSettingsPresenter;
import app.lab.LabSettingsView;

public class LabSettingActivity extends BaseActivity implements LabSettingsView, CompoundButton.OnCheckedChangeListener {

    private LabSettingsPresenter presenter;
    Toolbar toolbar;
    SwitchCompat firstLabSwitch;
    SwitchCompat secondLabSwitch;

    private void bindSwitchListeners() {
        this.firstLabSwitch.setOnCheckedChangeListener(this);
        this.secondLabSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void setGanttChartEnabled(boolean enabled) {
        // The switch is null until onCreate has found it, so a call made before that is ignored.
        if (firstLabSwitch != null) {
            firstLabSwitch.setChecked(enabled);
        }
    }

    @Override

    public void setDefaultExecutorEnabled(boolean enabled) {
        if (secondLabSwitch != null) {
            secondLabSwitch.setChecked(enabled);
        }
    }

    @Override

    public void onCheckedChanged(CompoundButton switchButton, boolean checked) {
        // The listener runs after the switch has changed, so isChecked already gives the new
        // state, and the event is tagged on or off by it.
        switch (switchButton.getId()) {
            case R.id.default_executor_switch:
                Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_lab_setting)
                        .putResource(R.string.a_eprop_category, secondLabSwitch.isChecked() ?
                                R.string.a_category_lab_setting_on :
                                R.string.a_category_lab_setting_off)
                        .track(R.string.a_event_lab_setting_default_executor);
                presenter.toggleDefaultExecutor();
                break;
            case R.id.gantt_chart_switch:
                Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_page_lab_setting)
                        .putResource(R.string.a_eprop_category, firstLabSwitch.isChecked() ?
                                R.string.a_category_lab_setting_on :
                                R.string.a_category_lab_setting_off)
                        .track(R.string.a_event_lab_setting_gantt_chart);
                presenter.toggleGanttChart();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (GrayscaleFeatures.INSTANCE.isAlwaysAllowed()) {
            setContentView(R.layout.activity_lab_setting);
        } else {
            setContentView(R.layout.activity_lab_setting_old);
        }
        toolbar = findViewById(com.google.android.gms.R.id.toolbar);
        firstLabSwitch= findViewById(R.id.gantt_chart_switch);
        secondLabSwitch = findViewById(R.id.default_executor_switch);
        setToolbar(toolbar);
        toolbar.setTitle(R.string.label_laboratory);
        presenter = new LabSettingsPresenter();
        presenter.setView(this);
        presenter.refresh();
        // Listeners are attached last, so any setChecked made during refresh is not taken as a
        // user toggle. After this point, a setChecked that changes a switch also reaches
        // onCheckedChanged, which sends an event and a toggle.
        bindSwitchListeners();
    }
}
