/*
 * Binds and unbinds the view fields of a VoiceTipLayout. inject looks up each required view by id
 * inside source through the finder and assigns it to the matching field, casting where the field
 * is narrower than View. reset nulls the same eight fields.
 */
package com.lanvaza.lanvaza.widget;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

public class VoiceTipLayout$$ViewInjector {
    /**
     * Each lookup is required, and its last argument names the target field for the finder's error
     * when that id is absent from source.
     */
    public static void inject(ButterKnife.Finder finder, final VoiceTipLayout target, Object source) {
        target.recordLayout = finder.findRequiredView(source, R.id.voice_record_layout, "field 'recordLayout'");
        target.shortTimeLayout = finder.findRequiredView(source, R.id.voice_shot_time_layout, "field 'shortTimeLayout'");
        target.cancelLayout = finder.findRequiredView(source, R.id.voice_cancel_layout, "field 'cancelLayout'");
        target.countDownLayout = finder.findRequiredView(source, R.id.voice_count_down_layout, "field 'countDownLayout'");
        target.voiceRecordView = (VoiceRecordView) finder.findRequiredView(source, R.id.voice_record_view, "field 'voiceRecordView'");
        target.voiceTimeTv = (TextView) finder.findRequiredView(source, R.id.voice_time_tv, "field 'voiceTimeTv'");
        target.voiceTipTv = (TextView) finder.findRequiredView(source, R.id.voice_operate_tip_tv, "field 'voiceTipTv'");
        target.voiceCountDownTv = (TextView) finder.findRequiredView(source, R.id.voice_count_down_tv, "field 'voiceCountDownTv'");
    }

    /**
     * Clears exactly the fields inject sets, so the target drops its references to those views.
     */
    public static void reset(VoiceTipLayout target) {
        target.recordLayout = null;
        target.shortTimeLayout = null;
        target.cancelLayout = null;
        target.countDownLayout = null;
        target.voiceRecordView = null;
        target.voiceTimeTv = null;
        target.voiceTipTv = null;
        target.voiceCountDownTv = null;
    }
}
