/*
 * Binds the group-chat fragment's two placeholder views and its RecyclerView from an inflated
 * layout onto its fields, and nulls them again on reset.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class NewGroupChatFragment$$ViewInjector {
  /**
   * Each required lookup goes through the finder with a label naming the field for its error
   * message. The recycle_view result is cast, so that id must be a RecyclerView.
   */
  public static void inject(ButterKnife.Finder finder, final com.lanvaza.lanvaza.lanvaza.fragment.NewGroupChatFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.placeholder_group_chat, "field 'placeholderGroupChat'");
    target.placeholderGroupChat = view;
    view = finder.findRequiredView(source, R.id.placeholder_search_no_result, "field 'placeholderNoResult'");
    target.placeholderNoResult = view;
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
  }

  /**
   * Nulls the three bound views so no reference to the torn-down layout remains in the fragment.
   */
  public static void reset(com.lanvaza.lanvaza.lanvaza.fragment.NewGroupChatFragment target) {
    target.placeholderGroupChat = null;
    target.placeholderNoResult = null;
    target.recyclerView = null;
  }
}
