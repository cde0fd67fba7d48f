/*
 * Wires the post editing screen's toolbar, title field, scroll container and tag view to views
 * found by id, and clears them on unbind. Ids are taken from three generated R classes, and the
 * constructor fails if any view is missing or has another class.
 */
package com.lanvaza.lanvaza.post;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.widget.TagView;
import com.lanvaza.util.R;

public class PostEditActivity_ViewBinding implements Unbinder {
  private PostEditActivity target;

  public PostEditActivity_ViewBinding(PostEditActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etTitle = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.content_title, "field 'etTitle'", EditText.class);
    // This id is read from com.lanvaza.R, unlike the toolbar from com.lanvaza.util.R and the
    // others from com.lanvaza.lanvaza.R.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, com.lanvaza.R.id.scrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.tagView = Utils.findRequiredViewAsType(source, com.lanvaza.lanvaza.R.id.tag_view, "field 'tagView'", TagView.class);
  }

  @Override
  public void unbind() {
    PostEditActivity target = this.target;
    // A second unbind throws because the first one already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etTitle = null;
    target.nestedScrollView = null;
    target.tagView = null;
  }
}
