/*
 * Binds a search-results fragment's recycler view, its no-result container and the container's
 * label from an inflated view by resource id, and can clear those references again.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.lanvaza.lanvaza.R;

public class SearchMoreTaskFragment$$ViewInjector {
  /**
   * findRequiredView fails with the quoted field name if the id is absent from source. Each found
   * view is cast to its field's type and assigned directly, which is why those fields are
   * package-private.
   */
  public static void inject(Finder finder, final com.lanvaza.lanvaza.lanvaza.fragment.SearchMoreTaskFragment target, Object source) {
    target.searchRecycler = (RecyclerView) finder.findRequiredView(source, R.id.recycleview, "field 'searchRecycler'");
    target.noResultLayout = (ViewGroup) finder.findRequiredView(source, R.id.no_result_tip, "field 'noResultLayout'");
    target.noResultLabel = (TextView) finder.findRequiredView(source, R.id.no_result_tip_label, "field 'noResultLabel'");
  }

  /**
   * Nulling the three fields drops the fragment's references to the old view hierarchy.
   */
  public static void reset(com.lanvaza.lanvaza.lanvaza.fragment.SearchMoreTaskFragment target) {
    target.searchRecycler = null;
    target.noResultLayout = null;
    target.noResultLabel = null;
  }
}
