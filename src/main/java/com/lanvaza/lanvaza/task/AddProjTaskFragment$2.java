/*
 * Records an edit-title event for the new task page when the watched view gains focus while the
 * input method manager reports an active view. Losing focus records nothing.
 */
package com.lanvaza.lanvaza.task;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.util.EventTracker;

class AddProjTaskFragment$2 implements View.OnFocusChangeListener {
    final AddProjTaskFragment fragment;

    AddProjTaskFragment$2(AddProjTaskFragment fragment) {
        this.fragment = fragment;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        if ((hasFocus) && (((InputMethodManager) (AddProjTaskFragment.getHostActivity(fragment).getSystemService("input_method"))).isActive()))
            EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_new_task_page).track(R.string.a_event_edit_title);
    }
}
