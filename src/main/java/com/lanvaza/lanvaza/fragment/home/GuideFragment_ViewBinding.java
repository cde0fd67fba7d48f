/*
 * Fills the guide fragment's fields from the inflated layout: eight image views, a pager layout,
 * the guide and start containers, a page indicator and the skip text. Every lookup is required and
 * typed where a class is given, so a missing id or a view of the wrong class fails while binding
 * rather than when the field is later used. unbind sets all thirteen fields back to null and then
 * drops the target, so a second call throws.
 */
package com.lanvaza.lanvaza.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ifttt.sparklemotion.SparkleViewPagerLayout;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.IndicatorView;

public class GuideFragment_ViewBinding<T extends GuideFragment> implements Unbinder {
    protected T target;

    /**
     * All ids are searched for in source and beneath it, and the views are written straight into
     * the fragment's package-visible fields.
     */
    public GuideFragment_ViewBinding(T target, View source) {
        this.target = target;
        target.logo = (ImageView) Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
        target.pantone = (ImageView) Utils.findRequiredViewAsType(source, R.id.pantone, "field 'pantone'", ImageView.class);
        target.notebook = (ImageView) Utils.findRequiredViewAsType(source, R.id.notebook, "field 'notebook'", ImageView.class);
        target.notes = (ImageView) Utils.findRequiredViewAsType(source, R.id.notes, "field 'notes'", ImageView.class);
        target.illustratorOne = (ImageView) Utils.findRequiredViewAsType(source, R.id.illustrator_part_one_img, "field 'illustratorOne'", ImageView.class);
        target.illustratorTwo = (ImageView) Utils.findRequiredViewAsType(source, R.id.illustrator_part_two_img, "field 'illustratorTwo'", ImageView.class);
        target.coffee = (ImageView) Utils.findRequiredViewAsType(source, R.id.coffee, "field 'coffee'", ImageView.class);
        target.terminal = (ImageView) Utils.findRequiredViewAsType(source, R.id.terminal, "field 'terminal'", ImageView.class);
        // The pager layout comes from the sparklemotion library, and its class is checked the same
        // way as the image views.
        target.sparkleViewPagerLayout = (SparkleViewPagerLayout) Utils.findRequiredViewAsType(source, R.id.view_pager_layout, "field 'sparkleViewPagerLayout'", SparkleViewPagerLayout.class);
        // guideLayout and startLayout are bound as plain View, so no class check applies to them.
        target.guideLayout = Utils.findRequiredView(source, R.id.layout_guide, "field 'guideLayout'");
        target.startLayout = Utils.findRequiredView(source, R.id.layout_start, "field 'startLayout'");
        target.indicatorView = (IndicatorView) Utils.findRequiredViewAsType(source, R.id.guide_indicator, "field 'indicatorView'", IndicatorView.class);
        target.skip = (TextView) Utils.findRequiredViewAsType(source, R.id.skip, "field 'skip'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so it throws instead of clearing the fields a
        // second time.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.logo = null;
        target.pantone = null;
        target.notebook = null;
        target.notes = null;
        target.illustratorOne = null;
        target.illustratorTwo = null;
        target.coffee = null;
        target.terminal = null;
        target.sparkleViewPagerLayout = null;
        target.guideLayout = null;
        target.startLayout = null;
        target.indicatorView = null;
        target.skip = null;
        // Dropping the target last lets the null check above catch any later call.
        this.target = null;
    }
}
