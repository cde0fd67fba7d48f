/*
 * Binds the tv_title TextView to a RelateFeatureMenuHolder and forwards its clicks to the holder's
 * onClickItem(). The binding keeps the clicked view itself so that unbind() can detach the
 * listener later. Construction sets both the field and the listener, and unbind() must undo both,
 * once.
 */
package com.lanvaza.lanvaza.finder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaza.thoughts.R;

public class RelateFeatureMenuHolder_ViewBinding implements Unbinder {
    private RelateFeatureMenuHolder target;
    /**
     * Holds the same view as titleTv so the listener can still be removed after the holder's field
     * is nulled.
     */
    private View titleClickView;

    public RelateFeatureMenuHolder_ViewBinding(final RelateFeatureMenuHolder relateFeatureMenuHolder, View view) {
        this.target = relateFeatureMenuHolder;
        // A single lookup serves both the field and the click handler. castView then checks that
        // the view is a TextView.
        View findRequiredView = Utils.findRequiredView(view, R.id.tv_title, "field 'titleTv' and method 'onClickItem'");
        relateFeatureMenuHolder.titleTv = Utils.castView(findRequiredView, R.id.tv_title, "field 'titleTv'", TextView.class);
        this.titleClickView = findRequiredView;
        // DebouncingOnClickListener drops repeat clicks that arrive before its re-enable step runs
        // on the main thread, so a double tap calls onClickItem() once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                relateFeatureMenuHolder.onClickItem();
            }
        });
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        RelateFeatureMenuHolder relateFeatureMenuHolder = this.target;
        if (relateFeatureMenuHolder != null) {
            this.target = null;
            relateFeatureMenuHolder.titleTv = null;
            // The listener has to be removed before titleClickView is cleared. Otherwise the view
            // would keep calling into the released holder.
            this.titleClickView.setOnClickListener(null);
            this.titleClickView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
