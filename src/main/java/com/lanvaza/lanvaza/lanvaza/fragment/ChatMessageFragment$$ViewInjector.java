/*
 * Binds the four views of ChatMessageFragment from a source view by resource id, casting each to
 * its field type, and clears all of them again on reset.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

public class ChatMessageFragment$$ViewInjector {
  /**
   * findRequiredView fails when an id is absent from the source, and the quoted field name goes
   * into that failure's message.
   */
  public static void inject(ButterKnife.Finder finder, final ChatMessageFragment target, Object source) {
    target.refreshLayout = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.swipe_container, "field 'refreshLayout'");
    target.inboxListView = (RecyclerView) finder.findRequiredView(source, R.id.message_list, "field 'inboxListView'");
    target.place_holder = finder.findRequiredView(source, R.id.place_holder, "field 'place_holder'");
    target.sendMessage = (TextView) finder.findRequiredView(source, R.id.send_message, "field 'sendMessage'");
  }

  /**
   * Nulls every bound field so the fragment keeps no references to a discarded view hierarchy.
   */
  public static void reset(ChatMessageFragment target) {
    target.refreshLayout = null;
    target.inboxListView = null;
    target.place_holder = null;
    target.sendMessage = null;
  }
}
