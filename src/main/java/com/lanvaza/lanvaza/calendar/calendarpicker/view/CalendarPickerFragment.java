/*
 * Hosts a week-mode calendar pager and passes its date and month events on to one optional
 * CalendarListener. onCreateView finds the container and the MonthPager. onViewCreated then runs
 * setupCalendar, which builds the adapter around a CustomDayView made from the custom day layout,
 * sizes the container and offsets the pager. Selections that arrive as CalendarDate are converted
 * to java.util.Date before they are forwarded. Every forwarding method drops the event while no
 * listener is set.
 */
package com.lanvaza.lanvaza.calendar.calendarpicker.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import calendarutil.CalendarDateUtils;
import calendar.picker.CalendarPickerListener;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.calendar.calendarpicker.component.CalendarAttr;
import com.lanvaza.lanvaza.calendar.calendarpicker.component.CalendarPagerAdapter;
import com.lanvaza.lanvaza.calendar.calendarpicker.model.CalendarDate;

import java.util.Date;

public class CalendarPickerFragment extends Fragment implements CalendarPickerListener, CalendarListener {

    private ViewGroup container;
    private MonthPager monthPager;
    private CalendarPagerAdapter adapter;
    private CalendarListener listener;

    private void setupCalendar() {
        CustomDayView view = new CustomDayView(this.getContext(), R.layout.layout_calendar_picker_custom_day);
        adapter = new CalendarPagerAdapter(this.getContext(), this, CalendarAttr.CalendarType.WEEK, view);
        adapter.setCalendarListener(this);
        // The pager's full height is 270dp, converted to pixels for the screen density.
        monthPager.setViewHeight(CalendarDateUtils.dpToPx(getContext(), 270.0F));
        monthPager.setAdapter(adapter);

        // The container's height is set to exactly one cell height of the pager.
        ViewGroup.LayoutParams params = container.getLayoutParams();
        params.height = monthPager.getCellHeight();
        container.setLayoutParams(params);
        FrameLayout.LayoutParams mpLayoutParams = (FrameLayout.LayoutParams) monthPager.getLayoutParams();
        // A negative top margin shifts the pager up by getTopMovableDistance() pixels. The cast
        // needs the pager's parent to be a FrameLayout.
        mpLayoutParams.topMargin = -monthPager.getTopMovableDistance();
        monthPager.setLayoutParams(mpLayoutParams);
        // Opens on the page at CURRENT_DAY_INDEX rather than page 0.
        monthPager.setCurrentItem(MonthPager.CURRENT_DAY_INDEX);
        monthPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View view, float position) {
                // Fades pages as they leave the centre: position 0 gives alpha 1, ±0.75 gives
                // sqrt(0.25) = 0.5, and ±1 gives 0.
                float alphaValue = (float) Math.sqrt(1 - Math.abs(position));
                view.setAlpha(alphaValue);
            }
        });
    }

    @Override
    public void onMonthSelected(int index) {
        monthPager.selectMonth(index);
    }

    @Override
    public void onDateSelected(Date date) {
        if (listener != null) {
            listener.onDateSelected(date);
        }
    }

    @Override
    public void onDateSelected(CalendarDate date) {
        if (listener != null) {
            listener.onDateSelected(CalendarDateUtils.toDate(date));
        }
    }

    /**
     * Has no effect before onViewCreated, because the adapter is still null then.
     */
    public void setSelectedDate(Date date) {
        if (adapter != null) {
            adapter.updateSeedDate(CalendarDateUtils.toCalendarDate(date));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar_picker, container, false);
        this.container = view.findViewById(R.id.container_178);
        monthPager = view.findViewById(R.id.month_pager);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupCalendar();
    }

    /**
     * Passing null is allowed and silences all forwarded events.
     */
    public void setListener(CalendarListener listener) {
        this.listener = listener;
    }

    @Override
    public void onMonthChanged(Date date) {
        if (listener != null) {
            listener.onMonthChanged(date);
        }
    }
}
