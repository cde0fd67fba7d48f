/*
 * Rebuilds the host activity's options menu when the watched text goes from empty to non-empty or
 * back. beforeTextChanged keeps the old text for onTextChanged to compare.
 */
package com.lanvaza.lanvaza.task;

import androidx.core.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;

import com.lanvaza.utils.StringUtils;

class AddProjTaskFragment$1 implements TextWatcher {
    String lastText;
    final AddProjTaskFragment fragment;

    AddProjTaskFragment$1(AddProjTaskFragment fragment) {
        this.fragment = fragment;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // for example, "" to "a" rebuilds the menu, "a" to "ab" does not, and "a" to "" does
        // again.
        this.lastText = s.toString();
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // refresh the menu when the text switches between empty and non-empty
        if (StringUtils.isEmpty(this.lastText) && StringUtils.isNotEmpty(s.toString())
                || StringUtils.isEmpty(s.toString()) && StringUtils.isNotEmpty(this.lastText)) {
            ActivityCompat.invalidateOptionsMenu(AddProjTaskFragment.getHostActivity(fragment));
        }
    }
}
