/*
 * Snackbar action after works are added: passes the captured list as one serializable "workList"
 * extra to WorkPreviewActivity, which is started without expecting a result.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.common.ActivityNavigator;

import java.util.ArrayList;

class HomeActivity$7 implements View.OnClickListener {
    final HomeActivity activity;
    final ArrayList workList;

    HomeActivity$7(HomeActivity activity, ArrayList arrayList) {
        this.activity = activity;
        this.workList = arrayList;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("workList", this.workList);
        ActivityNavigator.start((Context) this.activity, WorkPreviewActivity.class, bundle);
    }
}
