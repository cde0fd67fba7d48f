/*
 * Assigns SkitchCommentFragment's close button, comment send view, comment list, bottom sheet
 * container, title and root layout from the inflated layout, and nulls them on unbind. The send
 * view bound here is the one the bottom sheet callback hides and shows, so that callback must not
 * run after unbind. Each typed lookup fails at bind time if its id is missing or has another
 * class. Unbind is single-use and throws IllegalStateException on a second call.
 */
package com.lanvaza.lanvaza.fragment.work;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.ContextMenuRecyclerView;
import com.lanvaza.lanvaza.widget.comment.CommentSendView;

public class SkitchCommentFragment_ViewBinding<T extends SkitchCommentFragment> implements Unbinder {
  protected T target;

  public SkitchCommentFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mClose = Utils.findRequiredViewAsType(source, R.id.close, "field 'mClose'", ImageView.class);
    target.mSkitchCommentSendView = Utils.findRequiredViewAsType(source, R.id.comment_send_view, "field 'mSkitchCommentSendView'", CommentSendView.class);
    // The comment list must be the app's ContextMenuRecyclerView, not a plain RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.content_recycler, "field 'mRecyclerView'", ContextMenuRecyclerView.class);
    // The bottom sheet is bound as a plain View, so any layout class is accepted for it.
    target.bottomSheet = Utils.findRequiredView(source, R.id.bottom_sheet, "field 'bottomSheet'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mClose = null;
    target.mSkitchCommentSendView = null;
    target.mRecyclerView = null;
    target.bottomSheet = null;
    target.title = null;
    target.rootView = null;

    this.target = null;
  }
}
