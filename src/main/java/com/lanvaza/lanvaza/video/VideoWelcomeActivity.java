/*
 * Entry point of the video feature. onCreate checks for a saved video password. If one is stored,
 * it forwards straight to the meeting screen and finishes without inflating any layout. Otherwise
 * it shows a register/login screen, where register opens an external sign-up page and login opens
 * VideoLoginActivity, each after recording an analytics event. This screen's intent extras are
 * forwarded to the next activity in both the auto-forward and login paths.
 */
package com.lanvaza.lanvaza.video;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.utils.SharedPrefs;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.BaseActivity;
import app.common.Analytics;
import com.lanvaza.lanvaza.util.IntentUtils;

public class VideoWelcomeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.register_btn)
    Button registerBtn;
    @BindView(R.id.login_txt)
    TextView loginTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding and toolbar setup happen only in the else branch, so the view fields stay null
        // when this activity forwards and finishes.
        if (isLoggedIn()) {
            goToMeeting();
            finish();
        } else {
            setContentView(R.layout.activity_zoom_register);
            ButterKnife.bind(this);
            setupToolbar();
            bindClickListeners();
        }
    }

    private void goToMeeting() {
        IntentUtils.startActivity(this, VideoMeetingActivity.class, getIntent().getExtras());
    }

    public boolean isLoggedIn() {
        // Counts as logged in only when the stored videoPassword preference is non-empty; no saved
        // account is checked. A missing key falls back to the default and reads as logged out.
        String pwd = SharedPrefs.getPreferences().getString("videoPassword", "");
        return !StringUtils.isEmpty(pwd);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // Uses a cross icon instead of a back arrow; either way, tapping up finishes the
            // activity in onOptionsItemSelected.
            actionBar.setHomeAsUpIndicator(R.drawable.ic_cross);
            actionBar.setTitle(R.string.video);
        }
    }

    private void bindClickListeners() {
        registerBtn.setOnClickListener(this);
        loginTxt.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register_btn:
                Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_control_account).track(R.string.a_event_enter_video_signup);
                IntentUtils.openUrl(this, "https://zoom.us");
                break;
            case R.id.login_txt:
                Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_control_account).track(R.string.a_event_enter_video_login);
                // Forwards the extras so a meeting id and data passed to this screen reach
                // VideoMeetingActivity after sign-in.
                IntentUtils.startActivity(this, VideoLoginActivity.class, getIntent().getExtras());
                break;
        }
    }
}
