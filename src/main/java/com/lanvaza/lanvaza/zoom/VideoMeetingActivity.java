/*
 * Offers starting or joining a video meeting once the stored credentials have been re-verified.
 * onCreate reads the meeting id, meeting data and parent id from the extras, hides the start
 * option when a meeting id came in, and logs in through the auth presenter. A successful login
 * initialises the meeting presenter and joins the given meeting straight away; a failed one shows
 * a toast and sends the user to the welcome screen. Both buttons first warn on a mobile network
 * before proceeding.
 */
package com.lanvaza.lanvaza.zoom;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.utils.StringUtils;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.util.ActivityRouter;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.util.NetworkUtil;

public class VideoMeetingActivity
        extends BaseActivity
        implements View.OnClickListener, ZoomView {

    @BindView(R.id.start_meeting_tv)
    TextView startMeetingTv;
    @BindView(R.id.join_meeting_tv)
    TextView joinMeetingTv;
    private ZoomAuthPresenter authPresenter;
    private ZoomMeetingPresenter meetingPresenter;
    /**
     * Start data: entries 0 and 1 are handed to startMeeting, so fewer than two entries means
     * start does nothing.
     */
    private String[] meetingData;
    private String meetingId;
    private int parentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_meeting);
        ButterKnife.bind(this);
        // readIntent must come first, since setupListeners hides the start option based on
        // meetingId.
        readIntent();
        setupListeners();
        initPresenters();
    }

    private void readIntent() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            meetingId = bundle.getString("data_obj_id");
            meetingData = bundle.getStringArray("data_obj");
            // getInt yields 0 when the key is absent; the value is later sent as the tracked page
            // property.
            parentId = bundle.getInt("data_parent");
        }
    }

    private void setupListeners() {
        if (!StringUtils.isBlank(meetingId)) {
            startMeetingTv.setVisibility(View.INVISIBLE);
        }
        startMeetingTv.setOnClickListener(this);
        joinMeetingTv.setOnClickListener(this);
    }

    private void initPresenters() {
        authPresenter = new ZoomAuthPresenter(this);
        meetingPresenter = new ZoomMeetingPresenter(this);

        authPresenter.init();
        // log in again with the stored account and password
        authPresenter.login(this, authPresenter.getAccount(), authPresenter.getPassword(), true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.join_meeting_tv:
                checkNetworkAndJoin(true);
                break;
            case R.id.start_meeting_tv:
                checkNetworkAndJoin(false);
                break;
        }
    }

    private void checkNetworkAndJoin(boolean isJoin) {
        // On a mobile network the action runs only after the warning dialog's OK; Cancel drops it.
        if (NetworkUtil.isMobileNetwork(this)) {
            NetworkDataWarningDialog dialog = new NetworkDataWarningDialog(this,
                    R.style.Theme_Lanvaza_BottomBaseDialog);
            dialog.showWithListener(() -> joinOrStart(isJoin));
        } else {
            joinOrStart(isJoin);
        }
    }

    private void joinOrStart(boolean isJoin) {
        if (isJoin) {
            EventTracker.getInstance()
                    .putProperty(R.string.a_eprop_page, R.string.a_control_zoom_page)
                    .track(R.string.a_event_enter_video_join);
            JoinMeetingDialog dialog = new JoinMeetingDialog(this,
                    R.style.Theme_Lanvaza_BottomBaseDialog);
            // The typed number goes to the meeting presenter with this activity as its view.
            dialog.showWithListener(number -> meetingPresenter.joinMeeting(number, this));
        } else {
            // A null or one-entry meetingData leaves start without effect and without tracking.
            if (meetingData != null && meetingData.length > 1) {
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_page, R.string.a_control_zoom_page)
                        .track(R.string.a_event_enter_video_start);
                meetingPresenter.startMeeting(meetingData[0], meetingData[1], this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        authPresenter.destroy();
        meetingPresenter.destroy();
        super.onDestroy();
    }

    @Override
    public void onSuccess() {
        // The meeting presenter is initialised only after the auth login succeeds.
        meetingPresenter.init();
        joinMeeting();
    }

    private void joinMeeting() {
        if (!StringUtils.isBlank(meetingId)) {
            EventTracker.getInstance()
                    .putProperty(R.string.a_eprop_page, parentId)
                    .track(R.string.a_event_enter_video_join);
            meetingPresenter.joinMeeting(meetingId, this);
        } else {
            // With nothing to auto-join, the progress bar is dismissed and the user chooses from
            // the buttons.
            dismissProgressBar();
        }
    }

    @Override
    public void onError(int errorCode) {
        Toast.makeText(getApplicationContext(), R.string.re_entry, Toast.LENGTH_SHORT).show();
        ActivityRouter.startActivity(this, VideoWelcomeActivity.class);
    }
}
