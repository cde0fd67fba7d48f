/*
 * Builds and posts one room's chat messages (plain text, text with file attachments, and voice)
 * and loads and saves the room's unsent draft. A public send first refreshes the session user,
 * then builds a placeholder Activity marked as sending, which the view shows at once. Files go
 * through FileUploader, and their upload responses become the attachments or voice of a
 * ChatMessageRequest posted with MemberRepository. Main-thread callbacks mark the placeholder as
 * sent or failed and move the view's send state between START and ENDED. pendingActivityId links
 * the server's reply to its placeholder, and the view must be set before the draft requested by
 * setRoom arrives.
 */
package app.message.list;

import android.graphics.Bitmap;
import android.text.TextUtils;

import app.common.Analytics;
import app.core.DraftRepository;
import app.core.MemberRepository;
import app.image.ImageLoaderHelper;
import app.rxbus.RxBus;

import com.lanvaza.file.FileResponseHelper;
import com.lanvaza.file.FileUploader;
import com.lanvaza.file.response.FileUploadResponse;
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
import com.lanvaza.lanvaza.comment.BaseSendView;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.lanvaza.common.event.FlagEvent;
import com.lanvaza.lanvaza.common.event.UploadBatch;
import com.lanvaza.todo.R;
import com.lanvaza.utils.ValidationUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import schedulers.SchedulerProvider;

public class ActivitySendPresenter extends BasePresenter {
    /**
     * Set by setRoom; every post uses its id, so it must be set before any send.
     */
    private Room              room;
    private ActivitySendView  view;
    /**
     * Posts messages for the room; despite its name, this presenter only uses it to send.
     */
    private MemberRepository  chatApi;
    private DraftRepository   draftApi;
    /**
     * Upload responses posted with a text send. Shared across sends and emptied after a
     * post.
     */
    private List<FileUploadResponse> uploadedFiles = new ArrayList<>();
    /**
     * Id of the placeholder whose request is in flight: set when the request is subscribed,
     * cleared when it terminates, and read by attachPrepareId and the success handlers.
     */
    private String pendingActivityId;
    /** The draft request of the current room; its result only fills the view. */
    private Disposable draftLoad;

    public ActivitySendPresenter() {
        chatApi = new MemberRepository();
        draftApi = new DraftRepository();
    }

    /**
     * Tags an activity created by the current user (its creator id equals getToken()) with the
     * pending placeholder id while a send is in flight; otherwise the activity is returned
     * unchanged.
     */
    public Activity attachPrepareId(Activity activity) {
        if (activity.get_creatorId() != null && activity.get_creatorId().equals(getToken()) &&
                pendingActivityId != null) {
            activity.setPrepareId(pendingActivityId);
        }
        return activity;
    }

    private Activity buildTextActivity(String text, List<String> attachments, User user, UserCollectionData mentionData) {
        Activity activity = new Activity();
        activity.set_id(UUID.randomUUID().toString());
        activity.setSending(true);
        activity.set_creatorId(user.get_id());
        activity.setCreated(new Date());
        if (mentionData != null) {
            activity.setMentionMembers(mentionData.getMemberShowInfo());
        }
        Activity.Content content = new Activity.Content();
        content.setComment(text);
        content.setCreator(user.getName());
        activity.setContent(content);
        if (attachments != null && !attachments.isEmpty()) {
            Work[] works = new Work[attachments.size()];
            for (int i = 0; i < attachments.size(); i++) {
                Work work = new Work();
                String downloadUrl = attachments.get(i);
                if(isImagePath(downloadUrl)){
                    Bitmap bitmap = ImageLoaderHelper.getImageLoader().loadImageSync(downloadUrl.startsWith("content:")?downloadUrl:"file://" + downloadUrl);
                    if (bitmap != null) {
                        work.setImageWidth(bitmap.getWidth());
                        work.setImageHeight(bitmap.getHeight());
                    }
                    work.setThumbnailUrl(downloadUrl.startsWith("content:")?downloadUrl:"file://" + downloadUrl);
                    work.setDownloadUrl(downloadUrl);
                    // Every image attachment gets this same display name, whatever its real file
                    // name.
                    work.setFileName("file.png");
                }else {
                    File file = new File(downloadUrl);
                    work.setFileSize(file.length());
                    work.setDownloadUrl(downloadUrl);
                    work.setFileName(downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1));
                    work.setFileType(downloadUrl.substring(downloadUrl.lastIndexOf(".") + 1));
                }
                works[i] = work;
            }
            activity.getContent().setAttachments(works);
        }
        activity.setCreator(new SimpleUser(user.get_id(), user.getName(), user.getAvatarUrl()));
        return activity;
    }

    /**
     * The suffix check is case-sensitive, so ".PNG" or ".gif" paths take the generic file branch.
     */
    private boolean isImagePath(String downloadUrl) {
        return downloadUrl.endsWith(".png") || downloadUrl.endsWith(".jpeg")
                || downloadUrl.endsWith(".jpg")|| downloadUrl.endsWith(".bmp");
    }

    /**
     * Voice placeholder: the local recording path serves as its download URL, and its type is
     * always "audio/amr".
     */
    private Activity buildVoiceActivity(String url, float duration, User user, UserCollectionData mentionData) {
        Activity activity = new Activity();
        activity.set_id(UUID.randomUUID().toString());
        activity.set_creatorId(user.get_id());
        activity.setCreator(new SimpleUser(user.get_id(), user.getName(), user.getAvatarUrl()));
        activity.setCreated(new Date());
        activity.setSending(true);
        if (mentionData != null) {
            activity.setMentionMembers(mentionData.getMemberShowInfo());
        }
        Activity.Content content = new Activity.Content();
        activity.setContent(content);
        content.setCreator(user.getName());
        Activity.Voice voice = new Activity.Voice();
        voice.setDuration(duration);
        voice.setFileType("audio/amr");
        voice.setDownloadUrl(url);
        activity.getContent().setVoice(voice);
        return activity;
    }

    private void loadDraft(String roomId) {
        // The disposable is kept so detach can stop a draft that is still loading from reaching
        // the view.
        draftLoad = draftApi.getDraft(roomId)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::applyDraft);
    }

    /**
     * Copies the mention ids and the Work list into the request and posts it. The success lambda
     * sets pendingActivityId again just before onMessageSent reads it, so the reply carries the
     * placeholder id whether or not doOnTerminate has already cleared the field.
     */
    private void sendChatMessage(String text, List<Work> works, Activity pendingActivity, UserCollectionData mentionData) {
        ChatMessageRequest requestBody = new ChatMessageRequest();
        requestBody.setContent(text);
        if (mentionData != null) {
            requestBody.setMentionedMembers(mentionData.getMemberIds());
            requestBody.setMentionedTeams(mentionData.getTeamIds());
            requestBody.setMentionedGroups(mentionData.getGroupIds());
            requestBody.setMentionAll(mentionData.getMentionAll());
        }
        if (works != null && works.size() > 0) {
            Work[] attachArray = new Work[works.size()];
            for (int index = 0; index < attachArray.length; index++) {
                attachArray[index] = works.get(index);
            }
            requestBody.setAttachments(attachArray);
        }
        chatApi.sendMessage(room.get_id(), requestBody)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(d -> onMessageSendStarted(pendingActivity, d))
                .doOnTerminate(this::onMessageSendFinished)
                .subscribe(a -> {
                    pendingActivityId = pendingActivity.get_id();
                    onMessageSent(a);
                }, e -> onMessageSendFailed(pendingActivity, e));
    }

    private void sendVoiceMessage(CommentActivityRequest.VoiceRequest voice, Activity pendingActivity) {
        // With a null voice, nothing is posted.
        if (voice == null) {
            return;
        }
        ChatMessageRequest requestBody = new ChatMessageRequest();
        requestBody.setContent("");
        requestBody.setVoice(voice);
        chatApi.sendMessage(room.get_id(), requestBody)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(d -> onVoiceSendStarted(pendingActivity, d))
                .doOnTerminate(this::onVoiceSendFinished)
                .subscribe(a -> {
                    pendingActivityId = pendingActivity.get_id();
                    onVoiceSent(a);
                }, e -> onVoiceSendFailed(pendingActivity, e));
    }

    /**
     * Retries a failed placeholder from its own content. A voice is uploaded again from its local
     * path. Otherwise the download URLs of its attachments are uploaded again with its comment;
     * with no attachments, the list is empty and the text is posted directly.
     */
    public void resend(Activity activity, UserCollectionData mentionData) {
        if (activity.getContent().getVoice() != null) {
            Activity.Voice voice = activity.getContent().getVoice();
            uploadVoice(voice.getDownloadUrl(), voice.getDuration(), activity);
        } else {
            List<String> files = new ArrayList<>();
            if (activity.getContent().getAttachments() != null) {
                Work[] attachments = activity.getContent().getAttachments();
                for (Work work : attachments) {
                    files.add(work.getDownloadUrl());
                }
            }
            uploadAttachments(activity.getContent().getComment(), files, activity, mentionData);
        }
    }

    public void saveDraft(String text, UserCollectionData mentionData) {
        if (room == null || ValidationUtils.isBlank(text)) {
            return;
        }
        Draft draft = new Draft();
        draft.objectId = room.get_id();
        draft.content = text;
        if (mentionData != null) {
            for (Member member : mentionData.getMembers()) {
                if (draft.members == null) {
                    draft.members = new ArrayList<>();
                }
                if (text.contains("@" + member.getName())) {
                    draft.members.add(member);
                }
            }
            for (Group group : mentionData.getGroups()) {
                if (draft.groups == null) {
                    draft.groups = new ArrayList<>();
                }
                if (text.contains("@" + group.getName())) {
                    draft.groups.add(group);
                }
            }
        }
        // The result is not observed; the save runs in the background with no feedback.
        draftApi.saveDraft(draft).subscribe();
    }

    /**
     * Null lists in the stored draft become empty lists, so the view never receives null mentions.
     */
    private void applyDraft(Draft draft) throws Exception {
        List members = draft.members == null ? new ArrayList() : draft.members;
        List teams = draft.teams == null ? new ArrayList() : draft.teams;
        List<Group> groups = draft.groups == null ? new ArrayList<>() : draft.groups;
        view.sendDraft(draft.content, new UserCollectionData(members, teams, groups));
    }

    private void onMessageSendStarted(Activity activity, Disposable disposable) throws Exception {
        view.setSendState(BaseSendView.MsgSendState.STATE_START);
        pendingActivityId = activity.get_id();
    }

    /**
     * Unlike the voice path, this also empties uploadedFiles after a text or attachment post.
     */
    private void onMessageSendFinished() throws Exception {
        uploadedFiles.clear();
        pendingActivityId = null;
        view.setSendState(BaseSendView.MsgSendState.STATE_ENDED);
    }

    private void onMessageSent(Activity activity) throws Exception {
        activity.setPrepareId(pendingActivityId);
        activity.setSendFailed(false);
        activity.setSending(false);
        view.showSendSuccess(activity);
    }

    private void onMessageSendFailed(Activity activity, Throwable e) throws Exception {
        activity.setSending(false);
        activity.setSendFailed(true);
        view.showSendFailed(activity);
    }

    private void onVoiceSendStarted(Activity activity, Disposable disposable) throws Exception {
        view.setSendState(BaseSendView.MsgSendState.STATE_START);
        pendingActivityId = activity.get_id();
    }

    private void onVoiceSendFinished() throws Exception {
        view.setSendState(BaseSendView.MsgSendState.STATE_ENDED);
        pendingActivityId = null;
    }

    private void onVoiceSent(Activity activity) throws Exception {
        activity.setPrepareId(pendingActivityId);
        activity.setSendFailed(false);
        activity.setSending(false);
        view.showSendSuccess(activity);
    }

    private void onVoiceSendFailed(Activity activity, Throwable e) throws Exception {
        activity.setSending(false);
        activity.setSendFailed(true);
        view.showSendFailed(activity);
    }

    /**
     * Starts one send according to the batch count. Each flow brackets the user refresh with START
     * and ENDED, and the inner post sets those states again. Any count other than 1, 2 or 4 does
     * nothing.
     */
    public void sendActivity(UploadBatch batch, UserCollectionData mentionData) {
        Observable<User> tokenFlow = session.refreshUser().observeOn(SchedulerProvider.mainThread());
        // 1: text, 2: voice, 4: text with attachments
        switch (batch.getCount()) {
            case 1:
                tokenFlow.doOnSubscribe(d -> onTextFlowStarted(d))
                        .doOnTerminate(() -> onTextFlowFinished())
                        .subscribe(user -> sendTextActivity(batch, mentionData, user));
                break;
            case 2:
                tokenFlow.doOnSubscribe(d -> onVoiceFlowStarted(d))
                        .doOnTerminate(() -> onVoiceFlowFinished())
                        .subscribe(user -> sendVoiceActivity(batch, mentionData, user));
                break;
            case 4:
                UploadBatch.FileUploadGroup uploadGroup = (UploadBatch.FileUploadGroup) batch.getItem();
                // A missing group or path list does nothing; no placeholder is shown.
                if (uploadGroup == null || uploadGroup.getPaths() == null) {
                    break;
                }
                int attachmentCount = uploadGroup.getPaths().size();
                // More than nine files are refused before anything is uploaded: twelve paths show
                // (9, 12) and nothing is posted.
                if (attachmentCount > 9) {
                    view.showMentionLimitExceeded(9, attachmentCount);
                } else {
                    tokenFlow.doOnSubscribe(d -> onAttachmentFlowStarted(d))
                            .doOnTerminate(() -> onAttachmentFlowFinished())
                            .subscribe(user -> sendAttachmentActivity(uploadGroup, mentionData, user));
                }
                break;
        }
    }

    private void onTextFlowStarted(Disposable d) throws Exception {
        view.setSendState(BaseSendView.MsgSendState.STATE_START);
    }

    private void onTextFlowFinished() throws Exception {
        view.setSendState(BaseSendView.MsgSendState.STATE_ENDED);
    }

    /**
     * For count 1 the item's path holds the message text. sendPendingFiles posts it with
     * uploadedFiles, which attachment batches no longer fill. Blank text posts nothing.
     */
    private void sendTextActivity(UploadBatch batch, UserCollectionData mentionData, User user) throws Exception {
        UploadBatch.PathUploadItem path = (UploadBatch.PathUploadItem) batch.getItem();
        String text = path.getPath();
        Activity activity = buildTextActivity(text, null, user, mentionData);
        view.showSendingActivity(activity);
        sendPendingFiles(text, activity, mentionData);
    }

    private void onVoiceFlowStarted(Disposable d) throws Exception {
        view.setSendState(BaseSendView.MsgSendState.STATE_START);
    }

    private void onVoiceFlowFinished() throws Exception {
        view.setSendState(BaseSendView.MsgSendState.STATE_ENDED);
    }

    /**
     * The item's name holds the recording path and its progress holds the duration. An empty name
     * skips the send.
     */
    private void sendVoiceActivity(UploadBatch batch, UserCollectionData mentionData, User user) throws Exception {
        UploadBatch.ProgressUploadItem voice = (UploadBatch.ProgressUploadItem) batch.getItem();
        if (!TextUtils.isEmpty(voice.getName())) {
            Activity activity = buildVoiceActivity(voice.getName(), voice.getProgress(), user, mentionData);
            view.showSendingActivity(activity);
            uploadVoice(voice.getName(), voice.getProgress(), activity);
        }
    }

    private void onAttachmentFlowStarted(Disposable d) throws Exception {
        view.setSendState(BaseSendView.MsgSendState.STATE_START);
    }

    private void onAttachmentFlowFinished() throws Exception {
        view.setSendState(BaseSendView.MsgSendState.STATE_ENDED);
    }

    private void sendAttachmentActivity(UploadBatch.FileUploadGroup uploadGroup, UserCollectionData mentionData, User user) throws Exception {
        // The group's single path is the message text, and its path list gives the files to
        // upload.
        Activity activity = buildTextActivity(uploadGroup.getPath(), uploadGroup.getPaths(), user, mentionData);
        view.showSendingActivity(activity);
        uploadAttachments(uploadGroup.getPath(), uploadGroup.getPaths(), activity, mentionData);
    }

    /**
     * Sends text without mentions or attachments. The placeholder is never shown and is only used
     * to report failure. pendingActivityId is not set here, and onPlainSent leaves the reply
     * without a prepareId.
     */
    private void sendPlainTextMessage(String text, User user) throws Exception {
        final Activity pendingActivity = buildTextActivity(text, null, user, null);
        ChatMessageRequest requestBody = new ChatMessageRequest();
        requestBody.setContent(text);
        chatApi.sendMessage(room.get_id(), requestBody)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::onPlainSent,
                        e -> onPlainSendFailed(pendingActivity, e));
    }

    private void onPlainSent(Activity activity) throws Exception {
        activity.setPrepareId(null);
        activity.setSendFailed(false);
        activity.setSending(false);
        view.showSendSuccess(activity);
    }

    private void onPlainSendFailed(Activity pendingActivity, Throwable e) throws Exception {
        pendingActivity.setSending(false);
        pendingActivity.setSendFailed(true);
        view.showSendFailed(pendingActivity);
    }

    /**
     * Entry point for text with no mentions or attachments; it goes through sendPlainTextMessage
     * and shows no placeholder.
     */
    public void sendMessage(String text) {
        session.refreshUser()
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(user -> sendPlainTextMessage(text, user));
    }

    /**
     * Turns the upload responses into Works before the shared post.
     */
    private void sendAttachmentsMessage(String text, List<FileUploadResponse> files, Activity pendingActivity, UserCollectionData mentionData) {
        sendChatMessage(text, FileResponseHelper.convertWorks(files), pendingActivity, mentionData);
    }

    private void sendPendingFiles(String text, Activity pendingActivity, UserCollectionData mentionData) {
        if (!ValidationUtils.isBlank(text)) {
            sendAttachmentsMessage(text, uploadedFiles, pendingActivity, mentionData);
        }
        // Emptied even when blank text skipped the post.
        uploadedFiles.clear();
    }

    /**
     * Uploads each path and posts once the number of responses equals the number of paths still in
     * files. A failed upload removes its path from the caller's own list, which lowers that
     * target. For example, with 3 files and one failure, the post goes out after the 2 successes.
     * If all fail, both counts reach 0 and only the text is posted. With no files, the text is
     * posted at once.
     */
    private void uploadAttachments(final String text, final List<String> files, final Activity pendingActivity, final UserCollectionData mentionData) {
        final List<FileUploadResponse> batchFiles = new ArrayList<>();
        if (files != null && !files.isEmpty()) {
            int size = files.size();
            for (int index = 0; index < size; index++) {
                String file = files.get(index);
                FileUploader.getInstance().uploadFile(file, new FileUploader.IFileUploaderListener() {
                    @Override
                    public void uploadProgress(float progress, long bytesWritten, long totalSize) {

                    }

                    @Override
                    public void uploadSuc(String path, FileUploadResponse data, String category) {
                        // Logs an analytics event for each uploaded file, with the category
                        // reported by the uploader.
                        Analytics.newEvent().putResource(R.string.a_eprop_type, R.string.text_comment_presenter_4e7).put(R.string.a_eprop_category, category).track(R.string.a_event_added_content);
                        batchFiles.add(data);
                        if (files.size() == batchFiles.size()) {
                            sendAttachmentsMessage(text, batchFiles, pendingActivity, mentionData);
                        }
                    }

                    @Override
                    public void uploadFailed(String path) {
                        files.remove(path);
                        if (files.size() == batchFiles.size()) {
                            sendAttachmentsMessage(text, batchFiles, pendingActivity, mentionData);
                        }
                    }
                });
            }
        } else {
            sendAttachmentsMessage(text, batchFiles, pendingActivity, mentionData);
        }
        // Runs right after the uploads start, not after they finish.
        uploadedFiles.clear();
    }

    /**
     * Uploads the recording, then posts a voice request built from the upload response's file
     * metadata and the duration. A failed upload posts a FlagEvent with secondaryFlag false on
     * RxBus instead of posting a message.
     */
    private void uploadVoice(String filePath, final float duration, final Activity pendingActivity) {
        FileUploader.getInstance().uploadFile(filePath, new FileUploader.IFileUploaderListener() {
            @Override
            public void uploadProgress(float progress, long bytesWritten, long totalSize) {

            }

            @Override
            public void uploadSuc(String path, FileUploadResponse data, String category) {
                Analytics.newEvent().putResource(R.string.a_eprop_type, R.string.text_comment_presenter_4e7).put(R.string.a_eprop_category, category).track(R.string.a_event_added_content);
                CommentActivityRequest.VoiceRequest voice = new CommentActivityRequest.VoiceRequest();
                voice.setFileKey(data.fileKey);
                voice.setFileCategory(data.fileCategory);
                voice.setFileName(data.fileName);
                voice.setFileSize(data.fileSize);
                voice.setFileType(data.fileType);
                voice.setDuration(duration);
                sendVoiceMessage(voice, pendingActivity);
            }

            @Override
            public void uploadFailed(String path) {
                FlagEvent flagEvent = new FlagEvent();
                flagEvent.secondaryFlag = false;
                RxBus.post(flagEvent);
            }
        });
    }

    /**
     * Each call starts a new draft load for the room; the result is passed to the view through
     * sendDraft.
     */
    public void setRoom(Room room) {
        this.room = room;
        loadDraft(room.get_id());
    }

    public void setView(ActivitySendView view) {
        this.view = view;
    }

    /** The view is going away: a draft still loading no longer reaches it. Sends in flight finish. */
    public void detach() {
        if (draftLoad != null) {
            draftLoad.dispose();
        }
    }
}
