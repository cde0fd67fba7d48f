/*
 * Looks up a search post row's project name, title and content text views and its divider by id.
 * It assigns them to the holder's fields and clears them on unbind.
 */
package com.lanvaza.lanvaza.search;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;

public class SearchAdapter$ViewHolderPost_ViewBinding<T extends SearchAdapter.ViewHolderPost> implements Unbinder {
  protected T target;

  /**
   * Has to run before the adapter binds data, because onBindViewHolder reads these fields directly
   * and would hit null fields otherwise.
   */
  public SearchAdapter$ViewHolderPost_ViewBinding(T target, View source) {
    this.target = target;

    target.postProjectName = Utils.findRequiredViewAsType(source, R.id.project_name, "field 'postProjectName'", TextView.class);
    target.postTitle = Utils.findRequiredViewAsType(source, R.id.post_title, "field 'postTitle'", TextView.class);
    target.postContent = Utils.findRequiredViewAsType(source, R.id.post_content, "field 'postContent'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls the fields before target, because a null target is what marks the binding as cleared.
    target.postProjectName = null;
    target.postTitle = null;
    target.postContent = null;
    target.divider = null;

    this.target = null;
  }
}
