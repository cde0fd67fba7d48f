/*
 * Snackbar action for a created task: reads the Task stored as data_obj in the result intent and
 * opens TaskDetailActivity with its id under request code 1121, after which HomeActivity refreshes
 * its me fragment.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanvaza.model.Task;
import app.common.ActivityNavigator;

class HomeActivity$5 implements View.OnClickListener {
    final HomeActivity activity;
    final Intent data;

    HomeActivity$5(HomeActivity activity, Intent intent) {
        this.activity = activity;
        this.data = intent;
    }

    @Override
    public void onClick(View view) {
        Task task = (Task) this.data.getSerializableExtra("data_obj");
        Bundle bundle = new Bundle();
        bundle.putString("data_obj_id", task.get_id());
        ActivityNavigator.startForResult(this.activity, TaskDetailActivity.class, 1121, bundle);
    }
}
