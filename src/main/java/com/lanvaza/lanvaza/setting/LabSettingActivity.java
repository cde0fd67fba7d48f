/*
 * Lab settings screen with two switches, one for the gantt chart and one for the default executor,
 * above a description whose HTML links can be tapped. onCreate binds the views, creates a
 * LabSettingPresenter, attaches this activity as its LabSettingView and asks it to load the
 * settings. The presenter reports stored state back through setGanttChartChecked and
 * setDefaultExecutorChecked. Each user toggle is first recorded with EventTracker, tagged with
 * this page and the new on/off state, and is then passed to the presenter's matching toggle
 * method.
 */
package com.lanvaza.lanvaza.setting;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.view.LabSettingView;
import com.lanvaza.lanvaza.lanvaza.activity.BaseActivity;
import com.lanvaza.lanvaza.util.EventTracker;

public class LabSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, LabSettingView {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.custom_navigation_des)
    TextView customNavigationDes;
    @BindView(R.id.switch_gantt_chart)
    SwitchCompat mGanttChartSwitch;
    @BindView(R.id.switch_default_executor)
    SwitchCompat mDefaultExecutorSwitch;

    private LabSettingPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lab_setting);

        // bind has to run before the toolbar and switch fields are touched, since they stay null
        // until the binding fills them.
        ButterKnife.bind(this);
        setupToolbar(mToolbar);
        mToolbar.setTitle(R.string.setting_group_lab);

        presenter = new LabSettingPresenter();
        presenter.attachView(this);
        // listeners are attached only after loadSettings, so any setChecked the presenter makes
        // before this point does not reach onCheckedChanged and is neither tracked nor toggled
        // again.
        presenter.loadSettings();
        initNavigationDes();
        bindSwitchListeners();
    }

    private void initNavigationDes() {
        // the cast relies on fromHtml returning mutable spanned text, which lets the loop below
        // add spans to the same object.
        Spannable spanText = (Spannable) Html.fromHtml(getString(R.string.lab_custom_navigation_des));
        URLSpan[] urls = spanText.getSpans(0, spanText.length(), URLSpan.class);
        // each URLSpan gets a second span over exactly its start and end; if the string has no
        // links the loop does nothing.
        for (URLSpan span : urls) {
            // links keep their color but are drawn without an underline
            spanText.setSpan(new UnderlineSpan() {
                public void updateDrawState(TextPaint tp) {
                    tp.setUnderlineText(false);
                }
            }, spanText.getSpanStart(span), spanText.getSpanEnd(span), 0);
        }
        // without LinkMovementMethod the URLSpans are drawn but do not respond to taps.
        customNavigationDes.setMovementMethod(LinkMovementMethod.getInstance());
        customNavigationDes.setLinkTextColor(ContextCompat.getColor(this, R.color.tb_color_blue));
        customNavigationDes.setText(spanText);
    }

    private void bindSwitchListeners() {
        mGanttChartSwitch.setOnCheckedChangeListener(this);
        mDefaultExecutorSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void setGanttChartChecked(boolean isChecked) {
        // the switch fields are null until ButterKnife.bind runs and again after the binding's
        // unbind, so a presenter callback in those windows does nothing. After
        // bindSwitchListeners, a call here that changes the state also fires onCheckedChanged.
        if (mGanttChartSwitch != null) {
            mGanttChartSwitch.setChecked(isChecked);
        }
    }

    @Override
    public void setDefaultExecutorChecked(boolean isChecked) {
        if (mDefaultExecutorSwitch != null) {
            mDefaultExecutorSwitch.setChecked(isChecked);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // dispatches on the view id, and any id other than the two switches is ignored.
        // isChecked() already holds the new state, so turning the gantt chart on records the on
        // category and then calls toggleGanttChart.
        switch (buttonView.getId()) {
            case R.id.switch_gantt_chart:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_lab_setting)
                        .putProperty(R.string.a_eprop_category, mGanttChartSwitch.isChecked() ? R.string.a_category_on : R.string.a_category_off)
                        .track(R.string.a_event_toggle_gantt_chart);
                presenter.toggleGanttChart();
                break;
            case R.id.switch_default_executor:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_lab_setting)
                        .putProperty(R.string.a_eprop_category, mDefaultExecutorSwitch.isChecked() ? R.string.a_category_on : R.string.a_category_off)
                        .track(R.string.a_event_toggle_executor_quickly);
                presenter.toggleDefaultExecutor();
                break;
            default:
                break;
        }
    }
}
