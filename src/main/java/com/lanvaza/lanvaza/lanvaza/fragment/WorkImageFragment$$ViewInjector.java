/*
 * Assigns WorkImageFragment's three injected view fields from a layout by their ids, casting each
 * to its widget type, and reset sets the same three fields back to null.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

public class WorkImageFragment$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final com.lanvaza.lanvaza.lanvaza.fragment.WorkImageFragment target, Object source)
    {
        // The quoted field name is the description that ButterKnife puts in its error when source
        // has no view with that id.
        target.workImageRecycler = (com.lanvaza.lanvaza.widget.ContextMenuRecyclerView) finder.findRequiredView(source, R.id.work_image_recycler, "field 'workImageRecycler'");
        target.commentSendView = (com.lanvaza.lanvaza.widget.comment_send_view.NormalCommentSendView) finder.findRequiredView(source, R.id.commentSendView, "field 'commentSendView'");
        target.voiceTipLayout = (com.lanvaza.lanvaza.widget.VoiceTipLayout) finder.findRequiredView(source, R.id.voice_tip_layout, "field 'voiceTipLayout'");
    }

    public static void reset(com.lanvaza.lanvaza.lanvaza.fragment.WorkImageFragment target)
    {
        target.workImageRecycler = null;
        target.commentSendView = null;
        target.voiceTipLayout = null;
    }
}
