/*
 * A tappable note row that shows rich-text content, a required marker, and a hint that appears
 * only when the content reaches its maximum height. A tap on the row, or an explicit
 * notifyListener call, reports the current content to one OnNoteChangeListener, together with the
 * stored default note and the permission and required flags. setContentAndShow updates the content
 * and schedules the hint check. setOnLongCopyTextToClipboard enables a long-press dialog whose
 * content copies the note to the clipboard.
 */
package com.lanvaza.lanvaza.widget;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.utils.ValidationUtils;

public class NoteView extends FrameLayout implements View.OnClickListener {

    ImageView requiredIcon;

    TBRichTextView contentView;

    TextView titleView;

    RelativeLayout container;

    private boolean canPutNote;

    private String defaultNote;

    private boolean isRequired = false;

    private OnNoteChangeListener listener;

    private LongCopyListener longClickListener;

    public NoteView(Context context) {
        this(context, null);
    }

    public NoteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        View view = LayoutInflater.from(context).inflate(R.layout.layout_note, this, false);
        requiredIcon = (ImageView) view.findViewById(R.id.location_checked_view);
        contentView = (TBRichTextView) view.findViewById(R.id.note_view);
        titleView = (TextView) view.findViewById(R.id.hint_view_be7);
        container = (RelativeLayout) view.findViewById(R.id.note_container);

        // Clicks are taken on this FrameLayout itself rather than on the inflated child.
        this.setOnClickListener(this);
        this.addView(view);
    }

    private class LongCopyListener implements OnLongClickListener {
        @Override
        public boolean onLongClick(View source) {
            showCopyDialog();
            return true;
        }
    }

    private void showCopyDialog() {
        Context context = getContext();
        // Without an Activity context no dialog is built, so a long press then shows nothing but
        // is still reported as handled.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            MaterialDialog dialog = new MaterialDialog.Builder(activity)
                    .customView(R.layout.item_select_text, false)
                    .build();
            View contentView = dialog.getCustomView();
            if (contentView != null) {
                // A tap anywhere in the dialog's custom view copies the whole note and closes the
                // dialog.
                contentView.setOnClickListener((source) -> copyToClipboard(activity, dialog, source));
            }
            dialog.show();
        }
    }

    private void copyToClipboard(Activity activity, MaterialDialog dialog, View source) {
        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            ClipData clipData = ClipData.newPlainText("text", this.getContent() + "");
            clipboardManager.setPrimaryClip(clipData);
            ToastUtils.showToastRes(R.string.toast_activity_comment_fragment_824);
        }
        // The dialog is dismissed even when no clipboard service is available; in that case
        // nothing is copied and no toast appears.
        dialog.dismiss();
    }

    private void updateVisibility() {
        // The hint is shown only when the rich-text view reports that it has reached its maximum
        // height.
        titleView.setVisibility(contentView.isAtMaxHeight() ? VISIBLE : GONE);
    }

    public void notifyListener() {
        if (listener != null) {
            listener.onNoteChanged(contentView.getContent(), defaultNote, canPutNote, contentView.isEditable(), isRequired);
        }
    }

    public String getContent() {
        return contentView.getContent();
    }

    public String getDefaultNote() {
        return defaultNote;
    }

    public void setContentAndShow(String content, boolean hideIfEmpty) {
        // The row is hidden only when the content is empty and hideIfEmpty is set. The content is
        // set in either case.
        if (ValidationUtils.isEmpty(content) && hideIfEmpty) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
        contentView.setContent(content);
        // The check waits two seconds so the rich text has been laid out before its height is
        // compared. Each call schedules another check.
        titleView.postDelayed(this::updateVisibility, 2000);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Sends the same report as notifyListener.
            listener.onNoteChanged(contentView.getContent(), defaultNote, canPutNote, contentView.isEditable(), isRequired);
        }
    }

    public void setCanPutNote(boolean canPutNote) {
        this.canPutNote = canPutNote;
    }

    public void setDefaultNote(String defaultNote) {
        this.defaultNote = defaultNote;
    }

    public void setIsRequired(boolean isRequired) {
        this.isRequired = isRequired;
        // The icon follows the required flag at once, while the flag itself is only passed on with
        // the next report.
        requiredIcon.setVisibility(isRequired ? VISIBLE : GONE);
    }

    public void setListener(OnNoteChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 设置长按事件。
     * 长按后，会提供复制备注到剪贴板的功能。
     */
    public void setOnLongCopyTextToClipboard() {
        // One listener instance is created lazily and reused on later calls.
        if (longClickListener == null) {
            longClickListener = new LongCopyListener();
        }
        setOnLongClickListener(longClickListener);
    }

    public interface OnNoteChangeListener {
        void onNoteChanged(String currentNote,
                           String defaultNote,
                           boolean canPutNotes,
                           boolean isEditable,
                           boolean isRequired);
    }
}
