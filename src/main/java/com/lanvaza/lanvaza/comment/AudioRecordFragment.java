/*
 * Drives a press-and-hold voice recording panel. Pressing inside the microphone button's bounds
 * switches to the recording state, which starts AudioRecordManager; dragging over the delete
 * button arms cancelling, and lifting the finger stops the recorder with a flag chosen by where
 * the finger ended. Progress, state and saved-file events come back through EventBus and update
 * the timer, the waveform and the tips, and a saved clip is handed to RecordCompleteListener
 * unless it is a too-small AMR file. The recorder is also stopped when the view is destroyed.
 */
package com.lanvaza.lanvaza.comment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnTouch;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.event.RecordSavedEvent;
import com.lanvaza.lanvaza.common.event.RecordProgressEvent;
import com.lanvaza.lanvaza.common.event.RecordStateEvent;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.util.permission.AudioPermissionCallback;
import com.lanvaza.lanvaza.widget.VisualizerView;
import app.util.PermissionHelper;
import com.lanvaza.util.devicepermission.PermissionCallback;
import com.lanvaza.util.event.EventBus;
import com.lanvaza.util.widget.fragment.BaseFragment;

import java.io.File;

public class AudioRecordFragment extends BaseFragment implements View.OnClickListener, PermissionCallback {
    private static final String TAG = AudioRecordFragment.class.getSimpleName();

    // -1: idle, 0: recording, 1: released
    private int recordState = -1;
    private Animation scaleAnimation;
    private CloseListener closeListener;
    private RecordCompleteListener recordListener;

    @BindView(com.lanvaza.todo.R.id.place_holder)
    View mMicLayout;
    @BindView(R.id.btn_mic)
    ImageView mMicBtn;
    @BindView(R.id.tv_cancel)
    TextView mCancelBtn;
    @BindView(R.id.tv_record_time)
    TextView mRecordTime;
    @BindView(R.id.btn_delete)
    ImageView mDeleteBtn;
    @BindView(R.id.audio_wave)
    VisualizerView mAudioWave;
    @BindView(R.id.tip_record_status)
    TextView mStatusTip;
    /**
     * Runs 500 ms after a press to start the mic button's scale animation.
     */
    private Runnable startMicTask = () -> startMicAnimation();

    public AudioRecordFragment() {
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setRecordListener(RecordCompleteListener recordListener) {
        this.recordListener = recordListener;
    }

    /**
     * Sets the completion listener directly on the new instance rather than through fragment
     * arguments.
     */
    public static AudioRecordFragment newInstance(RecordCompleteListener recordListener) {
        AudioRecordFragment fragment = new AudioRecordFragment();
        fragment.setRecordListener(recordListener);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audio_panel, container, false);
        ButterKnifeBind(this, view);
        initViews();
        subscribeEvents();
        // Touches reaching the panel root are consumed so they do not fall through to views behind
        // it.
        view.setOnTouchListener((v, event) -> consumeTouch(v, event));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs the views bound in onCreateView, since setRecordState writes to them.
        setRecordState(-1);
    }

    private void startMicAnimation() {
        // Guards against the delayed task running once mMicBtn has been cleared.
        if (mMicBtn != null)
            mMicBtn.startAnimation(scaleAnimation);
    }

    @OnTouch(com.lanvaza.todo.R.id.place_holder)
    boolean touchMicLayout(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Touch coordinates are relative to the touched layout, while the button's getX
                // and getY are relative to its parent; the bounds are strict, so a press exactly
                // on an edge does not start recording.
                if (event.getX() > mMicBtn.getX() && event.getX() < (mMicBtn.getX() + mMicBtn.getWidth())
                        && event.getY() > mMicBtn.getY() && event.getY() < (mMicBtn.getY() + mMicBtn.getHeight())) {
                    mMicBtn.setPressed(true);
                    // State 0 starts the recorder as a side effect.
                    setRecordState(0);

                    // Clearing any pending task first keeps a single scheduled animation per
                    // press.
                    mMicBtn.getHandler().removeCallbacks(startMicTask);
                    mMicBtn.getHandler().postDelayed(startMicTask, 500);
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                // Dragging only matters during a recording; it toggles the delete button's pressed
                // state, which ACTION_UP later reads to pick the stop flag.
                if (recordState == 0) {
                    if (event.getX() > mDeleteBtn.getX() && event.getX() < (mDeleteBtn.getX() + mDeleteBtn.getWidth())
                            && event.getY() > mDeleteBtn.getY() && event.getY() < (mDeleteBtn.getY() + mDeleteBtn.getHeight())) {
                        mDeleteBtn.setPressed(true);
                        mStatusTip.setText(R.string.voice_release_to_cancel);
                    } else {
                        mDeleteBtn.setPressed(false);
                        mStatusTip.setText(R.string.voice_release_to_send);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The flag passed to stopRecord is false when the finger was lifted on the delete
                // button and true otherwise.
                if (recordState == 0) {
                    if (mDeleteBtn.isPressed()) {
                        mDeleteBtn.setPressed(false);
                        AudioRecordManager.getInstance().stopRecord(false);
                    } else {
                        AudioRecordManager.getInstance().stopRecord(true);
                    }
                    mMicBtn.setPressed(false);
                }
                // The timer reset and state 1 run even when no recording was under way, for
                // example after a press outside the mic button.
                mRecordTime.setText("00:00");
                setRecordState(1);
                break;
        }
        // Returning true keeps the rest of the gesture coming to this layout.
        return true;
    }

    private void initViews() {
        scaleAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_btn);
        mCancelBtn.setOnClickListener(this);
    }

    /**
     * Applies the view visibility for each state and stores the value; any other value only
     * updates recordState and leaves the views as they were.
     */
    public void setRecordState(int recordState) {
        switch (recordState) {
            case -1:
                mStatusTip.setText(R.string.voice_bar_hold_to_talk);

                mCancelBtn.setVisibility(View.VISIBLE);
                mDeleteBtn.setVisibility(View.GONE);
                mAudioWave.setVisibility(View.GONE);
                mRecordTime.setVisibility(View.GONE);
                break;
            case 0:
                mAudioWave.setVisibility(View.VISIBLE);
                mRecordTime.setVisibility(View.VISIBLE);
                mCancelBtn.setVisibility(View.GONE);
                mDeleteBtn.setVisibility(View.VISIBLE);
                // Entering state 0 is what starts the recorder, so every call with 0 begins a
                // recording.
                AudioRecordManager.getInstance().startRecord();
                mStatusTip.setText(R.string.voice_release_to_send);
                break;
            case 1:
                mAudioWave.setVisibility(View.GONE);
                mRecordTime.setVisibility(View.GONE);
                mCancelBtn.setVisibility(View.VISIBLE);
                mDeleteBtn.setVisibility(View.GONE);
                mStatusTip.setText(R.string.voice_bar_hold_to_talk);
                break;
        }
        this.recordState = recordState;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            if (closeListener != null) {
                closeListener.onClose();
            }
        }
    }

    private void subscribeEvents() {
        EventBus.observe(this, RecordProgressEvent.class).subscribe(recordProgressEvent -> onRecordProgress(recordProgressEvent));
        EventBus.observe(this, RecordStateEvent.class).subscribe(recordStateEvent -> onRecordStateChanged(recordStateEvent));
        EventBus.observe(this, RecordSavedEvent.class).subscribe(recordFinishedEvent -> onRecordFinished(recordFinishedEvent));
    }

    /**
     * Kept so a new too-short tip cancels the one still showing.
     */
    Toast toast;

    private void onRecordProgress(RecordProgressEvent event) throws Exception {
        // Up to 50 seconds the timer shows mm:ss, e.g. 42 gives "00:42"; past that it shows the
        // remainder of 60, e.g. 55 gives "5".
        if (event.seconds <= 50) {
            String min = String.format("%02d", event.seconds / 60);
            String sec = String.format("%02d", event.seconds % 60);
            mRecordTime.setText(String.format("%s:%s", min, sec));
        } else {
            mRecordTime.setText(String.valueOf(60 - event.seconds));
        }
        mAudioWave.updateWave(event.amplitude);
    }

    private void onRecordStateChanged(RecordStateEvent event) throws Exception {
        // A too-short result shows a tip and leaves recordState unchanged; any other state event
        // switches the panel to state 1.
        if (event.tooShort) {
            if (toast != null) {
                toast.cancel();
            }
            // The empty text does not show because the custom view set next replaces the toast's
            // default view.
            toast = Toast.makeText(getContext(), "", Toast.LENGTH_SHORT);
            toast.setView(LayoutInflater.from(getContext()).inflate(R.layout.view_tip_audio_too_short, null));
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            setRecordState(1);
        }
    }

    private void onRecordFinished(RecordSavedEvent event) throws Exception {
        if (event.voice != null) {
            // Tracking happens before the size check, so a clip rejected below is still tracked.
            EventTracker.getInstance().putProperty(R.string.a_eprop_control, R.string.a_control_input_bar).track(R.string.a_event_added_voice);
            File file = new File(event.voice.localPath);
            // Only files whose extension maps to audio/amr get the size check; under 100 bytes the
            // clip counts as too short, e.g. an 80-byte .amr file shows the tip and returns
            // without notifying recordListener.
            if ("audio/amr".equals(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(file.getName())))) {
                if (file.length() < 100) {
                    Toast tipToast = Toast.makeText(getContext(), "", Toast.LENGTH_SHORT);
                    tipToast.setView(LayoutInflater.from(getContext()).inflate(R.layout.view_tip_audio_too_short, null));
                    tipToast.setGravity(Gravity.CENTER, 0, 0);
                    tipToast.show();
                    return;
                }
            }
            if (recordListener != null) {
                recordListener.onRecordComplete(event.voice.localPath, event.voice.duration);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        // Audio permission is requested on every attach; the two result callbacks below do
        // nothing, so the outcome does not alter this fragment's flow.
        PermissionHelper.requestPermissions(new AudioPermissionCallback(getActivity(), this));
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        // Stops any recording with the same flag used when the finger is lifted on the delete
        // button.
        AudioRecordManager.getInstance().stopRecord(false);
        super.onDestroyView();
    }

    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    public interface CloseListener {
        void onClose();
    }

    public interface RecordCompleteListener {
        void onRecordComplete(String localPath, float duration);
    }

    @Override
    public void onRequestPermissionsGranted(int requestCode) {

    }

    @Override
    public void onRequestPermissionsRejected(int requestCode) {

    }
}
