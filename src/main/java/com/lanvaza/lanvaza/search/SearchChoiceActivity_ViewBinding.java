/*
 * Binds the search chooser's tab strip, pager, close icon, done button and badge to their ids in
 * the activity layout, and nulls them on unbind. Every lookup is required and typed, so a missing
 * id or a different view class fails at bind time with the field named in the message. unbind
 * works once: the target is cleared afterwards, so a second call throws IllegalStateException.
 */
package com.lanvaza.lanvaza.search;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.BadgeView;
import com.lanvaza.lanvaza.widget.PagerSlidingTabStrip;

public class SearchChoiceActivity_ViewBinding<T extends SearchChoiceActivity> implements Unbinder {
    protected T target;

    @UiThread
    public SearchChoiceActivity_ViewBinding(T t, View source) {
        this.target = t;
        t.pagerSlidingTabStrip = (PagerSlidingTabStrip) Utils.findRequiredViewAsType(source, R.id.tabs, "field 'pagerSlidingTabStrip'", PagerSlidingTabStrip.class);
        t.viewPager = (ViewPager) Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        t.close = (ImageView) Utils.findRequiredViewAsType(source, R.id.search_iv, "field 'close'", ImageView.class);
        t.done = (ImageButton) Utils.findRequiredViewAsType(source, R.id.done, "field 'done'", ImageButton.class);
        t.badge = (BadgeView) Utils.findRequiredViewAsType(source, R.id.badge, "field 'badge'", BadgeView.class);
    }

    @CallSuper
    public void unbind() {
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.pagerSlidingTabStrip = null;
        t.viewPager = null;
        t.close = null;
        t.done = null;
        t.badge = null;
        // Cleared last so that the null check at the top catches repeated unbinds.
        this.target = null;
    }
}
