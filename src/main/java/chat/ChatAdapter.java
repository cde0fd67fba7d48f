/*
 * Backs a RecyclerView chat list that shows each Activity as one row: an optional header, text or
 * attachment messages, voice messages, tip rows and room notices, with separate layouts for the
 * current user's rows and everyone else's. The list is filled by setActivities and addHistory,
 * merged with server copies in addOrReplace, and can hold one trailing voice-recording placeholder
 * tracked by hasPendingVoice between addVoiceDraft and its removal. getItemViewType picks a row
 * type from the activity and the current user id, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder dispatches to a bind method. Every adapter position is shifted by
 * getHeaderCount() when indexing the list. Clicks and long presses leave through five listener
 * interfaces, and voice playback goes through VoiceController after downloadVoice has made sure
 * the audio file is cached.
 */
package chat;

import activity.VoiceController;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.sqk.emojirelease.EmojiParser;
import com.lanvaza.file.FileDownloader;
import com.lanvaza.model.Activity;
import com.lanvaza.model.HrefPreview;
import com.lanvaza.model.Member;
import com.lanvaza.model.Share;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.Work;
import com.lanvaza.lanvaza.account.AccountManager2;
import com.lanvaza.lanvaza.widget.AudioMessageView;
import com.lanvaza.lanvaza.widget.FileTypeView;
import com.lanvaza.lanvaza.work.WorkPreviewActivity;
import com.lanvaza.todo.R;
import com.lanvaza.utils.FileUtils;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.utils.ValidationUtils;

import app.common.Analytics;
import app.common.ActivityNavigator;
import app.common.IconResolver;
import app.common.ImageUtils;
import app.common.LinkifyHelper;
import app.common.SequenceDetector;
import app.common.AttentionListPresenter;

import app.core.MemberRepository;
import app.util.DateFormatUtils;
import app.util.DensityUtil;
import app.util.ThemeUtils;
import app.image.ImageLoaderHelper;
import ui.text.SpanLongPressTouchListener;
import schedulers.SchedulerProvider;
import app.activity.comment.SelectionManager;

import io.reactivex.Completable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ChatAdapter extends RecyclerView.Adapter {

    /**
     * Each row type maps to exactly one holder class and layout in onCreateViewHolder. The two tip
     * types share item_notice and TitleHolder, and the room notice type reuses the same layout
     * with NoticeHolder.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_MESSAGE_SELF = 1;
    private static final int TYPE_VOICE_SELF = 3;
    private static final int TYPE_VOICE = 2;
    private static final int TYPE_SYSTEM = 4;
    private static final int TYPE_SYSTEM_SELF = 5;
    private static final int TYPE_SYSTEM_ROBOT = 6;
    private static final int TYPE_MESSAGE_ROBOT = 8;

    /**
     * Drives getHeaderCount(), so changing it shifts the position of every message row by one.
     */
    private boolean showHeader = false;
    private Context context;
    /**
     * Rows in display order, where index = adapter position - getHeaderCount(). While
     * hasPendingVoice is true, the last element is the voice draft. getActivities hands out this
     * same list.
     */
    private ArrayList<Activity> activities;
    private LayoutInflater inflater;
    private String currentUserId;
    private ResendListener resendListener;
    private MemberListener memberListener;
    /**
     * Singleton. onAttachmentClick stores a message's attachment list here, keyed by its bound
     * object id, before opening the preview screen.
     */
    private SelectionManager workCache = SelectionManager.getInstance();
    private ActivityListener activityListener;
    /**
     * Its onPatternReset callback forwards lastText to ActivityListener.onTextSelected, and
     * onTextClick calls start() on it after setting lastText. onPatternMatched does nothing.
     */
    private SequenceDetector linkHelper;
    /**
     * Written by onTextClick and read only inside the linkHelper callback.
     */
    private String lastText;

    /**
     * True from addVoiceDraft until addOrReplace receives a voice message, or removePending or
     * setActivities clears it.
     */
    private boolean hasPendingVoice;
    private ShareListener shareListener;
    private PreviewListener previewListener;

    public ChatAdapter(Context context, MemberListener memberListener, ResendListener resendListener, ActivityListener activityListener, ShareListener shareListener, PreviewListener previewListener) {
        this.context = context;
        this.memberListener = memberListener;
        this.resendListener = resendListener;
        this.activityListener = activityListener;
        this.shareListener = shareListener;
        this.previewListener = previewListener;
        this.linkHelper = new SequenceDetector(new SequenceDetector.SequenceListener() {
            @Override
            public void onPatternReset() {
                activityListener.onTextSelected(lastText);
            }

            @Override
            public void onPatternMatched() {

            }
        });
        this.inflater = LayoutInflater.from(context);
        activities = new ArrayList<>();
        // Read once here, so isSelf and every self/other row type compare against the user who was
        // signed in when the adapter was built.
        currentUserId = AccountManager2.getInstance().getUserId();

    }

    /**
     * A server copy of a locally sent message carries the local item's id as its prepare id. The
     * local item is removed and the copy is appended ahead of any pending voice draft, so the
     * message moves to the end. Returns
     * true only when an item was appended, not when only a placeholder was dropped.
     */
    public boolean addOrReplace(Activity inActivity) {
        // A voice message arriving while the draft is pending takes the draft's slot without any
        // prepare-id matching. For example, [A, B, draft] becomes [A, B, V].
        boolean isSound = inActivity.getContent().getVoice() != null;
        if (isSound && hasPendingVoice) {
            // the voice draft is always the last item; replace it with the real message
            activities.set(activities.size() - 1, inActivity);
            hasPendingVoice = false;
            notifyDataSetChanged();
            return true;
        } else {
            boolean isUpdated = false;
            int newIndex = -1;
            // Linear scan for the local copy whose id equals the incoming prepare id. Only the
            // first match is removed.
            for (int i = 0; i < activities.size(); i++) {
                Activity a = activities.get(i);
                if (a.get_id().equals(inActivity.getPrepareId())) {
                    newIndex = i;
                    isUpdated = true;
                    break;
                }
            }
            if (isUpdated) {
                activities.remove(newIndex);
            }
            // List.contains uses Activity.equals, so when an equal item is already present nothing
            // is appended and false is returned.
            boolean isNeedAdded = !activities.contains(inActivity);
            if (isNeedAdded) {
                // Inserts ahead of the draft so the draft stays last. For example, [A, draft] has
                // size 2, so X goes to index 1 and the list becomes [A, X, draft].
                activities.add(hasPendingVoice ? activities.size() - 1 : activities.size(), inActivity);
            }
            if (isUpdated || isNeedAdded) {
                notifyDataSetChanged();
            }
            return isNeedAdded;
        }
    }

    public int getHeaderCount() {
        return showHeader ? 1 : 0;
    }

    /**
     * Reverses the caller's list in place, then prepends it. For example, history [C, B, A] with
     * current rows [D] yields [A, B, C, D], and the caller's list is left as [A, B, C].
     */
    public void addHistory(List<Activity> history) {
        Collections.reverse(history);
        activities.addAll(0, history);
        notifyDataSetChanged();
    }

    /**
     * The placeholder has an empty id and voice type 1. bindAudio uses type 1 to show the
     * recording animation instead of the player. It is appended at the very end, which is the
     * position addOrReplace and removePending rely on.
     */
    public void addVoiceDraft(SimpleUser mySelf) {
        Activity voiceDraft = new Activity();
        voiceDraft.set_id("");
        voiceDraft.setCreated(new Date(System.currentTimeMillis()));
        voiceDraft.set_creatorId(mySelf.get_id());
        voiceDraft.setCreator(mySelf);
        Activity.Voice v = new Activity.Voice();
        v.setVoiceType(1);
        Activity.Content content = new Activity.Content();
        content.setVoice(v);
        voiceDraft.setContent(content);
        activities.add(voiceDraft);
        hasPendingVoice = true;
        notifyDataSetChanged();
    }

    /**
     * Drops only the last row, and only when a draft is pending. A full refresh is sent either
     * way.
     */
    public void removePending() {
        if (hasPendingVoice) {
            activities.remove(activities.size() - 1);
            hasPendingVoice = false;
        }
        notifyDataSetChanged();
    }

    public ArrayList<Activity> getActivities() {
        return activities;
    }


    @Override
    public int getItemCount() {
        return activities.size() + getHeaderCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderCount()) {
            return TYPE_HEADER;
        }
        // The header rows are skipped when indexing into activities.
        Activity activity = activities.get(position - getHeaderCount());
        // The order of checks decides ties: a tip activity is a tip row even if it carries a
        // voice, and notices come before voice. Everything else becomes a text/attachment row,
        // split only by whether the current user created it.
        if (MemberRepository.isTipActivity(activity)) {
            return isSelf(activity.get_creatorId()) ? TYPE_SYSTEM_SELF : TYPE_SYSTEM;
        } else if (MemberRepository.isRoomNotice(activity)) {
            return TYPE_SYSTEM_ROBOT;
        } else if (activity.getContent().getVoice() != null) {
            return isSelf(activity.get_creatorId()) ? TYPE_VOICE_SELF : TYPE_VOICE;
        }
        return isSelf(activity.get_creatorId()) ? TYPE_MESSAGE_SELF :
                TYPE_MESSAGE_ROBOT;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position, so the cast below matches the holder created
        // for that same type in onCreateViewHolder.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_HEADER:
                bindHeader((HeaderHolder) holder);
                break;
            case TYPE_MESSAGE_SELF:
            case TYPE_MESSAGE_ROBOT:
                bindMessage((MessageHolder) holder, position);
                break;
            case TYPE_SYSTEM_SELF:
            case TYPE_SYSTEM:
                bindTitle((TitleHolder) holder, position);
                break;
            case TYPE_SYSTEM_ROBOT:
                bindNotice((NoticeHolder) holder, position);
                break;
            case TYPE_VOICE:
            case TYPE_VOICE_SELF:
                bindAudio((AudioHolder) holder, position, viewType);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each value getItemViewType can return has a case below, and each case assigns a holder.
        RecyclerView.ViewHolder holder = null;
        View root;
        switch (viewType) {
            case TYPE_HEADER:
                root = LayoutInflater.from(context).inflate(R.layout.item_header_chat_new, parent, false);
                holder = new HeaderHolder(root);
                break;
            case TYPE_MESSAGE_SELF:
                root = LayoutInflater.from(context).inflate(R.layout.item_msg_send, parent, false);
                holder = new MessageHolder(root, TYPE_MESSAGE_SELF);
                break;
            case TYPE_MESSAGE_ROBOT:
                root = LayoutInflater.from(context).inflate(R.layout.item_msg_receive, parent, false);
                holder = new MessageHolder(root, TYPE_MESSAGE_ROBOT);
                break;
            case TYPE_SYSTEM:
            case TYPE_SYSTEM_SELF:
                root = LayoutInflater.from(context).inflate(R.layout.item_notice, parent, false);
                holder = new TitleHolder(root);
                break;
            case TYPE_SYSTEM_ROBOT:
                root = LayoutInflater.from(context).inflate(R.layout.item_notice, parent, false);
                holder = new NoticeHolder(root);
                break;
            case TYPE_VOICE:
                root = LayoutInflater.from(context).inflate(R.layout.item_voice_receive, parent, false);
                holder = new AudioHolder(root, TYPE_VOICE);
                break;
            case TYPE_VOICE_SELF:
                root = LayoutInflater.from(context).inflate(R.layout.item_voice_send, parent, false);
                holder = new AudioHolder(root, TYPE_VOICE_SELF);
                break;
        }
        return holder;
    }

    /**
     * Notifies a full data change on every call, even when the flag did not change, so the header
     * row rebinds.
     */
    public void setHeaderVisible(boolean flag) {
        if (showHeader != flag) {
            showHeader = flag;
        }
        notifyDataSetChanged();
    }

    /**
     * Copies the sending and failed flags onto the first row with the same id and refreshes.
     * Nothing is notified when no row matches.
     */
    public void updateSendState(Activity activity) {
        for (Activity inside : activities) {
            if (inside.get_id().equals(activity.get_id())) {
                inside.setSendFailed(activity.isSendFailed());
                inside.setSending(activity.isSending());
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * A null current user id makes every row count as another member's row.
     */
    private boolean isSelf(String creatorId) {
        String currentUserId = this.currentUserId;
        return currentUserId != null && currentUserId.equals(creatorId);
    }

    /**
     * Only reached while showHeader is true, because otherwise no position maps to TYPE_HEADER.
     */
    private void bindHeader(HeaderHolder holder) {
        holder.header.setVisibility(showHeader ? View.VISIBLE : View.GONE);
    }

    /**
     * Binds creator, time, send state and then either the recording animation (voice type 1) or
     * the playback widget. Listeners are set again on every bind because holders are recycled
     * between rows.
     */
    private void bindAudio(final AudioHolder holder, int position, int type) {
        final Activity activity = activities.get(position - getHeaderCount());
        SimpleUser creator = activity.getCreator();
        if (creator != null) {
            ImageUtils.showImage(creator.getAvatarUrl(), holder.avatar);
            holder.avatar.setOnClickListener((View view) -> onCreatorClick(creator, view));
            holder.avatar.setOnLongClickListener((View view) -> onCreatorLongClick(creator, view));
            holder.nameView.setText(creator.getName());
        } else {
            holder.avatar.setImageResource(R.drawable.ic_avatar_large);
            holder.nameView.setText("");
        }
        holder.timeView.setText(DateFormatUtils.formatRelativeTime(context, activity.getCreated()));
        // Only TYPE_VOICE_SELF holders looked these views up, so rows from other members skip
        // send-state display.
        if (holder.topIndicator != null && holder.bottomIndicator != null) {
            holder.topIndicator.setVisibility(activity.isSending() ? View.VISIBLE : View.GONE);
            // A failed send overrides the sending state: even when both flags are set, the sending
            // indicator is hidden and the retry indicator is shown.
            if (activity.isSendFailed()) {
                holder.topIndicator.setVisibility(View.GONE);
                holder.bottomIndicator.setVisibility(View.VISIBLE);
            } else {
                holder.bottomIndicator.setVisibility(View.GONE);
            }
            holder.bottomIndicator.setOnClickListener(v -> onVoiceRetryClick(activity, v));
        }
        Activity.Voice voice = activity.getContent().getVoice();
        // voice type 1 is the local draft shown while recording
        if (voice.getVoiceType() == 1) {
            holder.voiceAnimView.setVisibility(View.VISIBLE);
            holder.voiceView.setVisibility(View.GONE);
            holder.nameView.setVisibility(View.GONE);
            holder.timeView.setVisibility(View.GONE);
            ((AnimationDrawable) holder.voiceAnimView.getBackground()).start();
        } else {
            holder.voiceAnimView.setVisibility(View.GONE);
            holder.voiceView.setVisibility(View.VISIBLE);
            holder.nameView.setVisibility(View.VISIBLE);
            holder.timeView.setVisibility(View.VISIBLE);
            ((AnimationDrawable) holder.voiceAnimView.getBackground()).stop();
            // Duration is truncated to whole seconds and split into minutes and seconds. For
            // example, 125.7 becomes 125, which is 2 minutes and 5 seconds, shown as "02:05".
            int seconds = ((int) voice.getDuration()) % 60;
            int minutes = ((int) voice.getDuration()) / 60;
            holder.voiceView.setText(String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds));
            holder.voiceView.setTextColor(ThemeUtils.getTextColor(context));
            // The current user's bubbles use the theme accent for both progress colours, while
            // other members get fixed light and darker greys.
            holder.voiceView.setUnreachedColor(type == TYPE_VOICE_SELF ? ThemeUtils.getAccentColor(context) : Color.parseColor("#F2F2F2"));
            holder.voiceView.setReachedColor(type == TYPE_VOICE_SELF ? ThemeUtils.getAccentColor(context) : Color.parseColor("#D9D9D9"));
            holder.voiceView.setDuration((int) voice.getDuration());
            holder.voiceView.setProgressRatio(voice.getProgressPercentage());
            // The play icon (60) shows unless this activity is the one playing and it is not
            // paused. Only then does the stop icon (70) show.
            if (!VoiceController.getInstance().isPlayingFor(activity) || VoiceController.getInstance().isPausedFor(activity)) {
                holder.setButtonState(60);
            } else {
                holder.setButtonState(70);
            }
            holder.setAudioId(activity.get_id());
            // The tag lets code holding the audio view reach its holder, and with it the audio id
            // set just above.
            holder.voiceView.setTag(holder);
            holder.voiceView.setOnClickListener(v -> onVoiceClick(activity, holder, v));
            holder.voiceView.setOnLongClickListener(v -> onVoiceLongClick(activity, position, v));
        }
    }

    private boolean onVoiceLongClick(Activity activity, int position, View v) {
        activityListener.onActivityLongPress(activity, position);
        return true;
    }

    /**
     * Not yet playing this activity: make sure the file is cached, then play on the main thread.
     * The stop icon is shown at once and switches back to play if the download fails. Already
     * playing: resume if the controller reports paused, otherwise pause, and flip the icon to
     * match.
     */
    private void onVoiceClick(Activity activity, AudioHolder holder, View v) {
        if (!VoiceController.getInstance().isPlayingFor(activity)) {
            downloadVoice(activity).observeOn(SchedulerProvider.mainThread()).subscribe(() -> sendActivity(activity), error -> onVoiceSendError(holder, error));
            holder.setButtonState(70);
        } else {
            if (VoiceController.getInstance().isPaused()) {
                VoiceController.getInstance().play(activity);
                holder.setButtonState(70);
            } else {
                VoiceController.getInstance().pause(activity);
                holder.setButtonState(60);
            }
        }
    }

    /**
     * Completion callback of downloadVoice, which starts playback of the now-cached file.
     */
    private static void sendActivity(Activity activity) throws Exception {
        VoiceController.getInstance().play(activity);
    }

    /**
     * Error callback of downloadVoice, which resets the icon to play and shows a toast.
     */
    private static void onVoiceSendError(AudioHolder holder, Throwable error) throws Exception {
        holder.setButtonState(60);
        ToastUtils.showToastRes(R.string.voice_unable_to_load);
    }

    // completes at once when the audio file is already cached with the expected size
    private Completable downloadVoice(Activity activity) {
        // Missing data is reported as an error rather than thrown, so the caller's error callback
        // handles it.
        if (activity == null || activity.getContent() == null || activity.getContent().getVoice() == null) {
            return Completable.error(new IllegalArgumentException("null value exists"));
        }
        Activity.Voice voice = activity.getContent().getVoice();
        String audio = FileDownloader.getInstance().getAudioPath(voice.getFileKey());
        File file = new File(audio);
        // A cached file whose length differs from the expected size is downloaded again. For
        // example, 10000 cached bytes against an expected 12000 triggers a download.
        // ignoreElements turns the download stream into a Completable that finishes when the
        // stream does.
        if (!file.exists() || file.length() != voice.getFileSize()) {
            return FileDownloader.getInstance().startDownload(voice.getDownloadUrl(), audio).ignoreElements();
        } else {
            return Completable.complete();
        }
    }

    private void onVoiceRetryClick(Activity activity, View v) {
        if (resendListener != null) {
            resendListener.onActivityRetry(activity);
        }
    }

    /**
     * Returns false without a listener, so the long press is reported as not consumed.
     */
    private boolean onCreatorLongClick(SimpleUser creator, View view) {
        if (memberListener != null) {
            memberListener.onMemberLongClick(new Member(creator));
            return true;
        }
        return false;
    }

    private void onCreatorClick(SimpleUser creator, View view) {
        if (memberListener != null) {
            memberListener.onMemberClick(new Member(creator));
        }
    }

    /**
     * Tip rows are hidden when the title is blank. A non-blank title only switches the row on: the
     * text shown is a fixed string for the current user, or a formatted string with the creator's
     * name for anyone else.
     */
    private void bindTitle(TitleHolder holder, int position) {
        Activity activity = activities.get(position - getHeaderCount());
        if (!ValidationUtils.isBlank(activity.getTitle())) {
            holder.titleView.setVisibility(View.VISIBLE);
            if (isSelf(activity.get_creatorId())) {
                holder.titleView.setText(context.getString(R.string.chat_tip_self));
            } else {
                holder.titleView.setText(String.format(context.getString(R.string.chat_tip_member), activity.getCreator().getName()));
            }
        } else {
            holder.titleView.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the notice text by action type: member removed, members invited, or a generic text.
     * The first two wrap names in <strong> and render through Html.fromHtml, so the names appear
     * bold.
     */
    private void bindNotice(NoticeHolder holder, int position) {
        Activity activity = activities.get(position - getHeaderCount());
        if (Activity.ActionType.activity_room_remove_member == Activity.ActionType.fromString(activity.getAction())) {
            String kickedMessage = String.format(context.getString(R.string.kick_member), activity
                    .getContent().getCreator(), String.format("<strong>%s</strong>", activity.getContent().getRemovedUser().getName()));
            holder.textView.setText(Html.fromHtml(kickedMessage));
        } else if (Activity.ActionType.activity_room_invite_members == Activity.ActionType.fromString(activity.getAction())) {
            StringBuilder builder = new StringBuilder();
            List<SimpleUser> invitedUsers = activity.getContent().getInvitedUsers();
            // Joins invited names with "、" and puts no separator after the last. For example,
            // names a, b and c become "a、b、c".
            for (int i = 0; i < invitedUsers.size(); i++) {
                SimpleUser user = invitedUsers.get(i);
                builder.append(user.getName());
                if (i != invitedUsers.size() - 1) {
                    builder.append("、");
                }
            }
            String inviteMsg = String.format(context.getString(R.string.invite_member_msg), activity.getContent().getCreator(), String.format("<strong>%s</strong>", builder.toString()));
            holder.textView.setText(Html.fromHtml(inviteMsg));
        } else {
            // This branch is set as plain text, so no HTML is interpreted.
            String robotTip = String.format(context.getString(R.string.robot_context), activity
                    .getContent().getCreator());
            holder.textView.setText(robotTip);
        }
    }

    /**
     * Binds creator and time, then the text part, then at most one attachment section. A share
     * takes precedence, otherwise file/image attachments and link previews are shown together.
     */
    private void bindMessage(MessageHolder holder, int position) {
        final Activity activity = activities.get(position - getHeaderCount());
        final SimpleUser creator = activity.getCreator();
        if (creator != null) {
            ImageUtils.showImage(creator.getAvatarUrl(), holder.avatar);
            holder.avatar.setOnClickListener((View view) -> onAvatarClick(creator, view));
            holder.avatar.setOnLongClickListener((View view) -> onAvatarLongClick(creator, view));
            holder.nameView.setText(creator.getName());
        } else {
            holder.avatar.setImageResource(R.drawable.ic_avatar_large);
            holder.nameView.setText("");
        }
        holder.timeView.setText(DateFormatUtils.formatRelativeTime(context, activity.getCreated()));
        final Activity.Content content = activity.getContent();
        // Fires an analytics event on every bind of a message with a robot source, including the
        // rebinds caused by each notifyDataSetChanged.
        if (content != null && !ValidationUtils.isBlank(content.getRobotSource())) {
            Analytics.newEvent().put(R.string.a_eprop_label, content.getRobotSource()).track(R.string.a_evalue_unread_detail_remind_ai);
        }
        if (!ValidationUtils.isBlank(content.getComment())) {
            // Send-state views exist only on the current user's holders. When the message has no
            // text, these are hidden below and the first attachment carries the send state
            // instead.
            if (holder.topIndicator != null && holder.bottomIndicator != null) {
                bindSendState(activity, holder.topIndicator, holder.bottomIndicator);
            }
            holder.contentView.setVisibility(View.VISIBLE);
            holder.contentView.setOnLongClickListener((View view) -> onMessageLongClick(activity, position, view));
            holder.contentView.setOnTouchListener(new SpanLongPressTouchListener());
            holder.itemView.setOnLongClickListener((View view) -> onActivityLongClick(activity, position, view));
            try {
                // Emoji are parsed first, then URL spans are replaced on the same Spannable before
                // it is shown.
                Spannable spannable = EmojiParser.parse(content.getComment(), context);
                LinkifyHelper.replaceUrlSpans(spannable, context);
                holder.contentView.setText(spannable);
                // The click listener captures this row's Spannable, so lastText is always the text
                // of the row that was tapped.
                holder.contentView.setOnClickListener(v -> onTextClick(spannable, v));
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            if (holder.topIndicator != null) {
                holder.topIndicator.setVisibility(View.GONE);
            }
            if (holder.bottomIndicator != null) {
                holder.bottomIndicator.setVisibility(View.GONE);
            }
            holder.contentView.setVisibility(View.GONE);
        }
        if (content.getShare() != null) {
            holder.attachmentsLayout.setVisibility(View.VISIBLE);
            // Clearing is required because a recycled holder still holds the previous row's
            // attachment views.
            holder.attachmentsLayout.removeAllViews();
            Share share = content.getShare();
            View root = inflater.inflate(R.layout.item_share, holder.attachmentsLayout, false);
            ImageView icon = (ImageView) root.findViewById(R.id.ivShareIcon);
            FileTypeView fileTypType = (FileTypeView) root.findViewById(R.id.ftvShare);
            TextView title = (TextView) root.findViewById(R.id.tv_title);
            TextView description = (TextView) root.findViewById(R.id.tvShareDesc);
            // Work shares show a FileTypeView built from the title, and other shares show an icon
            // resolved from the share. Only one of the two is visible.
            icon.setVisibility(share.isWork() ? View.GONE : View.VISIBLE);
            fileTypType.setVisibility(share.isWork() ? View.VISIBLE : View.GONE);
            title.setText(share.getTitle());
            String shareDescription = share.getDescription();
            if (shareDescription != null) {
                // The regex \n removes newline characters from the description.
                description.setText(shareDescription.replaceAll("\\n", ""));
            }
            if (share.isWork()) {
                fileTypType.setShowImgIcon(true);
                fileTypType.setFileInfo(share.getTitle());
            } else {
                int iconId = IconResolver.getShareIcon(share);
                icon.setImageResource(iconId);
            }
            root.setOnClickListener(v -> onShareClick(share, v));
            root.setOnLongClickListener(v -> onShareLongClick(activity, position, v));
            holder.attachmentsLayout.addView(root);
        } else if ((content.getAttachments() != null && content.getAttachments().length > 0)
                || (content.getHrefPreview() != null && !content.getHrefPreview().isEmpty())) {
            holder.attachmentsLayout.setVisibility(View.VISIBLE);
            holder.attachmentsLayout.removeAllViews();
            // Attachments are added before previews, so previews always appear below files and
            // images.
            if (content.getAttachments() != null) {
                addAttachments(holder.attachmentsLayout, position, activity, content);
            }
            if (content.getHrefPreview() != null) {
                addHrefPreviews(holder.attachmentsLayout, activity, content.getHrefPreview());
            }
        } else {
            holder.attachmentsLayout.setVisibility(View.GONE);
        }
    }

    private boolean onActivityLongClick(Activity activity, int position, View v) {
        activityListener.onActivityLongPress(activity, position);
        return true;
    }

    /**
     * Stores the tapped text for the linkHelper callback, then starts the detector.
     */
    private void onTextClick(Spannable spannable, View v) {
        lastText = spannable.toString();
        linkHelper.start();
    }

    private void onShareClick(Share share, View v) {
        if (shareListener != null) {
            shareListener.onShareSelected(share);
        }
    }

    private boolean onShareLongClick(Activity activity, int position, View v) {
        activityListener.onActivityLongPress(activity, position);
        return true;
    }

    private void onAvatarClick(SimpleUser creator, View view) {
        if (memberListener != null) {
            memberListener.onMemberClick(new Member(creator));
        }
    }

    private boolean onAvatarLongClick(SimpleUser creator, View view) {
        if (memberListener != null) {
            memberListener.onMemberLongClick(new Member(creator));
            return true;
        }
        return false;
    }

    private boolean onMessageLongClick(Activity activity, int position, View view) {
        activityListener.onActivityLongPress(activity, position);
        return true;
    }

    /**
     * Retry target for the views wired in bindSendState.
     */
    private void onResendClick(Activity activity, View v) {
        if (resendListener != null) {
            resendListener.onActivityRetry(activity);
        }
    }

    /**
     * Builds one view per attachment: an image tile when a thumbnail URL is present, otherwise a
     * 64dp file row. The list copy made here is shared by every click listener of this message and
     * is later handed to the preview screen.
     */
    private void addAttachments(LinearLayout container, int position, final Activity activity, Activity.Content content) {
        final List<Work> works = new ArrayList<>(Arrays.asList(content.getAttachments()));
        for (int i = 0, length = works.size(); i < length; i++) {
            Work work = works.get(i);
            View attachment;
            LinearLayout.LayoutParams params;
            if (!ValidationUtils.isBlank(work.getThumbnailUrl())) {
                attachment = inflater.inflate(R.layout.item_msg_image, container, false);
                RoundedImageView imageView = (RoundedImageView) attachment.findViewById(R.id.iv_image);
                // scaleImage also sets the image view's layout params, which the retry overlay
                // below copies.
                final float scale = scaleImage(imageView, work.getImageWidth(), work.getImageHeight());
                imageView.setCornerRadius(DensityUtil.dip2px(context, 10));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                String imageUrl;
                // request a thumbnail sized to the scaled image instead of the default 200x200
                if (work.getImageHeight() != 0 && work.getImageWidth() != 0) {
                    // Sizes the thumbnail request to the scaled image. For example, an 800x600
                    // image with a width cap of 400 px gives a scale of 0.5 and "/w/400/h/300".
                    // URLs without the exact "/w/200/h/200" segment are used unchanged.
                    imageUrl = work.getThumbnailUrl().replace("/w/200/h/200",
                            "/w/" + (int) (work.getImageWidth() * scale) + "/h/" + (int) (work.getImageHeight() * scale));
                } else {
                    imageUrl = work.getThumbnailUrl();
                }
                View retryView = attachment.findViewById(R.id.imageRetryLayout);
                // The retry overlay is sized to match the image tile so it covers it exactly.
                if (activity.isSendFailed()) {
                    retryView.setVisibility(View.VISIBLE);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) retryView.getLayoutParams();
                    layoutParams.width = imageView.getLayoutParams().width;
                    layoutParams.height = imageView.getLayoutParams().height;
                    retryView.setLayoutParams(layoutParams);
                } else {
                    retryView.setVisibility(View.GONE);
                }
                ImageLoaderHelper.getImageLoader().displayImage(imageUrl, imageView, ImageLoaderHelper.CHAT_BG_OPTIONS);
                // The tag holds the same Work instance stored in works, so onAttachmentClick can
                // find its index.
                attachment.setTag(work);

            } else {
                attachment = inflater.inflate(R.layout.item_msg_file, container, false);
                attachment.setTag(work);
                // Background depends on whether the current user sent the message.
                attachment.findViewById(R.id.file_layout).setBackgroundResource(isSelf(activity.get_creatorId()) ? R.drawable.image_bg : R.drawable.bg_chat);
                FileTypeView imageView = (FileTypeView) attachment.findViewById(R.id.ivFileIcon);
                TextView nameView = (TextView) attachment.findViewById(R.id.tvFileName);
                TextView sizeView = (TextView) attachment.findViewById(R.id.tvFileSize);
                sizeView.setText(FileUtils.formatSize(work.getFileSize()));
                imageView.setFileInfo(work.getThumbnailUrl(), work.getFileType());
                nameView.setText(work.getFileName());
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 64));
            }
            // Each attachment gets an 8dp top margin except the first one of a message without
            // text. For example, text plus two images gives both images a margin, while two images
            // alone give only the second one a margin.
            if (i != 0 || !ValidationUtils.isBlank(content.getComment())) {
                params.topMargin = DensityUtil.dip2px(context, 8);
            }
            // With no text row, the first attachment is the only place left to show sending or
            // retry state, using views looked up inside the attachment layout.
            if (i == 0 && ValidationUtils.isBlank(content.getComment())) {
                View topView = attachment.findViewById(R.id.top_status_failed_button);
                View bottomView = attachment.findViewById(R.id.top_status_failed_button2);
                bindSendState(activity, topView, bottomView);
            }
            container.addView(attachment, params);
            attachment.setOnClickListener(v -> onAttachmentClick(activity, works, v));
            attachment.setOnLongClickListener((View view) -> onAttachmentLongClick(activity, position, view));
        }
    }

    private boolean onAttachmentLongClick(Activity activity, int position, View v) {
        activityListener.onActivityLongPress(activity, position);
        return true;
    }

    /**
     * Caches the full attachment list under the activity's bound object id, then opens
     * WorkPreviewActivity. The extras give the origin, the tapped item's index, the page type and
     * the cache key so the preview can fetch the same list.
     */
    private void onAttachmentClick(Activity activity, List works, View v) {
        Work work = (Work) v.getTag();
        workCache.putWorkList(activity.get_boundToObjectId(), works);
        Bundle bundle = new Bundle();
        bundle.putString("WORK_ORIGIN", "CHAT_ATTACHMENT");
        bundle.putInt("CURRENT_INDEX", works.indexOf(work));
        bundle.putString("PAGE_TYPE", "rooms");
        bundle.putString("REQUEST_KEY", activity.get_boundToObjectId());
        ActivityNavigator.startActivityWithExtras(context, WorkPreviewActivity.class, bundle);
    }

    /**
     * Adds one tappable row per preview, each with an 8dp top margin. The executor avatar appears
     * only for previews of type "task" that have an executor, and the title falls back to the raw
     * href when the preview has none.
     */
    private void addHrefPreviews(LinearLayout container, Activity activity, List<HrefPreview> previews) {
        for (int i = 0; i < previews.size(); i++) {
            final HrefPreview preview = previews.get(i);
            View root = inflater.inflate(R.layout.item_href_preview, container, false);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            root.setBackgroundResource(isSelf(activity.get_creatorId()) ? R.drawable.image_bg : R.drawable.bg_chat);
            ImageView icon = (ImageView) root.findViewById(R.id.ivShareIcon);
            ImageView avatar = (ImageView) root.findViewById(R.id.img_avatar);
            TextView title = (TextView) root.findViewById(R.id.tv_title);
            TextView description = (TextView) root.findViewById(R.id.tvShareDesc);
            if (preview.getInfo().getExtra() != null
                    && preview.getInfo().getExtra().getExecutor() != null
                    && "task".equals(preview.getType())) {
                avatar.setVisibility(View.VISIBLE);
                ImageLoaderHelper.getImageLoader().displayImage(preview.getInfo().getExtra().getExecutor().getAvatarUrl(), avatar,
                        ImageLoaderHelper.AVATAR_NO_LOAD_OPTIONS);
            } else {
                avatar.setVisibility(View.GONE);
            }
            if (preview.getInfo().getTitle() != null) {
                title.setText(preview.getInfo().getTitle());
            } else {
                title.setText(preview.getHref());
            }
            AttentionListPresenter.loadPreviewImage(icon, preview.getInfo().getIcon(), preview.getType());
            AttentionListPresenter.bindPreviewInfo(context, description, preview);
            params.topMargin = DensityUtil.dip2px(context, 8);
            root.setOnClickListener(v -> onPreviewClick(preview, v));
            container.addView(root, params);
        }
    }

    private void onPreviewClick(HrefPreview preview, View v) {
        if (previewListener != null) {
            previewListener.onPreviewSelected(preview);
        }
    }

    // fits the image into the allowed bounds and returns the scale factor applied
    private float scaleImage(RoundedImageView imageView, int imageWidth, int imageHeight) {
        final int maxImageHeight = DensityUtil.dip2px(context, 300);
        final int minImageHeight = DensityUtil.dip2px(context, 40);

        final int maxImageWidth = DensityUtil.dip2px(context, 200);
        final int minImageWidth = DensityUtil.dip2px(context, 40);
        Matrix imageMatrix = new Matrix();
        imageWidth = imageWidth == 0 ? 200 : imageWidth;
        imageHeight = imageHeight == 0 ? 200 : imageHeight;
        FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(imageWidth, imageHeight);
        float scale = 1.0f;
        if (imageWidth > maxImageWidth) {
            scale = maxImageWidth * 1.0f / (imageWidth);
            imageLayoutParams.width = maxImageWidth;
        } else if (imageWidth < minImageWidth) {
            scale = minImageWidth * 1.0f / (imageWidth);
            imageLayoutParams.width = minImageWidth;
        }
        imageLayoutParams.height = (int) (scale * imageHeight);
        if (imageLayoutParams.height > maxImageHeight) {
            imageLayoutParams.height = maxImageHeight;
        } else if (imageLayoutParams.height < minImageHeight) {
            imageLayoutParams.height = minImageHeight;
        }
        imageView.setLayoutParams(imageLayoutParams);
        imageMatrix.postScale(scale, scale, imageLayoutParams.width / 2, imageLayoutParams.height / 2);
        imageView.setImageMatrix(imageMatrix);
        return scale;
    }

    /**
     * Shows the sending indicator only while sending, with a failed send overriding it in favour
     * of the retry view. Tapping retry goes to ResendListener.
     */
    private void bindSendState(final Activity activity, View contentView, View retryView) {
        contentView.setVisibility(activity.isSending() ? View.VISIBLE : View.GONE);
        if (activity.isSendFailed()) {
            contentView.setVisibility(View.GONE);
            retryView.setVisibility(View.VISIBLE);
        } else {
            retryView.setVisibility(View.GONE);
        }
        retryView.setOnClickListener(v -> onResendClick(activity, v));
    }


    /**
     * Replaces all rows and forgets any pending draft. Because this goes through addHistory, the
     * given list is reversed in place and shown in reversed order.
     */
    public void setActivities(List<Activity> activities) {
        this.activities.clear();
        hasPendingVoice = false;
        addHistory(activities);
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {

        View header;


        public HeaderHolder(View view) {
            super(view);
            header = view.findViewById(R.id.headerView);
            view.setTag(this);
        }
    }

    /**
     * Send-state views are looked up only for the current user's layout and stay null for others,
     * which is why bindMessage checks them before use.
     */
    static class MessageHolder extends RecyclerView.ViewHolder {

        ImageView avatar;
        TextView nameView;

        TextView timeView;
        TextView contentView;
        LinearLayout attachmentsLayout;
        View topIndicator;
        View bottomIndicator;


        public MessageHolder(View view, int type) {
            super(view);
            avatar = (ImageView) view.findViewById(R.id.imgAvatar);
            nameView = (TextView) view.findViewById(R.id.tvName);
            timeView = (TextView) view.findViewById(butterknife.R.id.time);
            contentView = (TextView) view.findViewById(R.id.tvContent);
            attachmentsLayout = (LinearLayout) view.findViewById(R.id.llAttachmentsContainer);
            view.setTag(this);
            if (type == TYPE_MESSAGE_SELF) {
                topIndicator = view.findViewById(R.id.top_status_failed_button);
                bottomIndicator = view.findViewById(R.id.top_status_failed_button2);
            }
        }
    }

    /**
     * Public and tagged onto its audio view so playback progress and button state can be updated
     * from outside the adapter.
     */
    public static class AudioHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView nameView;
        TextView timeView;
        AudioMessageView voiceView;
        View voiceAnimView;
        String audioId;
        View topIndicator;
        View bottomIndicator;

        /**
         * As with MessageHolder, the send-state views exist only for the current user's voice
         * layout.
         */
        public AudioHolder(View view, int type) {
            super(view);
            avatar = (ImageView) view.findViewById(R.id.imgAvatar);
            nameView = (TextView) view.findViewById(R.id.tvName);
            timeView = (TextView) view.findViewById(butterknife.R.id.time);
            voiceView = (AudioMessageView) view.findViewById(R.id.audioView);
            voiceAnimView = view.findViewById(R.id.voice_anim);
            view.setTag(this);
            if (type == TYPE_VOICE_SELF) {
                topIndicator = view.findViewById(R.id.top_status_failed_button);
                bottomIndicator = view.findViewById(R.id.top_status_failed_button2);
            }
        }

        public String getAudioId() {
            return audioId;
        }

        public void setAudioId(String audioId) {
            this.audioId = audioId;
        }

        // 60 shows the play button, 70 the stop button
        public void setButtonState(int stage) {
            int icon = -1;
            if (stage == 60) {
                icon = R.drawable.ic_upfile_playbt;
            } else if (stage == 70) {
                icon = R.drawable.ic_upfile_stopbt;
            }
            // Any stage other than 60 or 70 leaves icon at -1, so the current button drawable
            // stays as it is.
            if (icon > 0) {
                voiceView.setButtonDrawable(ContextCompat.getDrawable(voiceView.getContext(), icon));
            }
        }

        /**
         * The cast binds before %, so the duration is truncated first. For example, 59.9 gives 0
         * minutes and 59 seconds, shown as "00:59".
         */
        public void setProgress(float currentProgress, float duration) {
            voiceView.setProgressRatio(currentProgress);

            int seconds = (int) duration % 60;
            int minutes = (int) duration / 60;
            String time = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
            voiceView.setText(time);
        }
    }

    static class TitleHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public TitleHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tvContent);
            view.setTag(this);
        }
    }

    static class NoticeHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public NoticeHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.tvContent);
            view.setTag(this);
        }
    }

    /**
     * onTextSelected is called from the linkHelper callback with the last tapped text.
     * onActivityLongPress is called from long presses on text, the whole row, shares, attachments
     * and voice views, passing the position captured at bind time.
     */
    public interface ActivityListener {

        void onTextSelected(String text);

        void onActivityLongPress(Activity activity, int position);
    }


    /**
     * Receives a new Member wrapping the creator from avatar clicks and long presses on both text
     * and voice rows.
     */
    public interface MemberListener {
        void onMemberClick(Member member);

        void onMemberLongClick(Member member);
    }


    /**
     * Called from the retry views of text, attachment and voice rows.
     */
    public interface ResendListener {
        void onActivityRetry(Activity activity);
    }

    public interface ShareListener {

        void onShareSelected(Share share);
    }

    public interface PreviewListener {
        void onPreviewSelected(HrefPreview hrefPreview);
    }
}
