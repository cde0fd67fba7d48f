/*
 * A comment composer with a text box, @-mention picking, image attachments and a send button.
 * Typing "@" at the start of a word opens a member picker. Picked images and members only arrive
 * if the host forwards its onActivityResult here. On send, any uploaded files are first posted as
 * works, and their ids go into the comment along with the mentions still present in the text.
 * setArgumentForComment sets the comment's target, and a non-null setEventRepeat timestamp sends
 * the comment to the listener instead of posting it.
 */
package com.lanvaza.lanvaza.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.client.Client;
import com.lanvaza.lanvaza.client.data.ActivityData;
import com.lanvaza.lanvaza.client.data.WorkData;
import com.lanvaza.lanvaza.client.request.RepeatEventCommentRequest;
import com.lanvaza.file.response.FileUploadResponse;
import com.lanvaza.model.Member;
import com.lanvaza.model.Work;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.lanvaza.activity.MentionMemberActivity;
import com.lanvaza.lanvaza.lanvaza.activity.SelectImageActivity;
import com.lanvaza.lanvaza.util.AnalyticsUtil;
import app.util.DensityUtil;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.lanvaza.util.TransactionUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CommentSendView extends FrameLayout {
    /**
     * Request codes come back through the host's result callback, so they must stay distinct from
     * each other and from any codes the host uses itself.
     */
    private static final int REQUEST_SELECT_IMAGES = 2202;
    private static final int REQUEST_INVOLVE_FOLLOWER = 2203;
    private EditText commentInput;
    private ImageButton attachBtn;
    private ImageButton sendBtn;
    private AttachmentView attachmentView;
    private View sendProgressLayout;
    /**
     * Maps a picked member's id to "@" plus their name. A member picked twice keeps one entry.
     * prepareMention filters this map against the text at send time.
     */
    private Map<String, String> mentionsMap = new HashMap<>();
    private Context context;
    private CommentSendListener listener;

    private String userId;
    private String projectId;
    private String parentId;
    private String boundToObjectType;
    private String boundToObjectId;
    private int analyticsCategoryResId;
    private Date timestamp; //when comment is a repeat event record, the field is not null

    /**
     * postCommentSuc runs after a regular comment is stored. postRepeatComment receives the built
     * request, and the listener must send it itself.
     */
    public interface CommentSendListener {
        void postCommentSuc(com.lanvaza.model.Activity activity);
        void postRepeatComment(RepeatEventCommentRequest request);
    }

    public CommentSendView(Context context) {
        this(context, null);
    }

    public CommentSendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Inflates the layout into this view, which is why findViewById works directly on the next
        // lines.
        LayoutInflater.from(context).inflate(R.layout.view_comment_send, this);
        commentInput = (EditText) findViewById(R.id.comment_input);
        attachBtn = (ImageButton) findViewById(R.id.btn_add_img);
        sendBtn = (ImageButton) findViewById(R.id.btn_send);
        attachmentView = (AttachmentView) findViewById(R.id.attachments);
        sendProgressLayout = findViewById(R.id.send_progressLayout);

        // Hides the attachment view's own add button, so attachBtn is the entry point here.
        // Thumbnails are fixed at 40dp square.
        attachmentView.removeAddBtn();
        attachmentView.setItemSize(DensityUtil.dip2px(context, 40.0F),
                DensityUtil.dip2px(context, 40.0F));

        setListeners();
    }

    public void setCommentSendListener(CommentSendListener listener) {
        this.listener = listener;
    }

    private void setListeners() {
        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Opens the picker only when the last character is "@" and it starts the text or
                // follows a non-alphanumeric character. So "hi @" opens it, while "mail a@" does
                // not, because "a" matches [a-zA-Z0-9].
                if (s.length() > 0) {
                    String c = String.valueOf(s.charAt(s.length() - 1));
                    if ("@".equals(c)) {
                        if (s.length() == 1) {
                            setMentionMember();
                        } else {
                            Pattern p = Pattern.compile("[a-zA-Z0-9]");
                            Matcher m = p.matcher(String.valueOf(s.charAt(s.length() - 2)));
                            if (!m.matches()) {
                                setMentionMember();
                            }
                        }
                    }
                }
            }
        });

        attachBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtil.getInstance().sendEvent(analyticsCategoryResId, R.string.a_act_click,
                        R.string.a_label_pick_picture);
                // Casts context to Activity, so this view must be hosted by an Activity unless
                // setFragmentForResult replaces this listener.
                TransactionUtil.goToForResult(
                        (Activity) context, SelectImageActivity.class, REQUEST_SELECT_IMAGES);
            }
        });

        sendBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtil.getInstance().sendEvent(analyticsCategoryResId, R.string.a_act_click,
                        R.string.a_label_add_comment);
                // Hides the keyboard before either path starts.
                InputMethodManager inputManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
                List<Work> uploadList = attachmentView.getUploadedWorkLst();
                // With no uploaded attachments the text is posted directly. Otherwise the files
                // are turned into works first, and postWorks posts the comment afterwards.
                if (uploadList == null || uploadList.size() == 0) {
                    String content = commentInput.getText().toString().trim();
                    handleCommentPost(content, null);
                } else {
                    postWorks(uploadList);
                }
            }
        });
    }

    /**
     * The host must call this from its own onActivityResult. Cancelled results are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_SELECT_IMAGES) {
                List<String> selectPaths = data.getExtras().getStringArrayList("select_images");
                attachmentView.setVisibility(VISIBLE);
                attachmentView.addItems(selectPaths);
            } else if(requestCode == REQUEST_INVOLVE_FOLLOWER) {
                Member member = (Member) data.getSerializableExtra("member");
                // The name is appended after the current text, which normally ends with the "@"
                // that opened the picker, plus a trailing space. "hi @" becomes "hi @Ann ", and
                // the cursor moves to the end.
                mentionsMap.put(member.get_id(), "@" + member.getName());
                String content = commentInput.getText().toString() + member.getName() + " ";
                commentInput.setText(content);
                commentInput.setSelection(content.length());
            }
        }
    }

    /**
     * Replaces the attach click listener so the image picker starts through the fragment. The
     * replacement sends no analytics event.
     */
    public void setFragmentForResult(final Fragment fragment) {
        attachBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TransactionUtil.goToForResult(fragment, SelectImageActivity.class, REQUEST_SELECT_IMAGES);
            }
        });
    }

    /**
     * Call before any send. handleCommentPost and setMentionMember copy these values into the
     * request, the comment data and the picker extras.
     */
    public void setArgumentForComment(String userId, String projectId, String parentId,
                                      String boundToObjectType, String boundToObjectId, int analyticsCategoryResId) {

        this.userId = userId;
        this.projectId = projectId;
        this.parentId = parentId;
        this.boundToObjectType = boundToObjectType;
        this.boundToObjectId = boundToObjectId;
        this.analyticsCategoryResId = analyticsCategoryResId;
    }

    public void setEventRepeat(Date timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Passes the project id so the picker can list that project's members. The result returns with
     * REQUEST_INVOLVE_FOLLOWER.
     */
    private void setMentionMember() {
        Bundle bundle = new Bundle();
        bundle.putString("project_id", projectId);
        Intent intent = new Intent(context, MentionMemberActivity.class);
        intent.putExtras(bundle);
        ((Activity) context)
                .startActivityForResult(intent, REQUEST_INVOLVE_FOLLOWER);
    }

    /**
     * The text is read when the upload succeeds, not when send was clicked. On failure the error
     * is logged and a toast is shown, the text and attachments stay, and no progress layout was shown.
     */
    private void postWorks(List<Work> uploadList) {
        WorkData workData = new WorkData();
        workData.set_parentId(parentId);
        workData.set_projectId(projectId);
        // Binds the new works to parentId and projectId. The returned works' ids become the
        // comment's attachment ids.
        workData.setWorks(FileUploadResponse.convertFileResponse(uploadList));
        Client.getInstance().getApi().postWorks(workData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<Work>>() {
                    @Override
                    public void call(ArrayList<Work> works) {
                        String content = commentInput.getText().toString().trim();
                        handleCommentPost(content, works);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("Post Work", "upload file to work failed");
                        MainApp.showToastMsg("Post comment failed");
                    }
                });
    }


    private void handleCommentPost(String content, List<Work> attachmentList) {
        // Does nothing when the text is blank and there are no attachments, so an empty send shows
        // no feedback.
        if (!StringUtils.isBlank(content) ||
                (attachmentList != null && attachmentList.size() != 0)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("type", boundToObjectType);
            MobclickAgent.onEvent(context, "Comment", map);
            // Stays null when there are no attachments, rather than becoming an empty array.
            String[] attachments = null;
            if (attachmentList != null && attachmentList.size() > 0) {
                attachments = new String[attachmentList.size()];
                for (int i = 0; i < attachmentList.size(); i++) {
                    attachments[i] = attachmentList.get(i).get_id();
                }
            }

            Map<String, String> mentions  = prepareMention();
            // Repeat-event comments are not posted from here. No progress layout is shown and the
            // input is not cleared; the listener handles the request and can call
            // clearSendContent.
            if (timestamp != null) {
                RepeatEventCommentRequest request = new RepeatEventCommentRequest();
                request.setContent(content);
                request.setAttachments(attachments);
                // The timestamp is sent as epoch milliseconds.
                request.setTimestamp(timestamp.getTime());
                if (!mentions.isEmpty()) {
                    request.setMentions(mentions);
                }
                if (listener != null) {
                    listener.postRepeatComment(request);
                }

            } else {
                ActivityData data = new ActivityData();
                data.set_boundToObjectId(boundToObjectId);
                data.set_creatorId(userId);
                data.setAttachments(attachments);
                data.setContent(content);
                data.setBoundToObjectType(boundToObjectType);

                if (!mentions.isEmpty()) {
                    data.setMentions(mentions);
                }

                // The progress layout stays visible until the request either succeeds, which
                // clears it through clearSendContent, or fails.
                sendProgressLayout.setVisibility(VISIBLE);
                Client.getInstance().getApi().postComment(data)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<com.lanvaza.model.Activity>() {
                            @Override
                            public void call(com.lanvaza.model.Activity activity) {
                                clearSendContent();
                                if (listener != null) {
                                    listener.postCommentSuc(activity);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Log.e("TAg", "" + throwable.getMessage());
                                sendProgressLayout.setVisibility(GONE);
                                if (listener != null) {
                                    MainApp.showToastMsg("Post comment failed");
                                }
                            }
                        });
            }
        }
    }

    /**
     * Resets the text, the attachments and the progress layout. mentionsMap is not touched.
     */
    public void clearSendContent() {
        sendProgressLayout.setVisibility(GONE);
        commentInput.setText("");
        attachmentView.clearItems();
        attachmentView.setVisibility(GONE);
    }

    private Map<String, String> prepareMention() {
        Map<String, String> mentions = new HashMap<>();
        String commentStr = commentInput.getText().toString();
        String[] strArray = commentStr.split("@");
        for (int i = 0; i < strArray.length; i++) {
            for (Map.Entry<String, String> entry : mentionsMap.entrySet()) {
                if (("@" + strArray[i]).startsWith(entry.getValue())) {
                    mentions.put(entry.getKey(), entry.getValue());
                    break;
                }
            }
        }
        return mentions;
    }
}
