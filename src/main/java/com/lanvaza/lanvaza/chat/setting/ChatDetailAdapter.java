/*
 * Feeds a RecyclerView with a chat room's activities: text and attachment messages, voice
 * messages, recall notices and member-change notices, plus an optional loading row at position 0.
 * getItemViewType picks a type code per activity from its state and from whether the current user
 * created it; onCreateViewHolder inflates the matching layout, and onBindViewHolder sends each
 * type to its bind method. Every row position is offset by getHeaderCount, so toggling the loading
 * flag shifts all rows by one. Taps and long presses go to the listener interfaces given to the
 * constructor, and voice playback goes through the shared AudioRecordManager.
 */
package com.lanvaza.lanvaza.chat.setting;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lanvaza.file.FileDownloader;
import com.lanvaza.model.Activity;
import com.lanvaza.model.HrefPreview;
import com.lanvaza.model.Member;
import com.lanvaza.model.Share;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.Work;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.account.AccountManager2;
import com.lanvaza.lanvaza.comment.AudioRecordManager;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.AvatarUtils;
import app.common.AttentionListPresenter;
import com.lanvaza.lanvaza.util.CalendarPresenterHelper;
import com.lanvaza.lanvaza.util.EmojiSpanUtils;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.util.FolderInfoUtils;
import com.lanvaza.lanvaza.widget.AudioMessageView;
import com.lanvaza.lanvaza.widget.FileTypeView;
import app.activity.comment.SelectionManager;
import com.lanvaza.lanvaza.work.WorkPreviewActivity;
import com.lanvaza.lanvaza.util.DateFormatter;
import app.util.DensityUtil;
import app.util.ThemeUtils;
import com.lanvaza.utils.FileUtils;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.logic.HeaderIdChecker;
import com.sqk.emojirelease.EmojiParser;
import com.lanvaza.lanvaza.text.span.SpanTouchListener;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ChatDetailAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * prependActivities inserts earlier pages at index 0 and new items are appended at the end. A
     * row's index here is its adapter position minus getHeaderCount.
     */
    private ArrayList<Activity> activities;
    private MemberListener memberListener;
    private ActivityActionListener activityActionListener;
    private ActivityListener activityListener;
    private ShareListener shareListener;
    private HrefPreviewListener hrefPreviewListener;
    /**
     * True only while the last element of activities is the placeholder added by addPendingVoice.
     */
    private boolean hasPendingVoice;
    /**
     * Set only in the constructor, so rows keep comparing against the id read when the adapter was
     * built.
     */
    private String currentUserId;
    /**
     * Plain text of the last tapped comment. It is kept until the reply prompt's onConfirm passes
     * it to onReplyTo.
     */
    private String selectedComment;
    /**
     * Drives getHeaderCount: true adds the loading row at position 0.
     */
    private boolean isLoading = false;
    private SelectionManager workHelper = SelectionManager.getInstance();
    private CalendarPresenterHelper commentInputHelper;

    public ChatDetailAdapter(final Context context,
                             MemberListener memberListener,
                             ActivityActionListener activityActionListener,
                             ActivityListener activityListener,
                             ShareListener shareListener,
                             HrefPreviewListener hrefPreviewListener) {
        this.context = context;
        this.memberListener = memberListener;
        this.activityActionListener = activityActionListener;
        this.activityListener = activityListener;
        this.shareListener = shareListener;
        this.hrefPreviewListener = hrefPreviewListener;
        // This is the prompt shown by onCommentClick. Confirming forwards the stored
        // selectedComment to onReplyTo, and cancelling does nothing.
        this.commentInputHelper = new CalendarPresenterHelper(new CalendarPresenterHelper.PendingActionCallback() {
            @Override
            public void onConfirm() {
                ChatDetailAdapter.this.activityListener.onReplyTo(selectedComment);

            }

            @Override
            public void onCancel() {

            }
        });
        inflater = LayoutInflater.from(context);
        activities = new ArrayList<>();
        currentUserId = AccountManager2.getInstance().getUserId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                View headerContainer = LayoutInflater.from(context).inflate(R.layout.chatlistview_header, parent, false);
                viewHolder = new HeaderViewHolder(headerContainer);
                break;
            case 1:
                View viewMe = LayoutInflater.from(context).inflate(R.layout.item_chat_context_me, parent, false);
                // Type 1 makes the holder also find the send progress and failure views.
                viewHolder = new ContentViewHolder(viewMe, viewType);
                break;
            case 8:
                View viewContent = LayoutInflater.from(context).inflate(R.layout.item_chat_context, parent, false);
                viewHolder = new ContentViewHolder(viewContent, viewType);
                break;
            case 2:
                View viewVoice = LayoutInflater.from(context).inflate(R.layout.item_chat_voice, parent, false);
                viewHolder = new VoiceViewHolder(viewVoice, viewType);
                break;
            case 3:
                View viewVoiceMe = LayoutInflater.from(context).inflate(R.layout.item_chat_voice_me, parent, false);
                viewHolder = new VoiceViewHolder(viewVoiceMe, viewType);
                break;
            case 4:
            case 5:
                View viewRecall = LayoutInflater.from(context).inflate(R.layout.item_chat_recall, parent, false);
                viewHolder = new RecallViewHolder(viewRecall);
                break;
            case 6:
                // Member-change rows reuse the recall layout with a different holder, and both
                // bind the same comment TextView.
                View viewState = LayoutInflater.from(context).inflate(R.layout.item_chat_recall, parent, false);
                viewHolder = new MemberStateViewHolder(viewState);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position, and each cast below relies on it matching the
        // holder that onCreateViewHolder built for that position.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                bindHeader((HeaderViewHolder) holder);
                break;
            case 1:
            case 8:
                bindContent((ContentViewHolder) holder, position);
                break;
            case 2:
            case 3:
                bindVoice((VoiceViewHolder) holder, position, viewType);
                break;
            case 4:
            case 5:
                bindRecall((RecallViewHolder) holder, position);
                break;
            case 6:
                bindMemberState((MemberStateViewHolder) holder, position);
                break;
        }
    }

    /**
     * Notifies a full data change even when the flag is unchanged, so the header is always redrawn.
     */
    public void setHeaderLoading(boolean isLoading) {
        if (this.isLoading != isLoading) {
            this.isLoading = isLoading;
        }
        notifyDataSetChanged();
    }

    private void bindHeader(HeaderViewHolder holder) {
        holder.headerLoading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    /**
     * Appends a local placeholder voice row with an empty id, the given user as creator, the
     * current time, and voice type 1, which bindVoice draws as the sending animation.
     * addOrReplaceActivity later swaps in the real activity, or removePendingVoice drops it.
     */
    public void addPendingVoice(SimpleUser simpleUser) {
        Activity pending = new Activity();
        pending.set_id("");
        pending.setCreated(new Date(System.currentTimeMillis()));
        pending.set_creatorId(simpleUser.get_id());
        pending.setCreator(simpleUser);
        Activity.Voice voice = new Activity.Voice();
        voice.setVoiceType(1);
        Activity.Content content = new Activity.Content();
        content.setVoice(voice);
        pending.setContent(content);
        activities.add(pending);
        hasPendingVoice = true;
        notifyDataSetChanged();
    }

    public ArrayList<Activity> getActivities() {
        return activities;
    }

    /**
     * Drops the last element only when it is the placeholder, but the refresh happens either way.
     */
    public void removePendingVoice() {
        if (hasPendingVoice) {
            activities.remove(activities.size() - 1);
            hasPendingVoice = false;
        }
        notifyDataSetChanged();
    }

    /**
     * Inserts a new or confirmed activity and returns false only when an equal activity is already
     * present. A voice activity that arrives while a placeholder exists replaces that placeholder
     * in place. Otherwise, a local copy whose id equals the activity's prepare id is removed
     * first, and then the activity is added unless contains finds it.
     */
    public boolean addOrReplaceActivity(Activity activity) {
        Activity.Voice voice = activity.getContent().getVoice();
        boolean ret = true;
        if (voice != null && hasPendingVoice) {
            activities.set(activities.size() - 1, activity);
            hasPendingVoice = false;
            notifyDataSetChanged();
        } else {
            int prepareIndex = -1;
            for (int i = 0; i < activities.size(); i++) {
                Activity elem = activities.get(i);
                if (elem.get_id().equals(activity.getPrepareId())) {
                    prepareIndex = i;
                    break;
                }
            }
            boolean hasPrepareId = prepareIndex != -1;
            if (hasPrepareId) {
                activities.remove(prepareIndex);
            }
            boolean contains = activities.contains(activity);
            if (contains) {
                ret = false;
            } else {
                // Keeps the placeholder last: with [A, B, P] and a pending voice, a new C goes to
                // index 2, giving [A, B, C, P].
                activities.add(hasPendingVoice ? activities.size() - 1 : activities.size(), activity);
            }
            // No refresh is issued when nothing changed, meaning the activity was already present
            // and no prepared copy was removed.
            if (hasPrepareId || !contains) {
                notifyDataSetChanged();
            }
        }
        return ret;
    }

    /**
     * Removal and invitation texts go through Html.fromHtml with the affected names in bold, while
     * any other action is shown as plain text.
     */
    private void bindMemberState(MemberStateViewHolder holder, int position) {
        Activity activity = activities.get(position - getHeaderCount());
        if (Activity.ActionType.activity_room_remove_member ==
                Activity.ActionType.fromString(activity.getAction())) {
            // Names are escaped before being wrapped in strong tags, so markup characters in a
            // name show as text rather than formatting.
            String content = String.format(context.getString(R.string.remove_from_group),
                    escapeHtmlText(activity.getContent().getCreator()), String.format("<strong>%s</strong>",
                            escapeHtmlText(activity.getContent().getRemovedUser().getName())));
            holder.content.setText(Html.fromHtml(content));
        } else if (Activity.ActionType.activity_room_invite_members ==
                Activity.ActionType.fromString(activity.getAction())) {
            StringBuilder invitedNames = new StringBuilder();
            List<SimpleUser> invitedUsers = activity.getContent().getInvitedUsers();
            // Joins invited names with the ideographic comma, so Ann and Bo become "Ann、Bo"; an
            // empty list gives an empty string.
            for (int i = 0; i < invitedUsers.size(); i++) {
                invitedNames.append(invitedUsers.get(i).getName());
                if (i != invitedUsers.size() - 1) {
                    invitedNames.append("、");
                }
            }
            String content = String.format(context.getString(R.string.invite_to_group),
                    escapeHtmlText(activity.getContent().getCreator()),
                    String.format("<strong>%s</strong>", escapeHtmlText(invitedNames.toString())));
            holder.content.setText(Html.fromHtml(content));
        } else {
            String content = String.format(context.getString(R.string.remove_self),
                    activity.getContent().getCreator());
            holder.content.setText(content);
        }
    }

    /**
     * String.valueOf turns null into "null" and accepts non-string creators. Html.escapeHtml then
     * escapes markup characters such as < and &.
     */
    private static String escapeHtmlText(Object value) {
        return Html.escapeHtml(String.valueOf(value));
    }

    /**
     * Shows a recall notice only when the activity has a non-empty title; otherwise the text is
     * hidden. The creator sees a fixed message, and others see a message that includes the
     * creator's name.
     */
    private void bindRecall(RecallViewHolder holder, int position) {
        Activity activity = activities.get(position - getHeaderCount());
        if (!StringUtils.isEmpty(activity.getTitle())) {
            holder.comment.setVisibility(View.VISIBLE);
            if (isCurrentUser(activity.get_creatorId())) {
                holder.comment.setText(context.getString(R.string.u_recall_message));
            } else {
                holder.comment.setText(String.format(context.getString(R.string.other_recall_message), activity.getCreator().getName()));
            }
        } else {
            holder.comment.setVisibility(View.GONE);
        }
    }

    /**
     * Binds voice rows for both sides. viewType 3 is the current user's row, and only its holder
     * has send-state views.
     */
    private void bindVoice(VoiceViewHolder holder, int position, final int viewType) {
        final Activity activity = activities.get(position - getHeaderCount());
        final SimpleUser creator = activity.getCreator();
        // Without a creator, the row shows the default avatar and an empty name.
        if (creator != null) {
            String avatarUrl = creator.getAvatarUrl();
            AvatarUtils.displayAvatar(avatarUrl, holder.avatar);
            holder.avatar.setOnClickListener(v -> {
                if (memberListener != null) {
                    memberListener.onMemberClick(new Member(creator));
                }
            });
            holder.avatar.setOnLongClickListener(v -> {
                if (memberListener != null) {
                    memberListener.onMemberLongClick(new Member(creator));
                    return true;
                }
                return false;
            });
            holder.name.setText(creator.getName());
        } else {
            holder.avatar.setImageResource(R.drawable.ic_avatar_large);
            holder.name.setText("");
        }
        holder.time.setText(DateFormatter.formatTime(context, activity.getCreated()));
        // These views exist only for viewType 3. A failed send hides the spinner even if the
        // activity is still marked as sending, and tapping the failure icon retries through
        // onRetryActivityAction.
        if (holder.progressBar != null && holder.sendFailedView != null) {
            holder.progressBar.setVisibility(activity.isSending() ? View.VISIBLE : View.GONE);
            if (activity.isSendFailed()) {
                holder.progressBar.setVisibility(View.GONE);
                holder.sendFailedView.setVisibility(View.VISIBLE);
            } else {
                holder.sendFailedView.setVisibility(View.GONE);
            }
            holder.sendFailedView.setOnClickListener(v -> {
                if (activityActionListener != null) {
                    activityActionListener.onRetryActivityAction(activity);
                }
            });
        }

        Activity.Voice voice = activity.getContent().getVoice();
        // Voice type 1 marks the addPendingVoice placeholder. Only the animated sending view
        // shows, and its background must be an AnimationDrawable for the cast to succeed.
        if (voice.getVoiceType() == 1) {
            holder.voiceSendView.setVisibility(View.VISIBLE);
            holder.voiceView.setVisibility(View.GONE);
            holder.name.setVisibility(View.GONE);
            holder.time.setVisibility(View.GONE);
            ((AnimationDrawable) holder.voiceSendView.getBackground()).start();
        } else {
            // Visibility is set back explicitly because a recycled holder may have shown the
            // placeholder before.
            holder.voiceSendView.setVisibility(View.GONE);
            holder.voiceView.setVisibility(View.VISIBLE);
            holder.name.setVisibility(View.VISIBLE);
            holder.time.setVisibility(View.VISIBLE);
            ((AnimationDrawable) holder.voiceSendView.getBackground()).stop();
            // The duration in seconds is split for display: 125 gives 2 minutes and 5 seconds,
            // shown as "02:05".
            int minutes = (int) voice.getDuration() / 60;
            int seconds = (int) voice.getDuration() % 60;
            holder.voiceView.setText(String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds));
            holder.voiceView.setTextColor(ThemeUtils.getPrimaryColor(context));
            // The current user's bubble uses the theme accent for both colors, while others use
            // fixed light greys.
            holder.voiceView.setUnreachedColor(viewType == 3 ? ThemeUtils.getAccentColor(context) : Color.parseColor("#F2F2F2"));
            holder.voiceView.setReachedColor(viewType == 3 ? ThemeUtils.getAccentColor(context) : Color.parseColor("#D9D9D9"));
            holder.voiceView.setDuration((int) voice.getDuration());
            holder.voiceView.setProgressRatio(voice.getProgressPercentage());
            boolean isDownloaded = AudioRecordManager.getInstance().isDownloaded(activity);
            boolean isPlaying = AudioRecordManager.getInstance().isPlaying(activity);
            // State 70 draws the pause icon and state 60 the play icon, as set in setButtonState.
            holder.setButtonState(isDownloaded && !isPlaying ? 70 : 60);
            holder.setActivityId(activity.get_id());
            // The tag gives code that holds the voice view a path back to this holder and its
            // activity id.
            holder.voiceView.setTag(holder);
            holder.voiceView.setOnClickListener(v -> onVoiceClick(activity, holder, v));
            holder.voiceView.setOnLongClickListener(v -> {
                // The position passed on is the one captured when this row was bound.
                activityListener.onActivityMenu(activity, position);
                return true;
            });
        }
    }

    /**
     * With no local file, a tap starts the download, sets the pause icon at once, and plays on the
     * main thread when the download completes; a failure resets the play icon and shows a toast.
     * With a downloaded file, the tap plays it when AudioRecordManager reports any playback and
     * pauses it otherwise, setting the icon to match.
     */
    private void onVoiceClick(final Activity activity, final VoiceViewHolder holder, final View view) {
        boolean isDownloaded = AudioRecordManager.getInstance().isDownloaded(activity);
        if (!isDownloaded) {
            prepareVoiceDownload(activity)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> playVoiceActivity(activity), error -> onVoiceError(holder, error));
            holder.setButtonState(70);
        } else if (AudioRecordManager.getInstance().isAnyPlaying()) {
            AudioRecordManager.getInstance().play(activity);
            holder.setButtonState(70);
        } else {
            AudioRecordManager.getInstance().pause(activity);
            holder.setButtonState(60);
        }
    }

    /**
     * Declared to throw Exception so it fits the RxJava completion lambda in onVoiceClick.
     */
    private static void playVoiceActivity(Activity activity) throws Exception {
        AudioRecordManager.getInstance().play(activity);
    }

    /**
     * The throwable is not inspected, so every download error gets the same toast.
     */
    private static void onVoiceError(VoiceViewHolder holder, Throwable error) throws Exception {
        holder.setButtonState(60);
        ToastUtils.show(R.string.download_file_failed);
    }

    /**
     * Binds text-and-attachment rows. The comment bubble and the attachment area are bound
     * independently, so a row can show either one or both.
     */
    private void bindContent(final ContentViewHolder holder, final int position) {
        final Activity activity = activities.get(position - getHeaderCount());
        SimpleUser creator = activity.getCreator();
        if (creator != null) {
            String avatarUrl = creator.getAvatarUrl();
            AvatarUtils.displayAvatar(avatarUrl, holder.avatar);
            holder.avatar.setOnClickListener(v -> {
                if (memberListener != null) {
                    memberListener.onMemberClick(new Member(creator));
                }
            });
            holder.avatar.setOnLongClickListener(v -> {
                if (memberListener != null) {
                    memberListener.onMemberLongClick(new Member(creator));
                    return true;
                }
                return false;
            });
            holder.name.setText(creator.getName());
        } else {
            holder.avatar.setImageResource(R.drawable.ic_avatar_large);
            holder.name.setText("");
        }
        holder.time.setText(DateFormatter.formatTime(context, activity.getCreated()));

        final Activity.Content content = activity.getContent();
        // The event is tracked on every bind, including rebinding the same row when it scrolls
        // back into view.
        if (content != null && !StringUtils.isEmpty(content.getRobotSource())) {
            EventTracker.getInstance()
                    .putProperty(R.string.a_eprop_label, content.getRobotSource())
                    .track(R.string.a_event_show_tb_robot_message);
        }
        boolean isNull = StringUtils.isEmpty(content.getComment());
        if (!isNull) {
            // Only the current user's holder has these views. When the comment is empty,
            // bindAttachments binds the send state to the first attachment instead.
            if (holder.progressBar != null && holder.sendFailedView != null) {
                bindSendState(activity, holder.progressBar, holder.sendFailedView);
            }
            holder.comment.setVisibility(View.VISIBLE);
            holder.comment.setOnLongClickListener(v -> {
                activityListener.onActivityMenu(activity, position);
                return true;
            });
            holder.comment.setOnTouchListener(new SpanTouchListener());
            holder.itemView.setOnLongClickListener(v -> {
                activityListener.onActivityMenu(activity, position);
                return true;
            });
            // If emoji parsing throws IOException, the stack trace is printed and the comment
            // keeps the text and click listener this holder had before.
            try {
                final Spannable spannable = EmojiParser.parse(content.getComment(), context);
                EmojiSpanUtils.applySpans(spannable, context);
                holder.comment.setText(spannable);
                holder.comment.setOnClickListener(v -> onCommentClick(spannable, v));
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            if (holder.progressBar != null) {
                holder.progressBar.setVisibility(View.GONE);
            }
            if (holder.sendFailedView != null) {
                holder.sendFailedView.setVisibility(View.GONE);
            }
            holder.comment.setVisibility(View.GONE);
        }

        // A share takes precedence, and attachments and link previews are ignored when it is
        // present. Attachments and previews, however, can show together.
        if (content.getShare() != null) {
            holder.attachmentLayout.setVisibility(View.VISIBLE);
            // Recycled holders still carry the previous row's children, so the container is
            // emptied before new ones are added.
            holder.attachmentLayout.removeAllViews();
            final Share share = content.getShare();
            // A fresh card is inflated on each bind, so any text left unset keeps the layout's
            // default.
            View attachmentItem = inflater.inflate(R.layout.item_chat_derect_share, holder.attachmentLayout, false);
            ImageView typeIcon = attachmentItem.findViewById(R.id.img_type);
            FileTypeView workIcon = attachmentItem.findViewById(R.id.img_type_work);
            TextView title = attachmentItem.findViewById(com.lanvaza.thoughts.R.id.tv_title);
            TextView description = attachmentItem.findViewById(R.id.tv_description);
            typeIcon.setVisibility(!share.isWork() ? View.VISIBLE : View.GONE);
            workIcon.setVisibility(share.isWork() ? View.VISIBLE : View.GONE);
            title.setText(share.getTitle());
            String desc = share.getDescription();
            if (desc != null) {
                // The regex \n removes every newline from the description.
                description.setText(desc.replaceAll("\\n", ""));
            }

            if (share.isWork()) {
                workIcon.setShowImgIcon(true);
                workIcon.setFileInfo(share.getTitle());
            } else {
                typeIcon.setImageResource(FolderInfoUtils.getIconRes(share));
            }
            attachmentItem.setOnClickListener(v -> {
                if (shareListener != null) {
                    shareListener.onShareSelected(share);
                }

            });
            attachmentItem.setOnLongClickListener(v -> {
                activityListener.onActivityMenu(activity, position);
                return true;
            });
            holder.attachmentLayout.addView(attachmentItem);
        } else if ((content.getAttachments() != null && content.getAttachments().length > 0)
                || (content.getHrefPreview() != null && !content.getHrefPreview().isEmpty())) {
            holder.attachmentLayout.setVisibility(View.VISIBLE);
            holder.attachmentLayout.removeAllViews();
            if (content.getAttachments() != null) {
                bindAttachments(holder.attachmentLayout, position, activity, content);
            }

            if (content.getHrefPreview() != null) {
                bindHrefPreviews(holder.attachmentLayout, activity, content.getHrefPreview());
            }
        } else {
            holder.attachmentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each tap overwrites selectedComment, so only the most recently tapped text reaches
     * onReplyTo.
     */
    private void onCommentClick(Spannable spannable, View v) {
        selectedComment = spannable.toString();
        commentInputHelper.show();
    }

    /**
     * Adds one card per link preview. Each card has an 8dp top margin and a bubble background
     * chosen by whether the current user sent the message.
     */
    private void bindHrefPreviews(LinearLayout attachmentLayout, Activity activity, List<HrefPreview> preview) {
        for (int i = 0; i < preview.size(); i++) {
            final HrefPreview hrefPreview = preview.get(i);

            View previewItem = inflater.inflate(R.layout.item_chat_linkpreview, attachmentLayout, false);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            previewItem.setBackgroundResource(isCurrentUser(activity.get_creatorId()) ? R.drawable.bg_chat_me : R.drawable.bg_chat);
            ImageView typeIcon = previewItem.findViewById(R.id.img_type);
            ImageView avatarView = previewItem.findViewById(R.id.img_avatar);
            TextView title = previewItem.findViewById(com.lanvaza.thoughts.R.id.tv_title);
            TextView description = previewItem.findViewById(R.id.tv_description);

            // The executor avatar appears only for previews of type "task" whose info carries an
            // executor.
            if ((hrefPreview.getInfo().getExtra() != null
                    && hrefPreview.getInfo().getExtra().getExecutor() != null)
                    && "task".equals(hrefPreview.getType())) {
                avatarView.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().displayImage(hrefPreview.getInfo().getExtra().getExecutor().getAvatarUrl(), avatarView, ImageLoader2.AVATAR_OPTIONS);
            } else {
                avatarView.setVisibility(View.GONE);
            }

            // A missing title falls back to the raw link.
            if (hrefPreview.getInfo().getTitle() != null) {
                title.setText(hrefPreview.getInfo().getTitle());
            } else {
                title.setText(hrefPreview.getHref());
            }

            AttentionListPresenter.loadPreviewImage(typeIcon, hrefPreview.getInfo().getIcon(), hrefPreview.getType());
            AttentionListPresenter.bindPreviewInfo(context, description, hrefPreview);

            layoutParams.topMargin = DensityUtil.dp2px(context, 8f);
            previewItem.setOnClickListener(v -> {
                if (hrefPreviewListener != null) {
                    hrefPreviewListener.onPreviewSelected(hrefPreview);
                }
            });
            attachmentLayout.addView(previewItem, layoutParams);
        }
    }

    /**
     * Adds one view per attachment. Image thumbnails get a sized rounded image, and other files
     * get a 64dp card with name, size and type icon.
     */
    private void bindAttachments(LinearLayout attachmentLayout, final int pos, final Activity activity, final Activity.Content content) {
        // The array is copied into a list so the click handler can pass the whole set and find the
        // tapped item's index.
        final List<Work> works = new ArrayList<>(Arrays.asList(content.getAttachments()));
        for (int i = 0, size = works.size(); i < size; i++) {
            View attachmentItem;
            LinearLayout.LayoutParams layoutParams;

            final Work work = works.get(i);
            if (!StringUtils.isEmpty(work.getThumbnailUrl())) {
                attachmentItem = inflater.inflate(R.layout.item_chat_image, attachmentLayout, false);
                RoundedImageView workImage = attachmentItem.findViewById(R.id.item_chat_image);
                // fitImageSize sets the view's size and returns the width scale applied to the
                // image.
                float scale = fitImageSize(workImage, work.getImageWidth(), work.getImageHeight());
                workImage.setCornerRadius(DensityUtil.dp2px(context, 10f));
                workImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                String imgUrl = work.getThumbnailUrl();
                if (work.getImageHeight() != 0 && work.getImageWidth() != 0) {
                    // Rewrites the thumbnail URL's size segment to the displayed size. At density
                    // 1, a 1000 by 500 image gets scale 0.2, so "/w/200/h/200" becomes
                    // "/w/200/h/100". The URL is left as is when either dimension is 0 or the
                    // exact segment is absent.
                    imgUrl = work.getThumbnailUrl().replace("/w/" + 200 + "/h/" + 200, "/w/" + (int) (work.getImageWidth() * scale) + "/h/" + (int) (work.getImageHeight() * scale));
                }
                View shader = attachmentItem.findViewById(R.id.item_chat_image_shade);
                // On a failed send, a shade covers the image, sized to match the layout params
                // that fitImageSize just set.
                if (activity.isSendFailed()) {
                    shader.setVisibility(View.VISIBLE);
                    FrameLayout.LayoutParams shaderParams = (FrameLayout.LayoutParams) shader.getLayoutParams();
                    shaderParams.width = workImage.getLayoutParams().width;
                    shaderParams.height = workImage.getLayoutParams().height;
                    shader.setLayoutParams(shaderParams);
                } else {
                    shader.setVisibility(View.GONE);
                }
                ImageLoader2.getInstance().displayImage(imgUrl, workImage, ImageLoader2.ATTACHMENT_OPTIONS);
                // The tag lets onWorkClick find which work was tapped.
                attachmentItem.setTag(work);
            } else {
                attachmentItem = inflater.inflate(R.layout.item_chat_attachment, attachmentLayout, false);
                attachmentItem.setTag(work);
                attachmentItem.findViewById(R.id.item_work_layout).setBackgroundResource(isCurrentUser(activity.get_creatorId()) ? R.drawable.bg_chat_me : R.drawable.bg_chat);
                FileTypeView type = attachmentItem.findViewById(R.id.item_work_type_logo);
                TextView workName = attachmentItem.findViewById(R.id.item_work_name);
                TextView workSize = attachmentItem.findViewById(R.id.item_work_size);
                workSize.setText(FileUtils.formatSize(work.getFileSize()));
                type.setFileInfo(work.getThumbnailUrl(), work.getFileType());
                workName.setText(work.getFileName());
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 64f));
            }
            // Every attachment gets an 8dp gap above it, except the first one when there is no
            // comment, which sits at the top of the bubble.
            if (i != 0 || !StringUtils.isEmpty(content.getComment())) {
                layoutParams.topMargin = DensityUtil.dp2px(context, 8f);
            }
            // With no comment bubble, the first attachment carries the row's sending and failure
            // indicators.
            if (i == 0 && StringUtils.isEmpty(content.getComment())) {
                bindSendState(activity, attachmentItem.findViewById(R.id.progress_bar), attachmentItem.findViewById(R.id.send_message_failed));
            }
            attachmentLayout.addView(attachmentItem, layoutParams);

            attachmentItem.setOnClickListener(v -> onWorkClick(activity, works, v));

            attachmentItem.setOnLongClickListener(v -> {
                activityListener.onActivityMenu(activity, pos);
                return true;
            });
        }
    }

    /**
     * Publishes the full attachment list to SelectionManager under the room's bound object id. It
     * then opens WorkPreviewActivity at the tapped item's index, passing the same id as
     * REQUEST_KEY.
     */
    private void onWorkClick(Activity activity, List<Work> works, View view) {
        Work work = (Work) view.getTag();
        workHelper.putWorkList(activity.get_boundToObjectId(), works);
        Bundle bundle = new Bundle();
        bundle.putString("WORK_ORIGIN", "CHAT_ATTACHMENT");
        bundle.putInt("CURRENT_INDEX", works.indexOf(work));
        bundle.putString("PAGE_TYPE", "rooms");
        bundle.putString("REQUEST_KEY", activity.get_boundToObjectId());
        ActivityNavigator.navigate(context, WorkPreviewActivity.class, bundle);
    }

    /**
     * Completes at once when the audio file is already stored locally with the expected size, and
     * downloads it otherwise. It errors if the activity, its content or its voice is null.
     */
    private Completable prepareVoiceDownload(Activity activity) {
        if (activity == null
                || activity.getContent() == null
                || activity.getContent().getVoice() == null) {
            return Completable.error(new IllegalArgumentException("null value exists"));
        } else {
            Activity.Voice voice = activity.getContent().getVoice();
            String localPath = FileDownloader.getInstance().getAudioPath(voice.getFileKey());
            File file = new File(localPath);
            // A file whose length differs from the voice's file size is downloaded again.
            if (!file.exists() || file.length() != voice.getFileSize()) {
                return FileDownloader.getInstance()
                        .startDownload(voice.getDownloadUrl(), localPath)
                        .ignoreElements();
            } else {
                return Completable.complete();
            }
        }
    }

    /**
     * 根据宽和高设置RoundedImageView
     *
     * @param workImage 将包含图片的容器
     * @param imgWidth  图片的宽
     * @param imgHeight 图片的高
     * @return 放缩比例
     */
    private float fitImageSize(RoundedImageView workImage, int imgWidth, int imgHeight) {

        // 限制图片的大小
        int maxHeight = DensityUtil.dp2px(context, 300f);
        // Sizes an image attachment's view within fixed dp bounds and returns the width-based
        // scale that is also used for the thumbnail URL.
        int minHeight = DensityUtil.dp2px(context, 40f);
        int maxWidth = DensityUtil.dp2px(context, 200f);
        int minWidth = DensityUtil.dp2px(context, 40f);

        Matrix matrix = new Matrix();// 放缩用的容器

        // 图片最终的放缩比例

        float scaled = 1;

        // A zero dimension is treated as 200, before the layout params are created.
        if (imgWidth == 0) {
            imgWidth = 200;
        }
        if (imgHeight == 0) {
            imgHeight = 200;
        }
        // Image dimensions are taken as pixels and compared directly with the dp-converted bounds.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(imgWidth, imgHeight);
        // 如果图片的宽超出最大或最小宽度, 计算放缩比例
        if (imgWidth > maxWidth) {
            // At density 1, a 1000 by 500 image gets scale 0.2, width 200 and height 100.
            scaled = maxWidth * 1.0f / imgWidth;
            lp.width = maxWidth;
        } else if (imgWidth < minWidth) {
            // A 30-pixel-wide image is widened to 40 with scale about 1.33, so a height of 1000
            // becomes 1333 and is then clamped to 300.
            scaled = minWidth * 1.0f / imgWidth;
            lp.width = minWidth;
        }

        lp.height = (int) (imgHeight * scaled); // 放缩后计算出的应该有的高度

        // 将高度限制在最小和最大高度之间
        if (lp.height > maxHeight) {
            // Clamping changes only lp.height, and the returned scale still reflects the width
            // rule alone.
            lp.height = maxHeight;
        } else if (lp.height < minHeight) {
            lp.height = minHeight;
        }

        workImage.setLayoutParams(lp);

        // 对容器内的图片进行缩放

        // 进行缩放, 这里设置的缩放点是容器的中点
        matrix.postScale(scaled, scaled, lp.width / 2, lp.height / 2);
        // 显示经过缩放的图片
        workImage.setImageMatrix(matrix);

        return scaled;
    }

    /**
     * A failed state wins over sending, so a failed activity shows only the failure icon. The
     * retry listener is set even while the icon is hidden.
     */
    private void bindSendState(Activity activity, View progressView, View sendFailedView) {
        boolean isSending = activity.isSending();
        progressView.setVisibility(isSending ? View.VISIBLE : View.GONE);
        if (activity.isSendFailed()) {
            progressView.setVisibility(View.GONE);
            sendFailedView.setVisibility(View.VISIBLE);
        } else {
            sendFailedView.setVisibility(View.GONE);
        }
        sendFailedView.setOnClickListener(v -> onRetryActivity(activity, v));
    }

    private void onRetryActivity(Activity activity, View v) {
        if (activityActionListener != null) {
            activityActionListener.onRetryActivityAction(activity);
        }
    }

    /**
     * Copies only the sending and failed flags onto the first item with the same id. The list is
     * refreshed only when a match is found.
     */
    public void updateActivity(Activity activity) {
        for (Activity act : activities) {
            if (act.get_id().equals(activity.get_id())) {
                act.setSendFailed(activity.isSendFailed());
                act.setSending(activity.isSending());
                notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {

        // 头部位置代表 Loading条
        if (position < getHeaderCount()) {
            return 0;
        }

        Activity activity = activities.get(position - getHeaderCount());

        // The checks run in order, so a recalled activity becomes a recall notice even if it also
        // carries voice. Own items get 5, 3 or 1, and others get 4, 2 or 8.
        if (HeaderIdChecker.isRecalled(activity)) {
            return isCurrentUser(activity.get_creatorId()) ? 5 : 4;
        } else if (HeaderIdChecker.isMemberChange(activity)) {
            return 6;
        } else {
            if (activity.getContent().getVoice() != null) {
                return isCurrentUser(activity.get_creatorId()) ? 3 : 2;
            } else {
                return isCurrentUser(activity.get_creatorId()) ? 1 : 8;
            }
        }
    }

    /**
     * When currentUserId is null, every item counts as someone else's.
     */
    private boolean isCurrentUser(String id) {
        return currentUserId != null && currentUserId.equals(id);
    }

    /**
     * Replaces the whole list and clears the placeholder flag, then reuses prependActivities for
     * the ordering.
     */
    public void setActivities(List<Activity> activities) {
        this.activities.clear();
        hasPendingVoice = false;
        prependActivities(activities);
    }

    /**
     * Reverses the given list in place before inserting it, so [C, B, A] is stored as A, B, C
     * ahead of the existing items and the caller's list is left reversed.
     */
    public void prependActivities(List<Activity> activities) {
        Collections.reverse(activities);
        this.activities.addAll(0, activities);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Adds one extra row while loading.
        return activities.size() + getHeaderCount();
    }

    public int getHeaderCount() {
        return isLoading ? 1 : 0;
    }

    public interface MemberListener {
        void onMemberClick(Member member);

        void onMemberLongClick(Member member);
    }

    /**
     * onActivityMenu receives the adapter position captured when the row was bound, and onReplyTo
     * receives the plain text of a confirmed comment.
     */
    public interface ActivityListener {
        void onActivityMenu(Activity activity, int position);

        void onReplyTo(String content);
    }

    /**
     * Called from the send-failure icon of text, attachment and voice rows.
     */
    public interface ActivityActionListener {
        void onRetryActivityAction(Activity activity);
    }

    public interface ShareListener {
        void onShareSelected(Share share);
    }

    public interface HrefPreviewListener {
        void onPreviewSelected(HrefPreview hrefPreview);
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.header_loading)
        View headerLoading;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The tag lets code that holds the item view reach its holder.
            itemView.setTag(this);
        }
    }

    static class ContentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.comment)
        TextView comment;
        @BindView(R.id.attachment_layout)
        LinearLayout attachmentLayout;
        View progressBar;
        View sendFailedView;

        /**
         * Only type 1, the current user's row, looks up the send progress and failure views. For
         * other rows they stay null, which the bind methods check before use.
         */
        public ContentViewHolder(View itemView, int type) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setTag(this);
            if (type == 1) {
                progressBar = itemView.findViewById(R.id.progress_bar);
                sendFailedView = itemView.findViewById(R.id.send_message_failed);
            }
        }
    }

    public static class VoiceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.audio_message)
        AudioMessageView voiceView;
        @BindView(R.id.audio_sending_message)
        View voiceSendView;
        View progressBar;
        View sendFailedView;

        /**
         * Id of the activity last bound here, set by bindVoice.
         */
        private String activityId;

        /**
         * As with ContentViewHolder, only viewType 3 finds the send-state views.
         */
        public VoiceViewHolder(View itemView, int viewType) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setTag(this);
            if (viewType == 3) {
                progressBar = itemView.findViewById(R.id.progress_bar);
                sendFailedView = itemView.findViewById(R.id.send_message_failed);
            }
        }

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        /**
         * Seconds are truncated and then split, so 65.7 shows "01:05".
         */
        public void updateProgress(float progress, float seconds) {
            voiceView.setProgressRatio(progress);
            voiceView.setText(String.format(Locale.getDefault(), "%02d:%02d", (int) seconds / 60, (int) seconds % 60));
        }

        /**
         * 70 sets the pause icon and 60 the play icon. Any other value leaves the current icon
         * unchanged.
         */
        public void setButtonState(int state) {
            int iconRes = -1;
            switch (state) {
                case 70:
                    iconRes = R.drawable.ic_pause_active;
                    break;

                case 60:
                    iconRes = R.drawable.ic_play_active;
                    break;
            }
            if (iconRes > 0) {
                voiceView.setButtonDrawable(ContextCompat.getDrawable(voiceView.getContext(), iconRes));
            }
        }
    }

    static class RecallViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.comment)
        TextView comment;

        public RecallViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setTag(this);
        }
    }

    /**
     * Holder for member-change rows. Its content field is bound to the comment id of the shared
     * recall layout.
     */
    static class MemberStateViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.comment)
        TextView content;

        public MemberStateViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setTag(this);
        }
    }
}
