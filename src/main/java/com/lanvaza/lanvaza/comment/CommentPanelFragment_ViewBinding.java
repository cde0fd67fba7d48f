/*
 * Finds the view pager and page indicator in the fragment's inflated view and stores them on the
 * fragment. Unbind clears both fields and can run only once.
 */
package com.lanvaza.lanvaza.comment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sqk.emojirelease.EmojiIndicatorView;
import com.lanvaza.lanvaza.R;

public class CommentPanelFragment_ViewBinding implements Unbinder {
  private CommentPanelFragment target;

  public CommentPanelFragment_ViewBinding(CommentPanelFragment target, View source) {
    this.target = target;

    // Each id must be present with a matching view type, or the lookup throws.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.panel_view_pager, "field 'mViewPager'", ViewPager.class);
    target.mIndicatorView = Utils.findRequiredViewAsType(source, R.id.panel_indicator, "field 'mIndicatorView'", EmojiIndicatorView.class);
  }

  @Override
  public void unbind() {
    CommentPanelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call fail at the check above.
    this.target = null;

    target.mViewPager = null;
    target.mIndicatorView = null;
  }
}
