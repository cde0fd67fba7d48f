/*
 * Binds the preview fragment's view fields to views found by id in the inflated layout, and clears
 * them again on unbind. The constructor looks up each required view, cast to the field's type
 * where one is given, and unbind nulls the same fields.
 */
package com.lanvaza.lanvaza.fragment.work;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.PhotoViewPager;

public class WorkPreviewFragment_ViewBinding<T extends WorkPreviewFragment> implements Unbinder {
    protected T target;

    public WorkPreviewFragment_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field description is used in the error thrown when a required view is absent
        // or of a different type.
        target.mPager = Utils.findRequiredViewAsType(source, R.id.work_content_wrapper, "field 'mPager'", PhotoViewPager.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.workNameTv = Utils.findRequiredViewAsType(source, R.id.work_name, "field 'workNameTv'", TextView.class);
        target.headLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'headLayout'", FrameLayout.class);
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
        target.icLike = Utils.findRequiredViewAsType(source, R.id.ic_like, "field 'icLike'", ImageView.class);
        // No type is given here because icComment is a plain View field.
        target.icComment = Utils.findRequiredView(source, R.id.ic_comment, "field 'icComment'");
        target.icShare = Utils.findRequiredViewAsType(source, R.id.ic_share, "field 'icShare'", ImageView.class);
        target.icSkitch = Utils.findRequiredViewAsType(source, R.id.ic_skitch, "field 'icSkitch'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of unbind, so a second call throws instead of clearing the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mPager = null;
        target.toolbar = null;
        target.workNameTv = null;
        target.headLayout = null;
        target.bottomLayout = null;
        target.icLike = null;
        target.icComment = null;
        target.icShare = null;
        target.icSkitch = null;

        this.target = null;
    }
}
