/*
 * Snackbar action that opens ProjectDetailActivity for the newly added project, passing its id as
 * data_obj_id and starting it from the project list fragment with request code 102.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.os.Bundle;
import android.view.View;

import app.common.ActivityNavigator;

class HomeActivity$2$1 implements View.OnClickListener {
    final HomeActivity$2 action;

    HomeActivity$2$1(HomeActivity$2 action) {
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("data_obj_id", this.action.projectId);
        ActivityNavigator.startForResult(this.action.fragment, ProjectDetailActivity.class, 102, bundle);
    }
}
