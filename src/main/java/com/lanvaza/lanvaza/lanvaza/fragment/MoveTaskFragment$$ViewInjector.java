/*
 * Binds and clears the recyclerView field of a MoveTaskFragment. inject looks up the required view
 * by id in the given source and casts it to RecyclerView, and reset sets the field back to null.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

public class MoveTaskFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MoveTaskFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
  }

  public static void reset(MoveTaskFragment target) {
    target.recyclerView = null;
  }
}
