/*
 * Binds the scroll view and the all-features container of a MoreFeatureFragment from its inflated
 * root view, and nulls them again on unbind. The binding holds the fragment only until unbind, and
 * a second unbind throws IllegalStateException.
 */
package com.lanvaza.lanvaza.home;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class MoreFeatureFragment_ViewBinding implements Unbinder {
    private MoreFeatureFragment target;

    public MoreFeatureFragment_ViewBinding(MoreFeatureFragment moreFeatureFragment, View view) {
        this.target = moreFeatureFragment;
        // Each lookup throws if the id is missing or the view has another type, so the layout must
        // contain both views.
        moreFeatureFragment.scrollView = Utils.findRequiredViewAsType(view, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
        moreFeatureFragment.allFeaturesView = Utils.findRequiredViewAsType(view, R.id.all_features, "field 'allFeaturesView'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        MoreFeatureFragment moreFeatureFragment = this.target;
        if (moreFeatureFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        moreFeatureFragment.scrollView = null;
        moreFeatureFragment.allFeaturesView = null;
    }
}
