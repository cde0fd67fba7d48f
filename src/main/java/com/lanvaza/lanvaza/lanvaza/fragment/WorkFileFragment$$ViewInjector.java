/*
 * Binds the three injected view fields of WorkFileFragment to views found by id in a source
 * object, and clears them again. WorkFileFragment.onCreateView calls ButterKnife.inject(this,
 * view) with its inflated layout before it touches voiceTipLayout.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.ContextMenuRecyclerView;
import com.lanvaza.lanvaza.widget.VoiceTipLayout;
import com.lanvaza.lanvaza.widget.comment_send_view.NormalCommentSendView;

public class WorkFileFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final WorkFileFragment target, Object source) {
        View view;
        // findRequiredView gets the field name as its description text, which identifies the field
        // if the id is missing from the layout.
        view = finder.findRequiredView(source, R.id.commentSendView, "field 'commentSendView'");
        target.commentSendView = (NormalCommentSendView) view;
        view = finder.findRequiredView(source, R.id.work_file_recycler, "field 'workFileRecycler'");
        target.workFileRecycler = (ContextMenuRecyclerView) view;
        view = finder.findRequiredView(source, R.id.voice_tip_layout, "field 'voiceTipLayout'");
        target.voiceTipLayout = (VoiceTipLayout) view;
    }

    /**
     * Nulls exactly the three fields that inject assigned, so the fragment keeps no reference to
     * the old views.
     */
    public static void reset(WorkFileFragment target) {
        target.commentSendView = null;
        target.workFileRecycler = null;
        target.voiceTipLayout = null;
    }
}
