package com.lanvaza.lanvaza.comment;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.widget.VisualizerView;
import com.lanvaza.todo.R;

public class AudioRecordFragment_ViewBinding implements Unbinder {
    private AudioRecordFragment target;

    /**
     * Holds the place_holder view only so unbind can detach its touch listener.
     */
    private View micLayoutListener;

    public AudioRecordFragment_ViewBinding(AudioRecordFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.place_holder, "field 'mMicLayout' and method 'touchMicLayout'");
        target.mMicLayout = view;
        micLayoutListener = view;
        // Every touch on the layout goes to touchMicLayout, whose return value decides whether the
        // gesture keeps coming to this listener.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.touchMicLayout(v, event);
            }
        });
        target.mMicBtn = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.btn_mic, "field 'mMicBtn'", ImageView.class);
        target.mCancelBtn = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.tv_cancel, "field 'mCancelBtn'", TextView.class);
        target.mRecordTime = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.tv_record_time, "field 'mRecordTime'", TextView.class);
        target.mDeleteBtn = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.btn_delete, "field 'mDeleteBtn'", ImageView.class);
        target.mAudioWave = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.audio_wave, "field 'mAudioWave'", VisualizerView.class);
        target.mStatusTip = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.tip_record_status, "field 'mStatusTip'", TextView.class);
    }

    @Override
    public void unbind() {
        AudioRecordFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target first makes a second unbind throw before any field is touched.
        this.target = null;

        target.mMicLayout = null;
        target.mMicBtn = null;
        target.mCancelBtn = null;
        target.mRecordTime = null;
        target.mDeleteBtn = null;
        target.mAudioWave = null;
        target.mStatusTip = null;

        // Removing the listener stops touches from reaching the fragment once its views are
        // released.
        micLayoutListener.setOnTouchListener(null);
        micLayoutListener = null;
    }
}
