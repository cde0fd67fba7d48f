/*
 * Snackbar action for a new post: reads the Post from the result intent's data_obj and opens
 * PostDetailActivity with its id. It starts without a request code, so returning from it triggers
 * no refresh here.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanvaza.model.Post;
import app.common.ActivityNavigator;

class HomeActivity$6 implements View.OnClickListener {
    final HomeActivity activity;
    final Intent data;

    HomeActivity$6(HomeActivity activity, Intent intent) {
        this.activity = activity;
        this.data = intent;
    }

    @Override
    public void onClick(View view) {
        Post post = (Post) this.data.getSerializableExtra("data_obj");
        Bundle bundle = new Bundle();
        bundle.putString("data_obj_id", post.get_id());
        ActivityNavigator.start((Context) this.activity, PostDetailActivity.class, bundle);
    }
}
