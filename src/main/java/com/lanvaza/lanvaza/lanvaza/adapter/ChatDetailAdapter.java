/*
 * Feeds a chat list with messages kept in one ordered list, and draws each row as either a
 * text-and-attachments row or a voice row, depending on whether the message content carries a
 * voice object. Callers can add older pages at the top, add newer ones at the end, replace the
 * whole list, or edit one message's comment. A temporary recording placeholder can be appended at
 * the end; a flag tracks it so that later single inserts land before it and a sent voice message
 * replaces it. Tapping a non-image attachment downloads it through the presenter, whose progress
 * callbacks drive a shared dialog and open the file when the download finishes. Voice rows hand
 * playback to the shared media controller, downloading the audio first when the local copy is
 * missing or has the wrong size.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sqk.emojirelease.EmojiUtil;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.model.Activity;
import com.lanvaza.lanvaza.model.SimpleUser;
import com.lanvaza.lanvaza.model.Work;
import com.lanvaza.lanvaza.presenter.ChatItempresenter;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.lanvaza.activity.ChatFileReviewActivity;
import com.lanvaza.lanvaza.lanvaza.common.FileDownloader;
import com.lanvaza.lanvaza.lanvaza.common.MediaController;
import com.lanvaza.lanvaza.util.BitmapUtil;
import com.lanvaza.lanvaza.util.DensityUtil;
import com.lanvaza.lanvaza.util.FileUtil;
import com.lanvaza.lanvaza.util.StringUtil;
import com.lanvaza.lanvaza.util.TransactionUtil;
import com.lanvaza.lanvaza.util.UiUtil;
import com.lanvaza.lanvaza.view.ChatItemView;
import com.lanvaza.lanvaza.widget.AudioMessageView;
import com.lanvaza.lanvaza.widget.WorkInfoView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import rx.functions.Action1;

public class ChatDetailAdapter extends BaseAdapter implements ChatItemView {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<Activity> activities;
    /**
     * Button state codes passed to VoiceViewHolder.updateButtonState; any other value there leaves
     * the button without a drawable.
     */
    public final static int STATE_STOP = 3;
    public final static int STATE_PLAYING = 4;
    /**
     * True only while the last element of activities is the placeholder from
     * addVoiceRecordingItem; addDatas and cancalVoiceRecordingItem use it to find that element at
     * size() - 1.
     */
    private boolean hasVoiceRecording;
    /**
     * Row type codes; BaseAdapter requires them to lie between 0 and getViewTypeCount() - 1, so
     * any new type needs both a new code and a higher count.
     */
    private static final int TYPE_CONTENT = 0;
    private static final int TYPE_VOICE = 1;
    private ChatItempresenter presenter;
    /**
     * Holds the result of the last local size check, or true after a finished download;
     * downLoadAndOpenFile reads it right after isFileDownloaded writes it.
     */
    private boolean isFileDownloaded;
    /**
     * A single horizontal dialog reused for every attachment download; its max is 100, so progress
     * values are read as percentages.
     */
    private ProgressDialog proDialog;

    public ChatDetailAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.activities = new ArrayList<Activity>();
        this.presenter = new ChatItempresenter(this);
        proDialog = new ProgressDialog(context);
        proDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        proDialog.setMessage(context.getResources().getString(R.string.wait));
        proDialog.setMax(100);

    }

    /**
     * Inserts the whole batch at index 0 in its own order, so older history appears above what is
     * already shown; there is no duplicate check here.
     */
    public void addPreDatas(ArrayList<Activity> activities) {
        this.activities.addAll(0, activities);
        notifyDataSetChanged();
    }

    /**
     * Appends the batch as given, with no duplicate check and no handling of the recording
     * placeholder, so new items can end up after it.
     */
    public void addNewDatas(ArrayList<Activity> activities) {
        this.activities.addAll(activities);
        notifyDataSetChanged();
    }

    /**
     * Skips a message the list already contains, using Activity.equals. Example: with [A, B, R],
     * where R is the placeholder, adding text C gives [A, B, C, R]; adding voice V after that
     * gives [A, B, C, V] and clears the flag.
     */
    public void addDatas(Activity activity) {
        if (!this.activities.contains(activity)) {
            // a sent voice message replaces the pending recording item at the end
            if (activity.getContent().getVoice() != null && hasVoiceRecording == true) {
                activities.set(activities.size() - 1, activity);
                hasVoiceRecording = false;
                notifyDataSetChanged();
            } else if (hasVoiceRecording == true) {
                // keep the pending recording item at the end
                activities.add(activities.size() - 1, activity);
                notifyDataSetChanged();
            } else {
                activities.add(activity);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Replaces every message but leaves hasVoiceRecording as it was, so the caller must keep the
     * flag consistent with the new contents.
     */
    public void upDate(List<Activity> activities) {
        this.activities.clear();
        this.activities.addAll(activities);
        notifyDataSetChanged();
    }

    /**
     * Linear search by id that changes only the first match and refreshes only when one is found;
     * msgId must not be null because equals is called on it.
     */
    public void editChatMsg(String msgId, String content) {
        for (int i = 0; i < activities.size(); i++) {
            Activity msg = activities.get(i);
            if (msgId.equals(msg.get_id())) {
                activities.get(i).getContent().setComment(content);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Builds a local-only message from the current user, with an empty id and voice type 1;
     * getView draws that type as the sending animation instead of the playback control.
     */
    public void addVoiceRecordingItem() {
        //创建 VoiceRecordingItemView
        Activity activity = new Activity();
        activity.set_id("");
        activity.setCreated(new Date(System.currentTimeMillis()));

        //Creator
        SimpleUser creator = new SimpleUser();
        creator.set_id(MainApp.getUSER().get_id());
        creator.setAvatarUrl(MainApp.getUSER().getAvatarUrl());
        creator.setName(MainApp.getUSER().getName());
        activity.set_creatorId(creator.get_id());
        activity.setCreator(creator);

        //Voice
        Activity.Voice voice = new Activity.Voice();
        voice.setVoiceType(1);

        //Content
        Activity.Content content = new Activity.Content();
        content.setVoice(voice);
        activity.setContent(content);

        activities.add(activity);
        hasVoiceRecording = true;
        notifyDataSetChanged();
    }

    /**
     * Removes the last item only while the placeholder flag is set; the refresh runs in both
     * cases.
     */
    public void cancalVoiceRecordingItem() {
        if (hasVoiceRecording == true) {
            activities.remove(activities.size() - 1);
            hasVoiceRecording = false;
        }
        notifyDataSetChanged();
    }

    public ArrayList<Activity> getMessages() {
        return this.activities;
    }

    @Override
    public int getCount() {
        return this.activities.size();
    }

    @Override
    public Activity getItem(int i) {
        return activities.get(i);
    }

    /**
     * Every row reports id 0, so item ids do not tell rows apart.
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * A row is a voice row whenever its content has a voice object, including the recording
     * placeholder; every item must have non-null content.
     */
    @Override
    public int getItemViewType(final int position) {
        int type;
        if (activities.get(position).getContent().getVoice() != null) {
            type = TYPE_VOICE;
        } else {
            type = TYPE_CONTENT;
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * A recycled view's holder is read back from its tag by row type; this works because
     * getViewTypeCount lets the list hand back only views of the same type.
     */
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        final int type = getItemViewType(position);
        ContentViewHolder contentHolder = null;
        VoiceViewHolder voiceHolder = null;

        if (view == null) {
            switch (type) {
                case TYPE_CONTENT:
                    contentHolder = new ContentViewHolder();
                    view = LayoutInflater.from(context).inflate(R.layout.item_chat_context, null);
                    contentHolder.avatar = (ImageView) view.findViewById(R.id.avatar);
                    contentHolder.name = (TextView) view.findViewById(R.id.name);
                    contentHolder.time = (TextView) view.findViewById(R.id.time);
                    contentHolder.comment = (TextView) view.findViewById(R.id.comment);
                    contentHolder.attachmentLayout = (LinearLayout) view.findViewById(R.id.attachment_layout);
                    view.setTag(contentHolder);
                    break;
                case TYPE_VOICE:
                    voiceHolder = new VoiceViewHolder();
                    view = LayoutInflater.from(context).inflate(R.layout.item_comment_voice, null);
                    voiceHolder.avatar = (ImageView) view.findViewById(R.id.avatar);
                    voiceHolder.name = (TextView) view.findViewById(R.id.name);
                    voiceHolder.time = (TextView) view.findViewById(R.id.time);
                    voiceHolder.voiceView = (AudioMessageView) view.findViewById(R.id.audio_message);
                    voiceHolder.voiceSendView = (View) view.findViewById(R.id.audio_sending_message);
                    view.setTag(voiceHolder);
            }
        } else {
            switch (type) {
                case TYPE_CONTENT:
                    contentHolder = (ContentViewHolder) view.getTag();
                    break;
                case TYPE_VOICE:
                    voiceHolder = (VoiceViewHolder) view.getTag();
                    break;
            }
        }
        switch (type) {
            case TYPE_CONTENT: {
                //Activity
                final Activity activity = activities.get(position);
                //Creator
                SimpleUser creator = activity.getCreator();
                if (creator != null) {
                    try {
                        // The avatar is loaded at the holder's layout height; a failure is only
                        // logged and the rest of the row is still filled.
                        BitmapUtil.loadHeadImage(creator.getAvatarUrl(), contentHolder.avatar, contentHolder.avatar.getLayoutParams().height);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    contentHolder.name.setText(creator.getName());
                }
                //Time
                contentHolder.time.setText(UiUtil.displayPostDate(context, activity.getCreated()));

                //Comment
                if (StringUtil.isNotBlank(activity.getContent().getComment())) {
                    contentHolder.comment.setVisibility(View.VISIBLE);
                    // The text colour is set on every bind because recycled views keep whatever
                    // state the previous row left on them.
                    contentHolder.comment.setTextColor(context.getResources().getColor(R.color.black));
                    try {
                        // EmojiUtil fills the TextView from the comment text; an IOException it
                        // throws is only logged.
                        EmojiUtil.handlerEmojiText(contentHolder.comment, activity.getContent().getComment(), context);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    contentHolder.comment.setVisibility(View.GONE);
                }

                //Works
                if (activity.getContent().getAttachments() != null) {

                    contentHolder.attachmentLayout.setVisibility(View.VISIBLE);
                    // Clears attachment rows left over from the message this recycled view showed
                    // before, so they do not pile up.
                    contentHolder.attachmentLayout.removeAllViews();
                    ArrayList<Work> workList = new ArrayList<Work>();
                    workList.addAll(Arrays.asList(activity.getContent().getAttachments()));
                    // Every attachment row is indented 72dp on the left and 24dp on the right; the
                    // first one gets a 6dp top margin and later ones 8dp.
                    for (int i = 0, len = workList.size(); i < len; i++) {
                        final Work work = workList.get(i);
                        View item = inflater.inflate(R.layout.item_chat_attachment, null);

                        //work重新set
                        item.setTag(work);

                        WorkInfoView workThumb = (WorkInfoView) item.findViewById(R.id.item_work_type_logo);
                        TextView workName = (TextView) item.findViewById(R.id.item_work_name);
                        TextView workSize = (TextView) item.findViewById(R.id.item_work_size);
                        workSize.setText(FileUtil.FormetFileSize(work.getFileSize()));
                        workThumb.setFileInfo(work.getThumbnailUrl(), work.getFileType());
                        workName.setText(work.getFileName());
                        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        mParams.leftMargin = DensityUtil.dip2px(context, 72);
                        mParams.rightMargin = DensityUtil.dip2px(context, 24);
                        if (i > 0) {
                            mParams.topMargin = DensityUtil.dip2px(context, 8);
                            contentHolder.attachmentLayout.addView(item, mParams);
                        } else {
                            mParams.topMargin = DensityUtil.dip2px(context, 6);
                            contentHolder.attachmentLayout.addView(item, mParams);

                        }

                        item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Work work = (Work) view.getTag();
                                // Images open in the preview screen, with the Work serialized
                                // under "data_obj"; every other file goes through the
                                // download-or-open path.
                                if (FileUtil.checkIsImage(work.getFileType(), work.getFileCategory())) {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("data_obj", work);
                                    TransactionUtil.goToWithBundle(context, ChatFileReviewActivity.class, bundle);
                                } else {
                                    downLoadAndOpenFile(work);
                                }
                            }
                        });
                    }
                } else {
                    contentHolder.attachmentLayout.setVisibility(View.GONE);
                }
                break;
            }
            case TYPE_VOICE: {
                //Activity
                final Activity activity = activities.get(position);
                //Creator
                SimpleUser creator = activity.getCreator();
                if (creator != null) {

                    try {
                        BitmapUtil.loadHeadImage(creator.getAvatarUrl(), voiceHolder.avatar, voiceHolder.avatar.getLayoutParams().height);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    voiceHolder.name.setText(creator.getName());
                }
                //Time
                voiceHolder.time.setText(UiUtil.displayPostDate(context, activity.getCreated()));

                //Voice
                Activity.Voice voice = activity.getContent().getVoice();
                // Type 1 marks the placeholder built by addVoiceRecordingItem: it starts the
                // background animation of the sending view and hides the player. The other branch
                // stops that animation, because a recycled view may still have it running.
                if (voice.getVoiceType() == 1) {
                    voiceHolder.voiceSendView.setVisibility(View.VISIBLE);
                    voiceHolder.voiceView.setVisibility(View.GONE);
                    AnimationDrawable drawable = (AnimationDrawable) voiceHolder.voiceSendView.getBackground();
                    drawable.start();
                } else {
                    voiceHolder.voiceSendView.setVisibility(View.GONE);
                    voiceHolder.voiceView.setVisibility(View.VISIBLE);
                    AnimationDrawable drawable = (AnimationDrawable) voiceHolder.voiceSendView.getBackground();
                    drawable.stop();
                    // Splits the duration in seconds into mm:ss; for example, 125 gives 2 and 5,
                    // shown as "02:05".
                    int min = (int) voice.getDuration() / 60;
                    int sec = (int) voice.getDuration() % 60;
                    voiceHolder.voiceView.setText(String.format("%02d:%02d", min, sec));
                    voiceHolder.voiceView.setTextColor(context.getResources().getColor(R.color.blue));
                    voiceHolder.voiceView.setUnreachedColor(Color.rgb(225, 243, 251));
                    voiceHolder.voiceView.setReachedColor(Color.rgb(192, 233, 252));
                    voiceHolder.voiceView.setDuration((int) voice.getDuration());
                    voiceHolder.voiceView.setProgressRatio(voice.getProgressPercentage());
                    // The pause icon shows only while the controller reports this message as
                    // playing and not paused; in every other case the start icon shows.
                    voiceHolder.updateButtonState(MediaController.getInstance().isPlayingAudio(activity) && !MediaController.getInstance().isAudioPaused(activity)
                            ? STATE_PLAYING : STATE_STOP);
                    voiceHolder.setActivityId(activity.get_id());

                    // The holder is stored on the voice view so the click handler updates the
                    // row's current controls, not ones captured earlier.
                    voiceHolder.voiceView.setTag(voiceHolder);
                    voiceHolder.voiceView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            final VoiceViewHolder holder = (VoiceViewHolder) v.getTag();
                            // Reads the message by the position captured at bind time, then picks
                            // one of three branches: start playback and show the pause icon right
                            // away (errors switch back and show a toast), resume a paused track,
                            // or pause a playing one.
                            Activity activity = activities.get(position);
                            boolean isPlaying = MediaController.getInstance().isPlayingAudio(activity);
                            if (!isPlaying) {
                                playAudio(activity, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        holder.updateButtonState(STATE_STOP);
                                        MainApp.showToastMsg("Download failed");
                                    }
                                });
                                holder.updateButtonState(STATE_PLAYING);
                            } else if (isPlaying && MediaController.getInstance().isAudioPaused()) {
                                MediaController.getInstance().startPlay(activity);
                                holder.updateButtonState(STATE_PLAYING);
                            } else if (isPlaying && !MediaController.getInstance().isAudioPaused()) {
                                MediaController.getInstance().pauseAudio(activity);
                                holder.updateButtonState(STATE_STOP);
                            }
                        }
                    });

                }
            }
        }
        return view;
    }

    public static class VoiceViewHolder {
        private ImageView avatar;
        private TextView time;
        private TextView name;
        private AudioMessageView voiceView;
        private View voiceSendView;
        private String activityId;

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public String getActivityId() {
            return activityId;
        }

        /**
         * Formats elapsed seconds the same way as the duration; the int cast truncates first, so
         * 61.7 becomes 61 and is shown as "01:01".
         */
        public void updateProgress(float progressRatio, float progressSec) {
            voiceView.setProgressRatio(progressRatio);
            String time = String.format("%02d:%02d", (int) progressSec / 60, (int) progressSec % 60);
            voiceView.setText(time);
        }

        public void updateButtonState(int stopAudio) {
            Drawable drawable = null;
            if (stopAudio == STATE_STOP) {
                drawable = voiceView.getContext().getResources().getDrawable(R.drawable.ic_voice_start);
            } else if (stopAudio == STATE_PLAYING) {
                drawable = voiceView.getContext().getResources().getDrawable(R.drawable.ic_voice_pause);
            }
            voiceView.setButtonDrawable(drawable);
        }
    }

    public static class ContentViewHolder {
        private ImageView avatar;
        private TextView time;
        private TextView name;
        private TextView comment;
        private LinearLayout attachmentLayout;

    }

    /**
     * Opens the file at once when a local copy of the expected size exists; otherwise it starts a
     * download, and onDownloadProgress opens the file when the download finishes.
     */
    public void downLoadAndOpenFile(Work work) {

        isFileDownloaded(getPathbyWork(work), work.getFileSize());
        if (isFileDownloaded == false) {
            downloadFile(work);
        } else {
            FileUtil.openFileByType(context, work.getFileType(), new File(getPathbyWork(work)));
        }

    }

    /**
     * A file counts as present only when its length equals the expected size; any exception during
     * the check counts as not present.
     */
    private boolean isFileDownloaded(String path, long workSize) {
        try {
            File file = new File(path);
            if (file.exists()) {
                long filePos = file.length();
                // a partially downloaded file does not count as downloaded
                isFileDownloaded = filePos == workSize;
            } else {
                isFileDownloaded = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isFileDownloaded = false;
        }
        return isFileDownloaded;
    }

    /**
     * The local path is FILE_DIR, the file key and the file type; for example, key "abc" with type
     * "pdf" gives FILE_DIR + "/abc.pdf". The download check and the open step both use this same
     * path.
     */
    private String getPathbyWork(Work work) {
        return MainApp.FILE_DIR + "/" + work.getFileKey() + "." + work.getFileType();
    }

    /**
     * Shows the dialog before the presenter starts; it stays up until onDownloadProgress reports
     * completion.
     */
    private void downloadFile(final Work work) {
        proDialog.show();
        presenter.downloadFile(work, false);
    }


    /**
     * These ChatItemView callbacks have empty bodies, so calls to them have no effect here; only
     * onDownloadProgress acts on presenter events.
     */
    @Override
    public void onPrompt(int msgResId) {

    }

    @Override
    public void showProgressDialog(int message) {

    }

    @Override
    public void dismissProgressDialog() {

    }

    @Override
    public void showProgressBar() {

    }

    @Override
    public void dismissProgressBar() {

    }

    /**
     * Any value other than -1 updates the bar and shows the dialog again in case it was closed. On
     * completion the file is opened from the same path that downLoadAndOpenFile checks.
     */
    @Override
    public void onDownloadProgress(int progress, Work work) {
        // progress -1 marks a finished download
        if (progress != -1) {
            proDialog.setProgress(progress);
            proDialog.show();
        } else {
            proDialog.dismiss();
            isFileDownloaded = true;
            FileUtil.openFileByType(context, work.getFileType(), new File(getPathbyWork(work)));
        }
    }

    /**
     * Does nothing when there is no message or no voice. Cached audio at
     * FileDownloader.getAudioPath(fileKey) plays only when its length matches the expected size;
     * otherwise the file is downloaded and playback starts when the progress callback reports -1.
     * Download errors go to errorAction.
     */
    protected void playAudio(final Activity activity, Action1<Throwable> errorAction) {
        if (activity == null || activity.getContent().getVoice() == null) return;

        Activity.Voice voice = activity.getContent().getVoice();
        String savingPath = FileDownloader.getAudioPath(voice.getFileKey());
        File amrFile = new File(savingPath);
        if (amrFile.exists() && amrFile.length() == voice.getFileSize()) {
            MediaController.getInstance().startPlay(activity);
        } else {
            FileDownloader.getInstance().startDownload(voice.getDownloadUrl(), savingPath, new Action1<Integer>() {
                @Override
                public void call(Integer process) {
                    if (process == -1)
                        MediaController.getInstance().startPlay(activity);
                }
            }, errorAction);
        }
    }

}
