/*
 * Snackbar action for a created event: reads the Event stored as data_obj in the result intent and
 * opens EventDetailActivity with its id under request code 1122, after which HomeActivity
 * refreshes its me fragment.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanvaza.model.Event;
import app.common.ActivityNavigator;

class HomeActivity$4 implements View.OnClickListener {
    final HomeActivity activity;
    final Intent data;

    HomeActivity$4(HomeActivity activity, Intent intent) {
        this.activity = activity;
        this.data = intent;
    }

    @Override
    public void onClick(View view) {
        Event event = (Event) this.data.getSerializableExtra("data_obj");
        Bundle bundle = new Bundle();
        bundle.putString("data_obj_id", event.get_id());
        ActivityNavigator.startForResult(this.activity, EventDetailActivity.class, 1122, bundle);
    }
}
