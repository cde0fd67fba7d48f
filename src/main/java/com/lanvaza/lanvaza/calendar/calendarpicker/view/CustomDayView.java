/*
 * Renders one calendar cell: a day number, a selection background and an optional mark icon, all
 * styled from the cell's Day state. DayView.drawDay stores the Day and calls measureAndLayout,
 * which this class overrides so that it restyles and updates the mark before measuring. The date
 * to compare against as "today" is fixed once, in the constructor. copy builds a new instance with
 * the same context and layout resource.
 */
package com.lanvaza.lanvaza.calendar.calendarpicker.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import calendarutil.CalendarDateUtils;
import calendar.picker.CalendarDecorator;

import com.google.android.gms.R;
import com.lanvaza.lanvaza.calendar.calendarpicker.component.State;
import com.lanvaza.lanvaza.calendar.calendarpicker.model.CalendarDate;

import java.util.HashMap;

public class CustomDayView extends DayView {
    private final CalendarDate today;
    private TextView dayText;
    private ImageView markView;
    private View selectedView;

    public CustomDayView(Context context, int layoutResource) {
        super(context, layoutResource);
        this.today = new CalendarDate();
        this.dayText = (TextView)this.findViewById(R.id.date);
        this.markView = (ImageView)this.findViewById(R.id.mark_view);
        this.selectedView = this.findViewById(R.id.selected);
    }

    private void updateDayStyle(@Nullable Day day) {
        if(day != null) {
            State state = day.getState();
            CalendarDate date = day.getDate();
            // A selected cell shows the selection background with text colour -1, which as an ARGB
            // int is opaque white.
            if(state == State.SELECT) {
                this.selectedView.setVisibility(View.VISIBLE);
                this.dayText.setTextColor(-1);
            } else if(state != State.NEXT_MONTH && state != State.PAST_MONTH) {
                this.selectedView.setVisibility(View.GONE);
                if(date != null && date.equals(this.today)){
                    dayText.setTextColor(ContextCompat.getColor(this.getContext(), R.color.color_custom_day_view_4b));
                } else {
                    dayText.setTextColor(ContextCompat.getColor(this.getContext(), R.color.color_custom_day_view_49));
                }
            } else {
                this.selectedView.setVisibility(View.GONE);
                this.dayText.setTextColor(ContextCompat.getColor(this.getContext(), R.color.color_custom_day_view_4a));
            }

            // With a null date the text is left as it was, so the cell keeps whatever number it
            // last showed.
            if(date != null) {
                this.dayText.setText(String.valueOf(date.day));
            }
        }

    }

    private void updateMark(@Nullable CalendarDate date, @Nullable State state) {
        // Marked dates are looked up by date.toString(). A mark appears only for a marked date
        // that is neither selected nor equal to today by string form.
        if(date != null && state != null && CalendarDateUtils.getMarkedDates().containsKey(date.toString())) {
            if(state != State.SELECT && !date.toString().equals(this.today.toString())) {
                this.markView.setVisibility(View.VISIBLE);
                HashMap<String, String> map = CalendarDateUtils.getMarkedDates();
                if(map != null) {
                    // The mark is shown enabled only when the stored value is "0"
                    this.markView.setEnabled("0".equals(map.get(date.toString())));
                }
            } else {
                this.markView.setVisibility(View.GONE);
            }
        } else {
            this.markView.setVisibility(View.GONE);
        }

    }

    @Override
    public void measureAndLayout() {
        this.updateDayStyle(this.day);
        // With a null day the styling and mark steps are skipped and super.measureAndLayout is not
        // called. drawDay then draws with the previous measurement.
        if(this.day != null) {
            this.updateMark(this.day.getDate(), this.day.getState());
            super.measureAndLayout();
        }

    }

    @Override
    public CalendarDecorator copy() {
        return new CustomDayView(this.context, this.layoutRes);
    }
}
