/*
 * Binds and releases the views of one event row holder through ButterKnife: start and end time,
 * title, location and divider line. inject looks up each id under source and fails if any is
 * missing, and reset clears all five fields.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

public class MyEventAdapter$ViewHolderEventItem$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, MyEventAdapter$ViewHolderEventItem target, Object source) {
        target.startTime = (TextView) finder.findRequiredView(source, R.id.my_event_start_time, "field 'startTime'");
        target.endTime = (TextView) finder.findRequiredView(source, R.id.my_event_end_time, "field 'endTime'");
        target.title = (TextView) finder.findRequiredView(source, R.id.my_event_title, "field 'title'");
        target.location = (TextView) finder.findRequiredView(source, R.id.my_event_location, "field 'location'");
        // The divider is kept as a plain View, without a cast.
        target.divideLine = finder.findRequiredView(source, R.id.divide_line, "field 'divideLine'");
    }

    public static void reset(MyEventAdapter$ViewHolderEventItem target) {
        target.startTime = null;
        target.endTime = null;
        target.title = null;
        target.location = null;
        target.divideLine = null;
    }
}
