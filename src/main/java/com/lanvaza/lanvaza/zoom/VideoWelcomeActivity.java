/*
 * Entry screen for video meetings. A non-blank stored videoPassword preference counts as logged
 * in, and the activity then opens the meeting screen and finishes before showing any layout;
 * otherwise it shows the register/login layout with a closing toolbar. Register opens an external
 * address and login opens the sign-in screen, both tracked, and the meeting and sign-in screens
 * both receive this activity's extras.
 */
package com.lanvaza.lanvaza.zoom;

import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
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
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.EventTracker;

public class VideoWelcomeActivity
        extends BaseActivity
        implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.register_btn)
    Button registerBtn;
    @BindView(R.id.login_txt)
    TextView loginTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isLoggedIn()) {
            openMeeting();
            // finish runs right after the meeting screen starts, so this screen is removed and no
            // views are ever bound.
            finish();
        } else {
            setContentView(R.layout.activity_zoom_register);
            ButterKnife.bind(this);
            // setup toolbar
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeAsUpIndicator(R.drawable.ic_cross);
                actionBar.setTitle(R.string.video);
            }

            setupListeners();
        }
    }

    private void openMeeting() {
        ActivityNavigator.startActivity(this, VideoMeetingActivity.class, getIntent().getExtras());
    }

    public boolean isLoggedIn() {
        // A missing preference reads as empty and so counts as logged out; only the password is
        // checked, not an account.
        String password = SharedPrefs.getPreferences().getString("videoPassword", "");
        return !StringUtils.isBlank(password);
    }

    private void setupListeners() {
        registerBtn.setOnClickListener(this);
        loginTxt.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The close arrow only finishes; the item still goes to the superclass.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_btn:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_page, R.string.a_control_account)
                        .track(R.string.a_event_enter_video_signup);
                // Registration happens outside the app, by opening the sign-up address.
                ActivityNavigator.openUrl(this, "https://zoom.us");
                break;
            case R.id.login_txt:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_page, R.string.a_control_account)
                        .track(R.string.a_event_enter_video_login);
                ActivityNavigator.startActivity(this, VideoLoginActivity.class, getIntent().getExtras());
                break;
        }
    }
}
