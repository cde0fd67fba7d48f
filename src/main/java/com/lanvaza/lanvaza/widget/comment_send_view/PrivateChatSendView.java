/*
 * Chat input bar that sends text, uploaded files or a voice clip to either a one-to-one chat or a
 * group chat, chosen by the flag given in setArgsForChat. postComment and postVoiceComment
 * override the base view's send methods and route to handleChatMsgPost or handleVoicePost. Those
 * show the progress layout and call the matching chat endpoint off the main thread. For group
 * chats with files, postWorks first turns the uploads into works and only then sends the message.
 * Each result reaches chatSendListener on the main thread: the created activity on success, or
 * null on failure.
 */
package com.lanvaza.lanvaza.widget.comment_send_view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.client.Client;
import com.lanvaza.lanvaza.client.data.WorkData;
import com.lanvaza.lanvaza.client.request.ChatMessageRequest;
import com.lanvaza.model.request.CommentActivityRequest;
import com.lanvaza.lanvaza.client.request.GroupChatMessageRequest;
import com.lanvaza.file.response.FileUploadResponse;
import com.lanvaza.model.Activity;
import com.lanvaza.model.Work;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PrivateChatSendView extends BaseCommentSendView {
    /**
     * Target chat id passed to every send call; setArgsForChat must run before anything is sent.
     */
    private String objectId;
    /**
     * Parent and project ids are only used by postWorks, when group-chat uploads are saved as
     * works.
     */
    private String fileParentId;
    private String projectId;
    /**
     * Selects the private chat endpoints when true and the group chat ones otherwise.
     */
    private boolean isPrivateChat;
    private IChatSendListener chatSendListener;
    public interface IChatSendListener{
        void postChatSuc(Activity activity);

    }


    public PrivateChatSendView(Context context) {
        this(context, null);
    }

    public PrivateChatSendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stores the values; nothing is sent or validated here, and a later call replaces them
     * for the next send.
     */
    public void setArgsForChat(String objectId, String projectId, String fileParentId,boolean isPrivateChat){
        this.objectId = objectId;
        this.projectId = projectId;
        this.fileParentId = fileParentId;
        this.isPrivateChat = isPrivateChat;
    }
    public void setChatSendListener(IChatSendListener chatSendListener){
        this.chatSendListener = chatSendListener;
    }

    @Override
    protected void initViews() {
        super.initViews();
        String hint = getResources().getString(R.string.type_someting);
        this.commentInput.setHint(hint);
        // Every edit re-runs checkInputStatus from the base view, so its state follows the current
        // text.
        this.commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkInputStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void postVoiceComment(final CommentActivityRequest.VoiceRequest voiceRequest) {
        handleVoicePost(voiceRequest);

    }

    @Override
    protected void postComment(final String commentContent, final List<FileUploadResponse> lst) {
        // Text and files are read from the input and the attachment view at send time rather than
        // from the parameters. The text is trimmed, so whitespace-only input counts as empty.
        final List<FileUploadResponse> lstFile = attachmentView.getUploadedWorkLst();
        final String content = commentInput.getText().toString().trim();

        if (this.isPrivateChat) {
            // Private chats send the uploaded files directly as message attachments, converted to
            // work objects.
            handleChatMsgPost(content, FileUploadResponse.convertWorks(lstFile));
        } else {
            // 群聊
            if (lstFile != null && lstFile.size() > 0) {
                // Group chats with files first save them as works under the parent and project,
                // and postWorks sends the message once that succeeds.
                postWorks(lstFile);
            } else {
                handleChatMsgPost(content,null);
            }
        }


    }
    /**
     * Voice messages carry empty text plus the clip; a null clip sends nothing and leaves the
     * progress layout untouched.
     */
    private void handleVoicePost(CommentActivityRequest.VoiceRequest voice){
        if (voice != null) {
                sendProgressLayout.setVisibility(VISIBLE);
                if (isPrivateChat) {
                    ChatMessageRequest requestData = new ChatMessageRequest();
                    requestData.setContent("");
                    requestData.setVoice(voice);
                    // The request runs on the io scheduler and results arrive on the main thread,
                    // since both callbacks touch views.
                    Client.getInstance().getApi().sendChatMessage(objectId, requestData).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Activity>() {
                        @Override
                        public void call(Activity activity) {
                            clearSendContent();
                            if(chatSendListener != null){
                                chatSendListener.postChatSuc(activity);
                            }

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Log.e("TAg", throwable.getMessage() + "");
                            // On failure the progress layout is hidden and the listener gets null;
                            // the toast appears only when a listener is set.
                            sendProgressLayout.setVisibility(GONE);
                            if(chatSendListener != null){
                                chatSendListener.postChatSuc(null);
                                MainApp.showToastMsg(R.string.post_message_failed);
                            }

                        }
                    });
                } else {
                    // The group branch mirrors the private one, using the group request type and
                    // endpoint.
                    GroupChatMessageRequest requestData = new GroupChatMessageRequest();
                    requestData.setContent("");
                    requestData.setVoice(voice);
                    Client.getInstance().getApi().sendGroupChatMessage(objectId, requestData).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Activity>() {
                        @Override
                        public void call(Activity activity) {
                            clearSendContent();
                            if(chatSendListener != null){
                                chatSendListener.postChatSuc(activity);
                            }

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Log.e("TAg", throwable.getMessage() + "");
                            sendProgressLayout.setVisibility(GONE);
                            if(chatSendListener != null){
                                chatSendListener.postChatSuc(null);
                                MainApp.showToastMsg(R.string.post_message_failed);
                            }
                        }
                    });
                }
            }
    }

    /**
     * On failure the listener gets null and a toast is shown: no message is sent, no progress is
     * shown and the input is kept.
     */
    private void postWorks(List<FileUploadResponse> lstFile) {
        // The works are filed under fileParentId and projectId, so both should be set through
        // setArgsForChat first.
        WorkData workData = new WorkData();
        workData.set_parentId(this.fileParentId);
        workData.set_projectId(this.projectId);
        workData.setWorks(lstFile);
        Client.getInstance().getApi().postWorks(workData).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<ArrayList<Work>>() {
                            @Override
                            public void call(ArrayList<Work> works) {
                                // The text is read again when the upload finishes, so edits made
                                // while it ran go out with the message.
                                String content = commentInput.getText().toString().trim();
                                // The group message references the returned works, not the raw
                                // uploads.
                                handleChatMsgPost(content, works);
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Log.e("Post Work", "upload file to work failed");
                                if(chatSendListener != null){
                                    chatSendListener.postChatSuc(null);
                                    MainApp.showToastMsg(R.string.post_message_failed);
                                }
                            }
                        }
                );
    }

    private void handleChatMsgPost(String content,final List<Work> attachmentList){
        // Nothing is sent when the text is blank and there are no attachments, e.g. "   " with no
        // files; neither the progress layout nor the listener is touched.
        if (StringUtils.isBlank(content) && (attachmentList == null || attachmentList.size() == 0)) {
            return;
        }else{
            sendProgressLayout.setVisibility(VISIBLE);
            if (isPrivateChat) {
                ChatMessageRequest requestData = new ChatMessageRequest();
                requestData.setContent(content);
                if (attachmentList != null && attachmentList.size() > 0) {
                    // Private chats take whole work objects, copied into an array in list order.
                    int size = attachmentList.size();
                    Work[] attachments = new Work[size];
                    for (int i = 0; i < size; i++) {
                        attachments[i] = attachmentList.get(i);
                    }
                    requestData.setAttachments(attachments);
                }
                Client.getInstance().getApi().sendChatMessage(objectId, requestData).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Activity>() {
                    @Override
                    public void call(Activity activity) {
                        // clearSendContent runs before the listener receives the new activity.
                        clearSendContent();
                        if(chatSendListener != null){
                            chatSendListener.postChatSuc(activity);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("TAg", throwable.getMessage() + "");
                        sendProgressLayout.setVisibility(GONE);
                        if(chatSendListener != null){
                            chatSendListener.postChatSuc(null);
                            MainApp.showToastMsg(R.string.post_message_failed);
                        }

                    }
                });
            } else {

                // Group chats take only the work ids, and attachments stays null for an empty list
                // so the field is left unset.
                String[] attachments = null;
                if (attachmentList != null && attachmentList.size() > 0) {
                    attachments = new String[attachmentList.size()];
                    for (int i = 0; i < attachmentList.size(); i++) {
                        attachments[i] = attachmentList.get(i).get_id();
                    }
                }

                GroupChatMessageRequest requestData = new GroupChatMessageRequest();
                requestData.setContent(content);
                if (attachments != null) {
                    requestData.setAttachments(attachments);
                }
                Client.getInstance().getApi().sendGroupChatMessage(objectId, requestData).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Activity>() {
                    @Override
                    public void call(Activity activity) {
                        clearSendContent();
                        if(chatSendListener != null){
                            chatSendListener.postChatSuc(activity);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("TAg", throwable.getMessage() + "");
                        // Failure handling matches the private branch: progress hidden, null to
                        // the listener, and a toast only when a listener exists.
                        sendProgressLayout.setVisibility(GONE);
                        if(chatSendListener != null){
                            chatSendListener.postChatSuc(null);
                            MainApp.showToastMsg(R.string.post_message_failed);
                        }

                    }
                });
            }
        }
    }
}
