/*
 * Implements a press-and-hold voice recording panel. A press that starts inside the record button
 * starts VoiceController, dragging onto the cancel icon arms a cancel, and releasing stops the
 * recording, keeping or discarding it. Progress comes back through RxBus: IntPairEvent updates the
 * timer and visualizer, FlagEvent shows a too-short tip or resets the panel, and VoiceRecordEvent
 * delivers the finished file to the OnRecordedListener. The state field (-1 initial, 0 recording,
 * 1 after a release) decides both which widgets are visible and how touch events are handled.
 */
package com.lanvaza.lanvaza.comment;

import app.util.PermissionHelper2;
import activity.VoiceController;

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

import androidx.annotation.Nullable;

import callback.SimpleCallback;
import app.common.Analytics;
import app.rxbus.RxBus;

import com.lanvaza.lanvaza.common.event.FlagEvent;
import com.lanvaza.lanvaza.common.event.IntPairEvent;
import com.lanvaza.lanvaza.common.event.VoiceRecordEvent;
import com.lanvaza.lanvaza.widget.VisualizerView;
import com.lanvaza.todo.R;
import com.lanvaza.util.devicepermission.PermissionCallback;
import com.lanvaza.util.widget.fragment.BaseCommonFragment;

import java.io.File;

public class VoiceRecordFragment extends BaseCommonFragment implements View.OnClickListener, PermissionCallback {

    public interface OnCloseListener {
        void onClose();
    }

    public interface OnRecordedListener {
        void onRecorded(String tempPath, float duration);
    }

    /**
     * Changed only through updateState. The touch handler checks it for 0 to know whether a
     * recording is in progress.
     */
    private int state = -1;
    private OnCloseListener closeListener;

    TextView hintText;

    TextView timerText;

    ImageView cancelIcon;

    VisualizerView visualizer;

    TextView statusText;

    View placeholderView;

    ImageView recordButton;
    /**
     * Loaded in initView, which runs before the first press can post resetRunnable.
     */
    private Animation pulseAnimation;
    /**
     * Posted 500 ms after a press starts recording, to play the pulse on the record button.
     */
    private Runnable resetRunnable = () -> playPressAnimation();

    /**
     * Subscriptions use this fragment as owner. They are made from onCreateView after the views
     * are bound, because the handlers write to timerText, visualizer and the status widgets.
     */
    private void subscribeEvents() {
        RxBus.observeOwner(this, IntPairEvent.class)
                .subscribe(this::onTimerUpdate);
        RxBus.observeOwner(this, FlagEvent.class)
                .subscribe(this::onSwipeCancelChanged);
        RxBus.observeOwner(this, VoiceRecordEvent.class)
                .subscribe(this::onRecordFinished);
    }

    /**
     * The placeholder's listener always returns true. This consumes ACTION_DOWN, so the
     * placeholder keeps receiving the MOVE, UP and CANCEL events of the same gesture.
     */
    private void initView() {
        pulseAnimation = AnimationUtils.loadAnimation(getContext(), com.lanvaza.lanvaza.R.anim.voice_record_pulse);
        hintText.setOnClickListener(this);
        placeholderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onRecordTouch(v, event);
                return true;
            }
        });
    }

    private void playPressAnimation() {
        if (recordButton != null) {
            recordButton.startAnimation(pulseAnimation);
        }
    }

    /**
     * event.first is split with /60 and %60, so up to 50 it is shown as mm:ss (45 gives "00:45").
     * Above 50 the text is 60 minus the value, a countdown (53 gives "7"). event.second is passed
     * to the visualizer as the amplitude.
     */
    private void onTimerUpdate(IntPairEvent event) throws Exception {
        if (event.first <= 50) {
            String minute = String.format("%02d", event.first / 60);
            String second = String.format("%02d", event.first % 60);
            timerText.setText(String.format("%s:%s", minute, second));
        } else {
            timerText.setText(String.valueOf(60 - event.first));
        }
        visualizer.setAmplitude(event.second);
    }

    /**
     * Kept so that a new tip cancels the previous one instead of queueing behind it.
     */
    Toast toast;

    /**
     * A true flag replaces any showing tip with the centered too-short view. A false flag returns
     * the panel to state 1.
     */
    private void onSwipeCancelChanged(FlagEvent event) throws Exception {
        if (event.flag) {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(getContext(), "", Toast.LENGTH_SHORT);
            toast.setView(LayoutInflater.from(getContext()).inflate(R.layout.view_tip_audio_too_short, null));
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            updateState(1);
        }
    }

    /**
     * A null voiceRecord is ignored. The added-voice event is tracked before the size check, so it
     * is tracked even when the check rejects the file. Only a file whose extension maps to
     * "audio/amr" and which is under 100 bytes gets the too-short tip and no callback; other types
     * are never size-checked.
     */
    private void onRecordFinished(VoiceRecordEvent event) throws Exception {
        if (event.voiceRecord != null) {
            Analytics.newEvent()
              .putResource(R.string.a_eprop_control, R.string.a_control_input_bar)
              .track(R.string.a_event_added_voice);
            File voiceFile = new File(event.voiceRecord.localPath);
            if ("audio/amr".equals(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(voiceFile.getName())))
                    && voiceFile.length() < 100) {
                Toast toast = Toast.makeText(getContext(), "", Toast.LENGTH_SHORT);
                toast.setView(LayoutInflater.from(getContext()).inflate(R.layout.view_tip_audio_too_short, null));
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            if (recordListener != null) {
                recordListener.onRecorded(event.voiceRecord.localPath, event.voiceRecord.duration);
            }
        }
    }

    /**
     * The listener is stored in a field only; nothing is written to the fragment arguments.
     */
    public static VoiceRecordFragment newInstance(OnRecordedListener recordListener) {
        VoiceRecordFragment fragment = new VoiceRecordFragment();
        fragment.setRecordListener(recordListener);
        return fragment;
    }

    public void setRecordListener(OnRecordedListener listener) {
        this.recordListener = listener;
    }

    private OnRecordedListener recordListener;

    /**
     * The permission request's callback is empty, so nothing in this fragment waits on or reacts
     * to the outcome.
     */
    @Override
    public void onAttach(Context context) {
        PermissionHelper2.requestStorageAndAudioPermission(this, new SimpleCallback() {
            @Override
            public void invoke() {

            }
        });
        super.onAttach(context);
    }

    /**
     * Only the cancel hint is registered with this listener (in initView). Closing is left
     * entirely to closeListener, if one is set.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel_hint) {
            if (closeListener != null) {
                closeListener.onClose();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audio_panel, container, false);
        placeholderView = view.findViewById(R.id.place_holder);
        recordButton = view.findViewById(R.id.record_button);
        hintText = view.findViewById(R.id.cancel_hint);
        timerText = view.findViewById(R.id.record_timer);
        cancelIcon = view.findViewById(R.id.cancel_icon);
        visualizer = view.findViewById(R.id.recorded_data_visualizer);
        statusText = view.findViewById(R.id.record_status);
        initView();
        subscribeEvents();
        // Consumes every touch on the panel root so that touches do not reach the views
        // underneath.
        view.setOnTouchListener((v, event) -> consumeTouch(v, event));
        return view;
    }

    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public void onDestroyView() {
        // Stops with false, the same argument the cancel path uses, so a recording still running
        // when the view goes away is handled like a cancel.
        VoiceController.getInstance().stopRecording(false);
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsGranted(int requestCode) {
    }

    @Override
    public void onRequestPermissionsRejected(int requestCode) {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound the views, which updateState needs.
        updateState(-1);
    }

    public void setCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * State 0 shows the recording widgets and also starts VoiceController, so calling it with 0
     * has a side effect. States 1 and -1 only hide those widgets and show the same status text.
     * Any other value changes no views but is still stored.
     */
    public void updateState(int state) {
        switch (state) {
            case 0:
                visualizer.setVisibility(View.VISIBLE);
                timerText.setVisibility(View.VISIBLE);
                hintText.setVisibility(View.GONE);
                cancelIcon.setVisibility(View.VISIBLE);
                VoiceController.getInstance().startRecording();
                statusText.setText(R.string.text_voice_record_fragment_1616);
                break;
            case 1:
                visualizer.setVisibility(View.GONE);
                timerText.setVisibility(View.GONE);
                hintText.setVisibility(View.VISIBLE);
                cancelIcon.setVisibility(View.GONE);
                statusText.setText(R.string.text_voice_record_fragment_1613);
                break;
            case -1:
                statusText.setText(R.string.text_voice_record_fragment_1613);
                hintText.setVisibility(View.VISIBLE);
                cancelIcon.setVisibility(View.GONE);
                visualizer.setVisibility(View.GONE);
                timerText.setVisibility(View.GONE);
                break;
        }
        this.state = state;
    }

    boolean onRecordTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // A press starts recording only if it lands inside the record
            // button's bounds.
            case MotionEvent.ACTION_DOWN:
                // Event coordinates are relative to the placeholder, while getX and getY are
                // relative to the record button's parent, so this test assumes both share the same
                // origin.
                if (event.getX() > recordButton.getX() &&
                        event.getX() < recordButton.getX() + recordButton.getWidth() &&
                        event.getY() > recordButton.getY() &&
                        event.getY() < recordButton.getY() + recordButton.getHeight()) {
                    recordButton.setPressed(true);
                    updateState(0);
                    // Removing before posting keeps at most one pending pulse, even on repeated
                    // presses.
                    recordButton.getHandler().removeCallbacks(resetRunnable);
                    recordButton.getHandler().postDelayed(resetRunnable, 500);
                    break;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release over the cancel icon stops with
                // false, the same as cancelling; any other release stops with true. The timer is
                // reset and the state set to 1 even if no recording was running.
                if (state == 0) {
                    if (cancelIcon.isPressed()) {
                        cancelIcon.setPressed(false);
                        VoiceController.getInstance().stopRecording(false);
                    } else {
                        VoiceController.getInstance().stopRecording(true);
                    }
                    recordButton.setPressed(false);
                }
                timerText.setText("00:00");
                updateState(1);
                break;
            case MotionEvent.ACTION_MOVE:
                // While recording, the cancel icon is shown as pressed when the
                // finger is over it, and that pressed state decides what happens on release.
                if (state == 0) {
                    // Uses the same edge-exclusive bounds test as the record button, now against
                    // the cancel icon.
                    if (event.getX() > cancelIcon.getX() &&
                            event.getX() < cancelIcon.getX() + cancelIcon.getWidth() &&
                            event.getY() > cancelIcon.getY() &&
                            event.getY() < cancelIcon.getY() + cancelIcon.getHeight()) {
                        cancelIcon.setPressed(true);
                        statusText.setText(R.string.text_voice_record_fragment_1615);
                        break;
                    } else {
                        cancelIcon.setPressed(false);
                        statusText.setText(R.string.text_voice_record_fragment_1616);
                        break;
                    }
                }
                break;
        }
        // Returning true for every action, including an ignored press, keeps the rest of the
        // gesture coming to this handler.
        return true;
    }
}
