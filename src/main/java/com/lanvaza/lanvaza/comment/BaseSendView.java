/*
 * Comment input bar combining a text field, an emoji picker, a more-items panel, a voice recorder
 * and an attachment strip. The picker, panel and recorder are fragments added to the host's
 * FragmentManager under fixed tags. Each is shown or hidden by checking for its tag. Sending turns
 * the text and attachments into an UploadBatch handed to the SendListener. attach must be called
 * first, because every panel toggle and the album dialog do nothing while no FragmentManager is
 * set.
 */
package com.lanvaza.lanvaza.comment;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.common.Analytics;
import app.rxbus.RxBus;

import com.sqk.emojirelease.Emoji;
import com.sqk.emojirelease.EmojiFragment;
import com.lanvaza.file.FileUploader;
import com.lanvaza.file.response.FileUploadResponse;
import com.lanvaza.lanvaza.common.event.FlagEvent;
import com.lanvaza.lanvaza.common.event.UploadBatch;
import com.lanvaza.lanvaza.ossupload.UseOssUploadFlag;
import com.lanvaza.lanvaza.widget.AttachmentView;
import com.lanvaza.todo.R;
import com.lanvaza.utils.KeyboardUtils;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.utils.ValidationUtils;

import app.view.click.ViewClicks;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class BaseSendView extends FrameLayout implements View.OnClickListener, EmojiFragment.OnEmojiClickListener, VoiceRecordFragment.OnRecordedListener {

    public static final String TAG = "BaseSendView";
    /**
     * Receives finished batches and cancel requests; it is set only through attach.
     */
    protected SendListener listener;
    protected ImageButton panelButton;// 更多按钮
    protected ImageButton emojiButton;
    public EditText inputEditText;
    /**
     * Null until attach is called; every toggle method returns early while it is null.
     */
    private FragmentManager fragmentManager;
    private CommentEmojiFragment commentPanel;
    private EmojiFragment emojiFragment;
    private ImagePickerDialog albumDialog;//选择图片Dialog
    /**
     * When true, an inactive send button is replaced by the cancel button.
     */
    private boolean voiceMode;
    protected ImageButton moreButton;
    protected ImageButton sendButton;
    protected ImageButton cancelButton;
    protected Context context;
    protected View placeholderView;
    protected AttachmentView attachmentView;
    protected View loadingView;
    protected TextView hintView;
    /**
     * When true, showAttachments asks shouldInterceptUpload before accepting files.
     */
    private boolean interceptUploads = true;
    private OnCommentItemClickListener onItemClickListener;
    @Nullable
    private UseOssUploadFlag ossUploadFlag = null;

    public BaseSendView(Context context) {
        this(context, null);
    }

    public BaseSendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stored before bindListeners runs, because the CommentSendView override reads it.
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.layout_new_comment, this);

        panelButton = findViewById(R.id.more_btn);
        emojiButton = findViewById(R.id.emoji_btn);
        inputEditText = findViewById(R.id.new_comment_et);
        sendButton = findViewById(R.id.send_btn);
        cancelButton = findViewById(R.id.cancel_btn);
        moreButton = findViewById(R.id.plus_btn);
        placeholderView = findViewById(R.id.placeholder_view);
        attachmentView = findViewById(R.id.attachmentView);
        loadingView = findViewById(R.id.loading_view);
        hintView = findViewById(R.id.hint_view);

        // Runs from the constructor, so a subclass override executes before the subclass's own
        // field initializers and constructor body.
        bindListeners();
        emojiFragment = EmojiFragment.newInstance();
        // Keeps the emoji button's selected state in step with the emoji fragment's visibility.
        emojiFragment.setOnVisibilityListener(new EmojiFragment.OnVisibilityListener() {
            @Override
            public void onShow() {
                emojiButton.setSelected(true);
            }

            @Override
            public void onHide() {
                emojiButton.setSelected(false);
            }
        });
        emojiFragment.setOnEmojiClickListener(BaseSendView.this);
        albumDialog = new ImagePickerDialog();
        albumDialog.setImagesListener(BaseSendView.this::onAlbumSelected);
        // Panel item clicks go to onPanelAction, and file paths picked in the panel go to
        // showAttachments.
        commentPanel = CommentEmojiFragment.newInstance(this::onPanelAction,
                BaseSendView.this::showAttachments);
        commentPanel.addItems(getPanelItems());
    }

    /**
     * "audio" opens the recorder without closing the panel, and "skitch" closes the panel. Every
     * item name, these two included, is also forwarded to the item listener if one is set.
     */
    private void onPanelAction(int id, String name) {
        if ("audio".equals(name)) {
            toggleAudio(true);
        }

        if ("skitch".equals(name)) {
            togglePanel(false);
        }

        if (this.onItemClickListener != null) {
            this.onItemClickListener.onItemClick(name);
        }
    }

    private void hidePanel() {
        togglePanel(false);
    }

    /**
     * Null or empty lists are ignored, and an intercepted list adds no files at all. Accepted
     * files activate the send button and close the keyboard and every panel.
     */
    private void showAttachments(List<String> pathList) {
        if (pathList == null || pathList.size() == 0) {
            return;
        }
        if (interceptUploads && shouldInterceptUpload(pathList)) {
            return;
        }
        attachmentView.setVisibility(VISIBLE);
        attachmentView.addFiles(pathList);
        updateSendButton(true);
        resetInputState();
    }

    /**
     * The tag doubles as the back-stack name, so hiding pops back through that entry inclusively.
     * The fragment is added only if it is not already present. popBackStackImmediate throws
     * IllegalStateException after the host's state has been saved; the exception is logged and the
     * recorder stays.
     */
    private void toggleAudio(boolean show) {
        if (fragmentManager == null) return;
        if (show && fragmentManager.findFragmentByTag("audio") == null) {
            VoiceRecordFragment voiceFragment = VoiceRecordFragment.newInstance(this);
            voiceFragment.setCloseListener(BaseSendView.this::hidePanel);
            fragmentManager.beginTransaction()
                    .add(R.id.audio_container, voiceFragment, "audio")
                    .addToBackStack("audio")
                    .commit();
        } else if (!show && fragmentManager.findFragmentByTag("audio") != null) {
            try {
                fragmentManager.popBackStackImmediate("audio", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } catch (IllegalStateException e) {
                LogUtils.error(TAG, e, e);
            }
        }
    }

    /**
     * Shares dialog_container with the panel. The button's selected state is updated even when no
     * fragment changes, except when no FragmentManager is attached.
     */
    private void toggleEmoji(boolean show) {
        if (fragmentManager == null) return;
        if (show && fragmentManager.findFragmentByTag("emoji") == null) {
            fragmentManager.beginTransaction()
                    .add(R.id.dialog_container, emojiFragment, "emoji")
                    .addToBackStack("emoji").commit();
        } else if (!show && fragmentManager.findFragmentByTag("emoji") != null) {
            try {
                fragmentManager.popBackStackImmediate("emoji", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } catch (IllegalStateException e) {
                LogUtils.error(TAG, e, e);
            }
        }
        emojiButton.setSelected(show);
    }

    private void toggleInput(boolean show) {
        if (show) {
            KeyboardUtils.showKeyboard(inputEditText);
            inputEditText.requestFocus();
            inputEditText.setCursorVisible(true);
            inputEditText.setFocusableInTouchMode(true);
        } else {
            KeyboardUtils.hideKeyboard(inputEditText);
            inputEditText.setCursorVisible(false);
            inputEditText.clearFocus();
        }
    }

    private void togglePanel(boolean show) {
        if (fragmentManager == null) return;
        if (show && fragmentManager.findFragmentByTag("panel") == null) {
            fragmentManager.beginTransaction()
                    .add(R.id.dialog_container, commentPanel, "panel")
                    .addToBackStack("panel")
                    .commit();
        } else if (!show && fragmentManager.findFragmentByTag("panel") != null) {
            try {
                fragmentManager.popBackStackImmediate("panel", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } catch (IllegalStateException e) {
                LogUtils.error(TAG, e, e);
            }
        }
    }

    /**
     * Clicks on moreButton are throttled to the first in each second, so rapid taps open the album
     * dialog once. The method is protected so subclasses can add to it.
     */
    protected void bindListeners() {
        panelButton.setOnClickListener(this);
        emojiButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        ViewClicks.clicks(moreButton).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(BaseSendView.this::onAlbumClick);
        inputEditText.setOnTouchListener(BaseSendView.this::onInputTouch);
        inputEditText.addTextChangedListener(BaseSendView.this.textWatcher);
    }

    /**
     * Outside voice mode, an inactive button keeps its visibility and only gets the dark icon and
     * the disabled state.
     */
    private void updateSendButton(boolean active) {
        sendButton.setEnabled(active);
        if (active) {
            sendButton.setVisibility(VISIBLE);
            sendButton.setImageResource(R.mipmap.send_comment_active);
            cancelButton.setVisibility(GONE);
        } else {
            sendButton.setImageResource(R.mipmap.send_comment_dark);
            if (voiceMode) {
                cancelButton.setVisibility(VISIBLE);
                sendButton.setVisibility(GONE);
            }
        }
    }

    /**
     * Send is active when the text is non-blank or attachments exist. For example, "   " with no
     * attachments leaves it inactive.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            boolean isEmpty = ValidationUtils.isBlank(text);
            updateSendButton(!isEmpty || attachmentView.hasItems());
        }
    };

    /**
     * Clears the text, the attachments and their progress, leaving the bar ready for the next
     * message.
     */
    private void resetAfterSend() {
        loadingView.setVisibility(GONE);
        inputEditText.setText("");
        inputEditText.clearFocus();
        attachmentView.clearItems();
        attachmentView.setVisibility(GONE);
        attachmentView.resetAllProgress();
        updateSendButton(false);
    }

    /**
     * The item listener is told "album" even when no FragmentManager is attached and no dialog can
     * open.
     */
    private void onAlbumClick(Object v) throws Exception {
        toggleInput(false);
        if (this.onItemClickListener != null) {
            this.onItemClickListener.onItemClick("album");
        }
        if (fragmentManager == null) return;
        albumDialog.show(fragmentManager, albumDialog.getTag());
    }

    /**
     * On finger-up the keyboard opens and both dialog fragments close. Returning false keeps the
     * field's normal touch handling, such as cursor placement.
     */
    private boolean onInputTouch(View v, MotionEvent event) {
        if (MotionEvent.ACTION_UP == event.getAction()) {
            toggleInput(true);
            togglePanel(false);
            toggleEmoji(false);
        }
        return false;
    }

    private void onAlbumSelected(List list) {
        albumDialog.dismiss();
        BaseSendView.this.showAttachments(list);
    }

    /**
     * Only upload progress is reset; the attached items stay.
     */
    public void clearAttachments() {
        attachmentView.resetAllProgress();
    }

    @Override
    public void insertEmoji(Emoji emoji) {
        if (emoji != null) {
            // getSelectionStart returns -1 when the field has no selection, in which case the
            // emoji is appended at the end.
            int cursor = inputEditText.getSelectionStart();
            Editable edit = inputEditText.getEditableText();
            if (cursor < 0) {
                edit.append(emoji.getContent());
            } else {
                edit.insert(cursor, emoji.getContent());
            }
        }
    }

    @Override
    public void onRecorded(String path, float progress) {
        uploadVoice(path, progress);
    }

    /**
     * progress is carried unchanged into the ProgressUploadItem. A successful upload is sent as a
     * batch of type 2. A failed one posts a FlagEvent with secondaryFlag false and shows a retry
     * toast.
     */
    protected void uploadVoice(String path, final float progress) {
        FileUploader.getInstance().uploadFile(path, new FileUploader.IFileUploaderListener() {
            @Override
            public void uploadProgress(float percent, long sent, long total) {
            }

            @Override
            public void uploadSuc(String path, FileUploadResponse response, String category) {
                Analytics.newEvent()
                        .putResource(R.string.a_ctx_recording_tab,
                                R.string.a_ctx_recording_tab_data)
                        .put(R.string.a_eprop_category, category)
                        .track(R.string.a_event_recording_upload_success);
                UploadBatch.ProgressUploadItem item = new UploadBatch.ProgressUploadItem(progress, path);
                item.setResponse(response);
                UploadBatch batch = new UploadBatch(2, item);
                BaseSendView.this.listener.onSend(batch);
            }

            @Override
            public void uploadFailed(String path) {
                FlagEvent event = new FlagEvent();
                event.secondaryFlag = false;
                RxBus.post(event);
                ToastUtils.showToast("发送语音消息失败，请重试");
            }
        });
    }

    // Deletes a whole "[...]" emoji token at the end, otherwise a single character
    @Override
    public void deleteLast() {
        String text = inputEditText.getText().toString();
        if (text.isEmpty()) {
            return;
        }
        // lastIndexOf searches the whole text, so "hi[x]" gives index 2 and delete(2, 5) leaves
        // "hi". A trailing "]" with no "[" falls back to a single key delete.
        if ("]".equals(text.substring(text.length() - 1, text.length()))) {
            int index = text.lastIndexOf("[");
            if (index == -1) {
                int action = KeyEvent.ACTION_DOWN;
                int code = KeyEvent.KEYCODE_DEL;
                KeyEvent event = new KeyEvent(action, code);
                inputEditText.onKeyDown(KeyEvent.KEYCODE_DEL, event);
            } else {
                inputEditText.getText().delete(index, text.length());
            }
        } else {
            int action = KeyEvent.ACTION_DOWN;
            int code = KeyEvent.KEYCODE_DEL;
            KeyEvent event = new KeyEvent(action, code);
            inputEditText.onKeyDown(KeyEvent.KEYCODE_DEL, event);
        }

    }

    public String getDraft() {
        return inputEditText.getText().toString();
    }

    /**
     * Closes the keyboard and every fragment, which returns the bar to plain text entry.
     */
    public void resetInputState() {
        toggleInput(false);
        toggleEmoji(false);
        toggleAudio(false);
        togglePanel(false);
        emojiButton.setSelected(false);
    }

    @Override
    public void onClick(View v) {
        UploadBatch batch = null;
        // more_btn toggles the panel against the keyboard. send_btn does nothing while uploads are
        // pending; attachments take priority and are sent as type 4 with the trimmed text,
        // otherwise non-blank text is sent as type 1, and nothing is sent when both are empty.
        // emoji_btn switches between the picker and the keyboard according to its selected state.
        switch (v.getId()) {
            case R.id.more_btn:
                if (this.onItemClickListener != null) {
                    this.onItemClickListener.onItemClick("panel-container");
                }
                if (fragmentManager != null) {
                    Fragment panel = fragmentManager.findFragmentByTag("panel");
                    if (panel == null) {
                        toggleInput(false);
                        toggleEmoji(false);
                        togglePanel(true);
                    } else {
                        togglePanel(false);
                        toggleInput(true);
                    }
                }
                break;
            case R.id.send_btn:
                if (attachmentView.hasPendingUploads()) {
                    return;
                }
                String text = inputEditText.getText().toString().trim();
                if (attachmentView.hasItems()) {
                    UploadBatch.FileUploadGroup files = new UploadBatch.FileUploadGroup(text);
                    files.setPaths(attachmentView.getAttachments().getPaths());
                    files.setFiles(attachmentView.getAttachments().getFileResponses());
                    files.setOssFiles(attachmentView.getAttachments().getOssResponses());
                    batch = new UploadBatch(4, files);
                } else if (!ValidationUtils.isBlank(text)) {
                    UploadBatch.PathUploadItem item = new UploadBatch.PathUploadItem(text);
                    batch = new UploadBatch(1, item);
                }
                if (listener != null && batch != null) {
                    Analytics.newEvent()
                            .putResource(R.string.a_ctx_imsg,
                                    R.string.a_ctx_imsg_data)
                            .track(R.string.a_event_task_detail_comment_sent);
                    listener.onSend(batch);
                }
                break;
            case R.id.emoji_btn:
                Analytics.newEvent().putResource(R.string.a_ctx_imsg,
                        R.string.a_ctx_imsg_data)
                        .track(R.string.a_event_imsg_emoji);
                if (!emojiButton.isSelected()) {
                    toggleInput(false);
                    emojiButton.setSelected(true);
                    togglePanel(false);
                    toggleEmoji(true);
                } else {
                    toggleInput(true);
                    emojiButton.setSelected(false);
                    toggleEmoji(false);
                }
                break;
            case R.id.cancel_btn:
                listener.onCancel();
                break;
        }
    }

    public boolean isPanelShowing() {
        return fragmentManager != null && fragmentManager.findFragmentByTag("panel") != null;
    }

    /**
     * Must run before any panel, dialog or recorder can be shown.
     */
    public void attach(FragmentManager fragmentManager, SendListener sendListener) {
        this.fragmentManager = fragmentManager;
        this.listener = sendListener;
    }

    public void setInterceptUploads(boolean interceptUploads) {
        this.interceptUploads = interceptUploads;
    }

    public void setAttachments(List<String> files) {
        showAttachments(files);

    }


    /**
     * The cursor moves to the end only when the appended content is non-empty.
     */
    public void appendDraft(String content) {
        if (inputEditText != null) {
            inputEditText.append(content);
            if (!ValidationUtils.isEmpty(content)) {
                inputEditText.setSelection(inputEditText.getText().length());
            }
        }
    }

    /**
     * INVISIBLE keeps the input's layout space, so the hint text replaces it without resizing the
     * bar.
     */
    public void showHint(String hint) {
        inputEditText.setVisibility(INVISIBLE);
        hintView.setVisibility(View.VISIBLE);
        hintView.setText(hint);
    }

    public void hideHint() {
        hintView.setVisibility(View.GONE);
        inputEditText.setVisibility(View.VISIBLE);
    }

    /**
     * START locks input and shows loading. SENDING changes nothing. ENDED unlocks input and clears
     * the text and attachments through resetAfterSend.
     */
    public void setSendState(MsgSendState state) {
        switch (state) {
            case STATE_START:
                loadingView.setVisibility(VISIBLE);
                sendButton.setEnabled(false);
                inputEditText.setEnabled(false);
                break;

            case STATE_SENDING:

                break;

            case STATE_ENDED:
                sendButton.setEnabled(true);
                inputEditText.setEnabled(true);
                resetAfterSend();
                break;
        }
    }

    /**
     * Called from the constructor, so an override cannot rely on its own class's fields being
     * initialized.
     */
    protected List<CommentEmojiFragment.ShareTypeItem> getPanelItems() {
        return CommentEmojiFragment.primaryTypes;
    }

    public void setDraft(String draft) {
        this.appendDraft(draft);
    }

    /**
     * resetSendButton also leaves voice mode, so the send button stays shown.
     */
    public void hideExtraButtons() {
        this.panelButton.setVisibility(GONE);
        this.moreButton.setVisibility(GONE);
        this.resetSendButton(false);
    }

    public void showPanelButton() {
        panelButton.setVisibility(VISIBLE);
    }

    /** Voice mode: with nothing to send, cancel takes the send button's place. */
    public void showVoiceButton() {
        voiceMode = true;
        // Recomputed from the current text and attachments, so the cancel swap takes effect at
        // once.
        updateSendButton(!ValidationUtils.isBlank(inputEditText.getText().toString()) || attachmentView.hasItems());
    }

    public void resetSendButton(boolean active) {
        voiceMode = false;
        cancelButton.setVisibility(GONE);
        sendButton.setVisibility(VISIBLE);
    }

    public void setPanelItem(CommentEmojiFragment.ShareTypeItem item) {
        this.commentPanel.addItem(item);
    }

    public void setOnCommentItemClickListener(OnCommentItemClickListener listener) {
        // A null listener is ignored, so the listener cannot be cleared through this method.
        if (listener != null) {
            this.onItemClickListener = listener;
        }
    }

    /**
     * One oversized file rejects the whole list and shows an error dialog.
     */
    protected boolean shouldInterceptUpload(List<String> pathList) {
        if (AttachmentHelper.containsOversizedFile(pathList)) {
            AttachmentHelper.showErrorDialog(getContext());
            return true;
        }
        return false;
    }

    public void setUseOssUploadFlag(@Nullable UseOssUploadFlag flag) {
        this.ossUploadFlag = flag;
        this.attachmentView.setUseOssUploadFlag(flag);
    }

    public enum MsgSendState {
        STATE_START,
        STATE_SENDING,
        STATE_ENDED
    }

    /**
     * onSend receives typed batches: 1 for plain text, 2 for a voice recording, 4 for attachments
     * with text.
     */
    public interface SendListener {
        void onSend(UploadBatch batch);

        void onCancel();
    }

    public interface OnCommentItemClickListener {
        void onItemClick(String itemName);
    }
}
