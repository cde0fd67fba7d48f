/*
 * Composes and sends chat messages to one room (text, voice and file attachments) and saves or
 * restores the room's draft. A send first loads the current user and builds a local Activity with
 * a random UUID as its id. It adds that Activity to the view as pending, uploads any files through
 * FileUploader, and then posts a ChatMessageRequest with chatLogic.sendRoomMessage. The success
 * and error handlers reset the sending and failed flags and report back to the view. prepareId
 * holds the pending Activity's id while a send is in flight, and attachPrepareId copies it onto
 * the current user's incoming activities. setSendView and setRoom must run before any send,
 * because every path dereferences sendView and room.
 */
package com.lanvaza.lanvaza.chat;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.lanvaza.file.FileResponseHelper;
import com.lanvaza.file.FileUploader;
import com.lanvaza.file.response.FileUploadResponse;
import com.lanvaza.logic.ChatLogic;
import com.lanvaza.logic.DraftLogic;
import com.lanvaza.model.Activity;
import com.lanvaza.model.Draft;
import com.lanvaza.model.Group;
import com.lanvaza.model.Member;
import com.lanvaza.model.Room;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.User;
import com.lanvaza.model.Work;
import com.lanvaza.model.request.ChatMessageRequest;
import com.lanvaza.model.request.CommentActivityRequest;
import com.lanvaza.model.response.UserCollectionData;
import com.lanvaza.lanvaza.ImageLoaderAgent;
import com.lanvaza.lanvaza.comment.BaseSendView;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.lanvaza.common.event.AudioRecordStopEvent;
import com.lanvaza.lanvaza.common.event.CommentEvent;
import app.common.Analytics;
import com.lanvaza.todo.R;
import com.lanvaza.util.rxbus.LifecycleRxBus;
import com.lanvaza.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * userLogic and getUserId are not declared here, so they are inherited.
 */
public class ChatSendPresenter extends BasePresenter {

    /**
     * Every callback calls into this view without a null check, so it must be set before any send
     * or draft load completes.
     */
    private ChatDetailView sendView;
    /**
     * Set by setRoom; each send reads room.get_id(), so sending before setRoom throws a
     * NullPointerException.
     */
    private Room room;
    /**
     * In this class the list is only passed to the text send path and cleared; attachment batches
     * collect their responses in a per-call list instead.
     */
    private List<FileUploadResponse> uploadedFiles = new ArrayList<>();
    private ChatLogic chatLogic = new ChatLogic();
    private DraftLogic draftLogic = new DraftLogic();
    /**
     * Holds the local UUID of the Activity whose request is in flight; the subscribe hooks set it
     * and the terminate hooks set it back to null.
     */
    private String prepareId; // message uuid


    /**
     * Dispatches on the event type: 1 is text, 2 is voice and 4 is attachments, and any other type
     * does nothing. In each branch the start and end hooks wrap only the user lookup; the network
     * request sets the send state again in its own hooks.
     */
    public void sendComment(CommentEvent event, UserCollectionData dataObject) {
        // observeOn moves the handlers to the main thread, so every view call below runs on the UI
        // thread.
        Observable<User> getMe = userLogic.loadCurrentUser().observeOn(AndroidSchedulers.mainThread());
        switch (event.getType()) {
            case 1: {
                getMe.doOnSubscribe(this::onTextCommentStart)
                        .doOnTerminate(this::onTextCommentEnd)
                        .subscribe(user -> sendTextEvent(event, dataObject, user));
                break;
            }
            case 2: {
                getMe.doOnSubscribe(this::onVoiceCommentStart)
                        .doOnTerminate(this::onVoiceCommentEnd)
                        .subscribe(user -> sendVoiceComment(event, dataObject, user));
                break;
            }

            case 4: {
                // A type-4 event must carry AttachmentData, or the cast throws; a null payload or
                // null path list sends nothing and leaves the send state untouched.
                CommentEvent.AttachmentData eventObject = (CommentEvent.AttachmentData) event.obtainMessage();
                if (eventObject != null && eventObject.getPaths() != null) {
                    int size = eventObject.getPaths().size();
                    // at most 9 files per message
                    if (size > 9) {
                        // For example, 12 selected paths call showFileCountExceeded(9, 12), and
                        // nothing is built or uploaded.
                        sendView.showFileCountExceeded(9, size);
                    } else {
                        getMe.doOnSubscribe(this::onAttachmentCommentStart)
                                .doOnTerminate(this::onAttachmentCommentEnd)
                                .subscribe(user -> sendAttachmentComment(eventObject, dataObject, user));
                    }
                }
                break;
            }
        }
    }

    private void onTextCommentStart(Disposable d) throws Exception {
        sendView.setSendState(BaseSendView.MsgSendState.STATE_START);
    }

    private void onTextCommentEnd() throws Exception {
        sendView.setSendState(BaseSendView.MsgSendState.STATE_ENDED);
    }

    /**
     * A text comment is shown as pending first, and the request goes out only if the text is
     * non-empty. Empty text shows the entry but sends nothing.
     */
    private void sendTextEvent(CommentEvent event, UserCollectionData dataObject, User user) throws Exception {
        CommentEvent.TextData eventObject = (CommentEvent.TextData) event.obtainMessage();
        String commentText = eventObject.getText();
        Activity activity = buildActivity(commentText, null, user, dataObject);
        sendView.addPendingActivity(activity);
        finishTextComment(commentText, activity, dataObject);
    }

    private void onVoiceCommentStart(Disposable d) {
        sendView.setSendState(BaseSendView.MsgSendState.STATE_START);
    }

    private void onVoiceCommentEnd() throws Exception {
        sendView.setSendState(BaseSendView.MsgSendState.STATE_ENDED);
    }

    /**
     * Voice comments carry no text; the recorded file's local path and duration come from the
     * event.
     */
    private void sendVoiceComment(CommentEvent event, UserCollectionData dataObject, User user) throws Exception {
        CommentEvent.VoiceData eventObject = (CommentEvent.VoiceData) event.obtainMessage();
        // An empty path returns before any Activity is built, so nothing appears in the view.
        if (TextUtils.isEmpty(eventObject.getPath())) {
            return;
        }
        Activity activity = buildVoiceActivity(eventObject.getPath(), eventObject.getDuration(), user, dataObject);
        sendView.addPendingActivity(activity);
        uploadVoice(eventObject.getPath(), eventObject.getDuration(), activity);
    }

    private void onAttachmentCommentStart(Disposable d) throws Exception {
        sendView.setSendState(BaseSendView.MsgSendState.STATE_START);
    }

    private void onAttachmentCommentEnd() throws Exception {
        sendView.setSendState(BaseSendView.MsgSendState.STATE_ENDED);
    }

    /**
     * The pending entry is built from the local paths so the view can show them before upload; the
     * same list is then handed to uploadAttachments, which may remove failed paths from it.
     */
    private void sendAttachmentComment(CommentEvent.AttachmentData eventObject, UserCollectionData dataObject, User user) throws Exception {
        Activity activity = buildActivity(eventObject.getText(), eventObject.getPaths(), user, dataObject);
        sendView.addPendingActivity(activity);
        uploadAttachments(eventObject.getText(), eventObject.getPaths(), activity, dataObject);
    }


    /**
     * Sends plain text with no mentions and adds no pending entry to the view.
     */
    public void sendText(String content) {
        userLogic.loadCurrentUser().observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> sendTextMessage(content, user));
    }

    /**
     * No pending activity is shown here and prepareId is not set, and onTextMessageSent leaves
     * the reply without a prepareId.
     */
    private void sendTextMessage(String text, User user) throws Exception {
        // This local Activity serves only the error path; on success the view receives the
        // server's Activity instead.
        Activity activity = buildActivity(text, null, user, null);
        ChatMessageRequest msg = new ChatMessageRequest();
        msg.setContent(text);
        chatLogic.sendRoomMessage(room.get_id(), msg)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        activity1 -> onTextMessageSent(activity1),
                        error -> onTextMessageError(activity, error)
                );
    }

    /**
     * prepareId is cleared here because this path never set it.
     */
    private void onTextMessageSent(Activity activity) throws Exception {
        activity.setPrepareId(null);
        activity.setSendFailed(false);
        activity.setSending(false);
        sendView.onActivitySent(activity);
    }

    private void onTextMessageError(Activity activity, Throwable error) throws Exception {
        activity.setSending(false);
        activity.setSendFailed(true);
        sendView.onActivitySendFailed(activity);
    }


    /**
     * Uploads the attachments, then sends the message with the uploaded files.
     *
     * @param content      message content
     * @param paths        attachments to upload
     * @param activity     chat message
     * @param dataMap      data for mentioned user
     */
    private void uploadAttachments(final String content, final List<String> paths, final Activity activity, final UserCollectionData dataMap) {
        // Each path uploads on its own, and results collect in this batch's own list. A
        // failed path is removed from paths, so the message goes out once every remaining path has
        // a response. For example, with 3 paths where one fails, paths shrinks to 2 and the send
        // fires on the second success. If every upload fails, both sizes reach 0 and the message
        // is sent with no attachments.
        final List<FileUploadResponse> batchFiles = new ArrayList<>();
        // A null or empty list skips uploading and sends at once with the empty batch list.
        if (paths != null && !paths.isEmpty()) {
            int size = paths.size();
            for (int i = 0; i < size; i++) {
                final String path = paths.get(i);
                // Each path gets its own listener; all listeners share batchFiles and paths, and
                // the size check runs in both callbacks.
                FileUploader.getInstance().uploadFile(path, new FileUploader.IFileUploaderListener() {

                    @Override
                    public void uploadProgress(float _nowProgress, long _has, long _total) {

                    }

                    @Override
                    public void uploadSuc(String fileMd5, FileUploadResponse _return, String key) {
                        // Records an analytics event for each successful file, tagged with the
                        // upload key.
                        Analytics.EventBuilder eventBuilder = Analytics.newEvent();
                        eventBuilder.putResource(R.string.a_eprop_template_id, R.string.text_comment_presenter_4e5);
                        eventBuilder.put(R.string.a_eprop_category, key);
                        eventBuilder.track(R.string.a_event_add_voice);

                        batchFiles.add(_return);
                        // For example, with 2 paths that both succeed, the first success gives 1
                        // of 2 and the second gives 2 of 2, which sends.
                        if (paths.size() == batchFiles.size())
                            sendWithUploadedFiles(content, batchFiles, activity, dataMap);
                    }

                    @Override
                    public void uploadFailed(String _filePath) {
                        // List.remove(Object) drops only the first equal entry, so a path listed
                        // twice loses one copy per failure.
                        paths.remove(_filePath);
                        if (paths.size() == batchFiles.size())
                            sendWithUploadedFiles(content, batchFiles, activity, dataMap);
                    }
                });
            }
        } else {
            sendWithUploadedFiles(content, batchFiles, activity, dataMap);
        }
        // This runs right after the uploads start, before any callback, and clears only the shared
        // list, not batchFiles.
        uploadedFiles.clear();
    }

    /**
     * FileResponseHelper.convertWorks turns the upload responses into the Work objects the request
     * carries.
     */
    private void sendWithUploadedFiles(String content, List<FileUploadResponse> uploadedResponses, Activity activitySent, UserCollectionData dataMap) {
        sendMessage(content, FileResponseHelper.convertWorks(uploadedResponses), activitySent, dataMap);
    }

    /**
     * Builds the request from the text, optional mentions and uploaded files, then posts it to the
     * current room.
     */
    private void sendMessage(String content, List<Work> attachments, Activity activity, UserCollectionData dataMap) {
        ChatMessageRequest msg = new ChatMessageRequest();
        msg.setContent(content);
        // Without mention data, the request goes out with no mention fields set.
        if (dataMap != null) {
            msg.setMentionedMembers(dataMap.getMemberIds());
            msg.setMentionedTeams(dataMap.getTeamIds());
            msg.setMentionedGroups(dataMap.getGroupIds());
            msg.setMentionAll(dataMap.getMentionAll());
        }
        // The request takes an array, so the list is copied; a null or empty list leaves
        // attachments unset.
        if (attachments != null && attachments.size() > 0) {
            int size = attachments.size();
            Work[] attachmentsObj = new Work[size];
            for (int i = 0; i < size; ++i) {
                attachmentsObj[i] = attachments.get(i);
            }
            msg.setAttachments(attachmentsObj);
        }
        // doOnSubscribe records the pending activity's id in prepareId, and onNext sets it again in
        // case another send changed it meanwhile. doOnTerminate clears it and empties uploadedFiles.
        chatLogic.sendRoomMessage(room.get_id(), msg)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> onAttachmentUploadStart(activity, disposable))
                .doOnTerminate(this::onAttachmentUploadEnd)
                .subscribe(
                        activity1 -> {
                            prepareId = activity.get_id();
                            onAttachmentUploadSuccess(activity1);
                        },
                        error -> markAttachmentSendFailed(activity, error)
                );
    }

    /**
     * Marks the local pending Activity, not a server copy, so the view can find the entry it
     * already shows.
     */
    private void markAttachmentSendFailed(Activity activity, Throwable error) throws Exception {
        activity.setSending(false);
        activity.setSendFailed(true);
        sendView.onActivitySendFailed(activity);
    }

    /**
     * Mirrors onAttachmentUploadStart for the voice request: it sets the send state and records
     * the pending id.
     */
    private void onVoiceUploadStart(Activity activity, Disposable disposable) throws Exception {
        sendView.setSendState(BaseSendView.MsgSendState.STATE_START);
        prepareId = activity.get_id();
    }

    /**
     * Unlike onAttachmentUploadEnd, this leaves uploadedFiles untouched.
     */
    private void onVoiceUploadEnd() throws Exception {
        sendView.setSendState(BaseSendView.MsgSendState.STATE_ENDED);
        prepareId = null;
    }

    /**
     * Copies the pending Activity's local id onto the server's Activity before handing it to the
     * view.
     */
    private void onVoiceUploadSuccess(Activity activity) throws Exception {
        activity.setPrepareId(prepareId);
        activity.setSendFailed(false);
        activity.setSending(false);
        sendView.onActivitySent(activity);
    }

    private void onVoiceUploadError(Activity mActivity, Throwable error) throws Exception {
        mActivity.setSending(false);
        mActivity.setSendFailed(true);
        sendView.onActivitySendFailed(mActivity);
    }

    private void onAttachmentUploadStart(Activity activity, Disposable disposable) throws Exception {
        sendView.setSendState(BaseSendView.MsgSendState.STATE_START);
        prepareId = activity.get_id();
    }

    private void onAttachmentUploadEnd() throws Exception {
        uploadedFiles.clear();
        prepareId = null;
        sendView.setSendState(BaseSendView.MsgSendState.STATE_ENDED);
    }

    /**
     * Copies the pending Activity's local id onto the server's Activity before handing it to the
     * view.
     */
    private void onAttachmentUploadSuccess(Activity activity) throws Exception {
        activity.setPrepareId(prepareId);
        activity.setSendFailed(false);
        activity.setSending(false);
        sendView.onActivitySent(activity);
    }


    /**
     * Builds the local pending Activity, with a random UUID as its temporary id and sending set to
     * true. When reached from sendComment it runs on the main thread, so the image decode below
     * also runs there.
     */
    private Activity buildActivity(String text, List<String> mediaUrls, User user, UserCollectionData dataObject) {
        Activity activity = new Activity();
        activity.set_id(UUID.randomUUID().toString());
        activity.setSending(true);
        activity.set_creatorId(user.get_id());
        activity.setCreated(new Date());
        if (dataObject != null) {
            activity.setMentionMembers(dataObject.getMemberShowInfo());
        }
        Activity.Content content = new Activity.Content();
        content.setComment(text);
        content.setCreator(user.getName());
        activity.setContent(content);
        if (mediaUrls != null && !mediaUrls.isEmpty()) {
            Work[] works = new Work[mediaUrls.size()];
            for (int i = 0; i < mediaUrls.size(); i++) {
                Work work = new Work();
                String mediaUrl = mediaUrls.get(i);
                // Images are detected only by extension; every other path is treated as a generic
                // file.
                if (isImageFile(mediaUrl)) {
                    Bitmap bitmap = ImageLoaderAgent.getImageLoader().loadImageSync(mediaUrl.startsWith("content:") ? mediaUrl : "file://" + mediaUrl);
                    if (bitmap != null) {
                        work.setImageWidth(bitmap.getWidth());
                        work.setImageHeight(bitmap.getHeight());
                    }
                    work.setThumbnailUrl(mediaUrl.startsWith("content:") ? mediaUrl : "file://" + mediaUrl);
                    work.setDownloadUrl(mediaUrl);
                    // Every image gets the same fixed file name, whatever its real name.
                    work.setFileName("file.png");
                } else {
                    File file = new File(mediaUrl);
                    work.setFileSize(file.length());
                    work.setDownloadUrl(mediaUrl);
                    // For example, "/sdcard/docs/report.pdf" gives the name "report.pdf" and the
                    // type "pdf". A path with no dot gives the whole path as its type, because
                    // lastIndexOf returns -1.
                    work.setFileName(mediaUrl.substring(mediaUrl.lastIndexOf("/") + 1));
                    work.setFileType(mediaUrl.substring(mediaUrl.lastIndexOf(".") + 1));
                }
                works[i] = work;
            }
            activity.getContent().setAttachments(works);
        }
        activity.setCreator(new SimpleUser(user.get_id(), user.getName(), user.getAvatarUrl()));
        return activity;
    }

    /**
     * Any text that is not empty is sent with whatever uploadedFiles holds, and the list is
     * cleared afterwards in every case.
     */
    private void finishTextComment(String text, Activity activity, UserCollectionData dataObject) {
        if (!StringUtils.isEmpty(text)) {
            this.sendWithUploadedFiles(text, uploadedFiles, activity, dataObject);
        }
        uploadedFiles.clear();
    }

    /**
     * The match is case-sensitive, so ".PNG" or ".gif" take the generic-file branch.
     */
    private boolean isImageFile(String mediaUrl) {
        return mediaUrl.endsWith(".png") || mediaUrl.endsWith(".jpeg") || mediaUrl.endsWith(".jpg") || mediaUrl.endsWith(".bmp");
    }

    /**
     * The voice's downloadUrl holds the local recording path, which resendActivity later reads
     * back to upload again.
     */
    private Activity buildVoiceActivity(String uri, float duration, User user, UserCollectionData dataObject) {
        Activity activity = new Activity();
        activity.set_id(UUID.randomUUID().toString());
        activity.set_creatorId(user.get_id());
        activity.setCreator(new SimpleUser(user.get_id(), user.getName(), user.getAvatarUrl()));
        activity.setCreated(new Date());
        activity.setSending(true);
        if (dataObject != null) {
            activity.setMentionMembers(dataObject.getMemberShowInfo());
        }

        Activity.Content content = new Activity.Content();
        activity.setContent(content);
        content.setCreator(user.getName());
        Activity.Voice voice = new Activity.Voice();
        voice.setDuration(duration);
        voice.setFileType("audio/amr");
        voice.setDownloadUrl(uri);
        activity.getContent().setVoice(voice);

        return activity;
    }

    /**
     * On success this builds the voice request and sends it; on failure it sends nothing and only
     * posts an event.
     */
    private void uploadVoice(String path, final float duration, final Activity activity) {
        FileUploader.getInstance().uploadFile(path, new FileUploader.IFileUploaderListener() {
            @Override
            public void uploadProgress(float _nowProgress, long _has, long _total) {
            }

            @Override
            public void uploadSuc(String fileMd5, FileUploadResponse _return, String key) {
                Analytics.EventBuilder eventBuilder = Analytics.newEvent();
                eventBuilder.putResource(R.string.a_eprop_template_id, R.string.text_comment_presenter_4e5);
                eventBuilder.put(R.string.a_eprop_category, key);
                eventBuilder.track(R.string.a_event_add_voice);

                CommentActivityRequest.VoiceRequest voice = new CommentActivityRequest.VoiceRequest();
                // The request takes the file fields from the server's upload response and the
                // duration from the recording.
                voice.setFileKey(_return.fileKey);
                voice.setFileCategory(_return.fileCategory);
                voice.setFileName(_return.fileName);
                voice.setFileSize(_return.fileSize);
                voice.setFileType(_return.fileType);
                voice.setDuration(duration);
                sendVoiceMessage(voice, activity);
            }

            @Override
            public void uploadFailed(String _filePath) {
                // Posts an AudioRecordStopEvent with cancelled set to false on the lifecycle bus.
                AudioRecordStopEvent event = new AudioRecordStopEvent();
                event.cancelled = false;
                LifecycleRxBus.post(event);
            }
        });
    }

    /**
     * The voice request carries the payload, and the text content is set to an empty string.
     */
    private void sendVoiceMessage(CommentActivityRequest.VoiceRequest voice, Activity activity) {
        if (voice == null) {
            return;
        }

        ChatMessageRequest msg = new ChatMessageRequest();
        msg.setContent("");
        msg.setVoice(voice);
        chatLogic.sendRoomMessage(room.get_id(), msg)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> onVoiceUploadStart(activity, disposable))
                .doOnTerminate(this::onVoiceUploadEnd)
                .subscribe(
                        activity1 -> {
                            prepareId = activity.get_id();
                            onVoiceUploadSuccess(activity1);
                        },
                        error -> onVoiceUploadError(activity, error)
                );
    }

    /**
     * Runs from setRoom; the result reaches the view on the main thread.
     */
    private void loadDraft(String roomId) {
        draftLogic.getDraft(roomId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(draft -> {
                    applyDraft(draft);
                });
    }

    private void applyDraft(Draft draft) throws Exception {
        // Null member, team or group lists become empty lists, so the view always gets non-null
        // collections.
        sendView.showDraft(draft.content, new UserCollectionData(draft.members == null ? new ArrayList<>() : draft.members,
                draft.teams == null ? new ArrayList<>() : draft.teams, draft.groups == null ? new ArrayList<>() : draft.groups));
    }


    public void saveDraft(String input, UserCollectionData dataObject) {
        if (room != null && !StringUtils.isEmpty(input)) {
            Draft draft = new Draft();
            draft.objectId = room.get_id();
            draft.content = input;
            if (dataObject != null) {
                // The list is created on the first member even if none match. For example, with
                // input "hi @lead" and members named lead and qa, only lead is stored.
                for (Member member : dataObject.getMembers()) {
                    if (draft.members == null) {
                        draft.members = new ArrayList<>();
                    }
                    if (input.contains("@" + member.getName())) {
                        draft.members.add(member);
                    }
                }
                for (Group group : dataObject.getGroups()) {
                    if (draft.groups == null) {
                        draft.groups = new ArrayList<>();
                    }
                    if (input.contains("@" + group.getName())) {
                        draft.groups.add(group);
                    }
                }
            }
            draftLogic.saveDraft(draft).subscribe();
        }
    }

    /**
     * Sets the pending prepare id on an activity created by the current user.
     *
     * @param activity activity being sent
     * @return the same activity
     */
    public Activity attachPrepareId(Activity activity) {
        // Only activities created by the current user are tagged, and a null prepareId leaves the
        // activity unchanged.
        if (activity.get_creatorId() != null && activity.get_creatorId().equals(getUserId())) {
            if (prepareId != null) {
                activity.setPrepareId(prepareId);
            }
        }
        return activity;
    }

    /**
     * The room must be non-null. The draft loads right away, so setSendView must have run before
     * it arrives.
     */
    public void setRoom(Room room) {
        this.room = room;
        loadDraft(room.get_id());
    }

    public void setSendView(ChatDetailView sendView) {
        this.sendView = sendView;
    }

    /**
     * Resends under the same local id, so prepareId again refers to the entry already shown.
     */
    public void resendActivity(Activity activity, UserCollectionData dataObject) {
        if (activity.getContent().getVoice() != null) {
            Activity.Voice voice = activity.getContent().getVoice();
            // The stored downloadUrl is still the local recording path that buildVoiceActivity
            // set.
            uploadVoice(voice.getDownloadUrl(), voice.getDuration(), activity);
        } else {
            // A fresh list is used, so paths that uploadAttachments removes after a failed upload
            // do not alter the Activity's attachments.
            List<String> attachments = new ArrayList<>();
            if (activity.getContent().getAttachments() != null) {
                for (Work oldWork : activity.getContent().getAttachments()) {
                    attachments.add(oldWork.getDownloadUrl());
                }
            }
            uploadAttachments(activity.getContent().getComment(), attachments, activity, dataObject);
        }
    }

}
