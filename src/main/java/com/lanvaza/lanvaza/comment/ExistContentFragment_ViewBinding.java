package com.lanvaza.lanvaza.comment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.thoughts.R;

/**
 * Binds the list and the placeholder using ids from com.lanvaza.thoughts.R, as the fragment's
 * annotations do. The inflated layout must contain both.
 */
public class ExistContentFragment_ViewBinding implements Unbinder {
  private ExistContentFragment target;

  public ExistContentFragment_ViewBinding(ExistContentFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.placeholder = Utils.findRequiredViewAsType(source, R.id.placeholder, "field 'placeholder'", TextView.class);
  }

  @Override
  public void unbind() {
    ExistContentFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.placeholder = null;
  }
}
