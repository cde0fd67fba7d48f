/*
 * Comment input bar that puts its attachments in edit mode, offers both primary and secondary
 * panel items, shows an @-mention hint, and can be locked hidden through setAccessible.
 */
package com.lanvaza.lanvaza.comment;

import android.content.Context;
import android.util.AttributeSet;

import com.lanvaza.lanvaza.widget.AttachmentView;
import com.lanvaza.todo.R;

import java.util.ArrayList;
import java.util.List;

public class CommentSendView extends BaseSendView {
    private boolean accessible = true;

    public CommentSendView(Context context) {
        this(context, null);
    }

    public CommentSendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attachmentView.setMode(AttachmentView.editMode);
    }

    public void setAccessible(boolean accessible) {
        this.accessible = accessible;
        if (accessible) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // While not accessible, every visibility request becomes GONE, so the bar stays hidden
        // until setAccessible(true).
        if (accessible) {
            super.setVisibility(visibility);
        } else {
            super.setVisibility(GONE);
        }
    }

    @Override
    protected List<CommentEmojiFragment.ShareTypeItem> getPanelItems() {
        // Building a new list leaves the shared primaryTypes list unchanged.
        List<CommentEmojiFragment.ShareTypeItem> items = new ArrayList<>();
        items.addAll(CommentEmojiFragment.primaryTypes);
        items.addAll(CommentEmojiFragment.secondaryTypes);
        return items;
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        // Runs from the base constructor and reads context, which the base sets beforehand; the
        // string's placeholder is filled with "@".
        String mentionCommentStr = context.getResources().getString(R.string.func_mention_someone_in_comment);
        String format = String.format(mentionCommentStr, "@");
        inputEditText.setHint(format);
    }
}
