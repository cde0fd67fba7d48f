/*
 * Feeds a RecyclerView that shows a fixed header row, a loading-header row, an optional "load
 * previous" row and then a list of comment and activity entries. The hasMore flag decides whether
 * the load-previous row exists, so every conversion between list index and adapter position adds 3
 * when it is set and 2 when it is not. Text, attachment and voice comments and other activity
 * records each get their own row type, and user actions are reported through
 * CommentActionListener. A voice comment being sent is held as a local draft at the end of the
 * list and later replaced by the stored activity. Voice playback goes through the shared
 * AudioPlayer and VoiceFileCache singletons.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sqk.emojirelease.EmojiHelper;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.data.AccountManager;
import com.lanvaza.lanvaza.data.MemberRepository;
import com.lanvaza.lanvaza.text.span.ClickableSpanBase;
import com.lanvaza.lanvaza.model.Activity;
import com.lanvaza.lanvaza.model.Member;
import com.lanvaza.lanvaza.model.SimpleUser;
import com.lanvaza.lanvaza.model.User;
import com.lanvaza.lanvaza.model.Work;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.lanvaza.audio.AudioPlayer;
import com.lanvaza.lanvaza.lanvaza.audio.download.DownloadCallback;
import com.lanvaza.lanvaza.lanvaza.audio.download.DownloadProgress;
import com.lanvaza.lanvaza.lanvaza.audio.download.VoiceFileCache;
import com.lanvaza.lanvaza.lanvaza.activity.BaseActivity;
import com.lanvaza.lanvaza.lanvaza.activity.ChatDetailActivity;
import com.lanvaza.lanvaza.lanvaza.activity.ProfileActivity;
import com.lanvaza.lanvaza.lanvaza.activity.WorkPreviewActivity;
import com.lanvaza.lanvaza.lanvaza.fragment.ActionDialogFragment;
import com.lanvaza.lanvaza.lanvaza.fragment.ActionDialogListener;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.util.DateUtils;
import com.lanvaza.lanvaza.util.ImageLoader;
import com.lanvaza.lanvaza.util.Logger;
import com.lanvaza.lanvaza.util.StringUtils;
import com.lanvaza.lanvaza.widget.AudioMessageView;
import com.lanvaza.lanvaza.widget.FileTypeView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class CommentsWithHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    static final String TAG = CommentsWithHeaderAdapter.class.getSimpleName();
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder; only their
     * distinctness matters.
     */
    private static final int TYPE_COMMENT = 5;
    private static final int TYPE_OPERATE = 4;
    private static final int TYPE_COMMENT_VOICE = 6;
    private static final int TYPE_TOP_HEADER = 7;
    private static final int TYPE_LOAD_PRE = 3;
    private static final int TYPE_LOADING_HEADER = 2;

    /**
     * Renders whole seconds as two-digit minutes and seconds, so 125 seconds becomes "02:05".
     */
    private static final String TIME_FORMAT = "%02d:%02d";

    Context context;
    /**
     * Supplied by the caller and reused as the view for the single top-header row at position 0.
     */
    private View headerView;
    private LayoutInflater inflater;
    private View loadingHeaderView;
    /**
     * Holds only the comment and activity entries in display order, oldest first; header rows are
     * not stored here.
     */
    ArrayList<Activity> activities;
    /**
     * When true, position 2 is the load-previous row and activity rows start at 3 instead of 2, so
     * getItemCount, getActivity and every notify call depend on it.
     */
    private boolean hasMore;
    CommentActionListener listener;
    /**
     * Set when the load-previous row is tapped and cleared only through setLoading; binding the
     * load-previous row shows its progress view while it is true.
     */
    boolean loading;

    /**
     * While true, the last element of activities is the unsent voice draft built by addVoiceDraft.
     */
    private boolean pendingVoice;
    /**
     * Read once at construction; used to build the draft's creator and to skip the action dialog
     * for the user's own comments.
     */
    private final User currentUser;

    public CommentsWithHeaderAdapter(Context context, View headerView, CommentActionListener listener) {
        this.context = context;
        this.headerView = headerView;
        // A blank placeholder so position 1 always has a view; the four-argument constructor
        // replaces it with a real one.
        this.loadingHeaderView = new View(context);
        this.listener = listener;
        this.activities = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        this.currentUser = new AccountManager().getCurrentUser();
    }

    public CommentsWithHeaderAdapter(Context context, View headerView, View loadingHeaderView, CommentActionListener listener) {
        this(context, headerView, listener);
        this.loadingHeaderView = loadingHeaderView;
    }

    /**
     * Puts an older batch in front of the list. The list must already hold at least one activity,
     * because each incoming item is compared with the current first entry and any item with that
     * id is dropped as the overlap. For example, if 10 items arrive and one duplicates the first,
     * then 9 are inserted, hasMore stays true, and they fill positions 3 to 11.
     */
    public void prependActivities(Collection<Activity> dataList) {
        // An empty or null batch means no older comments remain, so the load-previous row at
        // position 2 is removed.
        if (dataList == null || dataList.size() == 0) {
            hasMore = false;
            notifyItemRemoved(2);
        } else {
            List<Activity> activityList = new ArrayList<>();
            for (Activity activity : dataList) {
                if (!this.activities.get(0).get_id().equals(activity.get_id())) {
                    activityList.add(activity);
                }
            }
            // Based on the size of the batch as received, before duplicates are filtered out.
            hasMore = dataList.size() >= 10;
            this.activities.addAll(0, activityList);
            // If more remain, the load-previous row stays at 2 and is refreshed, so the new rows
            // start at 3. Otherwise the row is removed and the new rows take its place, starting
            // at 2.
            if (hasMore) {
                notifyItemChanged(2);
                notifyItemRangeInserted(3, activityList.size());
            } else {
                notifyItemRemoved(2);
                notifyItemRangeInserted(2, activityList.size());
            }
        }
    }

    /**
     * Replaces the whole list. hasMore is set only when exactly 10 items arrive, so both 9 and 11
     * leave the load-previous row hidden.
     */
    public void setActivities(Collection<Activity> activities) {
        this.activities.clear();
        if (activities != null && activities.size() != 0) {
            hasMore = activities.size() == 10;
            this.activities.addAll(activities);
            notifyDataSetChanged();
        } else {
            hasMore = false;
            notifyDataSetChanged();
        }
    }

    /**
     * Removes only the first entry with a matching id and converts its index to an adapter
     * position. For example, index 0 with hasMore set is position 3. An empty id does nothing.
     */
    public void removeActivity(String activityId) {
        if (!StringUtils.isEmpty(activityId)) {
            Iterator<Activity> iterator = this.activities.iterator();
            while (iterator.hasNext()) {
                Activity activity = iterator.next();
                if (activity != null && activity.get_id().equals(activityId)) {
                    int position = this.activities.indexOf(activity);
                    iterator.remove();
                    position = hasMore ? position + 3 : position + 2;
                    notifyItemRemoved(position);
                    break;
                }
            }
        }
    }

    /**
     * Appends a placeholder voice comment for the current user with an empty id and the current
     * time. Its voice type marks it as still sending, so it binds as the sending animation until
     * addActivity or removeVoiceDraft resolves it.
     */
    public void addVoiceDraft() {
        pendingVoice = true;
        Activity activity = new Activity();
        activity.set_id("");
        activity.setCreated(new Date(System.currentTimeMillis()));
        activity.setUpdated(activity.getCreated());
        activity.setAction(Activity.ActionType.activity_comment_voice.toString());
        SimpleUser creator = new SimpleUser();
        creator.set_id(currentUser.get_id());
        creator.setAvatarUrl(currentUser.getAvatarUrl());
        creator.setName(currentUser.getName());
        activity.set_creatorId(creator.get_id());
        activity.setCreator(creator);
        Activity.Voice v = new Activity.Voice();
        v.setVoiceType(1); // shown as still being sent
        Activity.Content c = new Activity.Content();
        c.setVoice(v);
        activity.setContent(c);
        activities.add(activity);
        // After the add, the count minus one is the new last position.
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * Updates the text of the first activity whose id matches and refreshes that row. An empty
     * comment is ignored.
     */
    public void updateComment(String activityId, String comment) {
        if (!StringUtils.isEmpty(comment)) {
            for (int i = 0; i < activities.size(); i++) {
                if (activityId.equals(activities.get(i).get_id())) {
                    activities.get(i).getContent().setComment(comment);
                    notifyItemChanged(hasMore ? i + 3 : i + 2);
                    return;
                }
            }
        }
    }

    /**
     * Drops the draft from the end of the list. After removal, getItemCount() equals the draft's
     * old position. For example, with hasMore false and three activities the count falls from 5 to
     * 4, and 4 is where the draft sat.
     */
    public void removeVoiceDraft() {
        if (pendingVoice) {
            activities.remove(activities.size() - 1);
            pendingVoice = false;
            notifyItemRemoved(getItemCount());
        }
    }

    /**
     * A voice activity that arrives while a draft is pending replaces the draft in place, as the
     * sent version of it, and refreshes the last row.
     */
    public void addActivity(Activity activity) {
        if (activity != null) {
            if (activity.getContent() != null && activity.getContent().getVoice() != null && pendingVoice) {
                activities.set(activities.size() - 1, activity);
                pendingVoice = false;
                notifyItemChanged(getItemCount() - 1);
            } else {
                // A pending draft stays last, so the new row goes in front of it.
                int index = pendingVoice ? activities.size() - 1 : activities.size();
                activities.add(index, activity);
                // Converts the index to a position. For example, with hasMore false and four
                // activities whose last is a draft, the index is 3 and the row is inserted at
                // position 5.
                notifyItemInserted(hasMore ? index + 3 : index + 2);
            }
        }
    }

    /**
     * Returns null for an empty list; while a draft is pending it returns the draft with its empty
     * id.
     */
    public Activity getLastActivity() {
        return activities != null && activities.size() != 0 ? activities.get(activities.size() - 1) : null;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Positions 0 and 1 are always the two headers, and position 2 is the load-previous row only
     * when hasMore is set. Any other position is an activity.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_TOP_HEADER;
        } else if (position == 1) {
            return TYPE_LOADING_HEADER;
        } else if (position == 2 && hasMore) {
            return TYPE_LOAD_PRE;
        } else {
            Activity activity = getActivity(position);
            // The four comment actions render as comment rows, and any comment carrying voice
            // content becomes a voice row. Every other action becomes an operate row.
            if (Activity.ActionType.activity_comment == Activity.ActionType.fromString(activity.getAction()) || Activity.ActionType.activity_comment_voice == Activity.ActionType.fromString(activity.getAction()) || Activity.ActionType.activity_comment_photo == Activity.ActionType.fromString(activity.getAction()) || Activity.ActionType.activity_comment_attachments == Activity.ActionType.fromString(activity.getAction())) {
                return activity.getContent().getVoice() != null ? TYPE_COMMENT_VOICE : TYPE_COMMENT;
            } else {
                return TYPE_OPERATE;
            }
        }
    }

    /**
     * Header rows reuse the views given to the constructor instead of inflating. Each inflated
     * type gets its click handling wired here once, and the handlers resolve the activity from the
     * holder's current adapter position when clicked.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder ret = null;
        View v;
        switch (viewType) {
            case TYPE_TOP_HEADER:
                ret = new TopHeaderViewHolder(this.headerView);
                break;
            case TYPE_LOADING_HEADER:
                ret = new LoadingHeaderViewHolder(this.loadingHeaderView);
                break;
            case TYPE_COMMENT:
                v = LayoutInflater.from(context).inflate(R.layout.item_comment_context, parent, false);
                // Avatar taps are tracked and open the action dialog, and long presses are
                // forwarded to the listener; both need a non-null listener.
                ret = new ViewHolderComment(v, new AvatarClickListener() {
                    @Override
                    public void onClick(final int position) {
                        if (listener != null) {
                            EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_detail_page).track(R.string.a_event_select_avatar);
                            showActionDialog(position);
                        }
                    }

                    @Override
                    public void onLongClick(int position) {
                        if (listener != null) {
                            listener.onCommentLongClick(position);
                        }
                    }
                });
                break;
            case TYPE_COMMENT_VOICE:
                v = LayoutInflater.from(context).inflate(R.layout.item_comment_voice, parent, false);
                ret = new ViewHolderVoiceMessage(v, new VoiceMessageListener() {
                    @Override
                    public void onVoiceClick(int position, final ViewHolderVoiceMessage holder) {
                        final Activity activity = getActivity(position);
                        final boolean isCurrentAudio = AudioPlayer.getInstance().isCurrent(activity);
                        if (!isCurrentAudio) {
                            downloadVoice(activity, new DownloadCallback() {

                                @Override
                                public void onProgress(DownloadProgress progress) {
                                }

                                @Override
                                public void onSuccess(String url, File file) {
                                    // Called only on the download path; a complete cached file is
                                    // played directly inside downloadVoice without this callback.
                                    AudioPlayer.getInstance().play(activity);
                                }

                                @Override
                                public void onFailure(String url, Throwable e) {
                                    holder.setPlayState(1);
                                    MainApp.showToast("Download failed");
                                }
                            });
                            holder.setPlayState(2);
                        } else {
                            if (isCurrentAudio && AudioPlayer.getInstance().isPaused()) {
                                AudioPlayer.getInstance().play(activity);
                                holder.setPlayState(2);
                            } else if (isCurrentAudio && !AudioPlayer.getInstance().isPaused()) {
                                AudioPlayer.getInstance().pause(activity);
                                holder.setPlayState(1);
                            }
                        }
                    }

                    @Override
                    public void onLongClick(int position) {
                        if (listener != null) {
                            listener.onCommentLongClick(position);
                        }
                    }

                    @Override
                    public void onAvatarClick(final int position) {
                        if (listener != null) {
                            EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_detail_page).track(R.string.a_event_select_avatar);
                            showActionDialog(position);
                        }
                    }
                });
                break;
            case TYPE_LOAD_PRE:
                v = LayoutInflater.from(context).inflate(R.layout.item_comment_load_previous, parent, false);
                // The tap marks loading, shows the row's progress view and passes the oldest
                // loaded activity to the listener as the anchor for the previous page.
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            loading = true;
                            view.findViewById(R.id.comment_progress_layout).setVisibility(View.VISIBLE);
                            Activity activity = activities.get(0);
                            listener.onLoadPrevious(activity);
                        }
                    }
                });
                ret = new ViewHolderLoadPre(v);
                break;

            case TYPE_OPERATE:
                v = LayoutInflater.from(context).inflate(R.layout.item_comment_operate, parent, false);
                ret = new ViewHolderOperate(v);
                break;
        }
        return ret;
    }

    /**
     * Header rows are bound entirely by the listener. Activity rows are filled from the activity
     * at this position, and the load-previous row only reflects the loading flag.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TopHeaderViewHolder) {
            if (listener != null) {
                listener.onBindHeader(holder);
            }
        } else if (holder instanceof LoadingHeaderViewHolder) {
            if (listener != null) {
                listener.onBindLoadingHeader(holder);
            }
        } else if (holder instanceof ViewHolderComment) {
            final ViewHolderComment hd = (ViewHolderComment) holder;
            Activity activity = getActivity(position);

            SimpleUser creator = activity.getCreator();
            if (creator != null) {
                ImageLoader.loadAvatar(creator.getAvatarUrl(), hd.avatar);
                hd.name.setText(creator.getName());
            }

            hd.time.setText(DateUtils.formatTime(context, activity.getCreated()));

            // Shows the comment text with emoji rendering, and hides the view when there is no
            // text. An IOException from the emoji helper is only printed.
            if (StringUtils.isNotEmpty(activity.getContent().getComment())) {
                hd.comment.setVisibility(View.VISIBLE);
                try {
                    EmojiHelper.setEmojiText(hd.comment, activity.getContent().getComment(), context);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                hd.comment.setVisibility(View.GONE);
            }

            if (activity.getContent().getAttachments() != null) {
                hd.attachmentLayout.setVisibility(View.VISIBLE);
                // Recycled holders still carry the previous row's attachment views, so they are
                // cleared before rebuilding.
                hd.attachmentLayout.removeAllViews();

                ArrayList<Work> workList = new ArrayList<>();
                workList.addAll(Arrays.asList(activity.getContent().getAttachments()));

                for (int i = 0, len = workList.size(); i < len; i++) {
                    final Work work = workList.get(i);
                    final ArrayList<Work> list = workList;
                    View convertView = this.inflater.inflate(R.layout.item_comment_attachment, hd.attachmentLayout, false);
                    FileTypeView logoView = (FileTypeView) convertView.findViewById(R.id.item_work_type_logo);
                    TextView nameView = (TextView) convertView.findViewById(R.id.item_work_name);
                    logoView.setFileInfo(work.getThumbnailUrl(), work.getFileType());

                    nameView.setText(work.getName());
                    hd.attachmentLayout.addView(convertView);

                    // Each attachment opens the preview with the whole attachment list and the
                    // index of the tapped work, so the preview can page across all of them.
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("workList", list);
                            bundle.putInt("current_index", list.indexOf(work));
                            ActivityNavigator.startActivity(context, WorkPreviewActivity.class, bundle);
                        }
                    });
                }
            } else {
                hd.attachmentLayout.setVisibility(View.GONE);
            }
        } else if (holder instanceof ViewHolderVoiceMessage) {
            ViewHolderVoiceMessage viewHolder = (ViewHolderVoiceMessage) holder;
            Activity activity = getActivity(position);

            SimpleUser creator = activity.getCreator();
            if (creator != null) {
                ImageLoader.loadAvatar(creator.getAvatarUrl(), viewHolder.avatar);
                viewHolder.name.setText(creator.getName());
            } else {
                viewHolder.avatar.setImageResource(R.drawable.ic_avatar_large);
                viewHolder.name.setText("");
            }

            viewHolder.time.setText(DateUtils.formatTime(context, activity.getCreated()));

            Activity.Voice voice = activity.getContent().getVoice();
            // Voice type 1 is the draft state set in addVoiceDraft; it hides the player and runs
            // the sending animation, which is the background of the sending view.
            if (voice.getVoiceType() == 1) {
                viewHolder.voiceSendView.setVisibility(View.VISIBLE);
                viewHolder.voiceView.setVisibility(View.GONE);
                AnimationDrawable anim = (AnimationDrawable) viewHolder.voiceSendView.getBackground();
                anim.start();
            } else {
                viewHolder.voiceSendView.setVisibility(View.GONE);
                viewHolder.voiceView.setVisibility(View.VISIBLE);
                // Stops the sending animation that a recycled holder may still be running from a
                // draft.
                AnimationDrawable anim = (AnimationDrawable) viewHolder.voiceSendView.getBackground();
                anim.stop();
                // The duration is truncated to whole seconds; for example, 75.9 seconds gives 1
                // minute and 15 seconds, shown as "01:15".
                int minutes = ((int) voice.getDuration()) / 60;
                int seconds = ((int) voice.getDuration()) % 60;
                viewHolder.voiceView.setText(String.format(TIME_FORMAT, minutes, seconds));
                viewHolder.voiceView.setTextColor(context.getResources().getColor(R.color.blue));
                viewHolder.voiceView.setUnreachedColor(Color.rgb(225, 243, 251));
                viewHolder.voiceView.setReachedColor(Color.rgb(192, 233, 252));
                viewHolder.voiceView.setDuration((int) voice.getDuration());
                viewHolder.voiceView.setProgressRatio(voice.getProgressPercentage());

                // The play state is taken from the shared player, so a row scrolled back into view
                // shows pause only for the activity currently playing.
                boolean isPlayingCurrentAudio = AudioPlayer.getInstance().isCurrent(activity) && !AudioPlayer.getInstance().isPaused(activity);
                viewHolder.setPlayState(isPlayingCurrentAudio ? 2 : 1);
                viewHolder.setAudioPath(activity.get_id());
            }
        } else if (holder instanceof ViewHolderOperate) {
            final ViewHolderOperate hd = (ViewHolderOperate) holder;
            Activity activity = getActivity(position);
            Activity.ActionType type = Activity.ActionType.fromString(activity.getAction());
            Logger.debug(TAG, activity.getAction());
            // A zero icon id hides the symbol with INVISIBLE rather than GONE, so the row keeps
            // the space.
            if (type.getActionTypeIconResId() > 0) {
                hd.symbol.setVisibility(View.VISIBLE);
                hd.symbol.setImageResource(type.getActionTypeIconResId());
            } else {
                hd.symbol.setVisibility(View.INVISIBLE);
            }

            hd.time.setText(DateUtils.formatTime(context, activity.getCreated()));
            if (type == Activity.ActionType.activity_task_linked_created
                    || type == Activity.ActionType.activity_event_linked_created
                    || type == Activity.ActionType.activity_post_linked_created
                    || type == Activity.ActionType.activity_work_linked_created
                    || type == Activity.ActionType.activity_entry_linked_created
                    || type == Activity.ActionType.activity_weibo_linked_created
                    || type == Activity.ActionType.activity_github_linked_created
                    || type == Activity.ActionType.activity_gitlab_linked_created
                    || type == Activity.ActionType.activity_zendesk_linked_created
                    || type == Activity.ActionType.activity_processon_linked_created
                    || type == Activity.ActionType.activity_evernote_linked_created
                    || type == Activity.ActionType.activity_integration_linked_created) {

                if (activity.getContent().getLinked() != null) {
                    final Activity.Link linked = activity.getContent().getLinked();
                    String action = activity.getTitle();
                    if (!StringUtils.isEmpty(action)) {
                        // make the linked item's title inside the action text clickable
                        int titleStart = action.lastIndexOf(linked.getTitle());
                        // The span covers the last occurrence of the linked title. For example, in
                        // the action "linked task Foo" with title "Foo", the span runs from 12 to
                        // 15.
                        int titleEnd = titleStart + linked.getTitle().length();
                        // When the title is not in the text, the plain action text is shown with
                        // no link.
                        if (titleStart < 0) {
                            hd.action.setText(action);
                            return;
                        }

                        SpannableString spannableString = new SpannableString(action);
                        spannableString.setSpan(new ClickableSpanBase() {
                            @Override
                            public void onClick(View widget) {
                                if (listener != null) {
                                    listener.onLinkClick(linked);
                                }
                            }
                        }, titleStart, titleEnd, 0);

                        hd.action.setText(spannableString);
                        // A ClickableSpan only receives taps when the TextView uses a link
                        // movement method.
                        hd.action.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                    // Returning here skips the plain-text assignment below, which would otherwise
                    // overwrite the span.
                    return;
                }
            }
            hd.action.setText(activity.getTitle());
        } else if (holder instanceof ViewHolderLoadPre) {
            final ViewHolderLoadPre hd = (ViewHolderLoadPre) holder;
            hd.progressView.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    // two header rows, plus the load-previous row when more comments exist
    @Override
    public int getItemCount() {
        return hasMore ? activities.size() + 3 : activities.size() + 2;
    }

    /**
     * Maps an adapter position to a list index by subtracting the header offset, and returns null
     * for header rows and out-of-range positions. For example, with hasMore set and five
     * activities, positions 3 to 7 map to indices 0 to 4.
     */
    public Activity getActivity(int position) {
        Activity activity = null;
        if (hasMore) {
            if (position >= 3 && position < activities.size() + 3) {
                activity = activities.get(position - 3);
            }
        } else {
            if (position >= 2 && position < activities.size() + 2) {
                activity = activities.get(position - 2);
            }
        }
        return activity;
    }

    /**
     * Does nothing for a null activity or one without voice content. The callback is used only
     * when the file has to be downloaded into the cache path derived from the voice's file key.
     */
    protected void downloadVoice(Activity activity, DownloadCallback downloadCallback) {
        if (activity != null && activity.getContent().getVoice() != null) {
            Activity.Voice voice = activity.getContent().getVoice();
            String path = VoiceFileCache.getInstance().getFilePath(voice.getFileKey());
            File file = new File(path);
            // play the cached file if it is complete, otherwise download it first
            if (file.exists() && file.length() == voice.getFileSize()) {
                AudioPlayer.getInstance().play(activity);
            } else {
                VoiceFileCache.getInstance().download(voice.getDownloadUrl(), path, downloadCallback);
            }
        }
    }

    /**
     * Opens the reply, chat and profile dialog only for comments by other users, so tapping one's
     * own avatar does nothing. The dialog is shown only when the context is a BaseActivity, since
     * that is where the fragment manager comes from.
     */
    public void showActionDialog(final int position) {
        final String creatorId = getActivity(position).get_creatorId();
        if (!currentUser.get_id().equals(creatorId)) {
            ActionDialogFragment actionDialogFragment = new ActionDialogFragment();
            actionDialogFragment.setListener(new ActionDialogListener() {
                @Override
                public void onReply() {
                    if (listener != null) {
                        EventTracker.getInstance()
                                .putProperty(R.string.a_eprop_page, R.string.a_page_detail_page)
                                .putProperty(R.string.a_eprop_method, R.string.a_method_avatar)
                                .track(R.string.a_event_comment_reply);

                        listener.onReply(position);
                    }
                }

                @Override
                public void onChat() {
                    EventTracker.getInstance()
                            .putProperty(R.string.a_eprop_page, R.string.a_page_detail_page)
                            .putProperty(R.string.a_eprop_method, R.string.a_method_avatar)
                            .track(R.string.a_event_comment_chat);

                    Intent intent = new Intent(context, ChatDetailActivity.class);
                    // The creator id is the one captured when the dialog was built.
                    intent.putExtra("userId", creatorId);
                    context.startActivity(intent);
                }

                @Override
                public void onShowProfile() {
                    EventTracker.getInstance()
                            .putProperty(R.string.a_eprop_page, R.string.a_page_detail_page)
                            .putProperty(R.string.a_eprop_method, R.string.a_method_avatar)
                            .track(R.string.a_event_show_profile);

                    // Looks the member up by creator id and handles the result on the main thread.
                    // A null member shows a "removed" toast instead of opening the profile, and
                    // errors are only logged.
                    new MemberRepository().getMember(creatorId)
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new rx.functions.Action1() {
                                @Override
                                public void call(Object value) {
                                    showProfile((Member) value);
                                }

                                private void showProfile(final Member member) {
                                    if (member == null) {
                                        MainApp.showToast(R.string.member_has_been_removed);
                                    } else {
                                        Bundle bundle = new Bundle();
                                        bundle.putBoolean("ProfileActivity.isRemoveEnable", false);
                                        bundle.putSerializable("ProfileActivity.userShowInfo", member);

                                        ActivityNavigator.startActivity(context, ProfileActivity.class, bundle);
                                    }
                                }
                            }, new rx.functions.Action1() {
                                @Override
                                public void call(Object value) {
                                    logLoadError((Throwable) value);
                                }

                                private void logLoadError(Throwable throwable) {
                                    Logger.error(TAG, "get member from db failed.", throwable);
                                }
                            });
                }
            });
            if (context instanceof BaseActivity) {
                actionDialogFragment.show(((BaseActivity) context).getSupportFragmentManager(), actionDialogFragment.getTag());
            }
        }
    }


    /**
     * Holds the views of a text or attachment comment row. Avatar taps and long presses on the
     * whole row are reported with the holder's current adapter position.
     */
    static class ViewHolderComment extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        @InjectView(R.id.avatar)
        ImageView avatar;
        @InjectView(R.id.name)
        TextView name;
        @InjectView(R.id.time)
        TextView time;
        @InjectView(R.id.comment)
        TextView comment;
        @InjectView(R.id.attachment_layout)
        LinearLayout attachmentLayout;
        private AvatarClickListener listener;

        public ViewHolderComment(View itemView, AvatarClickListener listener) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            itemView.setOnLongClickListener(this);
            avatar.setOnClickListener(this);
            this.listener = listener;
        }

        @Override
        public boolean onLongClick(View view) {
            if (listener != null) {
                listener.onLongClick(getAdapterPosition());
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
            return false;
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onClick(getAdapterPosition());
            }
        }
    }

    /**
     * Holds the icon, action text and time of a non-comment activity row.
     */
    static class ViewHolderOperate extends RecyclerView.ViewHolder {
        @InjectView(R.id.operate_symbol)
        ImageView symbol;
        @InjectView(R.id.operate_action)
        TextView action;
        @InjectView(R.id.time)
        TextView time;

        public ViewHolderOperate(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Holds the views of a voice comment row. Taps on the player are told apart from avatar taps
     * by view id, and both kinds of tap, plus long presses, go to the VoiceMessageListener with
     * the current adapter position.
     */
    public static class ViewHolderVoiceMessage extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        @InjectView(R.id.avatar)
        ImageView avatar;
        @InjectView(R.id.name)
        TextView name;
        @InjectView(R.id.time)
        TextView time;
        @InjectView(R.id.audio_message)
        AudioMessageView voiceView;
        @InjectView(R.id.audio_sending_message)
        View voiceSendView;

        private String audioPath;

        VoiceMessageListener listener;

        public ViewHolderVoiceMessage(View view, VoiceMessageListener listener) {
            super(view);
            ButterKnife.inject(this, view);
            this.listener = listener;
            this.avatar.setOnClickListener(this);
            this.voiceView.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The player view is registered as audio_message; any other registered view is the
                // avatar.
                if (v.getId() == R.id.audio_message) {
                    listener.onVoiceClick(getAdapterPosition(), this);
                } else {
                    listener.onAvatarClick(getAdapterPosition());
                }
            }
        }

        public String getAudioPath() {
            return audioPath;
        }

        /**
         * Set to the activity id during binding, so a holder can be matched to the audio it shows.
         */
        public void setAudioPath(String audioPath) {
            this.audioPath = audioPath;
        }

        /**
         * Moves the progress bar to the given ratio and shows the given seconds in the same mm:ss
         * form as binding.
         */
        public void updateProgress(float progress, float duration) {
            this.voiceView.setProgressRatio(progress);
            int minutes = ((int) duration) / 60;
            int seconds = ((int) duration) % 60;
            this.voiceView.setText(String.format(TIME_FORMAT, minutes, seconds));
        }

        // 1 shows the play button, 2 the pause button
        public void setPlayState(int state) {
            // Any state other than 1 or 2 leaves the drawable null, so the button image is
            // cleared.
            Drawable drawable = null;
            if (state == 1) {
                drawable = voiceView.getContext().getResources().getDrawable(R.drawable.ic_play_active);
            } else if (state == 2) {
                drawable = voiceView.getContext().getResources().getDrawable(R.drawable.ic_pause_active);
            }

            voiceView.setButtonDrawable(drawable);
        }

        @Override
        public boolean onLongClick(View v) {
            if (listener != null) {
                listener.onLongClick(getAdapterPosition());
                return true;
            }
            return false;
        }

    }

    /**
     * Holds the progress view of the load-previous row; the row's click handling is set in
     * onCreateViewHolder.
     */
    static class ViewHolderLoadPre extends RecyclerView.ViewHolder {
        @InjectView(R.id.comment_progress_layout)
        View progressView;

        public ViewHolderLoadPre(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

}
