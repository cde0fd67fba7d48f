/*
 * Forwards toggle events to WorkDetailFragment's presenter, acting only when the toggle turns on;
 * turning it off is ignored.
 */
package com.lanvaza.lanvaza.fragment.work;

import com.lanvaza.lanvaza.util.ToggleUtil;

class WorkDetailFragment$2 implements ToggleUtil.OnToggleListener {
    final WorkDetailFragment fragment;

    WorkDetailFragment$2(final WorkDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onToggle(final boolean toggled) {
        if (toggled) {
            WorkDetailFragment.getPresenter(this.fragment).onToggledOn();
        }
    }
}
