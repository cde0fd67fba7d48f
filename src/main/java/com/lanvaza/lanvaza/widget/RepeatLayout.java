/*
 * Shows a task's recurrence rule as a clickable row and delegates editing to RecurrenceRuleHelper.
 * setRecurrence stores the rules and a start date, which defaults to a time near now. It then sets
 * the displayed text and visibility. A click or showRecurrenceDialog opens the helper. The helper
 * reports back through onRecurrenceSet, which updates the text and tells OnRepeatChangeListener
 * only when the rules actually differ.
 */
package com.lanvaza.lanvaza.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanvaza.recurrencerule.OnRecurrenceSetListener;
import com.lanvaza.recurrencerule.RecurrenceRuleHelper;
import com.lanvaza.lanvaza.R;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class RepeatLayout extends FrameLayout implements View.OnClickListener, OnRecurrenceSetListener {
    /**
     * Holds the last rules shown; onRecurrenceSet compares against this to skip duplicate updates.
     */
    private String[] repeatRules;

    View divider;

    TextView repeatValue;
    private OnRepeatChangeListener listener;
    private RecurrenceRuleHelper recurrenceHelper;
    private boolean showDivider;

    public RepeatLayout(Context context) {
        this(context, null);
    }

    public RepeatLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RepeatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Without XML attributes the field keeps its default of false, so the divider is hidden.
        // From XML the default is true.
        if (attrs != null) {
            TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RepeatLayout, 0, 0);
            showDivider = ta.getBoolean(0, true);
            ta.recycle();
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_repeat, this, false);
        ButterKnife.bind(this, view);
        divider.setVisibility(showDivider ? VISIBLE : GONE);
        this.addView(view);
        setOnClickListener(this);
        // Starts hidden until setRecurrence decides the visibility.
        setVisibility(GONE);
        recurrenceHelper = new RecurrenceRuleHelper(context, this);
    }

    public void setListener(OnRepeatChangeListener listener) {
        this.listener = listener;
    }

    public void setPermission(boolean enabled) {
        setEnabled(enabled);
    }


    public void setRecurrence(String[] rRules, Date startDate, boolean hideWhenEmpty) {
        // A missing start date becomes 17:00 today if that is still ahead. Otherwise it becomes
        // the next whole hour: 18:40 gives 19:00, and 23:30 rolls over to 00:00 the next day.
        if (startDate == null) {
            Calendar calendar = new GregorianCalendar();
            calendar.set(Calendar.HOUR_OF_DAY, 17);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            Date today17Clock = calendar.getTime();
            if (new Date().before(today17Clock)) {
                startDate = today17Clock;
            } else {
                Calendar now = Calendar.getInstance();
                now.setTime(new Date());
                int currentHour = now.get(Calendar.HOUR_OF_DAY);
                calendar.set(Calendar.HOUR_OF_DAY, currentHour);
                calendar.add(Calendar.HOUR_OF_DAY, 1);
                startDate = calendar.getTime();
            }
        }
        repeatRules = rRules;
        recurrenceHelper.setStartDate(startDate);
        recurrenceHelper.setrRules(rRules);
        boolean hasRules = rRules != null && rRules.length > 0;
        // With no rules the row is shown empty only when hideWhenEmpty is false.
        setVisibility(hasRules || !hideWhenEmpty ? VISIBLE : GONE);
        if (hasRules) {
            repeatValue.setText(recurrenceHelper.getDisPlayInfo(rRules));
        } else {
            repeatValue.setText("");
        }
    }

    public void showRecurrenceDialog() {
        recurrenceHelper.startSetRecurrence();
    }


    @Override
    public void onClick(View v) {
        recurrenceHelper.startSetRecurrence();
    }

    @Override
    public void onRecurrenceSet(String[] rRules, String repeatInfo) {
        // Arrays.equals also treats two null arrays as equal, so re-setting the same rules changes
        // nothing and the listener is not called.
        if (Arrays.equals(repeatRules, rRules)) {
            return;
        }
        this.repeatRules = rRules;
        repeatValue.setText(repeatInfo);
        recurrenceHelper.setrRules(rRules);
        if (listener != null) {
            listener.setRepeat(rRules);
        }
    }

    public interface OnRepeatChangeListener {
        void setRepeat(String[] rrules);
    }
}
