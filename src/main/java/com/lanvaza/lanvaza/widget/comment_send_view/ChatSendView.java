/*
 * Provides the chat form of the comment input bar, posting text, attachment and voice messages to
 * a room through ChatService. setArgsForChat must supply the Room before any send or picker
 * launch, because each of them reads from it. Typing "@" opens a member picker when the room has a
 * project id, and the picked member is appended to the input and recorded in mentionedMembers. At
 * send time, buildMentions keeps only those recorded members whose "@name" still appears in the
 * input. After each post, the ChatSendListener receives the posted activity on success or null on
 * failure.
 */
package com.lanvaza.lanvaza.widget.comment_send_view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.client.request.ChatMessageRequest;
import com.lanvaza.model.request.CommentActivityRequest;
import com.lanvaza.file.response.FileUploadResponse;
import com.lanvaza.lanvaza.logic.ChatService;
import com.lanvaza.model.Member;
import com.lanvaza.model.Room;
import com.lanvaza.model.Work;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.lanvaza.helper.AttachmentPicker;
import com.lanvaza.lanvaza.member.MentionMemberActivity;
import com.lanvaza.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChatSendView extends BaseCommentSendView {

    /**
     * Posts both text and voice messages; each view creates its own instance.
     */
    private ChatService chatService = new ChatService();
    /**
     * Members picked for mention in the current draft, deduplicated by id in recordMember and
     * cleared after each successful post; buildMentions filters them against the input text before
     * sending.
     */
    ArrayList<Member> mentionedMembers = new ArrayList<>();

    /**
     * Target room, set by setArgsForChat; both send paths and the picker launch dereference it, so
     * it must be set before any of them runs.
     */
    Room room;
    /**
     * Optional; every notification below checks it for null first.
     */
    ChatSendListener chatSendListener;

    public ChatSendView(Context context) {
        this(context, null);
    }

    public ChatSendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setArgsForChat(Room room) {
        this.room = room;
    }

    public void setChatSendListener(ChatSendListener chatSendListener) {
        this.chatSendListener = chatSendListener;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        final String hint = this.getResources().getString(R.string.type_someting);
        commentInput.setHint(hint);
        commentInput.addTextChangedListener(new TextWatcher() {
            // Snapshot of the text before each edit, compared in afterTextChanged to tell an
            // insertion from a deletion.
            private String t;
            // matches an "@" typed at the start or right after a non-word character
            private Pattern mentionPattern = Pattern.compile("^@$|\\W@$");

            @Override
            public void beforeTextChanged(CharSequence chars, int start, int count, int after) {
                t = chars.toString();
            }

            @Override
            public void onTextChanged(CharSequence chars, int start, int before, int count) {
                updateSendButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The picker needs the room's project id, so mentions are offered only for rooms
                // tied to a project. The length check means only growing text counts, so deleting
                // back to an "@" doesn't reopen it. For example, typing "@" after "hi " gives "hi
                // @", which matches \W@$, while "mail@" does not.
                if (room != null && StringUtils.isNotEmpty(room.get_projectId())) {
                    if (s.toString().length() > t.length() && mentionPattern.matcher(s).find()) {
                        // Launches the member picker; its result comes back through
                        // handleActivityResult with request code 2203.
                        requestVoicePermissions();
                    }
                }
            }
        });
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, final Intent returnData) {
        super.handleActivityResult(requestCode, resultCode, returnData);
        if (resultCode == Activity.RESULT_OK) {
            // 2203 is the request code requestVoicePermissions uses when it starts the member
            // picker.
            if (requestCode == 2203) {
                Member memberMention = (Member) returnData.getSerializableExtra("member");
                // The "@" is already in the input from typing, so only the name and a trailing
                // space are appended; for example "hi @" plus Ann becomes "hi @Ann ". Because the
                // text ends in a space, the watcher's pattern doesn't match, so the picker isn't
                // relaunched.
                String mention = commentInput.getText().toString() + memberMention.getName() + " ";
                commentInput.setText(mention);
                // Puts the caret after the inserted name so typing continues from there.
                commentInput.setSelection(mention.length());
                // Recorded so buildMentions can send it as a mention if "@Ann" is still in the
                // text at send time.
                recordMember(memberMention);
            }
        }
    }

    @Override
    protected void sendVoiceComment(CommentActivityRequest.VoiceRequest voiceRequest) {
        sendVoiceMessage(voiceRequest);
    }

    @Override
    protected void sendComment(String content, List<FileUploadResponse> fileResponseList) {
        // Neither parameter is used: the text is re-read and trimmed from the input, and the
        // attachments come from the attachment view's uploaded list, converted to Work objects.
        List<FileUploadResponse> uploadedWorkLst = attachmentView.getUploadedWorkLst();
        sendMessage(commentInput.getText().toString().trim(),
                FileUploadResponse.convertWorks(uploadedWorkLst));
    }

    @Override
    protected boolean validateAttachments(List<String> filePaths) {
        // Returns true for a null or empty list, and also true after showing the limit tip when
        // any path is restricted; it returns false only for a non-empty list with no restricted
        // file.
        if (filePaths != null && filePaths.size() != 0) {
            if (AttachmentPicker.hasRestrictedFile(filePaths)) {
                AttachmentPicker.showFileLimitTip(getContext());
                return true;
            }
            return false;
        }
        return true;
    }

    private void sendVoiceMessage(CommentActivityRequest.VoiceRequest voiceRequest) {
        // A null recording does nothing. A voice message carries empty text and no mentions or
        // attachments.
        if (voiceRequest != null) {
            sendProgressLayout.setVisibility(View.VISIBLE);
            ChatMessageRequest chatMessageRequest = new ChatMessageRequest();
            chatMessageRequest.setContent("");
            chatMessageRequest.setVoice(voiceRequest);
            // The request runs on the IO scheduler and its result is handled on the main thread,
            // where the views can be updated.
            chatService.postMessage(room.get_id(), chatMessageRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<com.lanvaza.model.Activity>() {
                        @Override
                        public void call(com.lanvaza.model.Activity activity) {
                            // Mentions are cleared alongside reset() so the next draft starts with
                            // none; the listener then gets the posted activity.
                            mentionedMembers.clear();
                            reset();
                            if (chatSendListener != null) {
                                chatSendListener.onSendResult(activity);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Log.e("TAg", "" + throwable.getMessage());
                            // On failure only the progress is hidden, so the draft stays in place.
                            // The listener receives null, and the toast is shown only when a
                            // listener is set.
                            sendProgressLayout.setVisibility(View.GONE);
                            if (chatSendListener != null) {
                                chatSendListener.onSendResult(null);
                                MainApp.showToast(R.string.post_message_failed);
                            }
                        }
                    });
        }
    }

    private void sendMessage(String content, List<Work> attachments) {
        // Sends only when there is text or at least one attachment; otherwise nothing happens and
        // no progress is shown.
        if (!StringUtils.isEmpty(content) || (attachments != null && attachments.size() != 0)) {
            sendProgressLayout.setVisibility(View.VISIBLE);
            ChatMessageRequest chatMessageRequest = new ChatMessageRequest();
            chatMessageRequest.setContent(content);
            // Mentions are computed from the current input text before the request is made.
            chatMessageRequest.setMentions(buildMentions(mentionedMembers));
            // The list is copied into an array only when it is non-empty, so no attachments leave
            // the field unset.
            if (attachments != null && attachments.size() > 0) {
                Work[] array = new Work[attachments.size()];
                for (int i = 0; i < attachments.size(); i++) array[i] = attachments.get(i);
                chatMessageRequest.setAttachments(array);
            }
            // Same threading and outcome handling as the voice path: success clears mentions,
            // resets and passes the activity; failure hides the progress and passes null.
            chatService.postMessage(room.get_id(), chatMessageRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<com.lanvaza.model.Activity>() {
                        @Override
                        public void call(com.lanvaza.model.Activity activity) {
                            mentionedMembers.clear();
                            reset();
                            if (chatSendListener != null) {
                                chatSendListener.onSendResult(activity);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Log.e("TAg", "" + throwable.getMessage());
                            sendProgressLayout.setVisibility(View.GONE);
                            if (chatSendListener != null) {
                                chatSendListener.onSendResult(null);
                                MainApp.showToast(R.string.post_message_failed);
                            }
                        }
                    });
        }
    }

    protected Map<String, String> buildMentions(List<Member> mentionedMembers) {
        Map<String, String> mentions = new HashMap<>();
        String comment = commentInput.getText().toString();
        if (mentionedMembers == null || mentionedMembers.size() == 0) {
            return mentions;
        }
        for (Member member : mentionedMembers) {
            if (comment.contains("@" + member.getName())) {
                mentions.put(member.get_id(), "@" + member.getName());
            }
        }
        return mentions;
    }

    /**
     * Opens MentionMemberActivity for the room's project. It starts from the hosting fragment when
     * one is set, so the fragment receives the result; otherwise it starts from the context, which
     * must be an Activity for the cast to succeed.
     */
    final void requestVoicePermissions() {
        Bundle data = new Bundle();
        data.putString("project_id", room.get_projectId());
        Intent intent = new Intent(context, MentionMemberActivity.class);
        intent.putExtras(data);
        if (fragment != null) {
            fragment.startActivityForResult(intent, 2203);
        } else {
            Activity activity = (Activity) context;
            activity.startActivityForResult(intent, 2203);
        }
    }

    public void addMention(Member member) {
        if (member != null) {
            recordMember(member);
            commentInput.append("@" + member.getName() + " ");
        }
    }

    /**
     * Adds the member unless one with the same id is already recorded, so picking Ann twice yields
     * a single entry. The list is recreated if it has been nulled.
     */
    private void recordMember(Member member) {
        if (member != null) {
            if (mentionedMembers == null) {
                mentionedMembers = new ArrayList<>();
            }
            boolean contained = false;
            for (Member mentionedMember : mentionedMembers) {
                if (mentionedMember.get_id().equals(member.get_id())) {
                    contained = true;
                    break;
                }
            }
            if (!contained) {
                mentionedMembers.add(member);
            }
        }
    }

}
