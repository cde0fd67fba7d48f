/*
 * Binds InviteMemberHomeFragment's five views by id: the recycler view, the progress bar, the hint
 * text, the know-more button and the count layout. The count layout is bound as a plain View
 * through findRequiredView. The other four go through findRequiredViewAsType, which also checks
 * their type, and a missing or mistyped view throws. unbind sets all five fields and the target to
 * null, and a second call throws IllegalStateException.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class InviteMemberHomeFragment_ViewBinding<T extends InviteMemberHomeFragment> implements Unbinder {
    protected T target;

    public InviteMemberHomeFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.countProgressBar = Utils.findRequiredViewAsType(source, R.id.countLimitProgress, "field 'countProgressBar'", ProgressBar.class);
        target.memberCountHintTv = Utils.findRequiredViewAsType(source, R.id.countLimitHintTv, "field 'memberCountHintTv'", TextView.class);
        target.updateKnowMoreBtn = Utils.findRequiredViewAsType(source, R.id.knowMoreBtn, "field 'updateKnowMoreBtn'", Button.class);
        target.memberCountLayout = Utils.findRequiredView(source, R.id.memberCountLimitLayout, "field 'memberCountLayout'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;
        target.countProgressBar = null;
        target.memberCountHintTv = null;
        target.updateKnowMoreBtn = null;
        target.memberCountLayout = null;

        this.target = null;
    }
}
