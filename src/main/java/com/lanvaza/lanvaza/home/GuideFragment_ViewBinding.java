/*
 * Finds the guide fragment's views in the inflated source view and stores them in the fragment's
 * fields: the illustration images, a sparkle view pager layout, the guide and start layouts, a
 * page indicator and a skip label. No listeners are attached, so unbind only has to null the same
 * fields after checking that it has not already run.
 */
package com.lanvaza.lanvaza.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ifttt.sparklemotion.SparkleViewPagerLayout;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.IndicatorView;

public class GuideFragment_ViewBinding implements Unbinder {
    private GuideFragment target;

    public GuideFragment_ViewBinding(GuideFragment target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the field if the id is missing from
        // source. findRequiredViewAsType also throws when the view is not of the given class, so a
        // layout change fails here rather than later as a null field.
        target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
        target.pantone = Utils.findRequiredViewAsType(source, R.id.pantone, "field 'pantone'", ImageView.class);
        target.notebook = Utils.findRequiredViewAsType(source, R.id.notebook, "field 'notebook'", ImageView.class);
        target.notes = Utils.findRequiredViewAsType(source, R.id.notes, "field 'notes'", ImageView.class);
        target.illustratorOne = Utils.findRequiredViewAsType(source, R.id.illustrator_part_one_img, "field 'illustratorOne'", ImageView.class);
        target.illustratorTwo = Utils.findRequiredViewAsType(source, R.id.illustrator_part_two_img, "field 'illustratorTwo'", ImageView.class);
        target.coffee = Utils.findRequiredViewAsType(source, R.id.coffee, "field 'coffee'", ImageView.class);
        target.terminal = Utils.findRequiredViewAsType(source, R.id.terminal, "field 'terminal'", ImageView.class);
        target.sparkleViewPagerLayout = Utils.findRequiredViewAsType(source, R.id.view_pager_layout, "field 'sparkleViewPagerLayout'", SparkleViewPagerLayout.class);
        // Layouts bound with findRequiredView stay typed as plain View, so the fragment can use
        // only View methods on them without a cast.
        target.guideLayout = Utils.findRequiredView(source, R.id.layout_guide, "field 'guideLayout'");
        target.startLayout = Utils.findRequiredView(source, R.id.layout_start, "field 'startLayout'");
        target.indicatorView = Utils.findRequiredViewAsType(source, R.id.guide_indicator, "field 'indicatorView'", IndicatorView.class);
        target.skip = Utils.findRequiredViewAsType(source, R.id.skip, "field 'skip'", TextView.class);
    }

    @Override
    public void unbind() {
        GuideFragment target = this.target;
        // Clearing target first makes a second call fail with this exception instead of re-nulling
        // the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the view hierarchy, so those views
        // can be collected while the fragment object lives on.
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
    }
}
