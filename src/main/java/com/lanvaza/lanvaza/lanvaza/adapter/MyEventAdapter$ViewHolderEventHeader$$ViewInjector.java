/*
 * Binds and releases the date label of an event day header holder through ButterKnife; inject
 * requires the id in the header layout and reset clears it.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

public class MyEventAdapter$ViewHolderEventHeader$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, MyEventAdapter$ViewHolderEventHeader target, Object source) {
        target.eventTime = (TextView) finder.findRequiredView(source, R.id.my_event_time, "field 'eventTime'");
    }

    public static void reset(MyEventAdapter$ViewHolderEventHeader target) {
        target.eventTime = null;
    }
}
