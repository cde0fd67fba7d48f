/*
 * Binds the six view fields of TaskDetailActivity by resource id through a ButterKnife Finder, and
 * clears them again. inject must run after the activity's content view is set. The keyBoardLayout
 * field is read from R.id.rootLayout, so the root of that layout must be a KeyBoardLayout.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.ContextMenuRecyclerView;
import com.lanvaza.lanvaza.widget.KeyBoardLayout;
import com.lanvaza.lanvaza.widget.VoiceTipLayout;
import com.lanvaza.lanvaza.widget.comment_send_view.NormalCommentSendView;

public class TaskDetailActivity$$ViewInjector {
    /**
     * findRequiredView is given the field name, which it can use to name the missing view if an id
     * is not found in source. The cast to each field's type fails if the layout uses a different
     * widget class.
     */
    public static void inject(ButterKnife.Finder finder, final TaskDetailActivity target, Object source) {
        target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.taskDetailRecycler = (ContextMenuRecyclerView) finder.findRequiredView(source, R.id.task_detail_recycler, "field 'taskDetailRecycler'");
        target.commentSendView = (NormalCommentSendView) finder.findRequiredView(source, R.id.comment_send_view, "field 'commentSendView'");
        target.voiceTipLayout = (VoiceTipLayout) finder.findRequiredView(source, R.id.voice_tip_layout, "field 'voiceTipLayout'");
        target.shadow = finder.findRequiredView(source, R.id.shadow, "field 'shadow'");
        target.keyBoardLayout = (KeyBoardLayout) finder.findRequiredView(source, R.id.rootLayout, "field 'keyBoardLayout'");
    }

    /**
     * Nulls every bound field so the views can be released once the activity is gone.
     */
    public static void reset(TaskDetailActivity target) {
        target.toolbar = null;
        target.taskDetailRecycler = null;
        target.commentSendView = null;
        target.voiceTipLayout = null;
        target.shadow = null;
        target.keyBoardLayout = null;
    }
}
