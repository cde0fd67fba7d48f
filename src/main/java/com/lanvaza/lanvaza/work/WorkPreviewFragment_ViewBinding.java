/*
 * Copies view references from an inflated preview layout into fields of a WorkPreviewFragment, and
 * later releases them. The constructor looks up each view by id, checks its type and stores it on
 * the fragment. Those fields are usable only after this constructor runs. unbind then clears every
 * field and may run only once per binding.
 */
package com.lanvaza.lanvaza.work;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.PhotoViewPager;

public class WorkPreviewFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null value marks the bindings as already cleared.
     */
    private WorkPreviewFragment target;

    public WorkPreviewFragment_ViewBinding(WorkPreviewFragment target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of another type makes ButterKnife fail
        // here, and the quoted field name appears in its error message.
        target.mPager = Utils.findRequiredViewAsType(source, R.id.work_content_wrapper, "field 'mPager'", PhotoViewPager.class);
        // The toolbar id comes from the com.lanvaza.util module's R class, not this app's R.
        target.toolbar = Utils.findRequiredViewAsType(source, com.lanvaza.util.R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The layout must provide every id below with the matching widget type, or binding stops
        // at the first mismatch.
        target.headLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'headLayout'", FrameLayout.class);
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
        target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
        target.llGoTo = Utils.findRequiredViewAsType(source, R.id.ll_go_to, "field 'llGoTo'", LinearLayout.class);
        target.llSkitch = Utils.findRequiredViewAsType(source, R.id.ll_skitch, "field 'llSkitch'", LinearLayout.class);
        target.tvSkitch = Utils.findRequiredViewAsType(source, R.id.tv_skitch, "field 'tvSkitch'", TextView.class);
        target.llSkitchVisible = Utils.findRequiredViewAsType(source, R.id.ll_skitch_visible, "field 'llSkitchVisible'", LinearLayout.class);
        target.tvSkitchVisible = Utils.findRequiredViewAsType(source, R.id.tv_skitch_visible, "field 'tvSkitchVisible'", TextView.class);
        target.ivSkitchVisible = Utils.findRequiredViewAsType(source, R.id.iv_skitch_visible, "field 'ivSkitchVisible'", ImageView.class);
    }

    @Override
    public void unbind() {
        WorkPreviewFragment target = this.target;
        // A second unbind call throws instead of silently doing nothing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is captured in a local first, so the fields can still be cleared after the
        // binding is marked cleared.
        this.target = null;

        // Nulling the fields lets the fragment outlive its views without holding on to them.
        target.mPager = null;
        target.toolbar = null;
        target.headLayout = null;
        target.bottomLayout = null;
        target.llComment = null;
        target.llGoTo = null;
        target.llSkitch = null;
        target.tvSkitch = null;
        target.llSkitchVisible = null;
        target.tvSkitchVisible = null;
        target.ivSkitchVisible = null;
    }
}
