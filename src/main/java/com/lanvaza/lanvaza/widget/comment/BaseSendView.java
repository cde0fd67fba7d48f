/*
 * Implements a comment input bar: an EditText with emoji, attachment-panel, album and audio entry
 * points, and a send button that trades places with a share button. Every click goes through
 * onClick, which moves between the keyboard and the emoji, panel and audio fragments by adding or
 * popping tagged back-stack entries on the FragmentManager given to setAttachWindowData. A
 * TextWatcher keeps sendMode and the send/share buttons in step with the typed text and the
 * attachment strip, and also fires registered regex listeners. A send builds a CommentMessage,
 * passes it to the onMessageAdded hook, then to the CommentSendListener, then calls
 * onSendFinished; recorded audio is uploaded first and is sent only if the upload succeeds.
 */
package com.lanvaza.lanvaza.widget.comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sqk.emojirelease.Emoji;
import com.sqk.emojirelease.EmojiFragment;
import com.lanvaza.upload.UploadManager;
import com.lanvaza.upload.model.UploadInfo;
import com.lanvaza.utils.KeyboardUtils;
import com.lanvaza.utils.Logger;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.model.AppSetting;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.AppConfig;
import com.lanvaza.lanvaza.common.EventBus;
import com.lanvaza.lanvaza.comment.AudioRecordFragment;
import com.lanvaza.lanvaza.comment.CommentPanelFragment;
import com.lanvaza.lanvaza.lanvaza.helper.FileActionHelper;
import com.lanvaza.lanvaza.lanvaza.helper.LoginPresenter;
import com.lanvaza.lanvaza.lanvaza.helper.model.CommentEvent;
import com.lanvaza.lanvaza.lanvaza.helper.model.CommentMessage;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.widget.AttachmentView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class BaseSendView extends FrameLayout implements View.OnClickListener, EmojiFragment.OnEmojiClickListener, AudioRecordFragment.AudioRecordListener, FileActionHelper.FileActionListener, FileActionHelper.FilePickerResultListener {
    public static final String TAG = BaseSendView.class.getSimpleName();

    @BindView(R.id.btn_album)
    protected ImageButton albumBtn;

    @BindView(R.id.btn_panel)
    protected ImageButton attachBtn;

    @BindView(R.id.attachments)
    protected AttachmentView attachmentView;

    @BindView(R.id.comment_input)
    protected EditText commentInput;

    protected Context context;

    @BindView(R.id.btn_face)
    protected ImageButton faceBtn;

    @BindView(R.id.layout_input)
    protected View inputLayout;

    @BindView(R.id.btn_send)
    protected ImageButton sendBtn;

    @BindView(R.id.send_progressLayout)
    protected View sendProgressLayout;

    @BindView(R.id.btn_share)
    protected ImageButton shareBtn;

    @BindView(R.id.tv_disable)
    protected TextView tvDisable;
    /**
     * Set to a no-op in bindListeners, and the setter ignores null, so it is never null after
     * construction; the album, panel and panel-item paths call it without a check.
     */
    private CommentItemClickListener itemClickListener;
    /**
     * The send click checks this for null, but the share click and the audio upload callback call
     * it directly, so it must be set before either can happen.
     */
    protected CommentSendListener commentSendListener;
    private EmojiFragment emojiManager;
    /**
     * When set, file and album pickers are started through this fragment; otherwise they are
     * started through the context, which is cast to Activity.
     */
    private Fragment attachFragment;
    /**
     * Null until setAttachWindowData is called; while null, every emoji, panel and audio show/hide
     * call does nothing and isPanelShown returns false.
     */
    private FragmentManager fragmentManager;
    private CommentPanelFragment panelFragment;
    private TouchListener touchListener;
    /**
     * A HashMap, so the order in which patterns are tried is unspecified; if several patterns
     * match, which single listener fires is not fixed.
     */
    Map<Pattern, TextMatchListener> textMatchers;
    /**
     * When true (the default), showAttachments first asks FileActionHelper whether the paths need
     * a permission and, if they do, starts the request and drops the paths.
     */
    private boolean checkPermissions;
    /**
     * True only when the caller asked for share and the app setting allows it; then the share
     * button takes the send button's place whenever there is nothing to send.
     */
    private boolean shareEnabled;
    private boolean initialized;
    // 1: nothing to send yet, 2: text or attachments ready to send
    private int sendMode;
    /**
     * Held in a field so setDraft can detach and re-attach the same watcher instance.
     */
    private TextWatcher textWatcher;

    public interface CommentItemClickListener {
        void onItemClick(String str);
    }

    public interface CommentSendListener {
        void onSend(CommentMessage commentMessage);

        void onShare();
    }

    /**
     * Every change refreshes the send button; after an insertion, the registered matchers are
     * tried against the whole text.
     */
    private class TextChecker implements TextWatcher {
        String previousText;

        TextChecker() {
        }

        public void beforeTextChanged(CharSequence s, int i, int i2, int i3) {
            // Saved so afterTextChanged can compare lengths: typing one character into "ab" gives
            // 2 before and 3 after, so the matchers run, while a deletion or a same-length
            // replacement skips them.
            this.previousText = s.toString();
        }

        public void onTextChanged(CharSequence s, int i, int i2, int i3) {
            BaseSendView.this.updateSendButton();
        }

        public void afterTextChanged(Editable s) {
            // only react to inserted text, and only to the first matching pattern
            if (s.toString().length() > this.previousText.length()) {
                for (Map.Entry<Pattern, TextMatchListener> entry : BaseSendView.this.textMatchers.entrySet()) {
                    // find() searches the whole text, not just the inserted part, so a pattern
                    // already present fires again on every later insertion.
                    if (entry.getKey().matcher(s).find()) {
                        entry.getValue().onTextMatched();
                        return;
                    }
                }
            }
        }
    }

    public interface TextMatchListener {
        void onTextMatched();
    }

    public interface TouchListener {
        void onTouch();
    }

    /**
     * Returns true when a permission request was started, which tells the caller not to use the
     * paths now.
     */
    protected boolean requestPermissions(List<String> paths) {
        if (FileActionHelper.needsPermission(paths)) {
            FileActionHelper.requestPermission(getContext());
            return true;
        }
        return false;
    }

    public BaseSendView(Context context) {
        this(context, null);
    }

    /**
     * textWatcher and textMatchers are created before bindListeners runs, because bindListeners
     * attaches the watcher and any later text change reads the matcher map.
     */
    public BaseSendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.checkPermissions = true;
        this.sendMode = 1;
        this.initialized = true;
        this.textWatcher = new TextChecker();
        this.textMatchers = new HashMap();
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_comment_box, this);
        // Fills the @BindView fields through BaseSendView_ViewBinding; the listeners bound next
        // need those views to be non-null.
        ButterKnife.bind(this, this);
        bindListeners();
        this.emojiManager = EmojiFragment.newInstance();
        // Keeps faceBtn's selected state in step with the emoji fragment showing or hiding on its
        // own.
        this.emojiManager.setOnVisibilityListener(new EmojiFragment.OnVisibilityListener() {
            public void onShow() {
                faceBtn.setSelected(true);
            }

            public void onHide() {
                faceBtn.setSelected(false);
            }
        });
        this.emojiManager.setOnEmojiClickListener(this);
        // The handler adds tracking for attachment keys, then opens the panel for "video", the
        // file picker for "file" and the recorder for "audio"; every key, including these, is then
        // reported to itemClickListener.
        this.panelFragment = CommentPanelFragment.newInstance((CommentPanelFragment.OnItemSelectListener) (item, key) -> {
            if ("file".equals(key) || "take-photo".equals(key) || "album".equals(key)) {
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_detail_page).track(R.string.a_event_add_attachment);
            }
            if ("video".equals(key)) {
                EventTracker.getInstance().putProperty(R.string.a_eprop_control, R.string.a_control_input_bar).track(R.string.a_event_enter_video_up_page);
                setPanelVisible(true);
            }
            if ("file".equals(key)) {
                if (attachFragment != null) {
                    FileActionHelper.pickFile((Activity) context, attachFragment);
                } else {
                    FileActionHelper.pickFile((Activity) context, context);
                }
            } else if ("audio".equals(key)) {
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_detail_page).track(R.string.a_event_select_voice_input);
                BaseSendView.this.setAudioVisible(true);
            }
            itemClickListener.onItemClick(key);
        });
        // The panel starts with whatever getPanelItems returns; since this runs inside the
        // constructor, an override in a subclass runs before that subclass's own fields are
        // initialised.
        this.panelFragment.setItems(getPanelItems());
    }

    public void setCommentSendListener(CommentSendListener commentSendListener) {
        this.commentSendListener = commentSendListener;
    }

    public void setOnCommentItemClickListener(CommentItemClickListener itemClickListener) {
        if (itemClickListener != null) {
            this.itemClickListener = itemClickListener;
        }
    }

    public void setCheckPermissions(boolean check) {
        this.checkPermissions = check;
    }

    public void enableInput() {
        this.sendBtn.setEnabled(true);
        this.commentInput.setEnabled(true);
    }

    public void disableInput() {
        this.sendBtn.setEnabled(false);
        this.commentInput.setEnabled(false);
    }

    /**
     * Does nothing unless shareEnabled. It also re-enables the button that updateShareVisibility
     * disabled; a count of 0 picks the plain icon and any other count, e.g. 3, picks the active
     * one.
     */
    public void setShareStatus(int shareCount) {
        if (this.shareEnabled) {
            this.shareBtn.setEnabled(true);
            this.shareBtn.setImageResource(shareCount != 0 ? R.drawable.icon_share_link_active : R.drawable.icon_share_link);
        }
    }

    /**
     * The cursor is moved to the end so further typing continues after the appended text.
     */
    public void appendText(String text) {
        this.commentInput.append(text);
        this.commentInput.setSelection(this.commentInput.getText().length());
    }

    public void showSendProgress() {
        this.sendProgressLayout.setVisibility(0);
    }

    public void hideSendProgress() {
        this.sendProgressLayout.setVisibility(8);
    }

    public boolean isSendProgressShown() {
        return this.sendProgressLayout.getVisibility() == 0;
    }

    /**
     * commentInput is null-checked because the binding's unbind sets it to null; the cursor is
     * placed at the end only for non-empty text.
     */
    public void setComment(CharSequence comment) {
        if (this.commentInput != null) {
            this.commentInput.setText(comment);
            if (!StringUtils.isEmpty(comment)) {
                this.commentInput.setSelection(comment.length());
            }
        }
    }

    public String getComment() {
        if (this.commentInput != null) {
            return this.commentInput.getText().toString();
        }
        return "";
    }

    public boolean isPanelShown() {
        return (this.fragmentManager == null || this.fragmentManager.findFragmentByTag("panel") == null) ? false : true;
    }

    public void addPanelItem(CommentPanelFragment.PanelItem item) {
        this.panelFragment.addItem(item);
    }

    /**
     * The watcher is detached so restoring a draft fires no text matchers; because of that, the
     * send button is refreshed by hand afterwards.
     */
    public void setDraft(String darft) {
        this.commentInput.removeTextChangedListener(this.textWatcher);
        setComment(darft);
        this.commentInput.addTextChangedListener(this.textWatcher);
        updateSendButton();
    }

    public String getDraft() {
        return getComment();
    }

    public void addAttachments(List<String> imagePaths) {
        showAttachments(imagePaths);
    }

    /**
     * Visibility 0 is VISIBLE and 8 is GONE.
     */
    public void setAttachOptions(boolean panel, boolean album, boolean share) {
        int i;
        boolean z = true;
        ImageButton imageButton = this.attachBtn;
        if (panel) {
            i = 0;
        } else {
            i = 8;
        }
        imageButton.setVisibility(i);
        imageButton = this.albumBtn;
        if (!album) {
            z = false;
        }
        imageButton.setVisibility(z ? 0 : 8);
        updateShareVisibility(share);
    }

    /**
     * The share button is shown disabled until setShareStatus enables it; a later updateSendButton
     * can swap the two buttons again.
     */
    public void updateShareVisibility(boolean shareVisible) {
        AppSetting setting = AppConfig.getAppSetting();
        this.shareEnabled = shareVisible && setting.share;
        if (this.shareEnabled) {
            this.shareBtn.setEnabled(false);
            this.shareBtn.setVisibility(0);
            this.sendBtn.setVisibility(8);
            return;
        }
        this.shareBtn.setVisibility(8);
        this.sendBtn.setVisibility(0);
    }

    /**
     * Returns a new list, so changes to the returned list do not touch DEFAULT_ITEMS; subclasses
     * may override this to supply other items.
     */
    public List<CommentPanelFragment.PanelItem> getPanelItems() {
        return new ArrayList(CommentPanelFragment.DEFAULT_ITEMS);
    }

    /**
     * Must be called before the emoji, panel or audio views can appear; the fragment also receives
     * picker results when it is set.
     */
    public void setAttachWindowData(Fragment fragment, FragmentManager fragmentManager) {
        this.attachFragment = fragment;
        this.fragmentManager = fragmentManager;
    }

    public void setOnTouchCommentInputListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public void onShown() {
    }

    /**
     * setText("") already refreshes the send button through the watcher, but at that point the
     * attachment strip is still visible and sendMode stays 2; the last call runs after the strip
     * is GONE and sets it to 1.
     */
    public void reset() {
        this.sendProgressLayout.setVisibility(8);
        this.commentInput.setText("");
        this.commentInput.clearFocus();
        this.attachmentView.clear();
        this.attachmentView.setVisibility(8);
        updateSendButton();
    }

    /**
     * The host must forward its activity results here; the helper reports picked files back
     * through this view's listener methods, such as showAttachments.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FileActionHelper.handleActivityResult(requestCode, resultCode, data, this);
    }

    public void onAttachmentsCleared() {
    }

    /**
     * Called with each outgoing message just before it is handed to the send listener.
     */
    protected void onMessageAdded(CommentMessage message) {
    }

    /**
     * Called after the send listener has returned.
     */
    protected void onSendFinished() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_album:
                // The album key is reported first, then the picker is started.
                this.itemClickListener.onItemClick("album");
                if (this.attachFragment != null) {
                    FileActionHelper.pickFromAlbum((Activity) this.context, this.attachFragment);
                    return;
                } else {
                    FileActionHelper.pickFromAlbum((Activity) this.context, this.context);
                    return;
                }
            case R.id.btn_face:
                EventTracker.getInstance().putProperty(R.string.a_eprop_control, R.string.a_control_input_bar).track(R.string.a_event_select_emoji_input);
                // faceBtn's selected state stands for the emoji view being open: if it is open,
                // the keyboard comes back; otherwise the keyboard and panel are hidden first,
                // since the panel and emoji share face_container.
                if (this.faceBtn.isSelected()) {
                    setKeyboardVisible(true);
                    this.faceBtn.setSelected(false);
                    setEmojiVisible(false);
                    return;
                }
                setKeyboardVisible(false);
                this.faceBtn.setSelected(true);
                setPanelVisible(false);
                setEmojiVisible(true);
                return;
            case R.id.btn_panel:
                this.itemClickListener.onItemClick("panel-container");
                if (this.fragmentManager != null) {
                    // Toggles on the presence of the "panel" fragment: it opens in place of the
                    // keyboard and emoji, and closes back to the keyboard.
                    if (this.fragmentManager.findFragmentByTag("panel") == null) {
                        setKeyboardVisible(false);
                        setEmojiVisible(false);
                        setPanelVisible(true);
                        return;
                    }
                    setPanelVisible(false);
                    setKeyboardVisible(true);
                    return;
                }
                return;
            case R.id.btn_send:
                // Ignored when there is nothing to send or an attachment is still uploading.
                if (this.sendMode != 2 || this.attachmentView.isUploading()) {
                    return;
                }
                String content = this.commentInput.getText().toString().trim();
                if (this.commentSendListener != null) {
                    EventTracker.getInstance().putProperty(R.string.a_eprop_control, R.string.a_control_input_bar).track(R.string.a_event_comment);
                    // Attachments take precedence and carry the text with them. Text that is only
                    // spaces makes sendMode 2 but trims to empty, so without attachments nothing
                    // is sent.
                    if (this.attachmentView.hasAttachments()) {
                        sendAttachment(content, this.attachmentView.getAttachments());
                        return;
                    } else if (!TextUtils.isEmpty(content)) {
                        sendText(content);
                        return;
                    } else {
                        return;
                    }
                }
                return;
            case R.id.btn_share:
                this.commentSendListener.onShare();
                return;
            // Tapping the input closes the emoji and panel views; the EditText brings up the
            // keyboard itself.
            case R.id.comment_input:
                this.faceBtn.setSelected(false);
                setPanelVisible(false);
                setEmojiVisible(false);
                return;
            default:
                return;
        }
    }

    /**
     * Showing also restores the cursor and focus that hiding removed.
     */
    private void setKeyboardVisible(boolean visible) {
        if (visible) {
            KeyboardUtils.showKeyboard(this.commentInput);
            this.commentInput.requestFocus();
            this.commentInput.setCursorVisible(true);
            this.commentInput.setFocusableInTouchMode(true);
            return;
        }
        KeyboardUtils.hideKeyboard(this.commentInput);
        this.commentInput.setCursorVisible(false);
        this.commentInput.clearFocus();
    }

    /**
     * Showing adds the emoji fragment to face_container as back-stack entry "emoji"; any other
     * case pops up to and including that entry (flag 1 is POP_BACK_STACK_INCLUSIVE), which also
     * pops entries added after it. The IllegalStateException thrown when state is already saved is
     * logged and swallowed.
     */
    private void setEmojiVisible(boolean visible) {
        if (this.fragmentManager != null) {
            if (visible && this.fragmentManager.findFragmentByTag("emoji") == null) {
                this.fragmentManager.beginTransaction().add(R.id.face_container, this.emojiManager, "emoji").addToBackStack("emoji").commit();
            } else {
                try {
                    this.fragmentManager.popBackStackImmediate("emoji", 1);
                } catch (IllegalStateException e) {
                    Logger.error(TAG, e, e);
                }
            }
            this.faceBtn.setSelected(visible);
        }
    }

    /**
     * Follows the same add-or-pop pattern in audio_container under tag "audio"; when the recorder
     * shows, its show listener closes the panel.
     */
    private void setAudioVisible(boolean visible) {
        if (this.fragmentManager == null) {
            return;
        }
        if (!visible || this.fragmentManager.findFragmentByTag("audio") != null) {
            try {
                this.fragmentManager.popBackStackImmediate("audio", 1);
            } catch (IllegalStateException e) {
                Logger.error(TAG, e, e);
            }
        } else {
            AudioRecordFragment fragment = AudioRecordFragment.newInstance(this);
            fragment.setOnShowListener(() -> setPanelVisible(false));
            this.fragmentManager.beginTransaction().add(R.id.audio_container, fragment, "audio").addToBackStack("audio").commit();
        }
    }

    /**
     * Uses the same face_container as the emoji view, under tag "panel".
     */
    private void setPanelVisible(boolean visible) {
        if (this.fragmentManager != null) {
            if (visible && this.fragmentManager.findFragmentByTag("panel") == null) {
                this.fragmentManager.beginTransaction().add(R.id.face_container, this.panelFragment, "panel").addToBackStack("panel").commit();
            } else {
                try {
                    this.fragmentManager.popBackStackImmediate("panel", 1);
                } catch (IllegalStateException e) {
                    Logger.error(TAG, e, e);
                }
            }
        }
    }

    /**
     * Protected so subclasses can bind more; it runs from the constructor. The touch listener
     * returns false so the EditText still handles the touch for focus, keyboard and click.
     */
    protected void bindListeners() {
        this.attachBtn.setOnClickListener(this);
        this.faceBtn.setOnClickListener(this);
        this.sendBtn.setOnClickListener(this);
        this.shareBtn.setOnClickListener(this);
        this.albumBtn.setOnClickListener(this);
        this.itemClickListener = key -> {
        };
        this.commentInput.setOnClickListener(this);
        this.commentInput.setOnTouchListener((view, event) -> {
            commentInput.setCursorVisible(true);
            if (touchListener != null) {
                touchListener.onTouch();
            }
            return false;
        });
        this.commentInput.addTextChangedListener(this.textWatcher);
    }

    /**
     * The regex is compiled once here. Pattern does not override equals, so adding the same regex
     * string twice keeps two separate entries.
     */
    public void addTextMatcher(String regexp, TextMatchListener listener) {
        this.textMatchers.put(Pattern.compile(regexp), listener);
    }

    /**
     * Key code 67 is KEYCODE_DEL and action 0 is ACTION_DOWN, the same as pressing backspace.
     * Example: "hi[smile]" ends in "]", the last "[" is at 2, and deleting 2..9 leaves "hi"; "a]"
     * has no "[" and loses one character.
     */
    public void deleteLast() {
        String content = this.commentInput.getText().toString();
        if (!content.isEmpty()) {
            // a trailing "[...]" emoji code is removed as a whole
            if ("]".equals(content.substring(content.length() - 1, content.length()))) {
                int index = content.lastIndexOf("[");
                if (index == -1) {
                    this.commentInput.onKeyDown(67, new KeyEvent(0, 67));
                    return;
                } else {
                    this.commentInput.getText().delete(index, content.length());
                    return;
                }
            }
            this.commentInput.onKeyDown(67, new KeyEvent(0, 67));
        }
    }

    /**
     * The emoji is inserted at the selection start; -1 means there is no selection, so it is
     * appended instead. A null emoji is ignored.
     */
    public void insertEmoji(Emoji emoji) {
        if (emoji != null) {
            int index = this.commentInput.getSelectionStart();
            Editable edit = this.commentInput.getEditableText();
            if (index < 0) {
                edit.append(emoji.getContent());
            } else {
                edit.insert(index, emoji.getContent());
            }
        }
    }

    /**
     * sendMode becomes 2 when there is any text (even whitespace) or the attachment strip is
     * VISIBLE. With share enabled the two buttons swap places; without it, only the send icon
     * changes.
     */
    protected void updateSendButton() {
        if (this.commentInput.getText().toString().length() > 0 || this.attachmentView.getVisibility() == 0) {
            this.sendMode = 2;
            if (this.shareEnabled) {
                this.shareBtn.setVisibility(8);
                this.sendBtn.setVisibility(0);
            }
            this.sendBtn.setImageResource(R.drawable.ic_send);
            return;
        }
        this.sendMode = 1;
        if (this.shareEnabled) {
            this.shareBtn.setVisibility(0);
            this.sendBtn.setVisibility(8);
            return;
        }
        this.sendBtn.setImageResource(R.drawable.icon_send_disable);
    }

    public void hideAllPanels() {
        this.commentInput.setCursorVisible(false);
        setKeyboardVisible(false);
        setEmojiVisible(false);
        setAudioVisible(false);
        setPanelVisible(false);
        this.faceBtn.setSelected(false);
    }

    /**
     * Visibility 4 is INVISIBLE, so the input keeps its space in the layout while the message
     * shows.
     */
    public void showDisabled(String message) {
        this.commentInput.setVisibility(4);
        this.tvDisable.setVisibility(0);
        this.tvDisable.setText(message);
    }

    public void hideDisabled() {
        this.tvDisable.setVisibility(8);
        this.commentInput.setVisibility(0);
    }

    /**
     * Records only tracking events; the picture itself arrives later through onActivityResult.
     */
    @Override
    public void onTakePicture() {
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_detail_page).putProperty(R.string.a_eprop_type, R.string.a_type_file).putProperty(R.string.a_eprop_control, R.string.a_control_take_picture).track(R.string.a_event_add_content);
        EventTracker.getInstance().putProperty(R.string.a_eprop_category, R.string.a_category_picture).putProperty(R.string.a_eprop_control, R.string.a_control_input_bar).track(R.string.a_event_comment_with_attachment);
    }

    public void stopVoiceRecording() {
        LoginPresenter.getInstance().stop();
    }

    @Override
    public void onSelectExistingPicture() {
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_detail_page).putProperty(R.string.a_eprop_type, R.string.a_type_file).putProperty(R.string.a_eprop_control, R.string.a_control_existing_picture).track(R.string.a_event_add_content);
        EventTracker.getInstance().putProperty(R.string.a_eprop_category, R.string.a_category_photo).putProperty(R.string.a_eprop_control, R.string.a_control_input_bar).track(R.string.a_event_comment_with_attachment);
    }

    @Override
    public void onSelectExistingFile() {
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_detail_page).putProperty(R.string.a_eprop_type, R.string.a_type_file).putProperty(R.string.a_eprop_control, R.string.a_control_existing_file).track(R.string.a_event_add_content);
        EventTracker.getInstance().putProperty(R.string.a_eprop_category, R.string.a_category_other_file).putProperty(R.string.a_eprop_control, R.string.a_control_input_bar).putProperty(R.string.a_eprop_type, R.string.a_type_other_file).track(R.string.a_event_added_link);
    }

    /**
     * Null or empty lists are ignored. If a permission request starts, the paths are dropped and
     * must be picked again.
     */
    @Override
    public void showAttachments(List<String> paths) {
        if (paths != null && paths.size() != 0) {
            if (!this.checkPermissions || !requestPermissions(paths)) {
                this.attachmentView.setVisibility(0);
                this.attachmentView.addAttachments(paths);
                updateSendButton();
            }
        }
    }

    /**
     * Files and images go into the message separately; the order hook, listener, finish is the
     * same as for text.
     */
    private void sendAttachment(String text, AttachmentView.Attachments attachments) {
        CommentMessage.AttachmentMessageBuilder builder = new CommentMessage.AttachmentMessageBuilder(text);
        builder.setFiles(attachments.getFiles());
        builder.setImages(attachments.getImages());
        CommentMessage message = new CommentMessage(4, builder);
        onMessageAdded(message);
        this.commentSendListener.onSend(message);
        onSendFinished();
    }

    protected void sendText(String text) {
        CommentMessage message = new CommentMessage(1, new CommentMessage.CommentPayload(text));
        onMessageAdded(message);
        this.commentSendListener.onSend(message);
        onSendFinished();
    }

    /**
     * count is passed through unchanged as the first argument of FileMessageBuilder.
     */
    public void onAudioRecorded(String path, float count) {
        sendAudio(path, count);
    }

    /**
     * Nothing is sent until the upload finishes. On success the returned file key and UploadInfo
     * make up the message. On failure a CommentEvent with success=false is posted on the EventBus
     * and a toast is shown; onMessageAdded and the send listener are not called.
     */
    protected void sendAudio(String path, float count) {
        UploadManager.getInstance().upload(path, new UploadManager.Callback() {
            public void onProgress(float progress, long current, long count) {
            }

            public void onSuccess(String fileKey, UploadInfo response, String type) {
                EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_file).putProperty(R.string.a_eprop_category, type).track(R.string.a_event_added_content);
                CommentMessage.FileMessageBuilder builder = new CommentMessage.FileMessageBuilder(count, fileKey);
                builder.setUploadInfo(response);
                CommentMessage message = new CommentMessage(2, builder);
                onMessageAdded(message);
                commentSendListener.onSend(message);
                onSendFinished();
            }

            public void onFailure(String errorMsg) {
                CommentEvent commentEvent = new CommentEvent();
                commentEvent.success = false;
                EventBus.getInstance().post(commentEvent);
                ToastUtils.show("\u53d1\u9001\u8bed\u97f3\u6d88\u606f\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
            }
        });
    }
}
