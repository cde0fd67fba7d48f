/*
 * Shows the calendar page under a toolbar. launch starts it with a plain intent. onCreate binds
 * the toolbar, makes its navigation icon act as back, and puts a new calendar page into the
 * fragment container on a fresh start only.
 */
package com.lanvaza.lanvaza.calendar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * The calendar feature opened from the home screen's feature list: the calendar page under a
 * toolbar.
 */
public class CalendarActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, CalendarActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        // Binding must follow setContentView, because the toolbar is looked up in the layout that
        // was just set.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // After recreation the fragment manager brings back the existing page, and replacing it
        // would throw that page and its state away.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, CalendarFragment.newInstance())
                    .commit();
        }
    }
}
