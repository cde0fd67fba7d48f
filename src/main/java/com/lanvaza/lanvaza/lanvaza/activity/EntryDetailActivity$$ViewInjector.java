/*
 * Binds the entry detail screen's views to fields of an EntryDetailActivity, and later clears
 * those fields again. inject finds each view by resource id through the given finder and casts it
 * to the field's type. reset sets the same six fields back to null.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.ContextMenuRecyclerView;
import com.lanvaza.lanvaza.widget.KeyBoardLayout;
import com.lanvaza.lanvaza.widget.VoiceTipLayout;
import com.lanvaza.lanvaza.widget.comment_send_view.NormalCommentSendView;

public class EntryDetailActivity$$ViewInjector
{
  /**
   * Each lookup goes through findRequiredView, which fails with an error naming the field if the
   * id is not found under paramObject, so a layout missing any of these ids cannot bind.
   */
  public static void inject(ButterKnife.Finder paramFinder, EntryDetailActivity paramEntryDetailActivity, Object paramObject)
  {
    paramEntryDetailActivity.toolbar = ((Toolbar)paramFinder.findRequiredView(paramObject, R.id.toolbar, "field 'toolbar'"));
    paramEntryDetailActivity.entryDetailRecycler = ((ContextMenuRecyclerView)paramFinder.findRequiredView(paramObject, R.id.entry_detail_recycler, "field 'entryDetailRecycler'"));
    paramEntryDetailActivity.commentSendView = ((NormalCommentSendView)paramFinder.findRequiredView(paramObject, R.id.comment_send_view, "field 'commentSendView'"));
    paramEntryDetailActivity.voiceTipLayout = ((VoiceTipLayout)paramFinder.findRequiredView(paramObject, R.id.voice_tip_layout, "field 'voiceTipLayout'"));
    // The shadow field is a plain View, so this lookup needs no cast.
    paramEntryDetailActivity.shadow = paramFinder.findRequiredView(paramObject, R.id.shadow, "field 'shadow'");
    // The field name and the id differ here: the view with id rootLayout becomes the activity's
    // keyBoardLayout.
    paramEntryDetailActivity.keyBoardLayout = ((KeyBoardLayout)paramFinder.findRequiredView(paramObject, R.id.rootLayout, "field 'keyBoardLayout'"));
  }

  /**
   * Nulls the same fields that inject sets, so the activity stops holding references to its views.
   */
  public static void reset(EntryDetailActivity paramEntryDetailActivity)
  {
    paramEntryDetailActivity.toolbar = null;
    paramEntryDetailActivity.entryDetailRecycler = null;
    paramEntryDetailActivity.commentSendView = null;
    paramEntryDetailActivity.voiceTipLayout = null;
    paramEntryDetailActivity.shadow = null;
    paramEntryDetailActivity.keyBoardLayout = null;
  }
}
