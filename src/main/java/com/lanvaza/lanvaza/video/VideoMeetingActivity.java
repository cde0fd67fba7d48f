/*
 * Meeting hub reached after sign-in. onCreate reads the meeting id, meeting data array and parent
 * type from the intent extras, sets up the start and join buttons, then logs in again with the
 * saved account and password. When that login succeeds, onSuccess starts the JoinPresenter and
 * joins the passed meeting id if there is one. Start and join both pass through a mobile-data
 * warning first. Any callback error shows a toast and opens the welcome screen.
 */
package com.lanvaza.lanvaza.video;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.utils.StringUtils;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.callback.MeetingCallback;
import app.common.Analytics;
import com.lanvaza.lanvaza.util.IntentUtils;
import com.lanvaza.lanvaza.util.NetworkUtils;

public class VideoMeetingActivity extends BaseActivity implements View.OnClickListener, MeetingCallback {

    @BindView(R.id.start_meeting_tv)
    TextView startMeetingTv;
    @BindView(R.id.join_meeting_tv)
    TextView joinMeetingTv;

    private LoginPresenter startPresenter;
    private JoinPresenter joinPresenter;
    /**
     * When this holds at least two entries, entries 0 and 1 go to startMeeting; otherwise a tap on
     * start does nothing.
     */
    private String[] meetingData;
    private String meetingId;
    /**
     * Stays 0 when the extra is absent, and 0 skips the analytics event before an automatic join.
     */
    private int parentType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_meeting);
        ButterKnife.bind(this);
        readIntentExtras();
        setupButtons();
        startMeetingFlow();
    }

    private void readIntentExtras() {
        // Without extras, all three fields keep their defaults: null, null and 0.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            meetingId = extras.getString("data_obj_id");
            meetingData = extras.getStringArray("data_obj");
            parentType = extras.getInt("data_parent");
        }
    }

    private void setupButtons() {
        // With a meeting id supplied, the start button is hidden but keeps its space and listener,
        // and that id is joined after login instead.
        if (!StringUtils.isEmpty(meetingId)) {
            startMeetingTv.setVisibility(View.INVISIBLE);
        }
        startMeetingTv.setOnClickListener(this);
        joinMeetingTv.setOnClickListener(this);
    }

    private void startMeetingFlow() {
        startPresenter = new LoginPresenter(this);
        // Both presenters are created here, but only startPresenter starts now; joinPresenter
        // starts in onSuccess, and onDestroy stops both.
        joinPresenter = new JoinPresenter(this);
        startPresenter.start();
        // Log in again with the saved credentials
        startPresenter.login(this, startPresenter.getSavedAccount(), startPresenter.getSavedPassword(), true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.start_meeting_tv:
                startOrJoin(false);
                break;
            case R.id.join_meeting_tv:
                startOrJoin(true);
                break;
        }
    }

    private void startOrJoin(boolean isJoin) {
        // Warn before using mobile data
        if (NetworkUtils.isMobileNetwork(this)) {
            new NetworkDataWarningDialog(this, R.style.Theme_Lanvaza_BottomBaseDialog)
                    .setOnConfirmListener(() -> continueWithNetworkAction(isJoin));
        } else {
            performAction(isJoin);
        }
    }

    private void continueWithNetworkAction(boolean isJoin) {
        performAction(isJoin);
    }

    private void performAction(boolean isJoin) {
        // Join opens the number dialog, whose OK passes the typed text to joinWithName. Start
        // needs meetingData with two or more entries, so a null or one-element array makes the tap
        // a no-op.
        if (isJoin) {
            Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_control_zoom_page).track(R.string.a_event_enter_video_join);
            new JoinMeetingDialog(this, R.style.Theme_Lanvaza_BottomBaseDialog)
                    .setOnJoinMeetingListener(this::joinWithName);
        } else if (meetingData != null && meetingData.length > 1) {
            Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.a_control_zoom_page).track(R.string.a_event_enter_video_start);
            joinPresenter.startMeeting(meetingData[0], meetingData[1], this);
        }
    }

    private void joinWithName(String meetingNumber) {
        joinPresenter.join(meetingNumber, this);
    }

    @Override
    protected void onDestroy() {
        startPresenter.stop();
        joinPresenter.stop();
        super.onDestroy();
    }

    @Override
    public void onSuccess() {
        // joinPresenter is started only after the saved-credential login has reported success.
        joinPresenter.start();
        requestMeetingIfIdPresent();
    }

    private void requestMeetingIfIdPresent() {
        if (!StringUtils.isEmpty(meetingId)) {
            // A non-zero parentType is used directly as the page resource of the join event.
            if (parentType != 0) {
                Analytics.newEvent().putResource(R.string.a_eprop_page, parentType).track(R.string.a_event_enter_video_join);
            }
            joinPresenter.join(meetingId, this);
        } else {
            // With no id there is no automatic join, so the inherited progress dialog is dismissed
            // here and the user picks start or join.
            dismissProgressDialog();
        }
    }

    @Override
    public void onError(int resId) {
        // Every MeetingCallback error shows the re_entry toast and opens the welcome screen
        // without finishing this activity.
        Toast.makeText(getApplicationContext(), R.string.re_entry, Toast.LENGTH_SHORT).show();
        IntentUtils.startActivity(this, VideoWelcomeActivity.class);
    }
}
