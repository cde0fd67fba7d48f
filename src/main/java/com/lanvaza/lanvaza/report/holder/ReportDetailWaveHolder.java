/*
 * Binds one report cell that shows a wave level, a percent label and a title with a capped count,
 * and opens the report task screen when the cell is tapped. The constructor registers the holder
 * as the wave view's level animator listener. While the level animates, onAnimationUpdate redraws
 * the percent label from zero up to the bound percent. bind must run before any animation update
 * or click, because both read the item it stores. startWave and stopWave only forward to the wave
 * view.
 */
package com.lanvaza.lanvaza.report.holder;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import base.adapter.ThirdAccountPresenter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvaza.model.report.ReportSummary;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.dto.ReportWaveData;
import com.lanvaza.lanvaza.report.ReportTaskActivity;
import com.lanvaza.lanvaza.report.widget.WaveView;
import app.util.DensityUtil;

import java.util.Map;

public class ReportDetailWaveHolder extends ThirdAccountPresenter<ReportWaveData> implements ValueAnimator.AnimatorUpdateListener {
    @BindView(R.id.wave_view)
    WaveView waveView;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.percent_tv)
    TextView percentTv;
    @BindView(R.id.root_fl)
    FrameLayout rootFl;

    /**
     * Last bound data, read later by the click handler and by each animation frame.
     */
    private ReportWaveData item;

    public ReportDetailWaveHolder(View itemView, Map<String, Object> params) {
        super(itemView, params);
        ButterKnife.bind(this, itemView);
        // Must come after ButterKnife.bind, since waveView is only assigned by that call.
        waveView.setLevelAnimatorUpdateListener(this);
    }

    @Override
    public void bind(int position, ReportWaveData data) {
        item = data;

        applyHorizontalPadding(position, rootFl);

        setPercentText(data.getPercent(), percentTv);
        int count = item.getCount();
        // Counts of 1000 or more all show as "999+", while 999 still shows as "999".
        String s = count >= 1000 ? "999+" : String.valueOf(count);
        titleTv.setText(item.getTitle() + " ∙ " + s);

        waveView.setProgressValue(data.getPercent());
        waveView.setWaveColor(data.getWaveColor());
    }

    @OnClick(R.id.root_fl)
    public void enterDetail() {
        ReportSummary summary = item.getReportSummary();
        // The item view's context has to be an Activity, otherwise this cast throws.
        ReportTaskActivity.start((Activity) itemView.getContext(), item.getProjectId(), item.getReportType(), summary);
    }

    // Even positions sit in the left column, odd positions in the right one
    private void applyHorizontalPadding(int position, ViewGroup view) {
        int padding = DensityUtil.dp2px(view.getContext(), 15f);
        // A third of the outer padding: with 15dp at 30px, the inner side gets 10px.
        int paddingHalf = (int) (padding * 1f / 3);
        if (position % 2 == 0) {
            view.setPadding(padding, 0, paddingHalf, padding);
        } else {
            view.setPadding(paddingHalf, 0, padding, padding);
        }
        view.requestLayout();
    }

    private void setPercentText(int percent, TextView textView) {
        String percentStr = percent + "%";
        SpannableString spannableString = new SpannableString(percentStr);
        // The span covers only the last character, the "%" sign, and sets it to 14dp; for 42 the
        // text is "42%" and the span runs from 2 to 3.
        spannableString.setSpan(new AbsoluteSizeSpan(14, true), percentStr.length() - 1, percentStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float animatedValue = valueAnimator.getAnimatedFraction();
        // Scales the target by the animation's progress: fraction 0.5 with percent 80 shows "40%",
        // and the last frame shows the full value.
        int value = (int) (animatedValue * item.getPercent());
        setPercentText(value, percentTv);
    }

    public void startWave() {
        waveView.startWave();
    }

    public void stopWave() {
        waveView.stopWave();
    }
}
