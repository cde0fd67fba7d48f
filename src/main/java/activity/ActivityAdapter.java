/*
 * RecyclerView adapter that shows an object's activity feed as chat-style rows. Position 0 is a
 * fixed header, position 1 is a fixed footer-view row, position 2 is an optional load-more row,
 * and one row per Activity follows. getItemViewType picks a holder kind from each activity's
 * action and content: plain event, comment with attachments, files and link previews, voice
 * comment, or linked object. onBindViewHolder fills it, styling own rows by comparing creators
 * with a cached access token. The list-changing methods and the voice placeholder methods all turn
 * list indexes into adapter positions with the same 2-or-3 row offset driven by hasMore. Gestures
 * leave through ActivityListener, a member action sheet, preview screens fed by shared caches, and
 * VoiceController, and VoiceProgressHelper pushes playback progress back into rows.
 */
package activity;

import android.annotation.SuppressLint;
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.file.FileDownloader;
import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.Activity;
import com.lanvaza.model.HrefPreview;
import com.lanvaza.model.Project;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.TaskFile;
import com.lanvaza.model.Work;
import com.lanvaza.recurrencerule.RecurrenceRuleHelper;
import com.lanvaza.lanvaza.account.AccountManager2;
import com.lanvaza.lanvaza.account.ProfileActivity;
import com.lanvaza.lanvaza.chat.ChatDetailActivity;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.meeting.MeetingSessionActivity;
import com.lanvaza.lanvaza.meeting.model.JoinMeetingConfig;
import com.lanvaza.lanvaza.member.PermissionSettingActivity;
import com.lanvaza.lanvaza.organization.member.OrgMemberProfileHomeActivity;
import com.lanvaza.lanvaza.taskfile.TaskFileContainerActivity;
import com.lanvaza.lanvaza.widget.AudioMessageView;
import com.lanvaza.lanvaza.widget.EventTimeTextView;
import com.lanvaza.lanvaza.widget.FileTypeView;
import com.lanvaza.lanvaza.widget.TaskBoardDateView;
import com.lanvaza.lanvaza.work.WorkPreviewActivity;
import com.lanvaza.todo.R;
import com.lanvaza.utils.ClickAwareStringBuilder;
import com.lanvaza.utils.FileUtils;
import com.lanvaza.utils.IterableKt;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.utils.ValidationUtils;

import app.core.ActivityRepository;
import app.core.EventLogic;
import app.core.MemberHelper;

import app.common.ActivityNavigator;
import app.common.Analytics;
import app.common.ImageUtils;
import app.common.LinkifyHelper;
import app.common.SequenceDetector;
import app.common.AttentionListPresenter;

import com.lanvaza.lanvaza.navigator.Navigator;
import app.image.ImageLoaderHelper;
import app.presenter.TaskFileCache;

import com.sqk.emojirelease.EmojiParser;

import app.util.DateFormatUtils;
import app.util.DensityUtil;
import app.util.StringFormatUtils;
import app.util.ThemeUtils;

import io.reactivex.Completable;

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

import schedulers.SchedulerProvider;
import ui.text.SpanLongPressTouchListener;
import app.activity.comment.SelectionManager;
import lanvaza.error.ErrorConsumer;

/**
 * Keeps activities as a plain list and derives every adapter position from it. Any change to the
 * rows above the first activity must be mirrored in getItemCount, getActivityAt and every notify
 * call that adds 2 or 3.
 */
public class ActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Log tag used when each plain event row logs its action string.
     */
    private static final String TAG = "k1";
    /**
     * Detector whose reset callback asks the listener to load the page for currentIndex. The
     * comment row click handler stores its position and then starts it.
     */
    private SequenceDetector player;
    /**
     * Adapter position recorded by the last comment row click. It is read only by the detector's
     * reset callback.
     */
    private int currentIndex;
    private ActivityListener listener;
    /**
     * Activities in display order. Each maps to an adapter position by adding 2, or 3 while
     * hasMore is set. While hasVoicePlaceholder is true, its last element is the local voice
     * placeholder.
     */
    private ArrayList<Activity> activities;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Set by the loading methods. When true, a load-more row sits at position 2 and shifts every
     * activity down by one row.
     */
    private boolean hasMore;
    /**
     * True while the last element of activities is the placeholder from addVoicePlaceholder.
     * updateActivity and removeVoicePlaceholder rely on that position.
     */
    private boolean hasVoicePlaceholder;
    /**
     * Bound at adapter position 1, directly after the header, not after the activities.
     */
    @NonNull
    private View footerView;
    /**
     * Single view shown at position 0. The header holder wraps this one instance.
     */
    @NonNull
    private View headerView;
    /**
     * Read when the load-more row binds to show or hide its placeholder. Set by onLoadMoreClick
     * and setFooterVisible.
     */
    private boolean isFooterVisible;
    /**
     * Access token captured once at construction and compared with creator ids by isSelfCreator,
     * which decides which rows are drawn as the current user's. isCurrentUser instead reads the
     * token afresh on each call.
     */
    private String currentUserId;

    /**
     * Shared instance that stores the attachment list for the work preview screen, keyed by the
     * activity's bound object id.
     */
    private SelectionManager workCache = SelectionManager.getInstance();

    /**
     * Shared instance that stores comment files for the file container screen, keyed by the scope
     * id that is also passed in the extras.
     */
    private TaskFileCache fileCache = TaskFileCache.getInstance();

    /**
     * Uses blank views for both the header and the footer row. Positions 0 and 1 still exist and
     * show nothing unless the listener binds into them.
     */
    public ActivityAdapter(final Context context, final ActivityListener listener) {
        this(context, new View(context), new View(context), listener);
    }

    /**
     * Supplies a blank view for the footer row only.
     */
    public ActivityAdapter(
        final Context context,
        @NonNull final View headerView,
        final ActivityListener listener) {
        this(context, headerView, new View(context), listener);
    }

    public ActivityAdapter(
        final Context context,
        @NonNull final View headerView,
        @NonNull final View footerView,
        final ActivityListener listener) {
        this.context = context;
        this.headerView = headerView;
        this.footerView = footerView;
        this.listener = listener;
        activities = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        // The detector's reset callback passes the last stored currentIndex to listener.loadPage.
        // A matched pattern triggers nothing.
        player = new SequenceDetector(new SequenceDetector.SequenceListener() {
            @Override
            public void onPatternReset() {
                listener.loadPage(currentIndex);
            }

            @Override
            public void onPatternMatched() {

            }
        });
        // Read once here. If the account's token changes later, isSelfCreator keeps comparing
        // creator ids with this value until a new adapter is built.
        currentUserId = AccountManager2.getInstance().getAccessToken();
    }

    /**
     * Wraps the shared header view. Binding it is delegated to ActivityListener.bindHeader.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(final View itemView) {
            super(itemView);
        }
    }

    /**
     * Wraps the footer view that occupies position 1. Binding it goes to
     * ActivityListener.bindFooter.
     */
    private static class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(final View itemView) {
            super(itemView);
        }
    }

    /**
     * Compares with the token as it is now and returns false when no token is available.
     * isSelfCreator instead uses the value cached at construction.
     */
    private boolean isCurrentUser(String userId) {
        final String cAccessToken = AccountManager2.getInstance().getAccessToken();
        return cAccessToken != null && cAccessToken.equals(userId);
    }

    /**
     * Holder for comment rows without voice. It has a name line, optional comment text and a
     * container that receives work attachment, link preview and file cards at bind time.
     */
    static class AttachmentViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView nameText;
        TextView commentText;
        LinearLayout attachmentContainer;
        View bubble;

        /**
         * Long presses on the row and on the comment text both report onTextLongClick, which the
         * adapter turns into a delete request. Avatar taps and long presses go to their own
         * callbacks. Each handler reads getAdapterPosition at event time, which is
         * RecyclerView.NO_POSITION for a row being removed. getActivityAt then returns null, which
         * the avatar callbacks check for.
         */
        @SuppressLint("ClickableViewAccessibility")
        AttachmentViewHolder(final View itemView, final ItemActionListener listener) {
            super(itemView);
            bubble = itemView.findViewById(R.id.bubble);
            avatarView = itemView.findViewById(R.id.avatarView);
            nameText = itemView.findViewById(R.id.itemTitleTextView);
            commentText = itemView.findViewById(R.id.bodyTextView);
            attachmentContainer = itemView.findViewById(R.id.attachment_container);
            itemView.setOnLongClickListener(view -> onViewLongClick(listener, view));
            commentText.setOnLongClickListener(view -> onTitleLongClick(listener, view));
            commentText.setOnTouchListener(new SpanLongPressTouchListener());
            avatarView.setOnLongClickListener(view -> onAvatarLongClick(listener, view));
            avatarView.setOnClickListener(view -> onAvatarClick(listener, view));
        }

        /**
         * Returning true consumes the long press, so no click is dispatched after it.
         */
        private boolean onViewLongClick(final ItemActionListener listener, final View view) {
            if (listener != null) {
                listener.onTextLongClick(getAdapterPosition());
            }
            return true;
        }

        private boolean onTitleLongClick(final ItemActionListener listener, final View view) {
            if (listener != null) {
                listener.onTextLongClick(getAdapterPosition());
            }
            return true;
        }

        private boolean onAvatarLongClick(final ItemActionListener listener, final View view) {
            if (listener != null) {
                listener.onAvatarLongClick(getAdapterPosition());
            }
            return true;
        }

        private void onAvatarClick(final ItemActionListener listener, final View view) {
            if (listener != null) {
                listener.onAvatarClick(getAdapterPosition());
            }
        }
    }

    /**
     * Picks the selector for one bubble in a stacked group, so the cards read as one shape.
     * Example: for size 3, index 0 gets the top shape, 1 the center and 2 the bottom. Size 1 is
     * checked before index 0, so a lone card always gets the single shape rather than a top piece.
     */
    private int getBubbleBackground(final int size, final int position) {
        if (size == 1) {
            return R.drawable.bg_single_bubble_self_selector;
        } else if (position == 0) {
            return R.drawable.bg_top_bubble_self_selector;
        } else if (position == size - 1) {
            return R.drawable.bg_bottom_bubble_self_selector;
        } else {
            return R.drawable.bg_center_bubble_self_selector;
        }
    }

    /**
     * Holder for the load-more row at position 2. Its placeholder child is shown or hidden from
     * isFooterVisible on each bind.
     */
    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        View placeholder;

        EmptyViewHolder(final View itemView) {
            super(itemView);
            placeholder = itemView.findViewById(R.id.empty_placeholder);
        }
    }

    /**
     * Holder for plain event rows, type 4. The view ids come from several R classes, so renaming a
     * layout id means checking each of these lookups.
     */
    static class TextActivityViewHolder extends RecyclerView.ViewHolder {
        TextView contentView;
        TextView titleView;
        TextView subtitleView;
        RelativeLayout container;
        ImageView iconView;
        ImageView avatarView;

        TextActivityViewHolder(final View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            subtitleView = itemView.findViewById(R.id.subtitle);
            contentView = itemView.findViewById(com.mobile.auth.R.id.content);
            container = itemView.findViewById(R.id.item_container);
            avatarView = itemView.findViewById(R.id.avatarView);
            iconView = itemView.findViewById(butterknife.R.id.icon);
        }
    }

    /**
     * Holder for linked-object rows, type 8. It reuses the attachment layout: the body text shows
     * the link URL and the container holds one preview card.
     */
    static class LinkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView avatarView;
        TextView titleText;
        TextView urlText;
        LinearLayout previewContainer;
        View bubble;

        private ItemActionListener listener;

        /**
         * The avatar is the only view given this holder as click listener, so onClick reports
         * avatar taps. Long presses on the row and the URL text report onTextLongClick.
         */
        @SuppressLint("ClickableViewAccessibility")
        LinkViewHolder(final View itemView, final ItemActionListener listener) {
            super(itemView);
            bubble = itemView.findViewById(R.id.bubble);
            avatarView = itemView.findViewById(R.id.avatarView);
            titleText = itemView.findViewById(R.id.itemTitleTextView);
            urlText = itemView.findViewById(R.id.bodyTextView);
            previewContainer = itemView.findViewById(R.id.attachment_container);
            this.listener = listener;
            itemView.setOnLongClickListener(v -> onViewLongClick(listener, v));
            urlText.setOnLongClickListener(v -> onTitleLongClick(listener, v));
            urlText.setOnTouchListener(new SpanLongPressTouchListener());
            avatarView.setOnLongClickListener(v -> onAvatarLongClick(listener, v));
            avatarView.setOnClickListener(this);
        }

        private boolean onViewLongClick(final ItemActionListener listener, final View view) {
            if (listener != null) {
                listener.onTextLongClick(getAdapterPosition());
            }
            return true;
        }

        private boolean onTitleLongClick(final ItemActionListener listener, final View view) {
            if (listener != null) {
                listener.onTextLongClick(getAdapterPosition());
            }
            return true;
        }

        private boolean onAvatarLongClick(final ItemActionListener listener, final View view) {
            if (listener != null) {
                listener.onAvatarLongClick(getAdapterPosition());
            }
            return true;
        }

        /**
         * Dispatches by view id: the avatar goes to onAvatarClick, any other view to onClick.
         */
        @Override
        public void onClick(final View v) {
            if (listener != null) {
                if (v.getId() == R.id.avatarView) {
                    listener.onAvatarClick(getAdapterPosition());
                } else {
                    listener.onClick(getAdapterPosition());
                }
            }
        }
    }

    /**
     * Row-level callbacks that holders raise with their adapter position. onCreateViewHolder
     * supplies one per holder that maps them onto ActivityListener, the member action sheet or the
     * detector.
     */
    interface ItemActionListener {
        void onAvatarClick(int position);

        void onTextLongClick(int position);

        void onAvatarLongClick(int position);

        void onClick(int position);
    }

    /**
     * Holder for voice comment rows, type 6, and for the sending placeholder. It remembers the
     * activity id it was bound to, so VoiceProgressHelper can find the visible row for a playing
     * activity.
     */
    public static class AudioViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        ImageView avatarView;
        TextView nameView;
        AudioMessageView audioView;
        View playingIndicator;
        AudioActionListener listener;
        /**
         * Set on bind for real voices only; placeholder binds do not touch it.
         */
        private String activityId;

        AudioViewHolder(final View itemView, final AudioActionListener listener) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatarView);
            nameView = itemView.findViewById(R.id.itemTitleTextView);
            audioView = itemView.findViewById(R.id.audio);
            playingIndicator = itemView.findViewById(R.id.iv_audio_loading);
            this.listener = listener;
            avatarView.setOnClickListener(this);
            avatarView.setOnLongClickListener(this);
            audioView.setOnClickListener(this);
            audioView.setOnLongClickListener(this);
        }

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(final String activityId) {
            this.activityId = activityId;
        }

        // 1 shows the play button, 2 the pause button
        public void setPlayState(final int playState) {
            // -1 is a sentinel. Any state other than 1 or 2 fails the > 0 check and leaves the
            // current button drawable unchanged.
            int buttonIcon = -1;

            if (playState == 1) {
                buttonIcon = R.drawable.icon_play_voice_2;
            } else if (playState == 2) {
                buttonIcon = R.drawable.icon_pause_playback;
            }
            if (buttonIcon > 0) {
                audioView.setButtonDrawable(ContextCompat.getDrawable(audioView.getContext(), buttonIcon));
            }
        }

        /**
         * Takes the progress ratio as given and the duration in seconds, shown as zero-padded
         * minutes and seconds. The cast applies before dividing. Example: a duration of 125.7
         * truncates to 125, giving 2 and 5, so the text reads 02:05.
         */
        public void updateProgress(final float progress, final float duration) {
            audioView.setProgressRatio(progress);
            final String durationText =
                String.format(Locale.getDefault(), "%02d:%02d", (int)duration / 60, (int)duration % 60);
            audioView.setText(durationText);
        }

        /**
         * Taps on the audio bar start, resume or pause playback through onAudioClick, which also
         * receives this holder so it can switch the button. Taps on the avatar go to onItemClick.
         */
        @Override
        public void onClick(final View v) {
            if (listener != null) {
                if (v.getId() == R.id.audio) {
                    listener.onAudioClick(getAdapterPosition(), this);
                } else {
                    listener.onItemClick(getAdapterPosition());
                }
            }
        }

        /**
         * A long press on the avatar asks for member removal; on the audio bar it becomes a delete
         * request.
         */
        @Override
        public boolean onLongClick(final View v) {
            if (listener != null) {
                if (v.getId() == R.id.avatarView) {
                    listener.onAvatarLongClick(getAdapterPosition());
                } else {
                    listener.onItemLongClick(getAdapterPosition());
                }
            }
            return true;
        }

        /**
         * Callbacks for audio rows. They are separate from ItemActionListener because the audio
         * click must also hand over the holder itself.
         */
        interface AudioActionListener {
            void onItemClick(int index);

            void onAudioClick(int index, AudioViewHolder holder);

            void onAvatarLongClick(int index);

            void onItemLongClick(int index);
        }
    }

    /**
     * Merges an incoming activity into the list; a null activity is ignored. If an activity with
     * the same id is already listed, only its missing bound object type and id are filled in, and
     * no row is refreshed. Otherwise the activity is placed as described below.
     */
    public void updateActivity(Activity activity) {
        if (activity == null) {
            return;
        }

        // Linear scan by id. Every listed activity must have a non-null id, since equals is called
        // on it.
        for (Activity act : activities) {

            if (act.get_id().equals(activity.get_id())) {
                if (act.getBoundToObjectType() == null) {
                    act.setBoundToObjectType(activity.getBoundToObjectType());
                }
                if (act.get_boundToObjectId() == null) {
                    act.set_boundToObjectId(activity.get_boundToObjectId());
                }
                return;
            }
        }

        // A pending voice placeholder is always the last element, so an incoming voice activity
        // takes over that slot and the last row is rebound. Anything else goes in just before a
        // pending placeholder, or at the end when there is none.
        if (activity.getContent() != null
            && activity.getContent().getVoice() != null
            && hasVoicePlaceholder) {
            activities.set(activities.size() - 1, activity);
            hasVoicePlaceholder = false;
            notifyItemChanged(getItemCount() - 1);
        } else {
            // The adapter position is computed before the list changes. Example: with hasMore
            // false and three activities plus a placeholder, getItemCount is 6. The new item goes
            // to list index 3, which is position 5, and the placeholder moves to position 6.
            final int position = hasVoicePlaceholder ? getItemCount() - 1 : getItemCount();
            activities.add(hasVoicePlaceholder ? activities.size() - 1 : activities.size(), activity);
            notifyItemInserted(position);
        }
    }

    /**
     * Replaces the whole list and leaves setActivitiesWithMore to infer hasMore from the page
     * size.
     */
    public void setActivities(final Collection<Activity> newActivities) {
        setActivitiesWithMore(newActivities, null);
    }

    /**
     * Clears and refills the list, then redraws everything. An explicit hasMore wins; null means a
     * full page of 10 implies more pages. Example: 10 activities with null gives hasMore true and
     * 13 rows, while 7 activities gives false and 9 rows. An empty or null collection always turns
     * hasMore off.
     */
    public void setActivitiesWithMore(final Collection<Activity> newActivities, final Boolean hasMore) {
        activities.clear();
        if (newActivities == null || newActivities.size() == 0) {
            this.hasMore = false;
            notifyDataSetChanged();
        } else {
            this.hasMore = hasMore != null ? hasMore : newActivities.size() == 10;
            activities.addAll(newActivities);
            notifyDataSetChanged();
        }
    }

    /**
     * Adds an older page above the current first activity and updates the load-more row at
     * position 2. When nothing arrives, hasMore drops and that row is removed. The remove
     * notification assumes the row was present, so this runs only sensibly while hasMore was true.
     */
    public void prependActivities(final Collection<Activity> newActivities) {
        if (newActivities == null || newActivities.size() == 0) {
            hasMore = false;
            notifyItemRemoved(2);
        } else {
            // Collects the incoming activities whose id differs from the current first element,
            // dropping the one that overlaps with the page already shown. It reads
            // activities.get(0), so the list must not be empty here.
            final ArrayList<Activity> existedActivities = new ArrayList<>();
            for (Activity activity : newActivities) {
                if (!activities.get(0).get_id().equals(activity.get_id())) {
                    existedActivities.add(activity);
                }
            }
            // A page of 10 or more keeps the load-more row. Example: 10 new items with one
            // duplicate insert 9; row 2 is refreshed and positions 3 to 11 are announced. With 6
            // new items, row 2 is removed and the 6 items go in from position 2.
            hasMore = newActivities.size() >= 10;
            activities.addAll(0, existedActivities);
            if (hasMore) {
                notifyItemChanged(2);
                notifyItemRangeInserted(3, existedActivities.size());
            } else {
                notifyItemRemoved(2);
                notifyItemRangeInserted(2, existedActivities.size());
            }
        }
    }

    /**
     * Appends a local voice comment by user, shown as a sending indicator at the bottom. Voice
     * type 1 makes onBindViewHolder draw a loading animation instead of a player. The flag is set
     * first because updateActivity and removeVoicePlaceholder rely on it to know the last element
     * is this placeholder.
     */
    public void addVoicePlaceholder(SimpleUser user) {
        hasVoicePlaceholder = true;
        final Activity placeholder = new Activity();
        placeholder.set_id("");
        placeholder.setCreated(new Date(System.currentTimeMillis()));
        placeholder.setUpdated(placeholder.getCreated());
        placeholder.setAction(Activity.ActionType.activity_comment_voice.toString());
        placeholder.set_creatorId(user.get_id());
        placeholder.setCreator(user);
        final Activity.Voice data = new Activity.Voice();
        data.setVoiceType(1);
        final Activity.Content content = new Activity.Content();
        content.setVoice(data);
        placeholder.setContent(content);
        activities.add(placeholder);
        // The list already holds the placeholder, so getItemCount() - 1 is its adapter position.
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * Drops the last element only while the flag marks it as the placeholder, so calling this
     * again does nothing.
     */
    public void removeVoicePlaceholder() {
        if (hasVoicePlaceholder) {
            activities.remove(activities.size() - 1);
            hasVoicePlaceholder = false;
            // After the removal, getItemCount() is one lower and equals the position the
            // placeholder had. Example: 4 activities with hasMore false gave 6 rows, with the
            // placeholder at 5. After removal getItemCount() is 5.
            notifyItemRemoved(getItemCount());
        }
    }

    /**
     * Removes the first activity whose id matches and announces its row; blank ids are ignored.
     * The index is looked up before iterator.remove and then shifted past the fixed rows. Example:
     * list index 4 with hasMore true becomes position 7.
     */
    public void removeActivity(String id) {
        if (ValidationUtils.isBlank(id)) {
            return;
        }
        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity != null && activity.get_id().equals(id)) {
                int position = activities.indexOf(activity);
                iterator.remove();
                if (hasMore) {
                    position += 3;
                } else {
                    position += 2;
                }
                notifyItemRemoved(position);
                break;
            }
        }
    }

    /**
     * Removes a work attachment by id from the first activity that carries it, replacing the array
     * with a shorter copy, and refreshes that one row. Activities without content or attachments
     * are skipped.
     */
    public void removeAttachment(String id) {
        if (ValidationUtils.isBlank(id)) {
            return;
        }
        for (int i = 0; i < activities.size(); i++) {
            Activity.Content content = activities.get(i).getContent();
            if (content != null) {
                if (content.getAttachments() != null) {
                    List<Work> tempAttachments = new ArrayList<Work>(Arrays.asList(content.getAttachments()));
                    Work attachment = IterableKt.findFirst(tempAttachments, work -> matchesWorkId(id, work));
                    if (attachment != null) {
                        tempAttachments.remove(attachment);
                        content.setAttachments(tempAttachments.toArray(new Work[tempAttachments.size()]));
                        // getItemCount() - activities.size() is the number of rows above the first
                        // activity, 2 or 3. Example: with hasMore true and 5 activities, that is 8
                        // - 5 = 3, so list index 1 maps to position 4.
                        notifyItemChanged(i + getItemCount() - activities.size());
                        return;
                    }
                }
            }
        }
    }

    /**
     * Calls equals on the searched id, so a work whose id is null simply does not match.
     */
    private static Boolean matchesWorkId(@NonNull final String id, @NonNull final Work work) {
        return id.equals(work.get_id());
    }

    /**
     * Applies an edited comment to the activity with the given id. A blank comment keeps the old
     * text, but previews are always replaced, even with null. The call returns early only when
     * both are empty. The matching activity must have content, and id must not be null.
     */
    public void updateComment(String id, String comment, List<HrefPreview> previews) {
        if (ValidationUtils.isBlank(comment) && (previews == null || previews.isEmpty())) {
            return;
        }
        for (int i = 0; i < activities.size(); i++) {
            if (id.equals(activities.get(i).get_id())) {
                Activity.Content content = activities.get(i).getContent();
                if (!ValidationUtils.isBlank(comment)) {
                    content.setComment(comment);
                }
                content.setHrefPreview(previews);
                notifyItemChanged(i + getItemCount() - activities.size());
                return;
            }
        }
    }

    /**
     * Maps an adapter position to an activity. Example: with hasMore false, position 2 is list
     * index 0, and positions 0 and 1 return null. With hasMore true, position 2 is the load-more
     * row and also returns null. Out-of-range positions, including NO_POSITION, return null.
     */
    public Activity getActivityAt(final int index) {
        if (hasMore) {
            if (index >= 3 && index < activities.size() + 3) {
                return activities.get(index - 3);
            }
        } else {
            if (index >= 2 && index < activities.size() + 2) {
                return activities.get(index - 2);
            }
        }
        return null;
    }

    /**
     * Returns the last list element, which is the voice placeholder while one is pending.
     */
    public Activity getLastActivity() {
        if (activities == null || activities.size() == 0) {
            return null;
        }
        return activities.get(activities.size() - 1);
    }

    /**
     * Tap handler for the load-more row. It shows the placeholder in the tapped row at once and
     * hands the first listed activity to onReplyVoice. The flag is set so that later rebinds of
     * the row keep the placeholder visible.
     */
    private void onLoadMoreClick(final View v) {
        if (listener != null) {
            isFooterVisible = true;
            v.findViewById(R.id.empty_placeholder).setVisibility(View.VISIBLE);
            final Activity activity = activities.get(0);
            listener.onReplyVoice(activity);
        }
    }

    /**
     * Stores the full attachment list in the shared cache under the bound object id, and opens the
     * work preview at the tapped index. The same id is passed as REQUEST_KEY, and the follower and
     * detached flags come from the listener.
     */
    private void openWorkPreview(final Activity activity, List<Work> possibleAttachments, int currentItemIndex, View v) {
        workCache.putWorkList(activity.get_boundToObjectId(), possibleAttachments);
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_object_follower", listener.isObjectFollower());
        bundle.putBoolean("is__detached_object", listener.isDetachedObject());
        bundle.putString("WORK_ORIGIN", "COMMENT_ATTACHMENT");
        bundle.putInt("CURRENT_INDEX", currentItemIndex);
        bundle.putString("REQUEST_KEY", activity.get_boundToObjectId());
        bundle.putString("PAGE_TYPE", activity.getBoundToObjectType());
        ActivityNavigator.startActivityWithExtras(context, WorkPreviewActivity.class, bundle);
    }

    /**
     * Same pattern for comment files. The list is stored under the bound object id, which is also
     * sent as scopeId. boundToObjectType and boundToObjectId describe the activity itself. The
     * organization id is added only when a listener exists.
     */
    private void openFilePreview(final Activity activity, List<TaskFile> possibleAttachments, int currentItemIndex, View v) {
        String scopeId = activity.get_boundToObjectId();
        fileCache.putFiles(scopeId, possibleAttachments);
        Bundle bundle = new Bundle();
        bundle.putString("VIEW_MODE", "PREVIEW");
        bundle.putString("FILE_ORIGIN", "COMMENT_FILE");
        bundle.putInt("CURRENT_INDEX", currentItemIndex);
        bundle.putString("scopeId", scopeId);
        bundle.putString("scope", activity.getBoundToObjectType());
        bundle.putString("boundToObjectType", "activity");
        bundle.putString("boundToObjectId", activity.get_id());
        if (listener != null) {
            bundle.putString("organizationId", listener.getOrganizationId());
        }
        ActivityNavigator.startActivityWithExtras(context, TaskFileContainerActivity.class, bundle);
    }

    /**
     * Opens the preview's href through the navigator's Completable. Success needs no action. An
     * error with a non-empty message goes to ErrorConsumer; one without a message shows a generic
     * toast.
     */
    private void openHref(HrefPreview hrefPreview, View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(hrefPreview.getHref()));
        Navigator.handleIntent(context, intent).subscribe(
            () -> {
                // Do nothing
            },
            throwable -> {
                if (throwable.getMessage() != null && !throwable.getMessage().isEmpty()) {
                    new ErrorConsumer().accept(throwable);
                } else {
                    ToastUtils.showToastRes(R.string.react_app_pages_task_error);
                }
            });
    }

    /**
     * Tapping the linked object card is delegated entirely to the listener.
     */
    private void onLinkClick(Activity.Link link, final View view) {
        listener.onLinkClick(link);
    }

    /**
     * Adds one card per work attachment to the holder's container. The caller clears the container
     * first, and link previews and files may be added after these cards. Each card's click opens
     * the work preview over the whole list at its own index.
     */
    private void bindAttachments(final Activity activity, final AttachmentViewHolder holder) {
        List<Work> attachments = new ArrayList<>(Arrays.asList(activity.getContent().getAttachments()));
        for (int i = 0, size = attachments.size(); i < size; i++) {
            final Work attachment = attachments.get(i);
            View attachmentView = inflater.inflate(R.layout.item_attachment, holder.attachmentContainer, false);
            attachmentView.setBackgroundResource(getBubbleBackground(attachments.size(), i));
            FileTypeView fileType = attachmentView.findViewById(R.id.ft_thumbnail);
            TextView titleView = attachmentView.findViewById(R.id.tv_file_name);
            TextView descView = attachmentView.findViewById(R.id.tv_file_size);
            TextView actionView = attachmentView.findViewById(R.id.tv_action);
            fileType.setFileInfo(attachment.getThumbnailUrl(), attachment.getFileType());
            titleView.setText(attachment.getName());
            descView.setText(FileUtils.formatSize(attachment.getFileSize()));
            actionView.setVisibility(View.VISIBLE);
            actionView.setText(R.string.tb_standalone_close);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The first card sits 10dp below a visible comment; otherwise each card is 2dp below
            // the name line or the card above.
            if (i == 0 && holder.commentText.getVisibility() == View.VISIBLE) {
                params.topMargin = DensityUtil.dpToPx(context, 10);
            } else {
                params.topMargin = DensityUtil.dpToPx(context, 2);
            }
            holder.attachmentContainer.addView(attachmentView, params);
            // Copies the loop index into a final variable so each click lambda keeps its own
            // index.
            final int innerIndex = i;
            attachmentView.setOnClickListener(v -> openWorkPreview(activity, attachments, innerIndex, v));
        }
    }

    /**
     * Same card layout as bindAttachments for TaskFile entries, except that the action label is
     * hidden and a tap opens the file container screen.
     */
    private void bindFiles(final Activity activity, final AttachmentViewHolder holder) {
        List<TaskFile> files = new ArrayList<>(Arrays.asList(activity.getContent().getFiles()));
        for (int i = 0, size = files.size(); i < size; i++) {
            final TaskFile file = files.get(i);
            View fileView = inflater.inflate(R.layout.item_attachment, holder.attachmentContainer, false);
            fileView.setBackgroundResource(getBubbleBackground(files.size(), i));
            FileTypeView fileType = fileView.findViewById(R.id.ft_thumbnail);
            TextView titleView = fileView.findViewById(R.id.tv_file_name);
            TextView descView = fileView.findViewById(R.id.tv_file_size);
            TextView actionView = fileView.findViewById(R.id.tv_action);
            fileType.setFileInfo(file.getThumbnailUrl(), file.getExt());
            titleView.setText(file.getName());
            descView.setText(FileUtils.formatSize(file.getSize()));
            actionView.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i == 0 && holder.commentText.getVisibility() == View.VISIBLE) {
                params.topMargin = DensityUtil.dpToPx(context, 10);
            } else {
                params.topMargin = DensityUtil.dpToPx(context, 2);
            }
            holder.attachmentContainer.addView(fileView, params);
            final int innerIndex = i;
            fileView.setOnClickListener(v -> openFilePreview(activity, files, innerIndex, v));
        }
    }

    /**
     * Adds a link preview card for each preview that has info and skips the others. Bubble shape
     * and top margin are computed from each preview's index in the full list. The first preview
     * always gets a 10dp top margin, whether or not a comment or work cards sit above it.
     */
    private void bindHrefPreviews(final LinearLayout container, final List<HrefPreview> previews) {
        for (int i = 0, size = previews.size(); i < size; i++) {
            final HrefPreview preview = previews.get(i);
            if (preview.getInfo() == null) {
                continue;
            }
            View attachmentView = inflater.inflate(R.layout.item_href_preview, container, false);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            attachmentView.setBackgroundResource(getBubbleBackground(previews.size(), i));
            ImageView iconView = attachmentView.findViewById(R.id.img_icon);
            ImageView avatarView = attachmentView.findViewById(R.id.avatarView);
            TextView titleView = attachmentView.findViewById(R.id.tv_title);
            TextView descView = attachmentView.findViewById(R.id.tv_desc);
            if (preview.getInfo().getTitle() != null) {
                titleView.setText(preview.getInfo().getTitle());
            } else {
                titleView.setText(preview.getHref());
            }
            // An executor avatar appears only for previews of type task whose extra data names an
            // executor; otherwise it is hidden.
            if (preview.getInfo().getExtra() != null
                    && preview.getInfo().getExtra().getExecutor() != null
                    && Objects.equals(preview.getType(), "task")) {
                avatarView.setVisibility(View.VISIBLE);
                ImageLoaderHelper.getImageLoader().displayImage(
                    preview.getInfo().getExtra().getExecutor().getAvatarUrl(),
                    avatarView,
                    ImageLoaderHelper.AVATAR_NO_LOAD_OPTIONS);
            } else {
                avatarView.setVisibility(View.GONE);
            }
            // The icon and the description line are filled by AttentionListPresenter from the
            // preview's info and type.
            AttentionListPresenter.loadPreviewImage(iconView, preview.getInfo().getIcon(), preview.getType());
            AttentionListPresenter.bindPreviewInfo(context, descView, preview);
            if (i == 0) {
                params.topMargin = DensityUtil.dpToPx(context, 10);
            } else {
                params.topMargin = DensityUtil.dpToPx(context, 2);
            }
            attachmentView.setOnClickListener(v -> openHref(preview, v));
            container.addView(attachmentView, params);
        }
    }

    /**
     * Replaces the container's content with a single-bubble card for the linked object. The icon
     * comes from the action type, and the title falls back to the URL when the title is empty.
     */
    private void bindLinkedActivity(final LinearLayout container, final Activity activity) {
        container.setVisibility(View.VISIBLE);
        container.removeAllViews();
        View attachmentView = inflater.inflate(R.layout.item_href_preview, container, false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = DensityUtil.dpToPx(context, 10);
        attachmentView.setBackgroundResource(R.drawable.bg_single_bubble_self_selector);
        ImageView iconView = attachmentView.findViewById(R.id.img_icon);
        ImageView avatarView = attachmentView.findViewById(R.id.avatarView);
        TextView titleView = attachmentView.findViewById(R.id.tv_title);
        TextView descView = attachmentView.findViewById(R.id.tv_desc);
        iconView.setBackgroundResource(getActionIcon(activity.getAction()));
        Activity.Link link = activity.getContent().getLinked();
        if (ValidationUtils.isEmpty(link.getTitle())) {
            titleView.setText(link.getUrl());
        } else {
            titleView.setText(link.getTitle());
        }

        attachmentView.setOnClickListener(v -> onLinkClick(link, v));
        if (link.getExecutor() != null) {
            avatarView.setVisibility(View.VISIBLE);
            ImageLoaderHelper.getImageLoader().displayImage(
                link.getExecutor().getAvatarUrl(),
                avatarView, ImageLoaderHelper.AVATAR_NO_LOAD_OPTIONS);
        } else {
            avatarView.setVisibility(View.GONE);
        }
        bindLinkPreview(context, descView, link);
        container.addView(attachmentView, params);
    }

    /**
     * Maps each created/canceled pair of link actions to one drawable. Any other action, including
     * null, falls through to icon_earth.
     */
    private int getActionIcon(String action) {
        int emojiId;
        if (Activity.ActionType.activity_task_linked_created.toString().equals(action)
            || Activity.ActionType.activity_task_linked_canceled.toString().equals(action)) {
            emojiId = R.drawable.icon_panel_task;
        } else if (Activity.ActionType.activity_testcase_linked_created.toString().equals(action)
            || Activity.ActionType.activity_testcase_linked_canceled.toString().equals(action)) {
            emojiId = R.drawable.icon_panel_testcase;
        } else if (Activity.ActionType.activity_post_linked_created.toString().equals(action)
            || Activity.ActionType.activity_post_linked_canceled.toString().equals(action)) {
            emojiId = R.drawable.icon_panel_post;
        } else if (Activity.ActionType.activity_event_linked_created.toString().equals(action)
            || Activity.ActionType.activity_event_linked_canceled.toString().equals(action)) {
            emojiId = R.drawable.icon_panel_event;
        } else if (Activity.ActionType.activity_collection_linked_created.toString().equals(action)
            || Activity.ActionType.activity_collection_linked_canceled.toString().equals(action)) {
            emojiId = R.drawable.icon_panel_collection;
        } else if (Activity.ActionType.activity_work_linked_created.toString().equals(action)
            || Activity.ActionType.activity_work_linked_canceled.toString().equals(action)) {
            emojiId = R.drawable.file_preview_thumbnail;
        } else if (Activity.ActionType.activity_gitintegration_linked_created.toString().equals(action)
            || Activity.ActionType.activity_gitintegration_linked_canceled.toString().equals(action)) {
            emojiId = R.drawable.icon_panel_work;
        } else if (Activity.ActionType.activity_integration_linked_created.toString().equals(action)
            || Activity.ActionType.activity_integration_linked_canceled.toString().equals(action)) {
            emojiId = R.drawable.icon_ellipsis;
        } else {
            emojiId = R.drawable.icon_earth;
        }
        return emojiId;
    }

    /**
     * Fills the card's second line. Non-empty link content always wins; otherwise the text depends
     * on the object type, and an empty result hides the view. The grey colour is set first because
     * the task branch may recolour the text.
     */
    private void bindLinkPreview(Context context, TextView descView, Activity.Link link) {
        descView.setTextColor(ContextCompat.getColor(context, R.color.tb_color_grey_64));
        descView.setVisibility(View.VISIBLE);
        String desc;
        if (!ValidationUtils.isEmpty(link.getContent())) {
            desc = link.getContent();
        } else {
            switch (link.getObjectType()) {
                // For works and collections, the size is prepended only when non-zero. Example: a
                // size of 0 yields only the formatted update-time sentence. A non-zero size yields
                // the formatted size, a comma and a space, and then that sentence.
                case "work":
                case "collection":
                    desc = "";
                    if (link.getFileSize() != 0L) {
                        desc = desc + FileUtils.formatSize(link.getFileSize()) + ", ";
                    }
                    String time = DateFormatUtils.formatRelativeTime(context, link.getUpdated());
                    desc += String.format(context.getString(R.string.tb_post_update_at), time);
                    break;
                case "task":
                    // A task with either date shows the range, coloured by its end date. Otherwise
                    // it shows the note, and otherwise nothing.
                    if (link.getEndDate() != null || link.getStartDate() != null) {
                        desc = TaskBoardDateView.formatDateRange(context, link.getStartDate(), link.getEndDate());
                        descView.setTextColor(DateFormatUtils.getDateColor(link.getEndDate(), context));
                    } else if (link.getNote() != null) {
                        desc = link.getNote();
                    } else {
                        desc = "";
                    }
                    break;
                case "event":
                    desc = "";
                    // A recurring event shows the recurrence rule description. A single event
                    // shows its start and end, honouring the all-day flag.
                    if (link.getRecurrence() != null) {
                        RecurrenceRuleHelper helper = new RecurrenceRuleHelper(context, null);
                        desc = helper.getDetailDisplayInfo(EventLogic.convertRecurrence(link.getRecurrence(),
                            link.isAllDay(), false));
                    } else {
                        desc = EventTimeTextView.formatDateRenderToday(context, link.getEventStartDate(),
                            link.getEventEndDate(), link.isAllDay());
                    }
                    break;
                default:
                    desc = "";
            }
        }

        if (ValidationUtils.isEmpty(desc)) {
            descView.setVisibility(View.GONE);
        } else {
            descView.setVisibility(View.VISIBLE);
            descView.setText(desc);
        }
    }

    /**
     * Resolves once the voice file is present locally. A cached file whose length equals the
     * declared size completes at once; otherwise the file is downloaded to the same path,
     * completing when the download stream ends. Example: a cached 2048-byte file for a voice
     * declared as 4096 bytes is fetched again. A missing activity, content or voice gives an
     * IllegalArgumentException error.
     */
    private Completable prepareVoice(final Activity item) {
        if (item == null || item.getContent() == null || item.getContent().getVoice() == null) {
            return Completable.error(new IllegalArgumentException("null value exists"));
        }
        final Activity.Voice voice = item.getContent().getVoice();
        final String path = FileDownloader.getInstance().getAudioPath(voice.getFileKey());
        final File voiceFile = new File(path);
        if (voiceFile.exists() && voiceFile.length() == voice.getFileSize()) {
            return Completable.complete();
        } else {
            return FileDownloader.getInstance()
                .startDownload(voice.getDownloadUrl(), path)
                .ignoreElements();
        }
    }

    // Two fixed rows come first, followed by a load-more row when hasMore is set.
    @Override
    public int getItemCount() {
        // Example: 5 activities give 8 rows with hasMore and 7 without. Even an empty list still
        // yields 2 rows.
        if (hasMore) {
            return activities.size() + 3;
        } else {
            return activities.size() + 2;
        }
    }

    /**
     * Type codes: 7 header, 2 footer row, 3 load-more, 4 plain event, 5 comment with attachments,
     * 6 voice comment, 8 linked object. onCreateViewHolder must use the same numbers. The fixed
     * positions are checked first, so the activity looked up for them is never used.
     */
    @Override
    public int getItemViewType(final int position) {
        final Activity item = getActivityAt(position);

        if (position == 0) {
            return 7;
        }

        if (position == 1) {
            return 2;
        }

        if (position == 2 && hasMore) {
            return 3;
        }

        if (item != null) {
            // Comments split on whether they carry a voice. Linked-created actions also need a
            // linked payload; without it they fall back to the plain event row.
            if (ActivityRepository.isCommentAction(item)) {
                return item.getContent().getVoice() != null ? 6 : 5;
            }

            if (ActivityRepository.isLinkedCreatedAction(item)
                && item.getContent().getLinked() != null) {
                return 8;
            }
        }

        return 4;
    }

    /**
     * Dispatches on the holder class rather than the view type. Each activity branch looks the
     * activity up again from the position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Header and footer content is left to the listener. Without one, their views keep
        // whatever they already show.
        if (holder instanceof HeaderViewHolder) {
            if (listener != null) {
                listener.bindHeader(holder);
            }
            return;
        }

        if (holder instanceof FooterViewHolder) {
            if (listener != null) {
                listener.bindFooter(holder);
            }
            return;
        }

        if (holder instanceof LinkViewHolder) {
            final Activity activity = getActivityAt(position);
            LinkViewHolder linkViewHolder = (LinkViewHolder) holder;

            // Builds the title line. For own activities the creator's name is replaced with the
            // self label. The last occurrence of the link title is cut off, together with
            // everything after it, when it does not start at index 0. The relative time is then
            // appended after a space.
            String content = activity.getTitle();

            if (activity.getCreator() != null) {
                if (isSelfCreator(activity.getCreator().get_id())) {
                    content = content.replace(activity.getCreator().getName(), context.getString(R.string.tb_mine));
                }
            }
            Activity.Link link = activity.getContent().getLinked();
            if (link.getTitle() != null) {
                int index = content.lastIndexOf(link.getTitle());
                if (index > 0) {
                    content = content.substring(0, index);
                }
            }
            content += " " + DateFormatUtils.formatRelativeTime(context, activity.getCreated());
            linkViewHolder.titleText.setText(content);
            final SimpleUser sender = activity.getCreator();
            if (sender != null) {
                // The layout params are changed in place, so each branch sets or clears the end
                // alignment. This keeps a recycled bubble from staying on the previous row's side.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) linkViewHolder.bubble.getLayoutParams();
                if (isSelfCreator(sender.get_id())) {
                    linkViewHolder.avatarView.setVisibility(View.GONE);
                    linkViewHolder.bubble.setBackgroundResource(R.drawable.bg_bubble_self_selector);
                    params.addRule(RelativeLayout.ALIGN_PARENT_END, 1);
                } else {
                    ImageUtils.showImage(sender.getAvatarUrl(), linkViewHolder.avatarView);
                    linkViewHolder.avatarView.setVisibility(View.VISIBLE);
                    linkViewHolder.bubble.setBackgroundResource(R.drawable.bg_bubble_others_selector);
                    params.removeRule(RelativeLayout.ALIGN_PARENT_END);
                    params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                }
            }
            final Activity.Content data = activity.getContent();
            // The URL goes through the same emoji parsing and URL span replacement as comment
            // text.
            setEmojiText(linkViewHolder.urlText, data.getLinked().getUrl());
            bindLinkedActivity(linkViewHolder.previewContainer, activity);
        } else if (holder instanceof AttachmentViewHolder) {
            final Activity activity = getActivityAt(position);
            final AttachmentViewHolder attachmentViewHolder = (AttachmentViewHolder) holder;
            final SimpleUser creator = activity.getCreator();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) attachmentViewHolder.bubble.getLayoutParams();
            // Own rows hide the avatar and align to the end with the self bubble. Other creators
            // show their avatar and name on the left. Without a creator object, the creator id
            // alone decides whether own-row styling applies.
            if (creator != null) {
                ImageUtils.showImage(creator.getAvatarUrl(), attachmentViewHolder.avatarView);
                if (isSelfCreator(creator.get_id())) {
                    attachmentViewHolder.nameText.setText(StringFormatUtils.formatSpanned(context.getString(R.string.tb_self), DateFormatUtils.formatRelativeTime(context, activity.getCreated())));
                    attachmentViewHolder.avatarView.setVisibility(View.GONE);
                    attachmentViewHolder.bubble.setBackgroundResource(R.drawable.bg_bubble_self_selector);
                    params.addRule(RelativeLayout.ALIGN_PARENT_END, 1);
                } else {
                    attachmentViewHolder.nameText.setText(StringFormatUtils.formatSpanned("%1$s %2$s", creator.getName(), DateFormatUtils.formatRelativeTime(context, activity.getCreated())));
                    attachmentViewHolder.avatarView.setVisibility(View.VISIBLE);
                    attachmentViewHolder.bubble.setBackgroundResource(R.drawable.bg_bubble_others_selector);
                    params.removeRule(RelativeLayout.ALIGN_PARENT_END);
                    params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                }
            } else {
                if (isSelfCreator(activity.get_creatorId())) {
                    attachmentViewHolder.nameText.setText(StringFormatUtils.formatSpanned(context.getString(R.string.tb_self), DateFormatUtils.formatRelativeTime(context, activity.getCreated())));
                    attachmentViewHolder.avatarView.setVisibility(View.GONE);
                    attachmentViewHolder.bubble.setBackgroundResource(R.drawable.bg_bubble_self_selector);
                    params.addRule(RelativeLayout.ALIGN_PARENT_END, 1);
                }
            }
            final Activity.Content data = activity.getContent();
            if (!ValidationUtils.isBlank(data.getComment())) {
                attachmentViewHolder.commentText.setVisibility(View.VISIBLE);
                setEmojiText(attachmentViewHolder.commentText, data.getComment());
            } else {
                attachmentViewHolder.commentText.setVisibility(View.GONE);
            }
            // A recycled holder still holds the previous row's cards, so the container is cleared
            // first. Work cards come first, then link previews, then files.
            attachmentViewHolder.attachmentContainer.removeAllViews();
            final Work[] work = data.getAttachments();
            final TaskFile[] files = data.getFiles();
            final List<HrefPreview> hrefPreview = data.getHrefPreview();
            // The container is hidden only when all three lists are null or empty.
            if ((work == null || work.length <= 0) && (hrefPreview == null || hrefPreview.isEmpty())
                && (files == null || files.length <= 0)) {
                attachmentViewHolder.attachmentContainer.setVisibility(View.GONE);
            } else {
                attachmentViewHolder.attachmentContainer.setVisibility(View.VISIBLE);
                if (work != null) {
                    bindAttachments(activity, attachmentViewHolder);
                }
                if (hrefPreview != null) {
                    bindHrefPreviews(attachmentViewHolder.attachmentContainer, hrefPreview);
                }
                if (files != null) {
                    bindFiles(activity, attachmentViewHolder);
                }
            }
        } else if (holder instanceof AudioViewHolder) {
            final Activity activity = getActivityAt(position);
            final AudioViewHolder audioViewHolder = (AudioViewHolder) holder;
            final SimpleUser creator = activity.getCreator();
            if (creator != null) {
                if (isSelfCreator(creator.get_id())) {
                    audioViewHolder.avatarView.setVisibility(View.GONE);
                    audioViewHolder.nameView.setText(
                        StringFormatUtils.formatSpanned(context.getString(R.string.tb_self),
                            DateFormatUtils.formatRelativeTime(context, activity.getCreated())));
                } else {
                    audioViewHolder.avatarView.setVisibility(View.VISIBLE);
                    audioViewHolder.nameView.setText(
                        StringFormatUtils.formatSpanned("%1$s %2$s", creator.getName(),
                            DateFormatUtils.formatRelativeTime(context, activity.getCreated())));
                    ImageUtils.showImage(creator.getAvatarUrl(), audioViewHolder.avatarView);
                }
            }
            final Activity.Voice voice = activity.getContent().getVoice();
            // Voice type 1 marks the placeholder shown while a recording is being sent
            if (voice.getVoiceType() == 1) {
                audioViewHolder.playingIndicator.setVisibility(View.VISIBLE);
                audioViewHolder.audioView.setVisibility(View.GONE);
                audioViewHolder.nameView.setVisibility(View.GONE);
                ((AnimationDrawable) audioViewHolder.playingIndicator.getBackground()).start();
            } else {
                // A real voice stops the indicator animation, which may still run from a recycled
                // placeholder row. The duration is shown as mm:ss. Example: 75 seconds gives
                // 01:15.
                audioViewHolder.playingIndicator.setVisibility(View.GONE);
                audioViewHolder.audioView.setVisibility(View.VISIBLE);
                audioViewHolder.nameView.setVisibility(View.VISIBLE);
                ((AnimationDrawable) audioViewHolder.playingIndicator.getBackground()).stop();
                final int minutes = (int)voice.getDuration() / 60;
                final int second = (int)voice.getDuration() % 60;
                final String timeText = String.format(Locale.getDefault(), "%02d:%02d", minutes, second);
                audioViewHolder.audioView.setText(timeText);
                audioViewHolder.audioView.setTextColor(ThemeUtils.getAccentColor(context));
                audioViewHolder.audioView.setUnreachedColor(ThemeUtils.getChatItemLightColor(context));
                audioViewHolder.audioView.setReachedColor(ThemeUtils.getChatItemLightColor(context));
                audioViewHolder.audioView.setDuration((int)voice.getDuration());
                audioViewHolder.audioView.setProgressRatio(voice.getProgressPercentage());
                // The button shows pause (2) only while VoiceController is playing this activity
                // and it is not paused; any other case shows play (1).
                audioViewHolder.setPlayState(
                    VoiceController.getInstance().isPlayingFor(activity) &&
                        !VoiceController.getInstance().isPausedFor(activity)
                        ? 2 : 1);
                audioViewHolder.setActivityId(activity.get_id());
            }
        } else if (holder instanceof TextActivityViewHolder) {
            final TextActivityViewHolder textActivityViewHolder = (TextActivityViewHolder) holder;
            final Activity item = getActivityAt(position);

            if (item == null) {
                return;
            }
            final SimpleUser creator = item.getCreator();
            if (creator != null) {
                ImageUtils.showImage(creator.getAvatarUrl(), textActivityViewHolder.avatarView);
                if (isSelfCreator(creator.get_id())) {
                    textActivityViewHolder.container.setBackgroundResource(R.drawable.bg_bubble_self_selector);
                    textActivityViewHolder.avatarView.setVisibility(View.GONE);
                } else {
                    textActivityViewHolder.container.setBackgroundResource(R.drawable.bg_bubble_others_selector);
                    textActivityViewHolder.avatarView.setVisibility(View.VISIBLE);
                }
            }

            // Only the four custom field work actions take the first branch. Every other action
            // takes the second, whatever fromString returns.
            final Activity.ActionType actionType = Activity.ActionType.fromString(item.getAction());
            LogUtils.info(TAG, item.getAction());
            // The container bubble is always hidden for these rows, so only the centred title line
            // with 52dp side margins remains visible.
            textActivityViewHolder.container.setVisibility(View.GONE);
            if (Activity.ActionType.activity_task_remove_customfield_work == actionType ||
                Activity.ActionType.activity_event_remove_customfield_work == actionType ||
                Activity.ActionType.activity_task_upload_customfield_work == actionType ||
                Activity.ActionType.activity_event_upload_customfield_work == actionType
            ) {
                textActivityViewHolder.avatarView.setVisibility(View.GONE);
                textActivityViewHolder.titleView.setGravity(Gravity.CENTER);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                    textActivityViewHolder.titleView.getLayoutParams();
                params.removeRule(RelativeLayout.ALIGN_PARENT_END);
                params.leftMargin = DensityUtil.dpToPx(context, 52.0f);
                params.rightMargin = DensityUtil.dpToPx(context, 52.0f);
                // Joins the file names with a comma and a space, then deletes the comma at length
                // - 2. Example: a.pdf and b.png build "a.pdf, b.png, ", which becomes "a.pdf,
                // b.png " with a trailing space before the time. An empty list leaves the builder
                // empty, and the length check skips the delete.
                String attachments = "";
                if (item.getContent() != null && item.getContent().getWorks() != null) {
                    StringBuilder result = new StringBuilder();
                    List<Work> tempAttachments = item.getContent().getWorks();
                    for (int i = 0; i < tempAttachments.size(); i++) {
                        result.append(tempAttachments.get(i).getFileName());
                        result.append(", ");
                    }
                    if (result.length() > 0) {
                        result.deleteCharAt(result.length() - 2);
                    }
                    attachments = result.toString();
                }
                textActivityViewHolder.titleView.setText(item.getTitle()
                    + attachments + DateFormatUtils.formatRelativeTime(context, item.getCreated()));
            } else {
                textActivityViewHolder.avatarView.setVisibility(View.GONE);
                textActivityViewHolder.titleView.setGravity(Gravity.CENTER);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textActivityViewHolder.titleView.getLayoutParams();
                params.removeRule(RelativeLayout.ALIGN_PARENT_END);
                params.leftMargin = DensityUtil.dpToPx(context, 52.0f);
                params.rightMargin = DensityUtil.dpToPx(context, 52.0f);
                // The meeting, urge and urge reply branches set LinkMovementMethod, which lets the
                // clickable span in the meeting text receive taps. The urge texts are plain
                // formatted strings. Other actions show the title and the relative time.
                if (isMeetingActivity(item) && item.getContent().getMeeting() != null) {
                    SpannableString spannableString = buildMeetingText(item, item.getContent().getMeeting().meetingCode);
                    textActivityViewHolder.titleView.setMovementMethod(LinkMovementMethod.getInstance());
                    textActivityViewHolder.titleView.setText(spannableString);
                } else if (ActivityRepository.isTaskUrgeAction(item)) {
                    textActivityViewHolder.titleView.setMovementMethod(LinkMovementMethod.getInstance());
                    textActivityViewHolder.titleView
                        .setText(buildFollowText(item, DateFormatUtils.formatRelativeTime(context, item.getCreated())));
                } else if (ActivityRepository.isTaskUrgeReplyAction(item)) {
                    textActivityViewHolder.titleView.setMovementMethod(LinkMovementMethod.getInstance());
                    textActivityViewHolder.titleView
                        .setText(buildCommentText(item, DateFormatUtils.formatRelativeTime(context, item.getCreated())));
                } else {
                    textActivityViewHolder.titleView
                        .setText(item.getTitle() + " " + DateFormatUtils.formatRelativeTime(context, item.getCreated()));
                }
            }
        } else if (holder instanceof EmptyViewHolder) {
            ((EmptyViewHolder)holder).placeholder.setVisibility(isFooterVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Creates a holder for each code from getItemViewType. The header and footer reuse the single
     * views passed to the constructor, so each exists in only one holder. Other codes would leave
     * viewHolder null, but getItemViewType never returns them.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case 7:
                viewHolder = new HeaderViewHolder(headerView);
                break;
            case 2:
                viewHolder = new FooterViewHolder(footerView);
                break;
            // A tap on the load-more row runs onLoadMoreClick.
            case 3:
                final View emptyView =
                    LayoutInflater.from(context).inflate(R.layout.item_activity_empty, parent, false);
                emptyView.setOnClickListener(v -> onLoadMoreClick(v));
                viewHolder = new EmptyViewHolder(emptyView);
                break;
            case 4:
                final View commentItem =
                    LayoutInflater.from(context).inflate(R.layout.item_activity_comment, parent, false);
                viewHolder = new TextActivityViewHolder(commentItem);
                break;
            case 5:
                final View activityItem =
                    LayoutInflater.from(context).inflate(R.layout.item_activity_attachment, parent, false);
                // Callbacks for comment rows. An avatar tap logs an analytics event and opens the
                // member action sheet. An avatar long press asks to remove the creator when it is
                // someone else and the listener allows it. A text long press requests a delete.
                viewHolder = new AttachmentViewHolder(activityItem, new ItemActionListener() {
                    @Override
                    public void onClick(final int itemPosition) {
                        // The index is stored before starting the detector, because its reset
                        // callback reports currentIndex to loadPage.
                        if (listener != null) {
                            currentIndex = itemPosition;
                            player.start();
                        }
                    }

                    @Override
                    public void onAvatarClick(final int itemPosition) {
                        if (listener != null) {
                            Analytics.newEvent()
                                .putResource(R.string.a_eprop_position, R.string.a_eprop_position_ac)
                                .putResource(R.string.a_eprop_page, R.string.a_eprop_page_task_detail)
                                .putResource(R.string.a_eprop_segment, R.string.a_eprop_segment_task)
                                .track(R.string.a_ename_clk);
                            // A stale position gives null from getActivityAt, and then no sheet is
                            // shown.
                            final Activity activity = getActivityAt(itemPosition);
                            if (activity != null) {
                                showUserActionMenu(activity.getCreator());
                            }
                        }
                    }

                    @Override
                    public void onAvatarLongClick(final int itemPosition) {
                        if (listener != null) {
                            final Activity activity = getActivityAt(itemPosition);
                            if (activity != null && !isCurrentUser(activity.get_creatorId())
                                && listener.canBeRemoved(activity.getCreator())) {
                                listener.removeMember(activity.getCreator());
                            }
                        }
                    }

                    @Override
                    public void onTextLongClick(final int itemPosition) {
                        if (listener != null) {
                            listener.onItemDelete(itemPosition);
                        }
                    }
                });
                break;
            case 6:
                final View audioItem =
                    LayoutInflater.from(context).inflate(R.layout.item_activity_voice, parent, false);
                // Voice row callbacks mirror the comment row ones, with the audio bar driving
                // playback.
                viewHolder = new AudioViewHolder(audioItem, new AudioViewHolder.AudioActionListener() {
                    @Override
                    public void onItemClick(final int index) {
                        if (listener != null) {
                            Analytics.newEvent()
                                .putResource(R.string.a_eprop_page, R.string.a_eprop_page_task_detail)
                                .putResource(R.string.a_eprop_position, R.string.a_eprop_position_ac)
                                .putResource(R.string.a_eprop_segment, R.string.a_eprop_segment_task)
                                .track(R.string.a_ename_clk);
                            final Activity activity = getActivityAt(index);
                            if (activity != null) {
                                showUserActionMenu(activity.getCreator());
                            }
                        }
                    }

                    @Override
                    public void onItemLongClick(final int index) {
                        if (listener != null) {
                            listener.onItemDelete(index);
                        }
                    }

                    @Override
                    public void onAvatarLongClick(final int index) {
                        if (listener != null) {
                            final Activity activity = getActivityAt(index);
                            if (activity != null && !isCurrentUser(activity.get_creatorId())
                                && listener.canBeRemoved(activity.getCreator())) {
                                listener.removeMember(activity.getCreator());
                            }
                        }
                    }

                    @Override
                    public void onAudioClick(final int index, AudioViewHolder holder) {
                        final Activity activity = getActivityAt(index);
                        // When this activity is not yet playing, the button switches to pause at
                        // once. The file is then prepared and played on the main thread, and any
                        // failure resets the button to play and shows a toast. If it is playing
                        // and paused, playback resumes; if it is playing and running, it pauses.
                        if (!VoiceController.getInstance().isPlayingFor(activity)) {
                            prepareVoice(activity).observeOn(SchedulerProvider.mainThread()).subscribe(
                                () -> VoiceController.getInstance().play(activity),
                                throwable -> {
                                    holder.setPlayState(1);
                                    ToastUtils.showToastRes(R.string.react_app_shared_voice_player_something_went_wrong);
                                });
                            holder.setPlayState(2);
                        } else if (VoiceController.getInstance().isPaused()) {
                            VoiceController.getInstance().play(activity);
                            holder.setPlayState(2);
                        } else {
                            VoiceController.getInstance().pause(activity);
                            holder.setPlayState(1);
                        }
                    }
                });
                break;
            case 8:
                final View linkItem =
                    LayoutInflater.from(context).inflate(R.layout.item_activity_attachment, parent, false);
                // Linked rows use the same callbacks as comment rows, except that a plain click
                // does nothing.
                viewHolder = new LinkViewHolder(linkItem, new ItemActionListener() {
                    @Override
                    public void onClick(final int itemPosition) {
                    }

                    @Override
                    public void onAvatarClick(final int itemPosition) {
                        if (listener != null) {
                            Analytics.newEvent()
                                .putResource(R.string.a_eprop_position, R.string.a_eprop_position_ac)
                                .putResource(R.string.a_eprop_page, R.string.a_eprop_page_task_detail)
                                .putResource(R.string.a_eprop_segment, R.string.a_eprop_segment_task)
                                .track(R.string.a_ename_clk);
                            final Activity activity = getActivityAt(itemPosition);
                            if (activity != null) {
                                showUserActionMenu(activity.getCreator());
                            }
                        }
                    }

                    @Override
                    public void onAvatarLongClick(final int itemPosition) {
                        if (listener != null) {
                            final Activity activity = getActivityAt(itemPosition);
                            if (activity != null && !isCurrentUser(activity.get_creatorId())
                                && listener.canBeRemoved(activity.getCreator())) {
                                listener.removeMember(activity.getCreator());
                            }
                        }
                    }

                    @Override
                    public void onTextLongClick(final int itemPosition) {
                        if (listener != null) {
                            listener.onItemDelete(itemPosition);
                        }
                    }
                });
                break;
            default:
                break;
        }

        return viewHolder;
    }

    /**
     * Opens the member action sheet for another user. It returns without a sheet for a null user,
     * a missing listener or the current user. Nothing is shown when the context is not a
     * BaseActivity.
     */
    private void showUserActionMenu(final SimpleUser selectedUser) {
        if (selectedUser == null) {
            return;
        }

        if (listener == null) {
            return;
        }

        if (isCurrentUser(selectedUser.get_id())) {
            return;
        }
        // Each entry's visibility comes from the listener: reply from canBeRemoved, home profile
        // from isFollowed, organization profile from isAdminUser, and project permission only when
        // the object is not detached. The earlier return already excluded the current user, so
        // whisper depends on the last workspace not being personal.
        final boolean isAssignable = listener.canBeRemoved(selectedUser);
        final boolean isCurrentUser = selectedUser.get_id().equals(AccountManager2.getInstance().getAccessToken());
        final boolean isAdmin = listener.isAdminUser(selectedUser);
        final boolean isFollow = listener.isFollowed(selectedUser);
        final boolean isObjectCurrentMemberCreator = listener.isDetachedObject();
        final ItemActionSheet itemActionSheet = new ItemActionSheet.ItemActionSheetBuilder()
            .setReply(isAssignable)
            .setWhisper(!isCurrentUser && !OrganizationLogic.isLastWorkspacePersonal())
            .setHomeProfile(isFollow)
            .setOrgHomeProfile(isAdmin)
            .setProjectPermission(!isObjectCurrentMemberCreator)
            .setListener(new ItemActionSheet.ItemActionListener() {
                // Logs the event, then asks the listener to remove this member.
                @Override
                public void onReply() {
                    if (listener != null) {
                        Analytics.newEvent()
                            .putResource(R.string.a_eprop_de_type, R.string.a_eprop_de_type_task)
                            .putResource(R.string.a_eprop_position, R.string.a_eprop_position_ac)
                            .putResource(R.string.a_eprop_segment, R.string.a_eprop_segment_task)
                            .putResource(R.string.a_eprop_page, R.string.a_eprop_page_task_detail)
                            .track(R.string.a_ename_task_detail_boxground_assignments);
                        listener.removeMember(selectedUser);
                    }
                }

                // Logs the event and opens a direct chat screen with the user id as extra.
                @Override
                public void onWhisper() {
                    Analytics.newEvent()
                        .putResource(R.string.a_eprop_page, R.string.a_eprop_page_task_detail)
                        .putResource(R.string.a_eprop_de_type, R.string.a_eprop_de_type_task)
                        .putResource(R.string.a_eprop_position, R.string.a_eprop_position_ac)
                        .putResource(R.string.a_eprop_segment, R.string.a_eprop_segment_task)
                        .track(R.string.a_ename_open_chat_page);
                    final Intent intent = new Intent(context, ChatDetailActivity.class);
                    intent.putExtra("userId", selectedUser.get_id());
                    context.startActivity(intent);
                }

                // Looks the user up as a project member. Each found member opens the profile
                // screen, and a lookup that emits nothing shows a not-found toast. With no
                // project, the id passed is an empty string.
                @Override
                public void onHomeProfile() {
                    Analytics.newEvent()
                        .putResource(R.string.a_eprop_de_type, R.string.a_eprop_de_type_contributor)
                        .putResource(R.string.a_eprop_position, R.string.a_eprop_position_home)
                        .putResource(R.string.a_eprop_segment, R.string.a_eprop_segment_task)
                        .putResource(R.string.a_eprop_page, R.string.a_eprop_page_task_detail)
                        .track(R.string.a_ename_task_detail_profile);
                    MemberHelper repository = new MemberHelper();
                    if (listener != null) {
                        final String projectId = getProjectId();
                        repository.findMember(projectId, selectedUser.get_id())
                            .observeOn(SchedulerProvider.mainThread())
                            .doOnNext(member -> ProfileActivity.start(context, member.get_id(), projectId))
                            .isEmpty()
                            .toObservable()
                            .subscribe(isEmpty -> {
                                if (isEmpty) {
                                    ToastUtils.showToastRes(R.string.react_app_pages_task_permission_user_not_found);
                                }
                            });
                    }
                }

                // Opens the organization profile. It uses the listener without checking it,
                // relying on the non-null check done before the sheet was built.
                @Override
                public void onOrgHomeProfile() {
                    OrgMemberProfileHomeActivity.start(context, listener.getOrganizationId(), selectedUser.get_id());
                }

                // Permission settings need a BaseActivity to start from. Any other context ignores
                // the tap.
                @Override
                public void onProjectPermission() {
                    if (context instanceof BaseActivity) {
                        PermissionSettingActivity.start((BaseActivity)context, getProjectId(), selectedUser.get_id());
                    }
                }
            })
            .build();
        if (context instanceof BaseActivity) {
            itemActionSheet.show(((BaseActivity)context).getSupportFragmentManager(), itemActionSheet.getTag());
        }
    }

    /**
     * Parses emoji codes into a spannable, swaps its URL spans through LinkifyHelper and sets the
     * result. On an IOException only the stack trace is printed, and the view keeps its previous
     * text.
     */
    private void setEmojiText(@NonNull TextView textView, final String content) {
        try {
            SpannableStringBuilder emojiSpannable = EmojiParser.parse(content, textView.getContext());
            LinkifyHelper.replaceUrlSpans(emojiSpannable, textView.getContext());
            textView.setText(emojiSpannable);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the creator name, the invite phrase and the meeting code, with the code as a
     * clickable span that joins the meeting. The span is drawn in the link colour without an
     * underline. The creator must not be null.
     */
    @NonNull
    private SpannableString buildMeetingText(Activity activity, final String code) {
        ClickAwareStringBuilder builder = new ClickAwareStringBuilder()
            .append(activity.getCreator().getName())
            .append(" " + context.getString(R.string.ac_text_invite_to_meeting) + " ")
            .appendClickable(code, new ClickableSpan() {
                @Override
                public void onClick(@NonNull final View widget) {
                    MeetingSessionActivity.Companion.start(new JoinMeetingConfig(code, false, false), context);
                }

                @Override
                public void updateDrawState(@NonNull final TextPaint ds) {
                    ds.setUnderlineText(false);
                    ds.setColor(ds.linkColor);
                }
            });
        return builder.build();
    }

    /**
     * Returns an empty string when there is no listener or project, so callers always get a
     * non-null id.
     */
    private String getProjectId() {
        return listener != null && listener.getProject() != null ? listener.getProject().get_id() : "";
    }

    /**
     * Fills the urge template with the creator name, receiver, comment and time, in that order.
     * The string resource must take four arguments in the same order.
     */
    @NonNull
    private String buildFollowText(Activity activity, final String relativeTime) {
        return String.format(context.getString(R.string.ac_text_urge), activity.getCreator().getName(),
            activity.getContent().getReceiver(), activity.getContent().getComment(),
            relativeTime);
    }

    /**
     * Uses the same argument order for the urge reply template.
     */
    @NonNull
    private String buildCommentText(Activity activity, final String relativeTime) {
        return String.format(context.getString(R.string.ac_text_urge_reply),
            activity.getCreator().getName(),
            activity.getContent().getReceiver(), activity.getContent().getComment(),
            relativeTime);
    }

    /**
     * Compares with the token cached at construction, and gives false when that token was null.
     */
    private boolean isSelfCreator(final String id) {
        return currentUserId != null && currentUserId.equals(id);
    }

    /**
     * Covers meeting creation from both events and tasks. Objects.equals keeps a null action from
     * throwing.
     */
    private boolean isMeetingActivity(Activity activity) {
        return Objects.equals(Activity.ActionType.activity_event_create_meeting.toString(),
            activity.getAction()) ||
            Objects.equals(Activity.ActionType.activity_task_create_meeting.toString(),
                activity.getAction());
    }

    /**
     * Host callbacks. The adapter calls bindHeader and bindFooter for the fixed rows, loadPage
     * from the detector reset and onReplyVoice from the load-more row. It also queries the
     * permission methods when it builds the member action sheet and the preview extras.
     */
    public interface ActivityListener {
        void onItemDelete(final int position);

        void removeMember(final SimpleUser user);

        boolean isFollowed(final SimpleUser member);

        void loadPage(final int index);

        boolean canBeRemoved(final SimpleUser user);

        void bindHeader(final RecyclerView.ViewHolder headerViewHolder);

        void bindFooter(final RecyclerView.ViewHolder footerViewHolder);

        boolean isAdminUser(final SimpleUser member);

        boolean isDetachedObject();

        Project getProject();

        String getOrganizationId();

        boolean isObjectFollower();

        void onReplyVoice(final Activity oldestActivity);

        void onLinkClick(final Activity.Link link);
    }

    /**
     * Only stores the flag. The load-more row shows the change after the caller triggers a rebind.
     */
    public void setFooterVisible(final boolean footerVisible) {
        isFooterVisible = footerVisible;
    }

    /**
     * Refreshes the voice row of the given activity: a visible row gets its progress updated
     * directly, otherwise the matching adapter item is rebound.
     */
    public static class VoiceProgressHelper {
        /**
         * Visible children are checked first. A matching row gets the play icon and has its
         * progress and duration written straight into the views, with no rebind. The fallback
         * walks every adapter position through getActivityAt, where the fixed rows return null and
         * are skipped. Only the first matching item is rebound.
         */
        public static void updateProgress(RecyclerView recyclerView, Activity activity) {
            if (activity != null && recyclerView != null) {
                int childCount = recyclerView.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
                    if (viewHolder != null && viewHolder instanceof AudioViewHolder) {
                        AudioViewHolder audioViewHolder = (AudioViewHolder) viewHolder;
                        if (activity.get_id().equals(audioViewHolder.getActivityId())) {
                            audioViewHolder.setPlayState(1);
                            audioViewHolder.updateProgress(activity.getContent().getVoice().getProgressPercentage(),
                                activity.getContent().getVoice().getDuration());
                            return;
                        }
                    }
                }
                if (recyclerView.getAdapter() instanceof ActivityAdapter) {
                    ActivityAdapter adapter = (ActivityAdapter) recyclerView.getAdapter();
                    int itemCount = recyclerView.getAdapter().getItemCount();
                    for (int i = 0; i < itemCount; i++) {
                        Activity item = adapter.getActivityAt(i);
                        if (item != null && item.get_id().equals(activity.get_id())) {
                            adapter.notifyItemChanged(i);
                            return;
                        }
                    }
                }
            }
        }
    }
}
