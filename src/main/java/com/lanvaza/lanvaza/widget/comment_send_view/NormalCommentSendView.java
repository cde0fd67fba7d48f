/*
 * Implements the comment input bar for an object inside a project, posting text, file and voice
 * comments through CommentActivityService. setArguments must run first: it supplies the project,
 * ids and bound object that every request uses, and reads the creator id from the session. When a
 * text send has files, WorkDataService first turns the uploaded files into works, then sendMessage
 * goes on. sendMessage fetches the member list for projectId, derives mentions from "@name"
 * occurrences in the input, records analytics and posts the comment. Typing "@" opens a member
 * picker whose result appends the chosen name, and success is reported to the CommentSendListener
 * with the activity and the collected members.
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
import com.lanvaza.lanvaza.account.AccountManager2;
import com.lanvaza.lanvaza.logic.CommentActivityService;
import com.lanvaza.lanvaza.logic.WorkDataService;
import com.lanvaza.lanvaza.logic.WorkService;
import com.lanvaza.lanvaza.client.data.WorkData;
import com.lanvaza.model.request.CommentActivityRequest;
import com.lanvaza.file.response.FileUploadResponse;
import com.lanvaza.model.Member;
import com.lanvaza.lanvaza.model.Plan;
import com.lanvaza.model.Project;
import com.lanvaza.model.Work;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.lanvaza.helper.AttachmentPicker;
import com.lanvaza.lanvaza.member.MentionMemberActivity;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.utils.Logger;
import com.lanvaza.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class NormalCommentSendView extends BaseCommentSendView {

    /**
     * Read by validateAttachments to find the plan that applies; when it is null, the plan checks
     * are skipped.
     */
    private Project project;
    /**
     * projectId, boundToObjectType, boundToObjectId, creatorId and parentId are all set together
     * by setArguments. parentId and projectId go to the work upload, and the rest go into the
     * comment requests.
     */
    protected String projectId;
    protected String boundToObjectType;
    protected String boundToObjectId;
    protected String creatorId;
    protected String parentId;

    /**
     * Mentioned members who aren't in involveMembers, filled by collectMentions and passed to the
     * listener after a send. Only requestVoicePermissions clears it, so otherwise entries carry
     * over from one send to the next.
     */
    protected ArrayList<Member> mentionedMembers = new ArrayList<>();
    /**
     * May stay null, in which case isInvolved treats nobody as involved.
     */
    protected ArrayList<Member> involveMembers;

    protected WorkService workService = new WorkService();
    private AccountManager2 sessionStore = new AccountManager2();
    CommentActivityService commentActivityService = new CommentActivityService();
    private WorkDataService workDataService = new WorkDataService();

    CommentSendListener commentSendListener;

    public NormalCommentSendView(Context context) {
        this(context, null);
    }

    public NormalCommentSendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setArguments(Project project, String parentId, String boundToObjectType,
                             String boundToObjectId) {
        // project must be non-null, because its id is read right away.
        creatorId = sessionStore.getUserId();
        this.project = project;
        this.projectId = project.get_id();
        this.parentId = parentId;
        this.boundToObjectType = boundToObjectType;
        this.boundToObjectId = boundToObjectId;
    }

    public void setInvolveMembers(ArrayList<Member> involveMembers) {
        this.involveMembers = involveMembers;
    }

    public void addMention(Member member) {
        String comment = commentInput.getText().toString() + "@" + member.getName() + " ";
        commentInput.setText(comment);
        commentInput.setSelection(commentInput.getText().length());
    }

    /**
     * Only empties the list of collected mentions.
     */
    public void requestVoicePermissions() {
        mentionedMembers.clear();
    }

    public void setCommentSendListener(CommentSendListener commentSendListener) {
        this.commentSendListener = commentSendListener;
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, final Intent returnData) {
        super.handleActivityResult(requestCode, resultCode, returnData);

        if (resultCode == Activity.RESULT_OK) {
            // Request code 2203 matches startVoiceMode. The typed "@" is already present, so only
            // the name and a space are added; unlike the chat view, no member is recorded.
            if (requestCode == 2203) {
                Member memberMention = (Member) returnData.getSerializableExtra("member");
                String mention = commentInput.getText().toString() + memberMention.getName() + " ";
                commentInput.setText(mention);
                commentInput.setSelection(mention.length());
            }
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The hint resource is formatted with "@" as its argument.
        final String hint = String.format(context.getResources().getString(R.string.mention), "@");
        commentInput.setHint(hint);
        commentInput.addTextChangedListener(new TextWatcher() {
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
                // Fires only when the text grew and now ends in "@", either alone or after a
                // non-word character, as in "ok @" but not "mail@". There is no project guard
                // here; projectId comes from setArguments.
                if (s.toString().length() > t.length() && mentionPattern.matcher(s).find()) {
                    startVoiceMode();
                }
            }
        });
    }

    @Override
    protected void sendVoiceComment(CommentActivityRequest.VoiceRequest voiceRequest) {
        sendVoiceMessage(voiceRequest);
    }

    @Override
    protected void sendComment(String content, List<FileUploadResponse> fileResponseList) {
        // When there are files, the content argument is not used; after the upload,
        // uploadWorkFiles re-reads the input.
        if (fileResponseList != null && fileResponseList.size() > 0) {
            uploadWorkFiles(fileResponseList);
        } else {
            sendMessage(content, null);
        }
    }

    @Override
    protected boolean validateAttachments(List<String> filePaths) {
        // A null or empty list returns true. With a project, it uses the project's plan, or the
        // organization's plan when the project has none. A standard-user plan rejects
        // standard-restricted files with an upgrade tip, and having no plan rejects restricted
        // files with the limit tip; both cases return true. In every other case, including a null
        // project, it returns false.
        if (filePaths != null && filePaths.size() != 0) {
            if (project != null) {
                Plan plan = project.getPlan();
                if (plan == null && project.getOrganization() != null) {
                    plan = project.getOrganization().getPlan();
                }
                if (plan != null) {
                    if (plan.isUserStandard() && AttachmentPicker.hasStandardRestrictedFile(filePaths)) {
                        AttachmentPicker.showUpgradeTip(getContext());
                        return true;
                    }
                } else {
                    if (AttachmentPicker.hasRestrictedFile(filePaths)) {
                        AttachmentPicker.showFileLimitTip(getContext());
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    protected void sendVoiceMessage(CommentActivityRequest.VoiceRequest voiceRequest) {
        if (voiceRequest != null) {
            // A voice comment carries empty content, the bound object and the creator, but no
            // mentions or attachments.
            CommentActivityRequest commentRequest = new CommentActivityRequest();

            commentRequest.setContent("");
            commentRequest.set_boundToObjectId(boundToObjectId);
            commentRequest.set_creatorId(creatorId);
            commentRequest.setBoundToObjectType(boundToObjectType);
            commentRequest.setVoice(voiceRequest);
            sendProgressLayout.setVisibility(View.VISIBLE);
            // No subscribeOn is applied here; only the result is observed on the main thread.
            commentActivityService.postComment(boundToObjectId, boundToObjectType, commentRequest)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<com.lanvaza.model.Activity>() {
                        @Override
                        public void call(com.lanvaza.model.Activity activity) {
                            // Success resets the bar and reports the activity with null for
                            // members, since voice comments carry no mentions.
                            reset();
                            if (commentSendListener != null) {
                                commentSendListener.onCommentSent(activity, null);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Log.e("TAg", "" + throwable.getMessage());
                            // Failure hides the progress but keeps the draft; the toast appears
                            // only when a listener is set.
                            sendProgressLayout.setVisibility(View.GONE);
                            if (commentSendListener != null) {
                                MainApp.showToast("Post comment failed");
                            }
                        }
                    });
        }
    }

    private void uploadWorkFiles(List<FileUploadResponse> fileResponseList) {
        // The input and send button stay disabled while the files become works, so the text read
        // afterwards is exactly what was typed before the upload.
        sendBtn.setEnabled(false);
        commentInput.setEnabled(false);
        WorkData workData = new WorkData();
        workData.set_parentId(parentId);
        workData.set_projectId(projectId);
        workData.setWorks(fileResponseList);

        workDataService.uploadWorks(workData)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Work>>() {
                    @Override
                    public void call(List<Work> works) {
                        // The text is read here because sendComment doesn't pass it along; the
                        // returned works become the comment's attachments.
                        String content = commentInput.getText().toString().trim();
                        sendMessage(content, works);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On upload failure the controls are re-enabled and nothing is posted.
                        sendBtn.setEnabled(true);
                        commentInput.setEnabled(true);
                        Logger.error("Post Work", "upload file to work failed", throwable);
                        MainApp.showToast("Post comment failed");
                    }
                });
    }

    protected void sendMessage(final String content, final List<Work> attachments) {
        // Posts only if there is text or at least one attachment.
        if (!StringUtils.isEmpty(content) || (attachments != null && attachments.size() != 0)) {
            sendBtn.setEnabled(false);
            commentInput.setEnabled(false);
            sendProgressLayout.setVisibility(View.VISIBLE);

            // The project's member list is fetched first, because mentions are resolved against
            // it; the comment is then posted inside flatMap once the list arrives.
            workService.fetchWorks(projectId)
                    .flatMap(new Func1<List<Member>, Observable<com.lanvaza.model.Activity>>() {
                        @Override
                        public Observable<com.lanvaza.model.Activity> call(List<Member> members) {
                            HashMap<String, String> prop = new HashMap<>();
                            prop.put("type", boundToObjectType);
                            // Records one "Comment" analytics event, tagged with the bound object
                            // type, before the post is made.
                            MobclickAgent.onEvent(context, "Comment", prop);

                            // Ids are copied position by position: a null work leaves a null slot,
                            // and with no attachments the field stays null.
                            String[] workIds = null;
                            if (attachments != null && attachments.size() > 0) {
                                workIds = new String[attachments.size()];
                                for (int i = 0; i < attachments.size(); i++) {
                                    Work attachment = attachments.get(i);
                                    if (attachment != null) {
                                        workIds[i] = attachment.get_id();
                                    }
                                }
                            }

                            // As a side effect this also adds newly mentioned, uninvolved members
                            // to mentionedMembers.
                            Map<String, String> mentions = collectMentions((ArrayList<Member>) members);
                            CommentActivityRequest commentActivityRequest = new CommentActivityRequest();
                            commentActivityRequest.set_boundToObjectId(boundToObjectId);
                            commentActivityRequest.set_creatorId(creatorId);
                            commentActivityRequest.setAttachments(workIds);
                            commentActivityRequest.setContent(content);
                            commentActivityRequest.setBoundToObjectType(boundToObjectType);
                            // Mentions are set only when at least one was found in the text.
                            if (!mentions.isEmpty()) {
                                commentActivityRequest.setMentions(mentions);
                            }

                            // Each listed type records its own page and type; "entry" and any
                            // unlisted type post without this tracking.
                            if (boundToObjectType != null) {
                                switch (boundToObjectType) {
                                    case "task":
                                        trackCommentEvent(R.string.a_page_task, R.string.a_type_task);
                                        break;
                                    case "post":
                                        trackCommentEvent(R.string.a_page_post, R.string.a_type_post);
                                        break;
                                    case "work":
                                        trackCommentEvent(R.string.a_page_file, R.string.a_type_file);
                                        break;
                                    case "event":
                                        trackCommentEvent(R.string.a_page_event, R.string.a_type_event);
                                        break;
                                    case "entry":
                                        break;
                                }
                                return commentActivityService.postComment(boundToObjectId, boundToObjectType, commentActivityRequest);
                            }
                            return null;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread()).doAfterTerminate(new Action0() {
                @Override
                public void call() {
                    sendBtn.setEnabled(true);
                    commentInput.setEnabled(true);
                }
            }).subscribe(new Action1<com.lanvaza.model.Activity>() {
                @Override
                public void call(com.lanvaza.model.Activity activity) {
                    // The listener receives the activity together with the collected
                    // mentionedMembers.
                    reset();
                    if (commentSendListener != null) {
                        commentSendListener.onCommentSent(activity, mentionedMembers);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // Failure hides the progress and keeps the draft; the toast needs a listener
                    // to be set.
                    Log.e("TAg", "" + throwable.getMessage());
                    sendProgressLayout.setVisibility(View.GONE);
                    if (commentSendListener != null) {
                        MainApp.showToast("Post comment failed");
                    }
                }
            });
        }
    }

    /**
     * Sends one comment analytics event with the given page and type, with the method fixed as a
     * tap and the control fixed as the keyboard.
     */
    private void trackCommentEvent(int pageResId, int typeResId) {
        EventTracker.getInstance()
                .putProperty(R.string.a_eprop_page, pageResId)
                .putProperty(R.string.a_eprop_type, typeResId)
                .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                .putProperty(R.string.a_eprop_control, R.string.a_control_keyboard)
                .track(R.string.a_event_comment);
    }


    protected Map<String, String> collectMentions(ArrayList<Member> memberList) {
        Map<String, String> mentions = new HashMap<>();
        String comment = commentInput.getText().toString();
        if (memberList == null || memberList.size() == 0) {
            return mentions;
        }
        for (Member member : memberList) {
            if (comment.contains("@" + member.getName())) {
                mentions.put(member.get_id(), "@" + member.getName());
                if (!isInvolved(member) && !mentionedMembers.contains(member)) {
                    mentionedMembers.add(member);
                }
            }
        }
        return mentions;
    }

    /**
     * Scans the list linearly using Member.equals, and returns false when involveMembers is null.
     */
    private boolean isInvolved(Member member) {
        if (involveMembers != null) {
            for (Member m : involveMembers) {
                if (member.equals(m)) return true;
            }
        }
        return false;
    }

    /**
     * Opens the member picker for projectId. It starts from the fragment when one is set, so the
     * fragment gets the result; otherwise it starts from the context cast to Activity. Code 2203
     * links the launch to handleActivityResult.
     */
    final void startVoiceMode() {
        Bundle data = new Bundle();
        data.putString("project_id", projectId);
        Intent intent = new Intent(context, MentionMemberActivity.class);
        intent.putExtras(data);
        if (fragment != null) {
            fragment.startActivityForResult(intent, 2203);
        } else {
            Activity activity = (Activity) context;
            activity.startActivityForResult(intent, 2203);
        }
    }

}
