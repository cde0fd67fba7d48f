/*
 * Implements a comment input bar that switches between typing, voice recording and sending, with
 * an emoji panel and attachment picking. Subclasses decide how text and voice comments are sent
 * and which attachments are refused. The integer sendMode drives the right-hand button: the click
 * handler and updateSendButton move it between INIT_MODE, VOICE_MODE and SEND_MODE and show the
 * text field or the voice bar to match. Holding the voice bar records audio through AudioPlayer,
 * and a finished recording is uploaded on an IO scheduler before sendVoiceComment runs on the main
 * thread. setAttachWindowData supplies the fragment manager and the voice tip view, which the
 * voice bar's touch handling uses without a null check.
 */
package com.lanvaza.lanvaza.widget.comment_send_view;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.otto.Subscribe;
import com.sqk.emojirelease.EmojiFragment;
import com.lanvaza.util.event.EventBus;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.client.ApiClient;
import com.lanvaza.model.request.CommentActivityRequest;
import com.lanvaza.file.response.FileUploadResponse;
import com.lanvaza.lanvaza.model.VoiceRecord;
import com.lanvaza.lanvaza.lanvaza.helper.AttachmentPicker;
import com.lanvaza.lanvaza.lanvaza.helper.AttachmentPickerListener;
import com.lanvaza.lanvaza.lanvaza.helper.AudioPlayer;
import com.lanvaza.lanvaza.lanvaza.helper.event.AudioRecordProgressEvent;
import com.lanvaza.lanvaza.lanvaza.helper.event.AudioRecordStopEvent;
import com.lanvaza.lanvaza.lanvaza.helper.event.AudioRecordSucEvent;
import com.lanvaza.lanvaza.util.EventTracker;
import app.util.DensityUtil;
import com.lanvaza.utils.Logger;
import com.lanvaza.lanvaza.util.PermissionCallback;
import com.lanvaza.lanvaza.util.PermissionHelper;
import com.lanvaza.lanvaza.widget.AttachmentView;
import com.lanvaza.lanvaza.widget.VoiceTipLayout;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.schedulers.Schedulers;
import rx.Subscription;

public abstract class BaseCommentSendView extends FrameLayout implements View.OnClickListener, EmojiFragment.OnEmojiClickListener {

    public static final String TAG = BaseCommentSendView.class.getSimpleName();

    @InjectView(R.id.btn_add_img)
    ImageButton attachBtn;

    @InjectView(R.id.btn_face)
    ImageButton faceBtn;

    @InjectView(R.id.comment_input)
    EditText commentInput;

    @InjectView(R.id.voiceBar)
    TextView voiceBar;

    @InjectView(R.id.btn_send)
    ImageButton sendBtn;

    @InjectView(R.id.attachments)
    AttachmentView attachmentView;

    @InjectView(R.id.send_progressLayout)
    View sendProgressLayout;

    @InjectView(R.id.tv_disable)
    TextView tvDisable;

    /**
     * 语音消息取消上传的提示View
     */
    VoiceTipLayout voiceTipLayout;

    protected Context context;
    /**
     * Collects upload subscriptions so unsubscribeAll can cancel them together. Once it has been
     * unsubscribed, RxJava's CompositeSubscription unsubscribes anything added afterwards straight
     * away.
     */
    rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    protected Fragment fragment;
    private FragmentManager fragmentManager;

    private EmojiFragment emojiFragment;

    private AttachmentPicker attachmentPicker;

    /**
     * 现在语音消息模式
     */
    private final static int VOICE_MODE = 1;
    /**
     * 现在发评论模式
     */
    private final static int SEND_MODE = 2;
    /**
     * 初始文字
     */
    private final static int INIT_MODE = 0;

    /**
     * Starts at 0, which is INIT_MODE: mic icon, text field shown.
     */
    private int sendMode;
    /**
     * Keeps the anonymous subscriber so that the same instance can later be passed to
     * EventBus.unregister.
     */
    private Object eventBusSubscriber;
    /**
     * Set while the finger is dragged far enough above the voice bar. On release it decides
     * between discarding the recording and uploading it.
     */
    boolean readyToCancel;
    CommentInputTouchListener inputTouchListener;

    public BaseCommentSendView(Context context) {
        this(context, null);
    }

    /**
     * Inflation must come before injection because injection looks the views up inside this
     * layout. initListeners must come after, since it dereferences the injected fields.
     */
    public BaseCommentSendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_comment_send, this);
        ButterKnife.inject(this, this);
        initListeners();
    }

    /**
     * Reuses the emoji fragment stored under the tag "emoji", which is the tag used when the face
     * button first adds it. A panel that survived in the fragment manager is therefore kept, and
     * the face button is marked selected when that panel is not detached. Otherwise a new, not yet
     * added instance is created.
     */
    public void setAttachWindowData(Fragment fragment, FragmentManager fragmentManager, VoiceTipLayout voiceTipLayout) {
        this.fragment = fragment;
        this.fragmentManager = fragmentManager;
        this.voiceTipLayout = voiceTipLayout;
        if (fragmentManager.findFragmentByTag("emoji") != null) {
            emojiFragment = (EmojiFragment) fragmentManager.findFragmentByTag("emoji");
            if (!emojiFragment.isDetached()) {
                Logger.log(TAG, "onCreateView faceFragment is visible");
                faceBtn.setSelected(true);
            }
        } else {
            emojiFragment = EmojiFragment.newInstance();
        }
        if (emojiFragment != null) {
            // This view implements OnEmojiClickListener. deleteLast() and insertEmoji(emoji) below are the callbacks it supplies.
            emojiFragment.setOnEmojiClickListener(this);
        }
    }

    public void setOnTouchCommentInputListener(CommentInputTouchListener inputTouchListener) {
        this.inputTouchListener = inputTouchListener;
    }

    public void reset() {
        // Returns the bar to an empty state. The closing updateSendButton then drops SEND_MODE
        // back to INIT_MODE because there is no text and no visible attachment.
        sendProgressLayout.setVisibility(GONE);
        commentInput.setText("");
        commentInput.clearFocus();
        attachmentView.clear();
        attachmentView.setVisibility(GONE);
        updateSendButton();
    }

    /**
     * 处理附件选择器的返回参数 {@link Activity#onActivityResult(int, int, Intent)}
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker only exists after the attach button has been tapped, so results arriving
        // before that are ignored.
        if (attachmentPicker != null) {
            attachmentPicker.handleActivityResult(requestCode, resultCode, data);
        }
    }

    public boolean isEmojiVisible() {
        return emojiFragment != null && emojiFragment.isVisible();
    }

    /**
     * 如果表情控件显示了，则关闭表情控件，否则收起键盘。
     *
     * @return 是否关闭了表情控件
     */
    public boolean hideEmojiPanel() {
        // Returns true only when the panel was visible and a fragment manager is set. If the panel
        // is visible but no manager exists, nothing is hidden and false is returned. The keyboard
        // is hidden only when the panel was not visible.
        boolean closed = false;
        if (isEmojiVisible()) {
            if (fragmentManager != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                faceBtn.setSelected(false);
                if (emojiFragment != null) {
                    transaction.detach(emojiFragment).commit();
                }
                closed = true;
            }
        } else {
            hideKeyboard();
        }
        return closed;
    }

    /**
     * 注册语音消息相关的eventBus
     */
    public void registerEventBus() {
        // Otto finds the @Subscribe methods on this anonymous object. The three handlers react to
        // recording progress, recording stop and recording success.
        eventBusSubscriber = new Object() {

            /**
             * 正在录制语音
             */
            @Subscribe
            public void onAudioRecordProgressEvent(AudioRecordProgressEvent event) {
                // Forwards the recording progress and amplitude to the tip view, so voiceTipLayout
                // must already be set.
                voiceTipLayout.updateProgress(event.progress, event.maxAmplitude);
                Logger.log(TAG, "MaxAml=" + event.maxAmplitude);
            }

            /**
             * 录制结束
             */
            @Subscribe
            public void onAudioRecordStopEvent(AudioRecordStopEvent event) {
                // A too-short recording keeps the tip visible with a short-time message; any other
                // stop hides the tip.
                if (event.tooShort) { // 标识是不是时间短
                    voiceTipLayout.showShortTimeTip();
                } else {
                    voiceTipLayout.setVisibility(GONE);
                }
            }

            /**
             * 录制成功
             */
            @Subscribe
            public void onAudioRecordSucEvent(AudioRecordSucEvent event) {
                // Uploads only when a record exists and its duration, truncated to int, is at
                // least 60. For example, 59.9 becomes 59 and is skipped. A null subscription means
                // uploadVoice judged the file empty.
                if (event.record != null && (int) event.record.duration >= 60) {
                    Subscription subscription = uploadVoice("audio/amr", event.record.localPath, event.record.duration);
                    if (subscription != null) {
                        subscriptions.add(subscription);
                    }
                }
            }
        };
        EventBus.register(eventBusSubscriber);
    }

    public void unregisterEventBus() {
        // Releases the shared player before dropping the subscriber.
        AudioPlayer.getInstance().release();
        EventBus.unregister(eventBusSubscriber);
    }

    public void unsubscribeAll() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id: attach button, face button, text field (registered
        // in initListeners) and send button.
        switch (v.getId()) {
            case R.id.btn_add_img:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_detail_page).track(R.string.a_event_add_attachment);

                // A new picker is created on each tap and replaces the previous one, so
                // handleActivityResult always forwards to the latest. The cast requires the
                // context to be an AppCompatActivity.
                attachmentPicker = new AttachmentPicker((AppCompatActivity) context, fragment);
                attachmentPicker.show(new AttachmentPickerListener() {
                    @Override
                    public void onTakePhoto() {
                        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_detail_page)
                                .putProperty(R.string.a_eprop_type, R.string.a_type_file)
                                .putProperty(R.string.a_eprop_control, R.string.a_control_take_picture)
                                .track(R.string.a_event_add_content);
                    }

                    @Override
                    public void onAttachmentsSelected(List<String> paths) {
                        // Stops on null or empty paths, or when validateAttachments returns true.
                        // Otherwise the attachment view becomes visible, so updateSendButton
                        // switches to SEND_MODE.
                        if (paths == null || paths.size() == 0 || validateAttachments(paths)) return;
                        attachmentView.setVisibility(VISIBLE);
                        attachmentView.addAttachments(paths);
                        updateSendButton();
                    }

                    @Override
                    public void onPickGallery() {
                        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_detail_page)
                                .putProperty(R.string.a_eprop_type, R.string.a_type_file)
                                .putProperty(R.string.a_eprop_control, R.string.a_control_existing_picture)
                                .track(R.string.a_event_add_content);
                    }

                    @Override
                    public void onPickFile() {
                        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_detail_page)
                                .putProperty(R.string.a_eprop_type, R.string.a_type_file)
                                .putProperty(R.string.a_eprop_control, R.string.a_control_existing_file)
                                .track(R.string.a_event_add_content);
                    }
                });

                break;

            case R.id.btn_face:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_detail_page).track(R.string.a_event_select_emoji_input);

                if (fragmentManager != null) {
                    // Any mode but SEND_MODE is reset to INIT_MODE, so opening or closing the
                    // panel leaves voice mode. For example, in VOICE_MODE with empty text,
                    // updateSendButton then shows the mic icon and the text field.
                    if (sendMode != SEND_MODE) {
                        sendMode = INIT_MODE;
                    }
                    updateSendButton();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    InputMethodManager imm = (InputMethodManager) context
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (!faceBtn.isSelected()) {
                        faceBtn.setSelected(true);
                        // A panel closed earlier by detach is reattached. Otherwise it is added
                        // into face_container under the "emoji" tag that setAttachWindowData looks
                        // up later.
                        if (emojiFragment.isDetached()) {
                            transaction.attach(emojiFragment).commit();
                        } else {
                            transaction.replace(R.id.face_container, emojiFragment, "emoji")
                                    .commit();
                        }
                        commentInput.requestFocus();
                        // The keyboard is hidden so the emoji panel replaces it while the input
                        // keeps focus.
                        imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
                    } else {
                        faceBtn.setSelected(false);
                        if (emojiFragment != null) {
                            transaction.detach(emojiFragment).commit();
                        }
                        commentInput.requestFocus();
                        commentInput.setFocusableInTouchMode(true);
                        // Closing the panel brings the soft keyboard back, forced, for the focused
                        // input.
                        imm.showSoftInput(commentInput, InputMethodManager.SHOW_FORCED);
                    }
                }
                break;

            case R.id.comment_input:
                // Tapping the text field closes the emoji panel. isAdded avoids detaching a
                // fragment that was never added.
                faceBtn.setSelected(false);
                if ((fragmentManager != null) && (emojiFragment != null) && (emojiFragment.isAdded())) {
                    fragmentManager.beginTransaction().detach(emojiFragment).commit();
                }
                break;

            case R.id.btn_send:
                // The button's meaning depends on the mode. INIT_MODE asks for voice permissions,
                // VOICE_MODE returns to typing, and SEND_MODE sends the trimmed text with the
                // uploaded attachments.
                if (sendMode == INIT_MODE) {
                    EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_detail_page).track(R.string.a_event_select_voice_input);
                    requestVoicePermissions();
                } else if (sendMode == VOICE_MODE) {
                    sendBtn.setImageResource(R.drawable.ic_mic);
                    sendMode = INIT_MODE;
                    commentInput.setVisibility(VISIBLE);
                    voiceBar.setVisibility(GONE);
                    commentInput.requestFocus();
                    if ((fragmentManager != null) && (emojiFragment != null) && (emojiFragment.isAdded())) {
                        fragmentManager.beginTransaction().detach(emojiFragment).commit();
                    }
                    faceBtn.setSelected(false);
                } else if (sendMode == SEND_MODE) {
                    String content = commentInput.getText().toString().trim();
                    // The trimmed content may be empty when only attachments put the bar into
                    // SEND_MODE.
                    sendComment(content, attachmentView.getUploadedWorkLst());
                }
                break;
            default:
                break;
        }
    }

    private void requestVoicePermissions() {
        // Voice mode needs both recording and storage permissions. Without them a request is made
        // with code 2. On denial nothing changes and the mode stays INIT_MODE. The request path
        // casts the context to Activity.
        if (PermissionHelper.hasPermissions(context, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            startVoiceMode();
        } else {
            PermissionHelper.builder().activity((Activity) context)
                    .permission(Manifest.permission.RECORD_AUDIO)
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .rationale(context.getString(R.string.permission_reason_record))
                    .requestCode(2)
                    .callback(new PermissionCallback() {
                        @Override
                        public void onPermissionGranted() {
                            startVoiceMode();
                        }

                        @Override
                        public void onPermissionDenied() {
                        }
                    })
                    .request();
        }
    }

    private void startVoiceMode() {
        // Switches to voice input: keyboard icon, voice bar instead of text field, keyboard and
        // emoji panel hidden, face button cleared.
        sendBtn.setImageResource(R.drawable.ic_keyboard);
        sendMode = VOICE_MODE;
        commentInput.setVisibility(GONE);
        voiceBar.setVisibility(VISIBLE);
        hideKeyboard();
        if (fragmentManager != null && emojiFragment != null && emojiFragment.isAdded()) {
            fragmentManager.beginTransaction().detach(emojiFragment).commit();
        }
        faceBtn.setSelected(false);
    }

    /**
     * 发送评论
     */
    protected abstract void sendComment(String content, List<FileUploadResponse> uploadFile);

    /**
     * 校验所选附件，返回 true 时不添加
     */
    protected abstract boolean validateAttachments(List<String> paths);

    protected void initListeners() {
        attachBtn.setOnClickListener(this);
        faceBtn.setOnClickListener(this);
        sendBtn.setOnClickListener(this);
        voiceBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent event) {
                // Press shows the tip view, switches the bar to its pressed background and starts
                // recording.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    voiceTipLayout.setVisibility(VISIBLE);
                    voiceBar.setBackgroundResource(R.drawable.bg_voice_bar_pressed);
                    voiceBar.setText(context.getResources().getString(R.string.voice_bar_hold_to_talk));
                    AudioPlayer.getInstance().startRecord();
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // On release or cancel, a pending cancel discards the recording through
                    // stopRecord(false) and clears the flag. Otherwise stopRecord(true) returns
                    // the record, or null, and only a non-null record is uploaded.
                    if (readyToCancel) {
                        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_detail_page).track(R.string.a_event_cancel_sending_voice);
                        voiceBar.setBackgroundResource(R.drawable.bg_voice_bar);
                        voiceBar.setText(context.getResources().getString(R.string.voice_bar_hold_to_talk));
                        AudioPlayer.getInstance().stopRecord(false);
                        readyToCancel = false;
                    } else {
                        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_detail_page).track(R.string.a_event_confirm_sending_voice);
                        voiceBar.setBackgroundResource(R.drawable.bg_voice_bar);
                        voiceBar.setText(context.getResources().getString(R.string.voice_bar_hold_to_talk));
                        VoiceRecord voiceRecord = AudioPlayer.getInstance().stopRecord(true);
                        if (voiceRecord != null) {
                            Subscription subscription = uploadVoice("audio/amr", voiceRecord.localPath, voiceRecord.duration);
                            if (subscription != null) {
                                subscriptions.add(subscription);
                            }
                        }
                    }
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // The touch y is in the bar's own coordinates, while voiceBar.getY() is its
                    // position in the parent. For example, with the bar at 40 and dpToPx returning
                    // 160, the flag turns on once the touch y drops below -120. Moving back below
                    // that line clears the flag and hides the cancel layout.
                    if (event.getY() < voiceBar.getY() - DensityUtil.dpToPx(context, 80.0F)) {
                        voiceTipLayout.setReadyToCancel();
                        readyToCancel = true;
                    } else {
                        if (readyToCancel) {
                            voiceTipLayout.hideCancelLayout();
                            readyToCancel = false;
                        }
                    }
                }
                // The bar still gets its own touch handling. Returning true keeps the move and up
                // events coming to this listener.
                arg0.onTouchEvent(event);
                return true;
            }
        });
        commentInput.setOnClickListener(this);
        commentInput.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Restores the cursor that hideAllPanels hides and notifies the optional listener.
                // Returning false lets focus and the click handled in onClick proceed.
                commentInput.setCursorVisible(true);
                if (inputTouchListener != null) {
                    inputTouchListener.onTouchCommentInput();
                }
                return false;
            }
        });
    }

    @Override
    public void deleteLast() {
        // Removes a trailing bracketed token in one step; otherwise one character. For example,
        // "hi[ab]" ends with "]", the last "[" is at 2, and deleting 2 to 6 leaves "hi". Empty
        // text does nothing.
        String text = commentInput.getText().toString();
        if (!text.isEmpty()) {
            String lastStr = text.substring(text.length() - 1, text.length());
            if ("]".equals(lastStr)) {
                int index = text.lastIndexOf("[");
                if (index == -1) {
                    // A trailing "]" with no "[" before it falls back to a single simulated delete
                    // key press.
                    int action = KeyEvent.ACTION_DOWN;
                    int code = KeyEvent.KEYCODE_DEL;
                    KeyEvent event = new KeyEvent(action, code);
                    commentInput.onKeyDown(KeyEvent.KEYCODE_DEL, event);
                    return;
                }
                commentInput.getText().delete(index, text.length());
                return;
            }
            int action = KeyEvent.ACTION_DOWN;
            int code = KeyEvent.KEYCODE_DEL;
            KeyEvent event = new KeyEvent(action, code);
            commentInput.onKeyDown(KeyEvent.KEYCODE_DEL, event);
        }
    }

    @Override
    public void insertEmoji(com.sqk.emojirelease.Emoji emoji) {
        if (emoji != null) {
            // getSelectionStart is negative when the field has no selection, so the emoji text is
            // appended. Otherwise it is inserted at the cursor.
            int index = commentInput.getSelectionStart();
            Editable editable = commentInput.getEditableText();
            if (index < 0) {
                editable.append(emoji.getContent());
            } else {
                editable.insert(index, emoji.getContent());
            }
        }
    }

    /**
     * @param voiceType  文件格式，这里固定为"audio/amr"
     * @param path       文件路径
     * @param voiceTimes 录制时长
     */
    private Subscription uploadVoice(final String voiceType, String path, final float voiceTimes) {
        File audio = new File(path);
        // 如果格式为音频格式，且文件小于100字节，则认为是空消息
        boolean isEmptyMessage = "audio/amr".equals(voiceType)
                && audio.length() < 100L;
        // Audio files under 100 bytes produce no request and return null. Both callers check for
        // null before adding to subscriptions.
        if (isEmptyMessage) {
            return null;
        }
        Map<String, RequestBody> params = new HashMap<>();
        // Sends three multipart parts: the audio file, under a key that also carries its file
        // name, and its type and byte size as plain text.
        params.put(String.format("file\"; filename=\"%s", audio.getName()), RequestBody
                .create(MediaType.parse("audio/amr"), audio));
        params.put("type", RequestBody.create(MediaType.parse("text/plain"), "audio/amr"));
        params.put("size", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(audio.length())));
        // The request runs on the IO scheduler and its result is delivered on the main thread,
        // where sendVoiceComment is called.
        Subscription subscription = ApiClient.getInstance().getApi().uploadFile(params).subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<FileUploadResponse>() {
                    @Override
                    public void call(FileUploadResponse fileUploadResponse) {
                        submitVoiceRequest(fileUploadResponse);
                    }

                    public void submitVoiceRequest(FileUploadResponse fileUploadResponse) {
                        // Both callers in this class pass "audio/amr", so this branch runs for
                        // every successful upload here.
                        if ("audio/amr".equals(voiceType)) {
                            CommentActivityRequest.VoiceRequest voiceRequest = new CommentActivityRequest.VoiceRequest();
                            voiceRequest.setFileKey(fileUploadResponse.getFileKey());
                            voiceRequest.setFileCategory(fileUploadResponse.getFileCategory());
                            voiceRequest.setFileName(fileUploadResponse.getFileName());
                            voiceRequest.setFileSize(fileUploadResponse.getFileSize());
                            voiceRequest.setFileType(fileUploadResponse.getFileType());
                            // The duration comes from the local recording; the other fields come
                            // from the upload response.
                            voiceRequest.setDuration(voiceTimes);
                            sendVoiceComment(voiceRequest);
                        }
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onUploadError(throwable);
                    }

                    public void onUploadError(Throwable throwable) {
                        // A failed upload is reported as an unsuccessful stop event on the bus
                        // rather than thrown.
                        AudioRecordStopEvent stopEvent = new AudioRecordStopEvent();
                        stopEvent.success = false;
                        EventBus.post(stopEvent);
                    }
                });
        return subscription;
    }

    /**
     * 发送语音请求
     */
    protected abstract void sendVoiceComment(CommentActivityRequest.VoiceRequest request);

    protected void updateSendButton() {
        // Any text or a visible attachment view switches to SEND_MODE. Icon, visibility and focus
        // change only when entering it. For example, typing "a" in INIT_MODE sets SEND_MODE with
        // the send icon.
        if (commentInput.getText().toString().length() > 0 || attachmentView.getVisibility() == VISIBLE) {
            if (sendMode != SEND_MODE) {
                sendMode = SEND_MODE;
                sendBtn.setImageResource(R.drawable.ic_send);
                voiceBar.setVisibility(GONE);
                commentInput.setVisibility(VISIBLE);
                commentInput.requestFocus();
            }
        } else {
            // With the emoji panel open, empty input always falls back to INIT_MODE, even from
            // VOICE_MODE.
            if (faceBtn.isSelected()) {
                sendMode = INIT_MODE;
                sendBtn.setImageResource(R.drawable.ic_mic);
                voiceBar.setVisibility(GONE);
                commentInput.setVisibility(VISIBLE);
            } else if (sendMode == VOICE_MODE) {
                sendBtn.setImageResource(R.drawable.ic_keyboard);
                voiceBar.setVisibility(VISIBLE);
                commentInput.setVisibility(GONE);
            } else if (sendMode == INIT_MODE) {
                sendBtn.setImageResource(R.drawable.ic_mic);
                voiceBar.setVisibility(GONE);
                commentInput.setVisibility(VISIBLE);
            } else if (sendMode == SEND_MODE) {
                // Clearing all text and attachments while in SEND_MODE returns the button to the
                // mic.
                sendMode = INIT_MODE;
                sendBtn.setImageResource(R.drawable.ic_mic);
                voiceBar.setVisibility(GONE);
                commentInput.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 收起键盘和所有Panel
     */
    public void hideAllPanels() {
        // Hides the cursor, the keyboard and the emoji panel, and clears the face button. The next
        // touch on the input shows the cursor again.
        commentInput.setCursorVisible(false);
        hideKeyboard();
        if ((fragmentManager != null) && (emojiFragment != null) && (emojiFragment.isAdded())) {
            fragmentManager.beginTransaction().detach(emojiFragment).commit();
        }
        faceBtn.setSelected(false);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
    }

    public void showDisableText(String disableText) {
        // INVISIBLE keeps the input's space in the layout while the disable text is shown in its
        // place.
        commentInput.setVisibility(INVISIBLE);
        tvDisable.setVisibility(VISIBLE);
        tvDisable.setText(disableText);
    }

    public void hideDisableText() {
        tvDisable.setVisibility(GONE);
        commentInput.setVisibility(VISIBLE);
    }
}
