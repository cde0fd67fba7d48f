/*
 * Fills one cell of a two-column report grid from a TaskReportItem. The cell shows a WaveView
 * whose level and color come from the item's percent and color, a title made of the label and the
 * count, and a percent text. The holder registers itself as the wave's level animator listener, so
 * while that animation runs the percent text counts up toward the item's percent. startWave and
 * stopWave forward to the wave view for the owner to call. A tap opens ReportTaskActivity with the
 * item's group id, order and summary.
 */
package com.lanvaza.lanvaza.organization.report.holder;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.model.report.ReportSummary;
import com.lanvaza.lanvaza.organization.report.ReportTaskActivity;
import com.lanvaza.lanvaza.organization.report.widget.WaveView;
import com.lanvaza.lanvaza.task.TaskReportItem;

import java.util.Map;

import zhan.auto_adapter.AutoHolder;

import app.util.DensityUtil;

public class ReportDetailWaveHolder extends AutoHolder<TaskReportItem> implements ValueAnimator.AnimatorUpdateListener {

    WaveView waveView;

    TextView titleText;

    TextView percentText;

    FrameLayout container;

    /**
     * Set in bind and read by the click handler and by animation updates, so both need a bind to
     * have happened first.
     */
    private TaskReportItem reportItem;

    public ReportDetailWaveHolder(View view, Map<String, Object> map) {
        super(view, map);
        this.waveView = (WaveView) view.findViewById(R.id.wave_view_c93);
        this.titleText = (TextView) view.findViewById(R.id.title_tv);
        this.percentText = (TextView) view.findViewById(R.id.percent_text);
        this.container = (FrameLayout) view.findViewById(R.id.root_fl);
        this.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReportDetailWaveHolder.this.onItemClick();
            }
        });
        // Registered once per holder. Every level animation of this wave view then drives
        // setPercentText through onAnimationUpdate.
        this.waveView.setLevelAnimatorUpdateListener(this);
    }

    // Items sit in two columns: the outer side gets the full padding, the inner side a third of it.
    private void setItemPadding(int position, ViewGroup viewGroup) {
        // Example: if dpToPx gives 30 px, the inner padding is 30 * 1/3 = 10 px. With 31 px it is
        // 10.33, truncated to 10.
        int dpToPx = DensityUtil.dpToPx(viewGroup.getContext(), 15.0f);
        int innerPadding = (int) (((float) dpToPx) * 1.0f / 3.0f);
        // Even positions get full left and small right padding, and odd positions the reverse, so
        // the gap between columns is two inner paddings. The top padding is always 0.
        if (position % 2 == 0) {
            viewGroup.setPadding(dpToPx, 0, innerPadding, dpToPx);
        } else {
            viewGroup.setPadding(innerPadding, 0, dpToPx, dpToPx);
        }
        viewGroup.requestLayout();
    }

    private void setPercentText(int percent, TextView textView) {
        // For percent 75 the label is "75%" and the span covers index 2 to 3, the "%" alone.
        String percentLabel = percent + "%";
        SpannableString spannableString = new SpannableString(percentLabel);
        // Only the trailing "%" is sized to 14dp, because true makes the size dip.
        spannableString.setSpan(new AbsoluteSizeSpan(14, true), percentLabel.length() - 1, percentLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    @Override
    public void bind(int i, TaskReportItem taskReportItem) {
        this.reportItem = taskReportItem;
        setItemPadding(i, this.container);
        setPercentText(this.reportItem.getPercent(), this.percentText);
        int count = this.reportItem.getCount();
        TextView textView = this.titleText;
        StringBuilder sb = new StringBuilder();
        sb.append(this.reportItem.getLabel());
        sb.append(" ∙ ");
        // A count of 999 shows as "999", and 1000 or more shows as "999+", e.g. "Done ∙ 999+".
        sb.append(count >= 1000 ? "999+" : String.valueOf(count));
        textView.setText(sb.toString());
        // Level and color are reset on every bind because holders are reused for other items.
        this.waveView.setProgressValue(taskReportItem.getPercent());
        this.waveView.setWaveColor(taskReportItem.getColor());
    }

    public void onItemClick() {
        ReportSummary summary = this.reportItem.getSummary();
        ReportTaskActivity.start((Activity) this.itemView.getContext(), this.reportItem.getGroupId(), this.reportItem.getOrder(), summary);
    }

    /**
     * Both methods only forward to the wave view. Nothing in this holder calls them itself.
     */
    public void startWave() {
        this.waveView.startWave();
    }

    public void stopWave() {
        this.waveView.stopWave();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float animatedFraction = valueAnimator.getAnimatedFraction();
        // The text follows the animation's fraction, not the wave's actual level. A fraction of
        // 0.5 with percent 80 gives 40, and the int cast truncates fractions, so 0.33 * 80 shows
        // 26.
        setPercentText((int) (animatedFraction * ((float) this.reportItem.getPercent())), this.percentText);
    }
}
