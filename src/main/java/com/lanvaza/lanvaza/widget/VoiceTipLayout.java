/*
 * Overlay shown while recording a voice message that switches among four panels: elapsed time with
 * amplitude, a countdown near the 60-second limit, a cancel prompt, and a too-short tip.
 * updateProgress is called repeatedly with elapsed seconds and changes nothing while the cancel or
 * short-time panel is showing.
 */
package com.lanvaza.lanvaza.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.lanvaza.R;

public class VoiceTipLayout extends FrameLayout {


    @InjectView(R.id.voice_record_layout) View recordLayout;
    @InjectView(R.id.voice_shot_time_layout) View shortTimeLayout;
    @InjectView(R.id.voice_cancel_layout) View cancelLayout;
    @InjectView(R.id.voice_count_down_layout) View countDownLayout;
    @InjectView(R.id.voice_record_view) VoiceRecordView voiceRecordView;
    @InjectView(R.id.voice_time_tv) TextView voiceTimeTv;
    @InjectView(R.id.voice_operate_tip_tv) TextView voiceTipTv;
    @InjectView(R.id.voice_count_down_tv) TextView voiceCountDownTv;

    private int seconds;

    public VoiceTipLayout(Context context) {
        super(context, null);
    }

    /**
     * Inflates the tip layout into this frame and binds the annotated fields, which every other
     * method here relies on.
     */
    public VoiceTipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_voice_message_tip, this);
        ButterKnife.inject(this, this);
    }

    @Override
    public void setVisibility(int visibility) {
        // Each time the overlay is shown, it starts on the recording panel and drops any cancel or
        // short-time panel left from before.
        if (visibility == VISIBLE) {
            shortTimeLayout.setVisibility(GONE);
            cancelLayout.setVisibility(GONE);
            recordLayout.setVisibility(VISIBLE);
        }
        super.setVisibility(visibility);
    }

    /**
     * Also hides the countdown panel, so the prompt shows alone.
     */
    public void setReadyToCancel() {
        recordLayout.setVisibility(GONE);
        countDownLayout.setVisibility(GONE);
        cancelLayout.setVisibility(VISIBLE);
    }

    /**
     * Once the prompt is hidden, the next updateProgress call brings back the recording or
     * countdown panel.
     */
    public void hideCancelLayout() {
        cancelLayout.setVisibility(GONE);
    }

    public void updateProgress(int seconds, int amplitude) {
        // Values above 60 are ignored and are not stored.
        if (seconds > 60) return;
        this.seconds = seconds;
        if (shortTimeLayout.getVisibility() == VISIBLE || cancelLayout.getVisibility() == VISIBLE) return;
        // Past 50 seconds, switch from the elapsed-time display to a countdown of the remaining seconds
        if (seconds <= 50) {
            recordLayout.setVisibility(VISIBLE);
            countDownLayout.setVisibility(GONE);
            // Seconds are at most 50 here, so minutes are always 00; for example, 42 shows 00:42.
            String minuteChunk = String.format("%02d", seconds / 60);
            String secondChunk = String.format("%02d", seconds % 60);
            voiceTimeTv.setText(String.format("%s:%s", minuteChunk, secondChunk));
            voiceRecordView.setMaxAmplitude(amplitude);
        } else {
            recordLayout.setVisibility(GONE);
            countDownLayout.setVisibility(VISIBLE);
            // For example, 53 seconds shows 7.
            voiceCountDownTv.setText(String.valueOf(60 - seconds));
        }
    }

    public void showShortTimeTip() {
        recordLayout.setVisibility(GONE);
        shortTimeLayout.setVisibility(VISIBLE);
        // The no-argument Handler uses the calling thread's looper, and after 700 ms the whole
        // overlay hides itself.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
            }
        }, 700);
    }


}
