/*
 * Shows a task's repeat rule as a row and lets the user change it. setRules gives the rules and a
 * start date to a RecurrenceRuleHelper and shows the row only when rules exist. A tap asks the
 * helper to start editing, and the helper reports back through onRecurrenceSet. That callback
 * updates the text and notifies OnRepeatSetListener only when the rule actually changed.
 */
package com.lanvaza.lanvaza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.recurrencerule.OnRecurrenceSetListener;
import com.lanvaza.recurrencerule.RecurrenceRuleHelper;
import com.lanvaza.lanvaza.R;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TaskRepeatView extends FrameLayout implements View.OnClickListener, OnRecurrenceSetListener {

    @BindView(R.id.repeat_value)
    TextView repeatValue;
    @BindView(R.id.repeat_no_permission_tip)
    TextView repeatNoPermissionTip;
    private RecurrenceRuleHelper ruleHelper;
    /**
     * Last known rules, compared with each incoming rule in onRecurrenceSet.
     */
    private String[] rules;
    private OnRepeatSetListener listener;

    public TaskRepeatView(Context context) {
        this(context, null);
    }

    public TaskRepeatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaskRepeatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View repeatLayout = LayoutInflater.from(context).inflate(R.layout.layout_repeat, this, false);
        // Fields are bound against the inflated layout, which is then added as this view's child.
        ButterKnife.bind(this, repeatLayout);
        addView(repeatLayout);

        // The whole view is the tap target, not just the text.
        setOnClickListener(this);
        // Hidden until setRules receives at least one rule.
        setVisibility(GONE);

        ruleHelper = new RecurrenceRuleHelper(context, this);
    }


    //-----------------外部调用 star---------------//

    public void setListener(OnRepeatSetListener listener) {
        this.listener = listener;
    }

    public void setRules(String[] rules, Date startDate) {
        // Without a start date, the default is today at 17:00 if that is still ahead. Otherwise it
        // is the current hour plus one with minutes zeroed: 18:40 gives today 19:00, and 23:30
        // rolls over to 00:00 the next day.
        if (startDate == null) {
            Calendar calendar = new GregorianCalendar();
            calendar.set(Calendar.HOUR_OF_DAY, 17);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            if (new Date().before(calendar.getTime())) {
                startDate = calendar.getTime();
            } else {
                Calendar now = Calendar.getInstance();
                now.setTime(new Date());
                calendar.set(Calendar.HOUR_OF_DAY, now.get(Calendar.HOUR_OF_DAY));
                calendar.add(Calendar.HOUR_OF_DAY, 1);
                startDate = calendar.getTime();
            }
        }

        this.rules = rules;
        ruleHelper.setStartDate(startDate);
        ruleHelper.setrRules(rules);
        // Null or empty rules hide the row, but the helper and the text are still updated.
        boolean hasRules = rules != null && rules.length > 0;
        setVisibility(hasRules ? VISIBLE : GONE);
        repeatValue.setText(ruleHelper.getDisPlayInfo(rules));
    }
    //-----------------外部调用 end---------------//


    @Override
    public void onClick(View view) {
        // The result arrives later through onRecurrenceSet.
        ruleHelper.startSetRecurrence();
    }

    @Override
    public void onRecurrenceSet(String[] rule, String des) {
        // Text and listener change only when the rule differs from the current one.
        // Arrays.equals treats two nulls as equal.
        if (!Arrays.equals(this.rules, rule)) {
            // The helper's copy is updated too, so the next edit starts from the new rule.
            this.rules = rule;
            repeatValue.setText(des);
            ruleHelper.setrRules(rule);

            if (listener != null) {
                listener.onRepeatChanged(rule);
            }
        }
    }

    public interface OnRepeatSetListener {
        void onRepeatChanged(String[] rules);
    }
}
