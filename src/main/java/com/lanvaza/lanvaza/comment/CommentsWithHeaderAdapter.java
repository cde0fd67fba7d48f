/*
 * Feeds a RecyclerView with a header view at position 0, a second fixed view at 1, an optional
 * load-previous row at 2, and then one row per activity, laid out as a comment, voice, link or
 * operation row. Adapter positions are offset from list indices by 2, or by 3 while hasMore is
 * true, and getActivity, getItemCount and the notify calls apply that same offset. Callers fill
 * the list with setActivities or replaceActivities, prepend older pages with addPreviousActivities
 * and append with addActivity. A voice placeholder from addVoicePlaceholder stays last until
 * addActivity replaces it or removeVoicePlaceholder drops it. Clicks go to the AdapterCallback,
 * playback goes through AudioRecordManager, and VoiceRefresher pushes progress into voice rows.
 */
package com.lanvaza.lanvaza.comment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.file.FileDownloader;
import app.core.ActivityRepository;
import com.lanvaza.logic.EventLogic;
import com.lanvaza.logic.MemberLogic;
import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.Activity;
import com.lanvaza.model.HrefPreview;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.TaskFile;
import com.lanvaza.model.Work;
import com.lanvaza.recurrencerule.RecurrenceRuleHelper;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.account.AccountManager2;
import com.lanvaza.lanvaza.account.ProfileActivity;
import com.lanvaza.lanvaza.chat.ChatDetailActivity;
import com.lanvaza.lanvaza.client.error.ClientErrorLogger;
import com.lanvaza.lanvaza.common.BaseActivity;
import ui.text.SpanLongPressTouchListener;
import com.lanvaza.lanvaza.meeting.MeetingSessionActivity;
import com.lanvaza.lanvaza.meeting.model.JoinMeetingConfig;
import com.lanvaza.lanvaza.member.PermissionSettingActivity;
import com.lanvaza.lanvaza.navigator.Navigator;
import com.lanvaza.lanvaza.organization.member.OrgMemberProfileHomeActivity;
import com.lanvaza.lanvaza.taskfile.TaskFileContainerActivity;
import com.lanvaza.lanvaza.taskfile.TaskFileManager;
import app.common.ActivityNavigator;
import app.common.AttentionListPresenter;
import com.lanvaza.lanvaza.util.CalendarPresenterHelper;
import com.lanvaza.lanvaza.util.EmojiSpanUtils;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.widget.AudioMessageView;
import com.lanvaza.lanvaza.widget.EventTimeTextView;
import com.lanvaza.lanvaza.widget.FileTypeView;
import com.lanvaza.lanvaza.widget.TaskBoardDateView;
import app.activity.comment.SelectionManager;
import com.lanvaza.lanvaza.work.WorkPreviewActivity;
import com.lanvaza.lanvaza.util.DateFormatter;
import app.util.DensityUtil;
import app.util.StringFormatUtils;
import app.util.ThemeUtils;
import com.lanvaza.utils.CollectionUtils;
import com.lanvaza.utils.FileUtils;
import com.lanvaza.utils.Logger;
import com.lanvaza.utils.SpanBuilder;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class CommentsWithHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private static final String TAG = CommentsWithHeaderAdapter.class.getSimpleName();
    /**
     * Shared SelectionManager instance; onWorkClick stores the clicked comment's attachment list
     * here under the bound object's id before opening the preview screen.
     */
    private SelectionManager workManager;
    /**
     * Shared TaskFileManager instance; onFileClick stores the clicked comment's file list in it
     * under the bound object's id.
     */
    private TaskFileManager taskFileManager;

    /**
     * View-type ids returned by getItemViewType and switched on in onCreateViewHolder; only their
     * distinctness matters, since no code compares them by order.
     */
    private final static int VIEW_HEADER = 7;
    private final static int VIEW_COMMENT = 5;
    private final static int VIEW_PRE_ITEM = 2;
    private final static int VIEW_LOAD_PREVIOUS = 3;
    private final static int VIEW_OPERATE = 4;
    private final static int VIEW_VOICE = 6;
    private final static int VIEW_LINK = 8;

    /**
     * Receives item clicks, the bind hooks for the two fixed rows, load-previous requests, and the
     * permission queries that decide which avatar menu entries appear.
     */
    private AdapterCallback callback;
    /**
     * Holds only real activities. The fixed rows are not stored here, which is why positions are
     * shifted by 2 or 3. Index 0 is what onLoadPrevious receives, and new activities are appended
     * at the end.
     */
    private ArrayList<Activity> activities;
    /**
     * headerView fills position 0 and footerView fills position 1 through PlaceholderViewHolder,
     * ahead of every activity row.
     */
    private View headerView, footerView;
    private Context context;
    private LayoutInflater inflater;
    /**
     * hasMore adds the load-previous row at position 2 and shifts every activity one row further;
     * loadingPrevious decides whether that row shows its progress view when bound.
     */
    private boolean hasMore, loadingPrevious;
    /**
     * Read once in the constructor and used by isCurrentUser to lay out the user's own rows
     * differently; isLoggedInUser reads the id afresh instead.
     */
    private String currentUserId;
    /**
     * True while the last element of activities is the voice placeholder added by
     * addVoicePlaceholder.
     */
    private boolean sendingVoice;
    /**
     * Runs the confirmation flow started from onContentClick; its onConfirm forwards
     * pendingPosition to callback.onItemLongClick, and onCancel does nothing.
     */
    private CalendarPresenterHelper pendingActionHelper;

    /**
     * Adapter position captured in onContentClick just before pendingActionHelper is triggered,
     * and read back when the helper confirms.
     */
    private int pendingPosition;

    /**
     * Starts with an empty list, so only the two fixed rows exist until activities are set.
     */
    public CommentsWithHeaderAdapter(Context context, View headerView, View footerView, AdapterCallback callback) {
        workManager = SelectionManager.getInstance();
        taskFileManager = TaskFileManager.getInstance();
        this.context = context;
        this.headerView = headerView;
        this.footerView = footerView;
        this.callback = callback;
        activities = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
        pendingActionHelper = new CalendarPresenterHelper(new CalendarPresenterHelper.PendingActionCallback() {
            @Override
            public void onConfirm() {
                CommentsWithHeaderAdapter.this.callback.onItemLongClick(pendingPosition);
            }

            @Override
            public void onCancel() {
            }
        });
        // Captured once, so isCurrentUser does not notice a change of account after construction.
        currentUserId = AccountManager2.getInstance().getUserId();
    }

    /**
     * Uses blank Views for both fixed rows, so positions 0 and 1 still exist but show nothing.
     */
    public CommentsWithHeaderAdapter(Context context, AdapterCallback callback) {
        this(context, new View(context), new View(context), callback);
    }

    /**
     * Keeps the given header and puts a blank View at position 1.
     */
    public CommentsWithHeaderAdapter(Context context, View headerView, AdapterCallback callback) {
        this(context, headerView, new View(context), callback);
    }

    /**
     * Prepends an older page in front of the current first activity and adjusts the load-previous
     * row to match the new hasMore.
     */
    public void addPreviousActivities(Collection<Activity> activities) {
        if (activities != null && activities.size() != 0) {
            List<Activity> list = new ArrayList<>();
            for (Activity activity : activities) {
                // Each incoming item is compared with the current first activity only, so only an
                // overlap on that boundary element is dropped. This needs a non-empty list.
                if (!this.activities.get(0).get_id().equals(activity.get_id())) {
                    list.add(activity);
                }
            }
            // Decided from the size of the incoming page before filtering, so 10 items with one
            // overlap still count as a full page.
            hasMore = activities.size() >= 10;
            this.activities.addAll(0, list);
            // Example: 10 incoming with 1 overlap keeps row 2 as the load-previous row and inserts
            // 9 rows from row 3. With 6 incoming, row 2 is removed and 6 rows are inserted from
            // row 2.
            if (hasMore) {
                notifyItemChanged(2);
                notifyItemRangeInserted(3, list.size());
            } else {
                notifyItemRemoved(2);
                notifyItemRangeInserted(2, list.size());
            }
        } else {
            // An empty or null page means nothing older remains, so the load-previous row at
            // position 2 is removed.
            hasMore = false;
            notifyItemRemoved(2);
        }
    }

    /**
     * Same as replaceActivities, with hasMore inferred from the size of the collection.
     */
    public void setActivities(@Nullable Collection<Activity> activities) {
        replaceActivities(activities, null);
    }

    /**
     * Replaces the whole list. With hasMore null, exactly 10 items counts as a full page and shows
     * the load-previous row: 10 gives true, 9 or 11 give false. A given hasMore is used as is.
     * notifyDataSetChanged is used because both the row count and the offset may change.
     */
    public void replaceActivities(@Nullable Collection<Activity> activities, @Nullable Boolean hasMore) {
        this.activities.clear();
        if (activities != null && activities.size() != 0) {
            this.hasMore = hasMore == null ? (activities.size() == 10) : hasMore;
            this.activities.addAll(activities);
            notifyDataSetChanged();
        } else {
            this.hasMore = false;
            notifyDataSetChanged();
        }
    }

    /**
     * Removes the first activity with this id and notifies its row, which is the list index plus
     * the fixed-row offset; for example index 0 is row 3 while hasMore is true. Blank ids are
     * ignored and null entries are skipped.
     */
    public void removeActivity(@NonNull String activityId) {
        if (StringUtils.isBlank(activityId)) {
            return;
        }
        for (Iterator<Activity> it = activities.iterator(); it.hasNext(); ) {
            Activity activity = it.next();
            if (activity != null && activity.get_id().equals(activityId)) {
                // The index is read before it.remove(), so the notified position is the one the
                // row had before removal.
                int index = activities.indexOf(activity);
                it.remove();
                notifyItemRemoved(hasMore ? index + 3 : index + 2);
                break;
            }
        }
    }

    /**
     * Appends a local voice activity for user with voiceType 1, which onBindViewHolder shows as
     * the sending animation. It carries no duration or file. sendingVoice stays true until
     * addActivity replaces the placeholder or removeVoicePlaceholder drops it.
     */
    public void addVoicePlaceholder(SimpleUser user) {
        sendingVoice = true;
        Activity activity = new Activity();
        activity.set_id("");
        // Created and updated times are set to now, so the date formatting in onBindViewHolder has
        // a value for this row.
        activity.setCreated(new Date(System.currentTimeMillis()));
        activity.setUpdated(activity.getCreated());
        activity.setAction(Activity.ActionType.activity_comment_voice.toString());
        activity.set_creatorId(user.get_id());
        activity.setCreator(user);
        Activity.Voice voice = new Activity.Voice();
        // voiceType 1 is the value onBindViewHolder treats as still sending: it shows
        // voiceSendView with its animation and hides the player and the name line.
        voice.setVoiceType(1);
        Activity.Content content = new Activity.Content();
        content.setVoice(voice);
        activity.setContent(content);
        activities.add(activity);
        // After the add, getItemCount() - 1 is the new last row.
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * Updates the text and link previews of the activity with this id in place. Nothing happens
     * when both arguments are empty. A blank comment keeps the old text, but previews are always
     * replaced, even by null.
     */
    public void updateCommentContent(String activityId, @Nullable String commentString, @Nullable List<HrefPreview> previews) {
        if (StringUtils.isBlank(commentString) && (previews == null || previews.isEmpty())) {
            return;
        }

        for (int i = 0; i < activities.size(); i++) {
            // activityId must not be null, since equals is called on it.
            if (activityId.equals(activities.get(i).get_id())) {
                final Activity.Content content = activities.get(i).getContent();
                if (!StringUtils.isBlank(commentString)) {
                    content.setComment(commentString);
                }
                content.setHrefPreview(previews);
                // getItemCount() - activities.size() is the number of fixed rows. With 5
                // activities and hasMore true it is 8 - 5 = 3, so list index 1 is row 4.
                notifyItemChanged(i + getItemCount() - activities.size());
                break;
            }
        }
    }

    /**
     * 从评论中移除对应 id 的附件
     *
     * @param workId workId
     */
    public void removeAttachment(String workId) {
        if (StringUtils.isBlank(workId)) {
            return;
        }

        for (int i = 0; i < activities.size(); i++) {
            final Activity.Content content = activities.get(i).getContent();
            if (content != null && content.getAttachments() != null) {
                // Works on a copy because Arrays.asList returns a fixed-size list whose remove is
                // unsupported; the shortened array is then written back to the content.
                final List<Work> attachments = new ArrayList<>(Arrays.asList(content.getAttachments()));
                Work attachment = CollectionUtils.findFirst(attachments, work -> matchesWorkId(workId, work));
                if (attachment != null) {
                    attachments.remove(attachment);
                    content.setAttachments(attachments.toArray(new Work[attachments.size()]));
                    notifyItemChanged(i + getItemCount() - activities.size());
                    // Stops at the first activity that holds a matching attachment, and only the
                    // first matching attachment in it is removed.
                    return;
                }
            }
        }
    }

    private static Boolean matchesWorkId(String id, Work work) {
        return id.equals(work.get_id());
    }

    /**
     * Drops the last element only while a placeholder is pending. After the remove, getItemCount()
     * already counts one row less, which equals the removed row's position: with 6 rows, row 5 is
     * removed and getItemCount() is now 5.
     */
    public void removeVoicePlaceholder() {
        if (sendingVoice) {
            activities.remove(activities.size() - 1);
            sendingVoice = false;
            notifyItemRemoved(getItemCount());
        }
    }

    /**
     * Ignores null and any activity whose id is already listed, so a repeated delivery adds
     * nothing.
     */
    public void addActivity(Activity activity) {
        if (activity == null) {
            return;
        }

        for (Activity a : activities) {
            if (a.get_id().equals(activity.get_id())) {
                return;
            }
        }
        // A voice activity arriving while a placeholder is pending replaces the last element
        // instead of adding a row. Anything else goes in just before a pending placeholder, or at
        // the end when there is none.
        if (activity.getContent() != null && activity.getContent().getVoice() != null && sendingVoice) {
            // Replacing keeps the row count the same, so a change notification on the last row is
            // enough.
            activities.set(activities.size() - 1, activity);
            sendingVoice = false;
            notifyItemChanged(getItemCount() - 1);
        } else {
            // Example with hasMore false and 3 list elements, the last being the placeholder:
            // getItemCount() is 5, the new activity goes to list index 2 and row 4, and the
            // placeholder moves to row 5.
            int pos = sendingVoice ? getItemCount() - 1 : getItemCount();
            activities.add(sendingVoice ? activities.size() - 1 : activities.size(), activity);
            notifyItemInserted(pos);
        }
    }

    /**
     * Returns the last appended element, which is the voice placeholder while one is pending; null
     * when the list is empty.
     */
    public Activity getLastActivity() {
        if (activities == null || activities.size() == 0) {
            return null;
        }
        return activities.get(activities.size() - 1);
    }

    /**
     * Only stores the flag; the load-previous row's progress view follows it the next time that
     * row is bound.
     */
    public void setLoadingPrevious(boolean loadingPrevious) {
        this.loadingPrevious = loadingPrevious;
    }

    /**
     * Fixed positions come first: 0 is the header, 1 is the footer view, and 2 is load previous
     * while hasMore. Comments with voice become VIEW_VOICE and other comments VIEW_COMMENT. A
     * non-comment linked-created action with linked content becomes VIEW_LINK. Everything else,
     * including a null activity, becomes VIEW_OPERATE.
     */
    @Override
    public int getItemViewType(int position) {
        Activity activity = getActivity(position);
        if (position == 0) {
            return VIEW_HEADER;
        } else if (position == 1) {
            return VIEW_PRE_ITEM;
        } else if (position == 2 && hasMore) {
            return VIEW_LOAD_PREVIOUS;
        } else {
            if (activity != null) {
                if (ActivityRepository.isCommentAction(activity)) {
                    // Comment activities need non-null content, since getVoice is read without a
                    // check.
                    if (activity.getContent().getVoice() != null) {
                        return VIEW_VOICE;
                    } else {
                        return VIEW_COMMENT;
                    }
                } else {
                    // A linked-created action without linked content falls through to
                    // VIEW_OPERATE.
                    if (ActivityRepository.isLinkedCreatedAction(activity) && activity.getContent().getLinked() != null) {
                        return VIEW_LINK;
                    }
                }
            }
            return VIEW_OPERATE;
        }
    }

    /**
     * Builds one holder per view type. Comment, voice and link holders get listener objects that
     * turn a tapped adapter position back into an activity through getActivity and forward to
     * callback. The two fixed holders wrap the single views passed to the constructor.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_HEADER:
                return new HeaderViewHolder2(headerView);
            case VIEW_PRE_ITEM:
                return new PlaceholderViewHolder(footerView);
            case VIEW_LOAD_PREVIOUS:
                View view = LayoutInflater.from(context).inflate(R.layout.item_comment_load_previous, parent, false);
                // The whole row is the click target for loading older items.
                view.setOnClickListener(this::onLoadPreviousClick);
                return new ViewHolderLoadPre(view);
            case VIEW_OPERATE:
                view = LayoutInflater.from(context).inflate(R.layout.item_comment_operate, parent, false);
                return new ViewHolderOperate(view);
            case VIEW_COMMENT:
                view = LayoutInflater.from(context).inflate(R.layout.item_comment_context, parent, false);
                return new ViewHolderComment(view, new CommentItemListener() {
                    @Override
                    public void onContentLongClick(int position) {
                        if (CommentsWithHeaderAdapter.this.callback != null) {
                            // Long presses on the comment go to onItemClick3 with the adapter
                            // position, not a list index.
                            CommentsWithHeaderAdapter.this.callback.onItemClick3(position);
                        }
                    }

                    @Override
                    public void onContentClick(int position) {
                        if (CommentsWithHeaderAdapter.this.callback != null) {
                            // Only pendingActionHelper's onConfirm forwards this stored position
                            // on to callback.onItemLongClick.
                            CommentsWithHeaderAdapter.this.pendingPosition = position;
                            CommentsWithHeaderAdapter.this.pendingActionHelper.trigger();
                        }
                    }

                    @Override
                    public void onAvatarClick(int position) {
                        if (CommentsWithHeaderAdapter.this.callback != null) {
                            // Tracking happens before the menu, even when showCommentMenu then
                            // returns without showing anything, as it does for the signed-in
                            // user's own avatar.
                            EventTracker.getInstance().putProperty(R.string.a_eprop_control, R.string.a_control_comment)
                                    .putProperty(R.string.a_eprop_page, R.string.a_page_detail_page)
                                    .putProperty(R.string.a_eprop_segment, R.string.a_segment_comment)
                                    .track(R.string.a_event_view_member_info);
                            Activity activity = getActivity(position);
                            if (activity != null) {
                                showCommentMenu(activity.getCreator());
                            }
                        }
                    }

                    @Override
                    public void onAvatarLongClick(int position) {
                        // An avatar long press opens the user directly through onUserClick, but
                        // only for other users whose profile callback.canOpenProfile allows.
                        if (CommentsWithHeaderAdapter.this.callback == null) {
                            return;
                        }
                        Activity activity = getActivity(position);
                        if (activity != null && !isLoggedInUser(activity.get_creatorId()) && CommentsWithHeaderAdapter.this.callback.canOpenProfile(activity.getCreator())) {
                            CommentsWithHeaderAdapter.this.callback.onUserClick(activity.getCreator());
                        }
                    }
                });
            case VIEW_VOICE:
                view = LayoutInflater.from(context).inflate(R.layout.item_comment_voice, parent, false);
                return new ViewHolderVoiceMessage(view, new ViewHolderVoiceMessage.VoiceActionListener() {
                    @Override
                    public void onVoiceClick(int position, ViewHolderVoiceMessage holder) {
                        Activity activity = getActivity(position);
                        // There are three cases. An activity other than the one AudioRecordManager
                        // holds is downloaded if needed and then played. The current activity
                        // resumes if paused. Otherwise the current activity is paused.
                        if (!AudioRecordManager.getInstance().isCurrent(activity)) {
                            // observeOn moves play and the failure toast onto the main thread
                            // after the download; on failure the icon goes back to play.
                            prepareVoiceDownload(activity).observeOn(AndroidSchedulers.mainThread()).subscribe(
                                    () -> AudioRecordManager.getInstance().play(activity),
                                    throwable -> {
                                        holder.setPlaybackState(ViewHolderVoiceMessage.ACTION_PLAYING);
                                        ToastUtils.show(R.string.download_file_failed);
                                    });
                            // Set before the download finishes, so the row shows the pause icon
                            // while it waits.
                            holder.setPlaybackState(ViewHolderVoiceMessage.ACTION_PAUSING);
                        } else if (AudioRecordManager.getInstance().isPaused()) {
                            AudioRecordManager.getInstance().play(activity);
                            holder.setPlaybackState(ViewHolderVoiceMessage.ACTION_PAUSING);
                        } else {
                            AudioRecordManager.getInstance().pause(activity);
                            holder.setPlaybackState(ViewHolderVoiceMessage.ACTION_PLAYING);
                        }
                    }

                    @Override
                    public void onVoiceLongClick(int position) {
                        if (CommentsWithHeaderAdapter.this.callback != null) {
                            // A long press on the player goes to onItemClick3, like a long press
                            // on a comment.
                            CommentsWithHeaderAdapter.this.callback.onItemClick3(position);
                        }
                    }

                    @Override
                    public void onAvatarClick(int position) {
                        if (CommentsWithHeaderAdapter.this.callback != null) {
                            EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_detail_page)
                                    .putProperty(R.string.a_eprop_control, R.string.a_control_comment)
                                    .putProperty(R.string.a_eprop_segment, R.string.a_segment_comment)
                                    .track(R.string.a_event_view_member_info);
                            Activity activity = getActivity(position);
                            if (activity != null) {
                                showCommentMenu(activity.getCreator());
                            }
                        }
                    }

                    @Override
                    public void onAvatarLongClick(int position) {
                        if (CommentsWithHeaderAdapter.this.callback == null) {
                            return;
                        }
                        Activity activity = getActivity(position);
                        if (activity != null && !isLoggedInUser(activity.get_creatorId()) && CommentsWithHeaderAdapter.this.callback.canOpenProfile(activity.getCreator())) {
                            CommentsWithHeaderAdapter.this.callback.onUserClick(activity.getCreator());
                        }
                    }
                });

            // Link rows reuse the comment layout, and content clicks on them are ignored.
            case VIEW_LINK:
                view = LayoutInflater.from(context).inflate(R.layout.item_comment_context, parent, false);
                return new ViewHolderLink(view, new CommentItemListener() {
                    @Override
                    public void onContentLongClick(int position) {
                        if (CommentsWithHeaderAdapter.this.callback != null) {
                            CommentsWithHeaderAdapter.this.callback.onItemClick3(position);
                        }
                    }

                    @Override
                    public void onContentClick(int position) {
                    }

                    @Override
                    public void onAvatarClick(int position) {
                        if (CommentsWithHeaderAdapter.this.callback != null) {
                            EventTracker.getInstance().putProperty(R.string.a_eprop_control, R.string.a_control_comment)
                                    .putProperty(R.string.a_eprop_page, R.string.a_page_detail_page)
                                    .putProperty(R.string.a_eprop_segment, R.string.a_segment_comment)
                                    .track(R.string.a_event_view_member_info);
                            Activity activity = getActivity(position);
                            if (activity != null) {
                                showCommentMenu(activity.getCreator());
                            }
                        }
                    }

                    @Override
                    public void onAvatarLongClick(int position) {
                        if (CommentsWithHeaderAdapter.this.callback == null) {
                            return;
                        }
                        Activity activity = getActivity(position);
                        if (activity != null && !isLoggedInUser(activity.get_creatorId()) && CommentsWithHeaderAdapter.this.callback.canOpenProfile(activity.getCreator())) {
                            CommentsWithHeaderAdapter.this.callback.onUserClick(activity.getCreator());
                        }
                    }
                });
        }
        // Only reached for a viewType outside the seven constants, which getItemViewType never
        // returns.
        return null;
    }

    /**
     * Marks loading so later rebinds keep the spinner, shows it at once on the tapped row, and
     * asks the callback for items older than activities.get(0), which needs a non-empty list. Does
     * nothing without a callback.
     */
    private void onLoadPreviousClick(View view) {
        if (callback != null) {
            loadingPrevious = true;

            view.findViewById(R.id.comment_progress_layout).setVisibility(View.VISIBLE);

            Activity activity = activities.get(0);
            callback.onLoadPrevious(activity);
        }
    }

    /**
     * Dispatches on the holder's class rather than the view type. Branches set properties for both
     * outcomes, such as avatar visibility and alignment rules, because a recycled holder keeps
     * whatever the previous bind set.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder2) {
            if (callback != null) {
                // The contents of the two fixed rows are filled by the callback, not here.
                callback.onHeaderBound(holder);
            }
        } else if (holder instanceof PlaceholderViewHolder) {
            if (callback != null) {
                callback.onFooterBound(holder);
            }
        } else if (holder instanceof ViewHolderLink) {
            Activity activity = getActivity(position);
            ViewHolderLink linkHolder = (ViewHolderLink) holder;
            // Link rows need a non-null title and linked content, since both are read without
            // checks.
            String activityTitle = activity.getTitle();
            if (activity.getCreator() != null && isCurrentUser(activity.getCreator().get_id())) {
                // When the signed-in user created the link, their name inside the title is
                // replaced by the localized self string.
                activityTitle = activityTitle.replace(activity.getCreator().getName(), context.getString(R.string.self));
            }
            Activity.Link l = activity.getContent().getLinked();
            // Without a link title the full activity title is kept.
            if (l.getTitle() != null) {
                // Cuts the title at the last occurrence of the link's own title, which the preview
                // card shows. For "A linked B" with link title "B" the index is 9 and the text
                // becomes "A linked ". A match at index 0 keeps the whole title.
                int titleIndex = activityTitle.lastIndexOf(l.getTitle());
                if (titleIndex > 0) {
                    activityTitle = activityTitle.substring(0, titleIndex);
                }
            }
            String date = DateFormatter.formatTime(context, activity.getCreated());
            linkHolder.name.setText(activityTitle.concat(" " + date));
            SimpleUser user = activity.getCreator();
            if (user != null) {
                // The bubble is end-aligned for the signed-in user and start-aligned for others.
                // Both END and RIGHT are removed so that no end alignment is left from an earlier
                // bind or from the layout.
                RelativeLayout.LayoutParams l1 = (RelativeLayout.LayoutParams) linkHolder.bg
                        .getLayoutParams();
                if (isCurrentUser(user.get_id())) {
                    linkHolder.avatar.setVisibility(View.GONE);
                    linkHolder.bg.setBackgroundResource(R.drawable.bg_chat_context_me);
                    l1.addRule(RelativeLayout.ALIGN_PARENT_END, 1);
                } else {
                    ImageLoader2.loadAvatar(user.getAvatarUrl(), linkHolder.avatar);
                    linkHolder.avatar.setVisibility(View.VISIBLE);
                    linkHolder.bg.setBackgroundResource(R.drawable.bg_chat_context);
                    l1.removeRule(RelativeLayout.ALIGN_PARENT_END);
                    l1.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                }
            }

            Activity.Content content = activity.getContent();
            // The comment line shows the link's URL, while the card below shows its title, icon
            // and description.
            setEmojiText(linkHolder.comment, content.getLinked().getUrl());

            addLinkPreview(linkHolder.attachmentLayout, activity);
        } else if (holder instanceof ViewHolderComment) {
            final Activity activity = getActivity(position);
            ViewHolderComment holder1 = (ViewHolderComment) holder;

            SimpleUser user = activity.getCreator();
            if (user != null) {
                ImageLoader2.loadAvatar(user.getAvatarUrl(), holder1.avatar);

                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) holder1.bg.getLayoutParams();
                if (isCurrentUser(user.get_id())) {
                    String date = DateFormatter.formatTime(context, activity.getCreated());
                    String tag = context.getString(R.string.activity_status_me);
                    // For the signed-in user the name line is the activity_status_me format filled
                    // with the date only.
                    holder1.name.setText(StringFormatUtils.formatSpanned(tag, date));
                    holder1.avatar.setVisibility(View.GONE);
                    holder1.bg.setBackgroundResource(R.drawable.bg_chat_context_me);
                    // Own comments get no avatar, the me background and end alignment; other users
                    // get the opposite, which undoes rules left by a previous bind.
                    p.addRule(RelativeLayout.ALIGN_PARENT_END, 1);
                } else {
                    String date = DateFormatter.formatTime(context, activity.getCreated());
                    holder1.name.setText(StringFormatUtils.formatSpanned("%1$s %2$s", user.getName(), date));
                    holder1.avatar.setVisibility(View.VISIBLE);
                    holder1.bg.setBackgroundResource(R.drawable.bg_chat_context);
                    p.removeRule(RelativeLayout.ALIGN_PARENT_END);
                    p.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                }
            }

            Activity.Content content = activity.getContent();
            // Comment visibility is settled before attachments are added, because
            // addWorkAttachments and addFileAttachments read it to choose the first item's top
            // margin.
            if (!StringUtils.isBlank(content.getComment())) {
                holder1.comment.setVisibility(View.VISIBLE);
                setEmojiText(holder1.comment, content.getComment());
            } else {
                holder1.comment.setVisibility(View.GONE);
            }

            // Clears views from a previous bind, since attachment views are added fresh each time
            // and never reused.
            holder1.attachmentLayout.removeAllViews();
            Work[] attachment = content.getAttachments();
            TaskFile[] files = content.getFiles();
            List<HrefPreview> hrefPreviews = content.getHrefPreview();

            // The layout is hidden only when there are no works, link previews or files; otherwise
            // they are added in that order.
            if ((attachment == null || attachment.length <= 0) && (hrefPreviews == null || hrefPreviews.isEmpty()) && (files == null || files.length <= 0)) {
                holder1.attachmentLayout.setVisibility(View.GONE);
            } else {
                holder1.attachmentLayout.setVisibility(View.VISIBLE);
                if (attachment != null) {
                    addWorkAttachments(activity, holder1);
                }
                if (hrefPreviews != null) {
                    addHrefPreviews(holder1.attachmentLayout, hrefPreviews);
                }
                if (files != null) {
                    addFileAttachments(activity, holder1);
                }
            }
        } else if (holder instanceof ViewHolderVoiceMessage) {
            ViewHolderVoiceMessage voiceHolder = (ViewHolderVoiceMessage) holder;
            final Activity activity = getActivity(position);
            SimpleUser user = activity.getCreator();
            if (user != null) {
                if (isCurrentUser(user.get_id())) {
                    voiceHolder.avatar.setVisibility(View.GONE);
                    String date = DateFormatter.formatTime(context, activity.getCreated());
                    String tag = context.getString(R.string.activity_status_me);
                    voiceHolder.name.setText(StringFormatUtils.formatSpanned(tag, date));
                } else {
                    voiceHolder.avatar.setVisibility(View.VISIBLE);
                    String date = DateFormatter.formatTime(context, activity.getCreated());
                    voiceHolder.name.setText(StringFormatUtils.formatSpanned("%1$s %2$s", user.getName(), date));
                    ImageLoader2.loadAvatar(user.getAvatarUrl(), voiceHolder.avatar);
                }
            }

            Activity.Content content = activity.getContent();

            Activity.Voice voice = content.getVoice();
            // voiceType 1 marks the placeholder that is still being sent: the animated sending
            // view replaces the player and the name line.
            if (voice.getVoiceType() == 1) {
                voiceHolder.voiceSendView.setVisibility(View.VISIBLE);
                voiceHolder.voiceView.setVisibility(View.GONE);
                voiceHolder.name.setVisibility(View.GONE);
                ((AnimationDrawable) voiceHolder.voiceSendView.getBackground()).start();
            } else {
                voiceHolder.voiceSendView.setVisibility(View.GONE);
                voiceHolder.voiceView.setVisibility(View.VISIBLE);
                voiceHolder.name.setVisibility(View.VISIBLE);
                ((AnimationDrawable) voiceHolder.voiceSendView.getBackground()).stop();
                // Duration is in seconds and is shown as mm:ss, so 125 gives 02:05; the int cast
                // drops any fraction first.
                int minute = (int) (voice.getDuration()) / 60;
                int second = (int) (voice.getDuration()) % 60;
                voiceHolder.voiceView.setText(String.format(Locale.getDefault(), "%02d:%02d", minute, second));
                voiceHolder.voiceView.setTextColor(ThemeUtils.getTextColor(context));
                voiceHolder.voiceView.setUnreachedColor(ThemeUtils.getProgressColor(context));
                voiceHolder.voiceView.setReachedColor(ThemeUtils.getProgressColor(context));
                voiceHolder.voiceView.setDuration((int) voice.getDuration());
                voiceHolder.voiceView.setProgressRatio(voice.getProgressPercentage());
                // Shows the pause icon only when this activity is the current one and not paused;
                // every other state shows the play icon.
                voiceHolder.setPlaybackState(AudioRecordManager.getInstance().isCurrent(activity) && !AudioRecordManager.getInstance().isActivityPaused(activity) ?
                        ViewHolderVoiceMessage.ACTION_PAUSING : ViewHolderVoiceMessage.ACTION_PLAYING);
                // VoiceRefresher matches attached holders against this id.
                voiceHolder.setActivityId(activity.get_id());
            }
        } else if (holder instanceof ViewHolderOperate) {
            ViewHolderOperate operateHolder = (ViewHolderOperate) holder;
            final Activity activity = getActivity(position);
            // Returns early for a null activity, which getItemViewType still maps to VIEW_OPERATE.
            if (activity == null) {
                return;
            }
            SimpleUser user = activity.getCreator();
            if (user != null) {
                ImageLoader2.loadAvatar(user.getAvatarUrl(), operateHolder.avatar);
                if (isCurrentUser(user.get_id())) {
                    // Own operation rows use the me background; the branches below hide the avatar
                    // either way.
                    operateHolder.linkContainer.setBackgroundResource(R.drawable.bg_chat_context_me);
                    operateHolder.avatar.setVisibility(View.GONE);
                } else {
                    operateHolder.linkContainer.setBackgroundResource(R.drawable.bg_chat_context);
                    operateHolder.avatar.setVisibility(View.VISIBLE);
                }
            }

            Activity.ActionType type = Activity.ActionType.fromString(activity.getAction());
            Logger.debug(TAG, activity.getAction());

            // The link container stays hidden in every operation row.
            operateHolder.linkContainer.setVisibility(View.GONE);
            // Custom-field file uploads and removals list the names of the affected works between
            // the title and the date.
            if (Activity.ActionType.activity_task_remove_customfield_work == type ||
                    Activity.ActionType.activity_event_remove_customfield_work == type ||
                    Activity.ActionType.activity_task_upload_customfield_work == type ||
                    Activity.ActionType.activity_event_upload_customfield_work == type) {
                // Both branches center the text with 52dp side margins, drop END alignment and
                // hide the avatar.
                operateHolder.avatar.setVisibility(View.GONE);
                operateHolder.action.setGravity(Gravity.CENTER);
                RelativeLayout.LayoutParams p = ((RelativeLayout.LayoutParams) operateHolder.action.getLayoutParams());
                p.removeRule(RelativeLayout.ALIGN_PARENT_END);
                p.leftMargin = DensityUtil.dip2px(context, 52.0f);
                p.rightMargin = DensityUtil.dip2px(context, 52.0f);
                String fileName = "";
                if (activity.getContent() != null && activity.getContent().getWorks() != null) {
                    StringBuilder builder = new StringBuilder();
                    List<Work> works = activity.getContent().getWorks();
                    for (int i = 0; i < works.size(); i++) {
                        builder.append(works.get(i).getFileName());
                        builder.append(", ");
                    }
                    // Each name is followed by ", ". Deleting the character at length - 2 removes
                    // the final comma and keeps its space, so "a, b, " becomes "a, b " before the
                    // date is appended.
                    if (builder.length() > 0) {
                        builder.deleteCharAt(builder.length() - 2);
                    }
                    fileName = builder.toString();
                }
                String date = DateFormatter.formatTime(context, activity.getCreated());
                operateHolder.action.setText(activity.getTitle() + fileName + date);
            } else {
                operateHolder.avatar.setVisibility(View.GONE);
                operateHolder.action.setGravity(Gravity.CENTER);
                RelativeLayout.LayoutParams p = ((RelativeLayout.LayoutParams) operateHolder.action.getLayoutParams());
                p.removeRule(RelativeLayout.ALIGN_PARENT_END);
                p.leftMargin = DensityUtil.dip2px(context, 52.0f);
                p.rightMargin = DensityUtil.dip2px(context, 52.0f);
                // Meeting creation rows make the meeting code tappable; LinkMovementMethod is what
                // lets a ClickableSpan in a TextView receive the tap.
                if (isMeetingActivity(activity) && activity.getContent().getMeeting() != null) {
                    String meetingCode = activity.getContent().getMeeting().meetingCode;
                    SpannableString spanMsg = buildMeetingSpan(activity, meetingCode);
                    operateHolder.action.setMovementMethod(LinkMovementMethod.getInstance());
                    operateHolder.action.setText(spanMsg);
                } else if (ActivityRepository.isTaskUrgeReplyAction(activity)) {
                    operateHolder.action.setMovementMethod(LinkMovementMethod.getInstance());
                    String date = DateFormatter.formatTime(context, activity.getCreated());
                    operateHolder.action.setText(formatSendMessage(activity, date));
                } else if (ActivityRepository.isTaskUrgeAction(activity)) {
                    operateHolder.action.setMovementMethod(LinkMovementMethod.getInstance());
                    String date = DateFormatter.formatTime(context, activity.getCreated());
                    operateHolder.action.setText(formatUrgeMessage(activity, date));
                } else {
                    String date = DateFormatter.formatTime(context, activity.getCreated());
                    operateHolder.action.setText(activity.getTitle() + " " + date);
                }
            }
        } else if (holder instanceof ViewHolderLoadPre) {
            ((ViewHolderLoadPre) holder).progressView.setVisibility(loadingPrevious ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Fills the sb_send_sth format with creator name, receiver, comment and date, in that order;
     * the creator and content must be non-null.
     */
    private String formatSendMessage(Activity activity, String date) {
        return String.format(context.getString(R.string.sb_send_sth),
                activity.getCreator().getName(),
                activity.getContent().getReceiver(),
                activity.getContent().getComment(),
                date);
    }

    /**
     * Uses the same argument order as formatSendMessage, with the sb_sended_task_urge format.
     */
    private String formatUrgeMessage(Activity activity, String date) {
        return String.format(context.getString(R.string.sb_sended_task_urge),
                activity.getCreator().getName(),
                activity.getContent().getReceiver(),
                activity.getContent().getComment(),
                date);
    }

    /**
     * Builds the creator's name, the meeting_activity_create string and the meeting code, where
     * only the code is clickable. Tapping the code joins that meeting with both JoinMeetingConfig
     * flags false. The span drops the underline and uses the paint's link color.
     */
    private SpannableString buildMeetingSpan(Activity activity, final String meetingCode) {
        return new SpanBuilder()
                .append(activity.getCreator().getName())
                .append(" " + context.getString(R.string.meeting_activity_create) + " ")
                .appendSpan(meetingCode, new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        MeetingSessionActivity.SessionHolder.joinMeeting(new JoinMeetingConfig(meetingCode, false, false), context);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                        ds.setColor(ds.linkColor);
                    }
                })
                .build();
    }

    /**
     * Matches the event and task meeting-creation actions; Objects.equals also accepts a null
     * action and returns false for it.
     */
    private boolean isMeetingActivity(Activity activity) {
        return Objects.equals(Activity.ActionType.activity_event_create_meeting.toString(),
                activity.getAction()) ||
                Objects.equals(Activity.ActionType.activity_task_create_meeting.toString(),
                        activity.getAction());
    }

    /**
     * Fills the link card's description. The link's own content wins. Otherwise the text depends
     * on the object type: size and update time for works and collections, dates or note for tasks,
     * recurrence or time range for events. Other types leave it empty, and an empty result hides
     * the view. The grey color is set first because the task branch may recolor it.
     */
    private void bindLinkDescription(Context context, TextView description, final Activity.Link link) {
        description.setTextColor(ContextCompat.getColor(context, R.color.tb_color_grey_64));
        description.setVisibility(View.VISIBLE);
        String desc = "";
        if (!StringUtils.isEmpty(link.getContent())) {
            desc = link.getContent();
        } else {
            switch (link.getObjectType()) {
                case "work":
                case "collection":
                    if (link.getFileSize() != 0) {
                        String size = FileUtils.formatSize(link.getFileSize());
                        // The size is left out when it is zero; otherwise the text reads the
                        // formatted size, a comma, and then the update_at text.
                        desc = desc.concat(size + ", ");
                    }
                    String format = context.getString(R.string.update_at);
                    desc = desc.concat(String.format(format, DateFormatter.formatTime(context, link.getUpdated())));
                    break;
                case "task":
                    if (link.getEndDate() == null && link.getStartDate() == null) {
                        if (link.getNote() != null) {
                            desc = link.getNote();
                        }
                    } else {
                        desc = TaskBoardDateView.formatDate(context, link.getStartDate(), link.getEndDate());
                        // The due-date color is applied only when the task has dates.
                        description.setTextColor(DateFormatter.getDueDateColor(link.getEndDate(), context));
                    }
                    break;
                case "event":
                    if (link.getRecurrence() != null) {
                        RecurrenceRuleHelper helper = new RecurrenceRuleHelper(context, null);
                        desc = helper.getDetailDisplayInfo(EventLogic.convertRecurrenceRules(link.getRecurrence(), link.isAllDay(), false));
                    } else {
                        desc = EventTimeTextView.formatTime(context, link.getEventStartDate(), link.getEventEndDate(), link.isAllDay());
                    }
                    break;
            }
        }

        if (StringUtils.isEmpty(desc)) {
            description.setVisibility(View.GONE);
        } else {
            description.setVisibility(View.VISIBLE);
            description.setText(desc);
        }
    }

    /**
     * Replaces the layout's content with one card for the activity's linked object. The card shows
     * an icon chosen from the action, the title (or the URL when the title is empty), the
     * executor's avatar when there is one, and a description from bindLinkDescription. Tapping the
     * card calls callback.onLinkClick.
     */
    private void addLinkPreview(final LinearLayout layout, final Activity activity) {
        layout.setVisibility(View.VISIBLE);
        layout.removeAllViews();
        final View preView = inflater.inflate(R.layout.item_comment_linkpreview, layout, false);
        // -1 and -2 are LayoutParams.MATCH_PARENT and WRAP_CONTENT: full width, natural height.
        LinearLayout.LayoutParams linkParams = new LinearLayout.LayoutParams(-1, -2);
        linkParams.topMargin = DensityUtil.dip2px(context, 10.0f);
        preView.setBackgroundResource(R.drawable.bg_accessory);

        ImageView iconView = (ImageView) preView.findViewById(R.id.img_icon);
        ImageView avatarView = (ImageView) preView.findViewById(R.id.avatar);
        // The title view's id comes from com.lanvaza.thoughts.R, while the other ids come from
        // this module's R.
        TextView titleView = (TextView) preView.findViewById(com.lanvaza.thoughts.R.id.tv_title);
        TextView descView = (TextView) preView.findViewById(R.id.tv_description);

        int iconDrawable = getLinkIcon(activity.getAction());
        // The icon depends only on the action; for example, task linked created and task linked
        // canceled both give icon_task_link.
        iconView.setBackgroundResource(iconDrawable);
        final Activity.Link l = activity.getContent().getLinked();
        if (StringUtils.isEmpty(l.getTitle())) {
            titleView.setText(l.getUrl());
        } else {
            titleView.setText(l.getTitle());
        }
        preView.setOnClickListener(v -> CommentsWithHeaderAdapter.this.onLinkClick(l, v));

        if (l.getExecutor() != null) {
            avatarView.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().displayImage(l.getExecutor().getAvatarUrl(),
                    avatarView, ImageLoader2.AVATAR_OPTIONS);
        } else {
            avatarView.setVisibility(View.GONE);
        }

        bindLinkDescription(context, descView, l);

        layout.addView(preView, linkParams);
    }

    private void onLinkClick(Activity.Link l, View v) {
        callback.onLinkClick(l);
    }

    /**
     * Appends one card per preview that has info and skips entries without it. Background and top
     * margin use j, the index in the full list with skipped entries counted.
     */
    private void addHrefPreviews(LinearLayout attachmentLayout, List<HrefPreview> hrefPreviews) {
        final int count = hrefPreviews.size();
        for (int j = 0; j < count; j++) {
            final HrefPreview h = hrefPreviews.get(j);
            if (h.getInfo() == null) {
                continue;
            }

            View preView = inflater.inflate(R.layout.item_comment_linkpreview, attachmentLayout, false);
            LinearLayout.LayoutParams workParams = new LinearLayout.LayoutParams(-1, -2);
            preView.setBackgroundResource(getAccessoryDrawable(count, j));

            ImageView iconView = (ImageView) preView.findViewById(R.id.img_icon);
            ImageView avatarView = (ImageView) preView.findViewById(R.id.avatar);
            TextView titleView = (TextView) preView.findViewById(com.lanvaza.thoughts.R.id.tv_title);
            TextView descView = (TextView) preView.findViewById(R.id.tv_description);

            if (h.getInfo().getTitle() != null) {
                titleView.setText(h.getInfo().getTitle());
            } else {
                titleView.setText(h.getHref());
            }
            // The executor avatar is shown only for task previews.
            if (h.getInfo().getExtra() != null && h.getInfo().getExtra().getExecutor() != null
                    && Objects.equals(h.getType(), "task")) {
                avatarView.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().displayImage(h.getInfo().getExtra().getExecutor().getAvatarUrl(),
                        avatarView, ImageLoader2.AVATAR_OPTIONS);
            } else {
                avatarView.setVisibility(View.GONE);
            }
            AttentionListPresenter.loadPreviewImage(iconView, h.getInfo().getIcon(), h.getType());
            AttentionListPresenter.bindPreviewInfo(context, descView, h);

            // The first card is spaced 10dp from the content above and later ones 2dp.
            if (j == 0) {
                workParams.topMargin = DensityUtil.dip2px(context, 10);
            } else {
                workParams.topMargin = DensityUtil.dip2px(context, 2);
            }

            preView.setOnClickListener(v -> onHrefPreviewClick(h, v));

            attachmentLayout.addView(preView, workParams);
        }
    }

    /**
     * Opens the href with an ACTION_VIEW intent through Navigator; completion is ignored and
     * errors go to handleLinkOpenError.
     */
    private void onHrefPreviewClick(final HrefPreview h, View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(h.getHref()));
        Navigator.openIntent(context, intent)
                .subscribe(() -> {
                }, CommentsWithHeaderAdapter::handleLinkOpenError);
    }

    /**
     * Errors with a message are passed to ClientErrorLogger; errors with a null or empty message
     * show the link_cannot_open toast instead.
     */
    private static void handleLinkOpenError(Throwable throwable) throws Exception {
        if (throwable.getMessage() != null && !throwable.getMessage().isEmpty()) {
            new ClientErrorLogger().handle(throwable);
        } else {
            ToastUtils.show(R.string.link_cannot_open);
        }
    }

    /**
     * Adds one row per TaskFile showing type icon, name and size, with the tag hidden. A tap opens
     * the file container at that row's index. Backgrounds come from getAccessoryDrawable, so the
     * rows read as one grouped block.
     */
    private void addFileAttachments(final Activity activity, ViewHolderComment holder) {
        // Copied into a list so the click handler can hand the whole set to TaskFileManager.
        final List<TaskFile> files = new ArrayList<>(Arrays.asList(activity.getContent().getFiles()));
        int count = files.size();
        for (int i = 0; i < count; i++) {
            final TaskFile file = files.get(i);

            View attachmentView = inflater.inflate(R.layout.item_comment_attachment, holder
                    .attachmentLayout, false);
            attachmentView.setBackgroundResource(getAccessoryDrawable(files.size(), i));

            FileTypeView typeView = (FileTypeView) attachmentView.findViewById(R.id.item_work_type_logo);
            TextView nameView = (TextView) attachmentView.findViewById(R.id.item_work_name);
            TextView sizeView = (TextView) attachmentView.findViewById(R.id.item_work_size);
            TextView tagView = (TextView) attachmentView.findViewById(R.id.item_work_tag);

            typeView.setFileInfo(file.getThumbnailUrl(), file.getExt());
            nameView.setText(file.getName());
            sizeView.setText(FileUtils.formatSize(file.getSize()));
            tagView.setVisibility(View.GONE);

            LinearLayout.LayoutParams workParams = new LinearLayout.LayoutParams(-1, -2);
            // Only the first row under visible comment text gets 10dp; later rows, and a first row
            // with no text above, get 2dp.
            if (i == 0 && holder.comment.getVisibility() == View.VISIBLE) {
                workParams.topMargin = DensityUtil.dip2px(context, 10);
            } else {
                workParams.topMargin = DensityUtil.dip2px(context, 2);
            }
            holder.attachmentLayout.addView(attachmentView, workParams);

            // Copied to an effectively final local so each lambda captures its own row's index.
            final int finalI = i;
            attachmentView.setOnClickListener(v -> {
                onFileClick(activity, files, finalI, v);
            });
        }
    }

    /**
     * Puts the whole file list into TaskFileManager under the bound object's id and opens
     * TaskFileContainerActivity in preview mode at current. The bundle passes that id as scopeId
     * and this activity as the bound object.
     */
    private void onFileClick(Activity activity, List list, int current, View v) {
        final String requestKey = activity.get_boundToObjectId();
        taskFileManager.putFiles(requestKey, list);
        Bundle bundle = new Bundle();
        bundle.putString("VIEW_MODE", "PREVIEW");
        bundle.putString("FILE_ORIGIN", "COMMENT_FILE");
        bundle.putInt("CURRENT_INDEX", current);
        bundle.putString("scopeId", requestKey);
        bundle.putString("scope", activity.getBoundToObjectType());
        bundle.putString("boundToObjectType", "activity");
        bundle.putString("boundToObjectId", activity.get_id());
        ActivityNavigator.start(context, TaskFileContainerActivity.class, bundle);
    }

    /**
     * Builds rows the same way as addFileAttachments, but for Work attachments and with the
     * attachments_source_file tag shown.
     */
    private void addWorkAttachments(final Activity activity, ViewHolderComment holder) {
        final List<Work> attachments = new ArrayList<>(Arrays.asList(activity.getContent().getAttachments()));
        int count = attachments.size();
        for (int i = 0; i < count; i++) {
            final Work work = attachments.get(i);
            View linkPreView = inflater.inflate(R.layout.item_comment_attachment, holder
                    .attachmentLayout, false);
            linkPreView.setBackgroundResource(getAccessoryDrawable(attachments.size(), i));

            FileTypeView typeView = (FileTypeView) linkPreView.findViewById(R.id.item_work_type_logo);
            TextView nameView = (TextView) linkPreView.findViewById(R.id.item_work_name);
            TextView sizeView = (TextView) linkPreView.findViewById(R.id.item_work_size);
            TextView tagView = (TextView) linkPreView.findViewById(R.id.item_work_tag);

            typeView.setFileInfo(work.getThumbnailUrl(), work.getFileType());
            nameView.setText(work.getName());
            sizeView.setText(FileUtils.formatSize(work.getFileSize()));
            tagView.setVisibility(View.VISIBLE);
            tagView.setText(R.string.attachments_source_file);

            LinearLayout.LayoutParams workParams = new LinearLayout.LayoutParams(-1, -2);
            if (i == 0 && holder.comment.getVisibility() == View.VISIBLE) {
                workParams.topMargin = DensityUtil.dip2px(context, 10);
            } else {
                workParams.topMargin = DensityUtil.dip2px(context, 2);
            }
            holder.attachmentLayout.addView(linkPreView, workParams);

            final int pos = i;
            linkPreView.setOnClickListener(v -> {
                onWorkClick(activity, attachments, pos, v);
            });
        }
    }

    /**
     * Stores the list in SelectionManager under the bound object's id, which is also passed as
     * REQUEST_KEY. It then opens WorkPreviewActivity at pos with the follower and detached flags
     * from callback.
     */
    private void onWorkClick(Activity activity, List list, int pos, View v) {
        workManager.putWorkList(activity.get_boundToObjectId(), list);
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_object_follower", callback.isObjectFollower());
        bundle.putBoolean("is__detached_object", callback.isDetachedObject());
        bundle.putString("WORK_ORIGIN", "COMMENT_ATTACHMENT");
        bundle.putInt("CURRENT_INDEX", pos);
        bundle.putString("REQUEST_KEY", activity.get_boundToObjectId());
        bundle.putString("PAGE_TYPE", activity.getBoundToObjectType());
        ActivityNavigator.start(context, WorkPreviewActivity.class, bundle);
    }

    /**
     * Compares with the id cached at construction; false when that id was null.
     */
    private boolean isCurrentUser(String id) {
        return currentUserId != null && currentUserId.equals(id);
    }

    /**
     * Each linked object type shares one icon for its created and canceled actions; unknown or
     * null actions get icon_earth.
     */
    private int getLinkIcon(String action) {
        if (Activity.ActionType.activity_task_linked_created.toString().equals(action) ||
                Activity.ActionType.activity_task_linked_canceled.toString().equals(action)) {
            return R.drawable.icon_task_link;
        } else if (Activity.ActionType.activity_testcase_linked_created.toString().equals(action) ||
                Activity.ActionType.activity_testcase_linked_canceled.toString().equals(action)) {
            return R.drawable.ic_testcase_link;
        } else if (Activity.ActionType.activity_post_linked_created.toString().equals(action) ||
                Activity.ActionType.activity_post_linked_canceled.toString().equals(action)) {
            return R.drawable.icon_post_link;
        } else if (Activity.ActionType.activity_event_linked_created.toString().equals(action) ||
                Activity.ActionType.activity_event_linked_canceled.toString().equals(action)) {
            return R.drawable.icon_event_link;
        } else if (Activity.ActionType.activity_collection_linked_created.toString().equals(action) ||
                Activity.ActionType.activity_collection_linked_canceled.toString().equals(action)) {
            return R.drawable.icon_work_link;
        } else if (Activity.ActionType.activity_work_linked_created.toString().equals(action) ||
                Activity.ActionType.activity_work_linked_canceled.toString().equals(action)) {
            return R.drawable.ic_file_link;
        } else if (Activity.ActionType.activity_gitintegration_linked_created.toString().equals(action) ||
                Activity.ActionType.activity_gitintegration_linked_canceled.toString().equals(action)) {
            return R.drawable.icon_gitintegration_link;
        } else if (Activity.ActionType.activity_integration_linked_created.toString().equals(action) ||
                Activity.ActionType.activity_integration_linked_canceled.toString().equals(action)) {
            return R.drawable.icon_integration_link;
        } else {
            return R.drawable.icon_earth;
        }
    }


    /**
     * Counts the activities plus the two fixed rows, plus the load-previous row while hasMore: 4
     * activities give 7 rows with more to load and 6 without.
     */
    @Override
    public int getItemCount() {
        return hasMore ? activities.size() + 3 : activities.size() + 2;
    }

    /**
     * Maps an adapter position to a list element, or null for fixed rows and positions past the
     * end. With hasMore, rows 0 to 2 give null and row 3 is index 0; without it, row 2 is index 0.
     */
    public Activity getActivity(int pos) {
        if (hasMore && pos < 3 || !hasMore && pos < 2
                || hasMore && pos >= activities.size() + 3 || !hasMore && pos >= activities.size() + 2) {
            return null;
        } else {
            return activities.get(hasMore ? pos - 3 : pos - 2);
        }
    }

    /**
     * Completes at once when the audio file for the voice's file key already exists with the
     * expected size. Otherwise it downloads to that path, and ignoreElements keeps only completion
     * or error. A missing activity, content or voice gives an IllegalArgumentException error.
     */
    private Completable prepareVoiceDownload(Activity activity) {
        if (activity != null && activity.getContent() != null && activity.getContent().getVoice() != null) {
            final Activity.Voice voice = activity.getContent().getVoice();
            String path = FileDownloader.getInstance().getAudioPath(voice.getFileKey());
            File file = new File(path);
            // A file size different from voice.getFileSize() also triggers a new download over the
            // same path.
            if (!file.exists() || file.length() != voice.getFileSize()) {
                return FileDownloader.getInstance().startDownload(voice.getDownloadUrl(), path).ignoreElements();
            } else {
                return Completable.complete();
            }
        }
        return Completable.error(new IllegalArgumentException("null value exists"));
    }

    /**
     * Per-row actions for comment and link holders; each receives the holder's
     * getAdapterPosition() value.
     */
    interface CommentItemListener {
        void onContentLongClick(int position);

        void onContentClick(int position);

        void onAvatarClick(int position);

        void onAvatarLongClick(int position);
    }

    /**
     * Holds the views of a text comment row; ButterKnife fills the fields in the constructor so
     * that listeners can be attached right after.
     */
    static class ViewHolderComment extends RecyclerView.ViewHolder {
        @BindView(R.id.comment_container)
        View bg;
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.comment)
        TextView comment;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.attachment_layout)
        LinearLayout attachmentLayout;

        ViewHolderComment(View itemView, final CommentItemListener listener) {
            super(itemView);
            // Must run before the listener setup below, which uses comment and avatar.
            ButterKnife.bind(this, itemView);

            // A long press anywhere on the row and one on the comment text both report
            // onContentLongClick.
            itemView.setOnLongClickListener(v -> onBodyLongClick(listener, v));

            comment.setOnLongClickListener(v -> {
                return onCommentLongClick(listener, v);
            });

            comment.setOnTouchListener(new SpanLongPressTouchListener());

            avatar.setOnLongClickListener(v -> {
                return onAvatarLongClick(listener, v);
            });

            avatar.setOnClickListener(v -> {
                onAvatarClick(listener, v);
            });
        }

        /**
         * Returning true consumes the long press, so no click follows it.
         */
        private boolean onBodyLongClick(final CommentItemListener listener, View v) {
            if (listener != null) {
                listener.onContentLongClick(getAdapterPosition());
            }
            return true;
        }

        private boolean onCommentLongClick(final CommentItemListener listener, View v) {
            if (listener != null) {
                listener.onContentLongClick(getAdapterPosition());
            }
            return true;
        }

        private boolean onAvatarLongClick(final CommentItemListener listener, View v) {
            if (listener != null) {
                listener.onAvatarLongClick(getAdapterPosition());
            }
            return true;
        }

        private void onAvatarClick(final CommentItemListener listener, View v) {
            if (listener != null) {
                listener.onAvatarClick(getAdapterPosition());
            }
        }
    }

    /**
     * Row for a voice comment. The holder is its own click and long-click listener for both the
     * avatar and the player and tells them apart by view id. The adapter and VoiceRefresher drive
     * its play or pause icon and its progress.
     */
    public static class ViewHolderVoiceMessage extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        @BindView(R.id.audio_message)
        AudioMessageView voiceView;
        @BindView(R.id.audio_sending_message)
        View voiceSendView;
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.name)
        TextView name;
        /**
         * Set once in the constructor; with a null listener clicks do nothing, while long presses
         * are still consumed.
         */
        VoiceActionListener listener;
        /**
         * Id of the activity last bound to a finished voice row, compared by VoiceRefresher.
         */
        private String activityId;

        ViewHolderVoiceMessage(View itemView, VoiceActionListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.listener = listener;
            avatar.setOnClickListener(this);
            avatar.setOnLongClickListener(this);
            voiceView.setOnClickListener(this);
            voiceView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }
            if (v.getId() == R.id.audio_message) {
                listener.onVoiceClick(getAdapterPosition(), this);
            } else {
                listener.onAvatarClick(getAdapterPosition());
            }
        }

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        /**
         * Sets the player's progress and writes duration, in seconds, as mm:ss; for example 61.9
         * gives 01:01 because the int cast comes before the division.
         */
        public void updateProgress(float ratio, float duration) {
            voiceView.setProgressRatio(ratio);
            String sec = String.format(Locale.getDefault(), "%02d:%02d", (int) duration / 60, (int) duration % 60);
            voiceView.setText(sec);
        }

        /**
         * Only ACTION_PLAYING and ACTION_PAUSING change the button; any other value leaves resId
         * at -1 and the drawable as it was.
         */
        public void setPlaybackState(int state) {
            int resId = -1;
            if (state == ACTION_PLAYING) {
                resId = R.drawable.ic_play_active;
            } else if (state == ACTION_PAUSING) {
                resId = R.drawable.ic_pause_active;
            }
            if (resId > 0) {
                voiceView.setButtonDrawable(
                        ContextCompat.getDrawable(voiceView.getContext(), resId));
            }
        }

        /**
         * Avatar long presses go to onAvatarLongClick and player long presses to onVoiceLongClick;
         * true is returned even without a listener, so no click follows.
         */
        @Override
        public boolean onLongClick(View v) {
            if (listener != null) {
                if (v.getId() == R.id.avatar) {
                    listener.onAvatarLongClick(getAdapterPosition());
                } else {
                    listener.onVoiceLongClick(getAdapterPosition());
                }
            }
            return true;
        }

        // Shows the play button
        private static final int ACTION_PLAYING = 1;
        // Shows the pause button
        private static final int ACTION_PAUSING = 2;

        /**
         * Actions forwarded by a voice row; onVoiceClick also passes the holder so the handler can
         * switch its icon.
         */
        interface VoiceActionListener {
            void onVoiceClick(int position, ViewHolderVoiceMessage holder);

            void onVoiceLongClick(int position);

            void onAvatarClick(int position);

            void onAvatarLongClick(int position);
        }
    }

    /**
     * Row for operation activities; onBindViewHolder sets only action, avatar and linkContainer.
     */
    static class ViewHolderOperate extends RecyclerView.ViewHolder {

        @BindView(R.id.link_panel)
        TextView linkPanel;
        @BindView(com.lanvaza.R.id.content)
        TextView content;
        @BindView(R.id.link_container)
        RelativeLayout linkContainer;
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(com.lanvaza.R.id.icon)
        ImageView icon;
        @BindView(R.id.operate_action)
        TextView action;

        ViewHolderOperate(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Link row with the same view ids as ViewHolderComment. The holder itself is the avatar's
     * click listener, and onClick sends any other view to onContentClick.
     */
    static class ViewHolderLink extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.comment_container)
        View bg;
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.comment)
        TextView comment;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.attachment_layout)
        LinearLayout attachmentLayout;

        private CommentItemListener listener;

        ViewHolderLink(View itemView, final CommentItemListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.listener = listener;
            itemView.setOnLongClickListener(v -> {
                return onLinkLongClick(listener, v);
            });
            comment.setOnLongClickListener(v -> {
                return onCommentLongClick(listener, v);
            });
            comment.setOnTouchListener(new SpanLongPressTouchListener());
            avatar.setOnLongClickListener(v -> {
                return onAvatarLongClick(listener, v);
            });
            avatar.setOnClickListener(this);
        }

        private boolean onLinkLongClick(final CommentItemListener listener, View v) {
            if (listener != null) {
                listener.onContentLongClick(getAdapterPosition());
            }
            return true;
        }

        private boolean onCommentLongClick(final CommentItemListener listener, View v) {
            if (listener != null) {
                listener.onContentLongClick(getAdapterPosition());
            }
            return true;
        }

        private boolean onAvatarLongClick(final CommentItemListener listener, View v) {
            if (listener != null) {
                listener.onAvatarLongClick(getAdapterPosition());
            }
            return true;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                if (v.getId() == R.id.avatar) {
                    listener.onAvatarClick(getAdapterPosition());
                } else {
                    listener.onContentClick(getAdapterPosition());
                }
            }
        }
    }

    /**
     * Load-previous row; progressView visibility follows loadingPrevious on each bind.
     */
    static class ViewHolderLoadPre extends RecyclerView.ViewHolder {
        @BindView(R.id.comment_progress_layout)
        View progressView;

        ViewHolderLoadPre(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Wraps the header view at position 0; callback.onHeaderBound fills it.
     */
    static class HeaderViewHolder2 extends RecyclerView.ViewHolder {
        public HeaderViewHolder2(View itemView) {
            super(itemView);
        }
    }

    /**
     * Wraps the view at position 1; callback.onFooterBound fills it.
     */
    private static class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        PlaceholderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Hooks to the host: click and bind events receive adapter positions or model objects, and the
     * boolean queries decide what the avatar menu shows and what the work preview receives.
     */
    public interface AdapterCallback {
        void onHeaderBound(RecyclerView.ViewHolder holder);

        void onFooterBound(RecyclerView.ViewHolder holder);

        void onItemClick3(int position);

        void onItemLongClick(int position);

        void onUserClick(SimpleUser user);

        void onLoadPrevious(Activity activity);

        void onLinkClick(Activity.Link link);

        boolean canOpenProfile(SimpleUser user);

        boolean canManageUser(SimpleUser user);

        boolean canAssign(SimpleUser user);

        boolean isObjectFollower();

        boolean isDetachedObject();

        String getOrganizationId();

        Project getProject();
    }

    /**
     * Reads the signed-in user's id on each call and compares it with the argument; the parameter
     * shadows the field of the same name, which is not used here.
     */
    private boolean isLoggedInUser(String currentUserId) {
        String userId = AccountManager2.getInstance().getUserId();
        return userId != null && userId.equals(currentUserId);
    }

    /**
     * Opens CommentMenuDialog for another user's avatar; a null user, no callback or the signed-in
     * user shows nothing. Reply depends on canOpenProfile, permission setting on canAssign,
     * organization profile on canManageUser, and member detail on the object not being detached.
     * Private message is hidden when OrganizationLogic is restricted. The dialog only shows when
     * context is a BaseActivity.
     */
    private void showCommentMenu(@Nullable SimpleUser user) {
        if (user == null || callback == null || isLoggedInUser(user.get_id())) {
            return;
        }
        boolean canOpenProfile = callback.canOpenProfile(user);
        boolean isSelf = user.get_id().equals(AccountManager2.getInstance().getUserId());
        boolean canManage = callback.canManageUser(user);
        boolean canAssign = callback.canAssign(user);

        boolean isDetachedObject = callback.isDetachedObject();

        final String id = user.get_id();
        CommentMenuDialog dialog = new CommentMenuDialog.CommentMenuBuilder()
                .showReply(canOpenProfile)
                .showPrivateMessage(!isSelf && !OrganizationLogic.isRestricted())
                .showPermissionSetting(canAssign)
                .showOrgProfile(canManage)
                .showMemberDetail(!isDetachedObject)
                .setListener(new CommentMenuDialog.CommentMenuListener() {
                    @Override
                    public void onReply() {
                        if (callback != null) {
                            EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_chat)
                                    .putProperty(R.string.a_eprop_control, R.string.a_control_comment)
                                    .putProperty(R.string.a_eprop_segment, R.string.a_segment_comment)
                                    .putProperty(R.string.a_eprop_page, R.string.a_page_detail_page)
                                    .track(R.string.a_event_comment_reply);
                            // Reply goes through callback.onUserClick, the same call that an
                            // avatar long press makes.
                            callback.onUserClick(user);
                        }
                    }

                    @Override
                    public void onPrivateMessage() {
                        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_detail_page)
                                .putProperty(R.string.a_eprop_type, R.string.a_type_chat)
                                .putProperty(R.string.a_eprop_control, R.string.a_control_comment)
                                .putProperty(R.string.a_eprop_segment, R.string.a_segment_comment)
                                .track(R.string.a_event_send_private_message);
                        // Private message opens ChatDetailActivity with the user's id as the
                        // userId extra.
                        Intent intent = new Intent(context, ChatDetailActivity.class);
                        intent.putExtra("userId", id);
                        context.startActivity(intent);
                    }

                    @Override
                    public void onMemberDetail() {
                        EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_project_member)
                                .putProperty(R.string.a_eprop_control, R.string.a_control_member_card)
                                .putProperty(R.string.a_eprop_segment, R.string.a_segment_comment)
                                .putProperty(R.string.a_eprop_page, R.string.a_page_detail_page)
                                .track(R.string.a_event_open_detail);
                        MemberLogic memberLogic = new MemberLogic();
                        if (callback != null) {
                            String projectId = getProjectId();
                            // Each emitted member opens the profile; isEmpty then turns the stream
                            // into true when no member was emitted, which shows the removed-member
                            // toast.
                            memberLogic.getMember(id, projectId)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnNext(m -> openMemberProfile(projectId, m))
                                    .isEmpty()
                                    .toObservable()
                                    .subscribe(removed -> showRemovedToast(removed));
                        }
                    }

                    private void openMemberProfile(String projectId, Member member) throws Exception {
                        ProfileActivity.start(context, member.get_id(), projectId);
                    }

                    private void showRemovedToast(Boolean removed) throws Exception {
                        if (removed) {
                            ToastUtils.show(R.string.member_has_been_removed);
                        }
                    }

                    @Override
                    public void onOrgProfile() {
                        OrgMemberProfileHomeActivity.start(context, callback.getOrganizationId(), user.get_id());
                    }

                    @Override
                    public void onPermissionSetting() {
                        // Permission settings need a BaseActivity context; with any other context
                        // the tap does nothing.
                        if (context instanceof BaseActivity) {
                            PermissionSettingActivity.start((BaseActivity) context, getProjectId(), id);
                        }
                    }
                })
                .build();
        if (context instanceof BaseActivity) {
            dialog.show(((BaseActivity) context).getSupportFragmentManager(), dialog.getTag());
        }

    }

    /**
     * Empty string when there is no callback or no project.
     */
    private String getProjectId() {
        return (callback != null && callback.getProject() != null) ? callback.getProject().get_id() : "";
    }

    /**
     * Parses emoji codes with EmojiParser, applies EmojiSpanUtils spans and sets the result; if
     * parsing throws IOException, the view keeps whatever text it showed before.
     */
    private void setEmojiText(TextView textView, String text) {
        try {
            SpannableStringBuilder richText = com.sqk.emojirelease.EmojiParser.parse(text, textView.getContext());
            EmojiSpanUtils.applySpans(richText, textView.getContext());
            textView.setText(richText);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks a background by position in a group: a single item gets bg_accessory; with 3 items,
     * index 0 is top, 1 is middle and 2 is bottom; with 2 items they are top and bottom.
     */
    private int getAccessoryDrawable(int count, int i) {
        if (count == 1) {
            return R.drawable.bg_accessory;
        }

        if (i == 0) {
            return R.drawable.bg_accessory_top;
        } else if (i == count - 1) {
            return R.drawable.bg_accessory_bottom;
        } else {
            return R.drawable.bg_accessory_middle;
        }
    }

    public static class VoiceRefresher {
        /**
         * Looks among attached children for a voice holder bound to this activity and updates its
         * icon and progress directly, without a rebind. If none is attached, it searches the
         * adapter's positions and notifies that row, so the row redraws from the activity when
         * shown. Does nothing for null arguments or a different adapter.
         */
        public static void refreshActivityItem(RecyclerView recyclerView, Activity activity) {
            if (activity == null || recyclerView == null) {
                return;
            }
            int count = recyclerView.getChildCount();
            for (int i = 0; i < count; i++) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
                if (holder != null && holder instanceof ViewHolderVoiceMessage) {
                    final ViewHolderVoiceMessage voiceHolder = (ViewHolderVoiceMessage) holder;
                    // The activity needs a non-null id and voice content, since both are read
                    // without checks.
                    if (activity.get_id().equals(voiceHolder.getActivityId())) {
                        voiceHolder.setPlaybackState(ViewHolderVoiceMessage.ACTION_PLAYING);
                        voiceHolder.updateProgress(activity.getContent().getVoice().getProgressPercentage(),
                                activity.getContent().getVoice().getDuration());
                        return;
                    }
                }
            }

            if (recyclerView.getAdapter() instanceof CommentsWithHeaderAdapter) {
                CommentsWithHeaderAdapter adapter = (CommentsWithHeaderAdapter) recyclerView.getAdapter();
                // Scans every adapter position; getActivity returns null for the fixed rows, so
                // they are skipped.
                int itemCount = recyclerView.getAdapter().getItemCount();
                for (int i = 0; i < itemCount; i++) {
                    Activity a = adapter.getActivity(i);
                    if (a != null && a.get_id().equals(activity.get_id())) {
                        adapter.notifyItemChanged(i);
                        return;
                    }
                }
            }
        }
    }
}
