/*
 * Binds SearchMoreEventFragment's three view fields to views in its inflated layout and clears
 * them again. inject fills searchRecycler, noResultLayout and noResultLabel from the source by id,
 * and reset sets them back to null.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

public class SearchMoreEventFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.lanvaza.lanvaza.lanvaza.fragment.SearchMoreEventFragment target, Object source) {
    // findRequiredView fails when the id is absent, naming the field in its message, so a layout
    // lacking any of these ids cannot be bound.
    target.searchRecycler = (RecyclerView) finder.findRequiredView(source, R.id.recycleview, "field 'searchRecycler'");
    target.noResultLayout = (ViewGroup) finder.findRequiredView(source, R.id.no_result_tip, "field 'noResultLayout'");
    target.noResultLabel = (TextView) finder.findRequiredView(source, R.id.no_result_tip_label, "field 'noResultLabel'");
  }

  public static void reset(com.lanvaza.lanvaza.lanvaza.fragment.SearchMoreEventFragment target) {
    target.searchRecycler = null;
    target.noResultLayout = null;
    target.noResultLabel = null;
  }
}
