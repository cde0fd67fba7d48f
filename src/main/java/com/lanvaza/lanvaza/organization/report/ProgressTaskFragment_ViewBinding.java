/*
 * Binds the tab strip and the view pager of the progress task layout onto ProgressTaskFragment and
 * nulls them on unbind. Each id must exist with the expected type or binding fails. After the
 * first unbind the target is null, so another call throws IllegalStateException.
 */
package com.lanvaza.lanvaza.organization.report;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.PagerSlidingTabStrip;

public class ProgressTaskFragment_ViewBinding implements Unbinder {
    private ProgressTaskFragment target;

    public ProgressTaskFragment_ViewBinding(ProgressTaskFragment target, View source) {
        this.target = target;

        target.pagerStrip = Utils.findRequiredViewAsType(source, R.id.pager_strip, "field 'pagerStrip'", PagerSlidingTabStrip.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        ProgressTaskFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pagerStrip = null;
        target.viewPager = null;
    }
}
