/*
 * Shows one day's agenda under a toolbar whose navigation icon acts as back. On a fresh start it
 * passes the starting intent's extras to a new agenda page as that page's arguments.
 */
package com.lanvaza.lanvaza.calendar;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * One day's agenda, opened from the calendar with the day under "date"; the extras go to the
 * agenda page as its arguments.
 */
public class CalendarAgendaActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_agenda);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // After recreation the restored agenda page keeps its own arguments and state.
        if (savedInstanceState == null) {
            // getExtras is null when the intent carries no extras, so an empty Bundle is used and
            // the page never gets null arguments.
            Bundle args = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, AgendaFragment.newInstance(args))
                    .commit();
        }
    }
}
