/*
 * Shows the signed-in user's inbox as a list of notification messages fetched from the server,
 * each rendered as a post, task, single file or file-group row. getMessage loads and sorts the
 * messages newest first, then hands them to the inner adapter, which binds one of three row
 * layouts according to each message's bound object type. Tapping a row marks it read on the server
 * and opens a detail screen, while a long press starts a selection mode in which taps toggle
 * selection and the action-mode callback can archive the selected messages. Archive and read
 * requests report back through mHandler, and a broadcast or pull-to-refresh reloads the list.
 */
package com.lanvaza.lanvaza.activity;

import android.app.ActionBar;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.loopj.android.http.RequestParams;
import com.lanvaza.model.Activity;
import com.lanvaza.bean.Message;
import com.lanvaza.model.Post;
import com.lanvaza.bean.Task;
import com.lanvaza.bean.UserInfo;
import com.lanvaza.model.Work;
import com.lanvaza.dto.CreatorInfo;
import com.lanvaza.event.ActionModeCallback;
import com.lanvaza.event.InboxObserver;
import com.lanvaza.httpclient.AsyncResultHandler;
import com.lanvaza.httpclient.NetApi;
import com.lanvaza.httpclient.TBRequest;
import com.lanvaza.manager.MemberManager;
import com.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.view.PullToRefreshAttacher;
import com.lanvaza.lanvaza.view.PullToRefreshUtil;
import com.lanvaza.util.AndroidUtil;
import com.lanvaza.util.DateUtil;
import com.lanvaza.util.DialogUtil;
import com.lanvaza.util.JsonUtil;
import com.lanvaza.util.NetworkUtil;
import com.lanvaza.util.OpenFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the pull-to-refresh listener for the list and as the inbox observer that the action-mode
 * callback notifies when the user deletes or leaves selection mode.
 */
public class InboxActivity extends BaseActivity implements PullToRefreshAttacher.OnRefreshListener, InboxObserver {

    /**
     * Constant names must equal the message's bound object type string exactly, because getView
     * maps the type with valueOf; any other string throws and that row stays blank.
     */
    private enum InboxType {
        work, task, post, works,
    }

    /**
     * Set to this in initWidget; the adapter uses it for avatars and intents.
     */
    private Context mContext = null;
    private ActionBar mActionBar;
    private LinearLayout mLayoutHolder = null;
    private PullToRefreshUtil mPullToRefreshUtil = null;
    private ListView mListView;
    private InboxAdapter mInboxAdapter;
    private LinearLayout mLayoutProgress;
    /**
     * Replaced with a new list on every successful load, then passed to the adapter, so the
     * adapter and the click listeners act on the messages of the latest load.
     */
    private List<Message> mMessageList;
    /**
     * Maps each activity action name to a localized prefix; filled in initWidget and read by
     * getCommContentByType.
     */
    private HashMap<String, String> defaultContents;
    /**
     * True between a long press that starts selection mode and the observer call that ends it;
     * while true, row taps toggle selection instead of opening details.
     */
    private boolean mIsActionModeStart = false;
    /**
     * Number of selected messages, changed only by the row click and long-click listeners;
     * deleteMessage and selectCancel act only when it is non-zero.
     */
    private int mCurSelectCount = 0;
    private ActionModeCallback mActionModeCallback = null;

    private CommType commType;
    private DialogUtil mDialogUtil;

    /**
     * Static, so it keeps whatever listener was registered last across all instances of this
     * screen; updateCount skips the call while it is null.
     */
    private static InboxMsgCount inboxMsgCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initWidget must run before init, because init attaches pull-to-refresh to mListView and
        // the load started there needs the adapter, placeholder and progress views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_inbox);
        initWidget();
        init();
    }

    private void init() {
        // Clears the app's notifications, since the messages they announced are about to be shown
        // here.
        AndroidUtil.clearNotifycation(this);
        // The token is set before getMessage so that the first request can use it.
        setAccessToken();
        getMessage();
        // Any broadcast with this action reloads the inbox; the receiver is unregistered in
        // onDestroy.
        registerReceiver(mHandleMessageReceiver, new IntentFilter(
                "com.lanvaza.DISPLAY_MESSAGE"));
        mPullToRefreshUtil = PullToRefreshUtil.get(this);
        mPullToRefreshUtil.addRefreshableView(mListView, this);
        // The callback holds this activity as its observer, so deleteInboxItem and inboxAction are
        // invoked from the action-mode menu.
        mActionModeCallback = new ActionModeCallback(this);
        mActionModeCallback.registerInboxObserver(this);
        mDialogUtil = new DialogUtil(this);
    }

    /**
     * Only when the stored login flag is true is the saved token copied into the shared user item;
     * an absent token is copied as an empty string. The offline toast is shown only in that
     * signed-in case.
     */
    private void setAccessToken(){
        SharedPreferences preferences = getSharedPreferences(
                "preference_sett1ngs", 0);
        boolean isLogin = preferences.getBoolean("tb_login", false);
        if (isLogin) {
            String token = preferences.getString("tb_access_token", "");
            MainApp.userItem.setAccessToken(token);
            if (!NetworkUtil.isNetworkConnected(this)) {
                AndroidUtil.showToast(this,getString(R.string.network_not_connect));
            }
         }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation closes the screen; the call still falls through to the superclass.
        if (item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds the text describing an activity from its action name: a localized prefix, sometimes
     * followed by a value taken from the activity. For example, set_content with content "abc"
     * gives the prefix, a space and "[abc]", and with empty content gives the prefix and a
     * trailing space. A comment action yields the raw content with no prefix. Any exception, such
     * as an unknown action or a null activity in a case that reads it, yields an empty string.
     */
    private String getCommContentByType(String action, Activity item) {

        String tempContent = "";

        try {
            // valueOf throws for an action that matches no constant, or for a null action, and the
            // catch below turns either into an empty string.
            commType = CommType.valueOf(CommType.class, action);

            switch (commType) {

                case set_done:
                    tempContent = defaultContents.get("set_done");
                    break;
                case set_duedate:
                    // The due date is formatted and appended after the prefix and a space, e.g.
                    // prefix plus " " plus the formatted date.
                    String date = DateUtil.formatDateWithFullFormat(item
                            .getDueDate());
                    tempContent = defaultContents.get("set_duedate") + " "
                            + date;
                    break;
                case set_executor:
                    // If the member lookup yields null, the getName call on it throws and the
                    // catch returns an empty string for the whole text.
                    String name = MemberManager.getMemberById(
                            item.get_executorId()).getName();
                    tempContent = defaultContents.get("set_executor") + " "
                            + (name == null ? "" : name);
                    break;
                case set_redo:
                    tempContent = defaultContents.get("set_redo");
                    break;
                case set_tasklist:
                    tempContent = defaultContents.get("set_tasklist");
                    break;
                case set_content:
                    String setTempContent = item.getContent();
                    // Empty and null content are treated alike, so no empty brackets are shown.
                    if ((setTempContent == null || setTempContent.equals(""))) {
                        setTempContent = "";
                    } else {
                        setTempContent = "[" + setTempContent + "]";
                    }
                    tempContent = defaultContents.get("set_content") + " "
                            + setTempContent;
                    break;
                case set_note:
                    String setTempNote = item.getNote();
                    if ((setTempNote == null || setTempNote.equals(""))) {
                        setTempNote = "";
                    } else {
                        // Notes are wrapped in corner brackets rather than the square brackets
                        // used for content.
                        setTempNote = "「" + setTempNote + "」";
                    }
                    tempContent = defaultContents.get("set_note") + " "
                            + setTempNote;
                    break;
                case create:
                    tempContent = defaultContents.get("create");
                    break;
                case involve:
                    tempContent = defaultContents.get("involve");
                    break;

                case comment:
                    // Only this case guards against a null activity; the other cases that read it
                    // rely on the catch below.
                    if (item != null) {
                        tempContent = item.getContent();
                    } else {
                        tempContent = "";
                    }
                    break;
            }
        } catch (Exception e) {
            tempContent = "";
        }

        return tempContent;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in init; leaving it out would keep the receiver attached to
        // a destroyed activity.
        unregisterReceiver(mHandleMessageReceiver);
        super.onDestroy();
    }

    /*
     * 初始化界面控件
     */
    private void initWidget() {

        // Home-as-up makes the action bar show the back arrow that onOptionsItemSelected handles.
        mActionBar = getActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);

        mContext = this;
        mLayoutHolder = (LinearLayout) findViewById(R.id.inbox_layout_place_holder);
        mListView = (ListView) findViewById(R.id.inbox_listview);
        mLayoutProgress = (LinearLayout) findViewById(R.id.inbox_layout_progress_bar);

        // The keys must equal the CommType constant names, because getCommContentByType looks each
        // prefix up by the action string.
        defaultContents = new HashMap<String, String>();
        defaultContents.put("set_executor",
                getString(R.string.task_activity_set_executor));
        defaultContents.put("set_duedate",
                getString(R.string.task_activity_set_due_date));
        defaultContents.put("set_done",
                getString(R.string.task_activity_set_done));
        defaultContents.put("set_redo",
                getString(R.string.task_activity_set_redo));
        defaultContents.put("set_tasklist",
                getString(R.string.task_activity_set_task_list));
        defaultContents.put("set_content",
                getString(R.string.task_activity_set_content));
        defaultContents.put("set_note",
                getString(R.string.task_activity_set_note));
        defaultContents.put("create", getString(R.string.task_activity_create));
        defaultContents.put("involve",
                getString(R.string.task_activity_involve));
        mMessageList = new ArrayList<Message>();
        // The adapter starts on the empty list and is given the loaded list later through
        // refreshAdapter.
        mInboxAdapter = new InboxAdapter(mMessageList);
        mListView.setAdapter(mInboxAdapter);
        // The progress bar stays visible until getMessage's onFinish hides it.
        AndroidUtil.showView(mLayoutProgress);
    }

    /*
     * interface for inbox observer
     */
    @Override
    public void deleteInboxItem() {
        // Called by the action-mode callback when the user chooses delete for the selected rows.
        deleteMessage();
    }

    @Override
    public void inboxAction() {
        // Called when selection mode ends without deleting.
        selectCancel();
    }

    /**
     * Leaves selection mode, re-enables pull-to-refresh and clears the selected flag on every
     * message; the list is redrawn only if something was counted as selected.
     */
    private void selectCancel() {
        mIsActionModeStart = false;
        mPullToRefreshUtil.setEnabled(true);
        if (mCurSelectCount != 0 && mMessageList != null) {
            Iterator<Message> iterator = mMessageList.iterator();
            Message item = null;
            while (iterator.hasNext()) {
                item = iterator.next();
                item.setSelect(false);
            }
            mInboxAdapter.notifyDataSetChanged();
        }
    }

    /**
     * delete item in the inbox
     */
    private void deleteMessage() {
        // Leaves selection mode, then sends one archive request per selected message. The progress
        // dialog is shown once and dismissed by mHandler on the first reply, and every successful
        // reply triggers a full reload; for example, three selected messages give three requests
        // and up to three reloads.
        mIsActionModeStart = false;
        mPullToRefreshUtil.setEnabled(true);
        if (mCurSelectCount != 0 && mMessageList != null) {
            mDialogUtil.showDialog();
            Iterator<Message> iterator = mMessageList.iterator();
            Message item = null;
            while (iterator.hasNext()) {
                item = iterator.next();
                if (item.isSelect()) {
                    String id = item.get_id();
                    deleteMessage(id);
                }
            }
        }
    }

    /*
     * 读取通知数据
     */
    private void getMessage() {
        // Requests all messages with an empty bound-object-type filter; on success the parsed list
        // becomes the adapter's list.
        RequestParams params = new RequestParams();
        params.put("boundToObjectType", "");
        NetApi.getByClass(Message.class, params, new AsyncResultHandler() {
            @Override
            public void onSuccess(String content) {
                // The parsed list may be null or empty; both show the placeholder, and the adapter
                // treats a null list as zero rows.
                mMessageList = JsonUtil.jsonToList(content, Message.class);
                LogUtils.i(mMessageList);
                if (null != mMessageList && mMessageList.size() > 0) {
                    // Sorts newest first by negating the compareTo result. Messages with no
                    // updated date sort after all dated ones.
                    Collections.sort(mMessageList, new Comparator<Message>() {
                        @Override
                        public int compare(Message item1, Message item2) {
                            Date updated1 = item1.getUpdated();
                            Date updated2 = item2.getUpdated();
                            if (updated1 == null || updated2 == null) {
                                return updated1 == updated2 ? 0 : (updated1 == null ? 1 : -1);
                            }
                            int i = updated1.compareTo(updated2);
                            return -i;
                        }
                    });
                    // The "no messages" placeholder is shown only when the load returned nothing.
                    mLayoutHolder.setVisibility(View.GONE);
                } else {
                    mLayoutHolder.setVisibility(View.VISIBLE);
                }
                mInboxAdapter.refreshAdapter(mMessageList);
                mPullToRefreshUtil.setRefreshComplete();
            }

            @Override
            public void onFinish() {
                // Runs after success or failure, so the progress bar and the refresh indicator are
                // always cleared once a request ends.
                mLayoutProgress.setVisibility(View.GONE);
                mPullToRefreshUtil.setRefreshComplete();
            }
        });
    }

    private void deleteMessage(String id) {

        // Archiving is sent as a PUT that sets isArchived on the message's path.
        String url = "/messages/" + id;

        RequestParams params = new RequestParams();
        params.put("isArchived", String.valueOf(true));
        // Request code 2 makes the reply arrive in mHandler's reload branch; code 6 is handled
        // there as a failure.
        TBRequest.getInstance().sendCmdByPut(url, params, Message.class,
                2, mHandler);
    }

    /*
     * base adapter
     */
    private class InboxAdapter extends BaseAdapter {

        /**
         * Swapped wholesale by refreshAdapter; getCount reads it.
         */
        private List<Message> messageList;
        /**
         * Shared field set at the top of each getView call; the type* helpers read it, so they
         * must only run inside getView after it is set.
         */
        private ViewHolder mHolder;

        public InboxAdapter(List<Message> list) {
            this.messageList = list;
        }

        /**
         * Takes the new list and redraws; the activity's field and this one then refer to the same
         * list.
         */
        public void refreshAdapter(List<Message> list) {
            this.messageList = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list, such as a failed parse, shows as an empty list instead of failing.
            return null == messageList ? 0 : messageList.size();
        }

        @Override
        public Object getItem(int position) {
            return this.messageList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row view is inflated only when the list has none to recycle; its looked-up
            // child views are kept in the tag so recycled rows skip the lookups.
            if (convertView == null) {
                mHolder = new ViewHolder();
                convertView = LayoutInflater.from(InboxActivity.this).inflate(
                        R.layout.inbox_list_view, null);

                mHolder.layoutPost = (LinearLayout) convertView
                        .findViewById(R.id.inbox_list_layout_post);
                mHolder.textPostTitle = (TextView) convertView
                        .findViewById(R.id.inbox_post_title);
                mHolder.layoutPostReadBg = (LinearLayout) convertView
                        .findViewById(R.id.inbox_post_layout_activity_count);
                mHolder.textPostUnReadCount = (TextView) convertView
                        .findViewById(R.id.inbox_post_activity_count);
                mHolder.textPostLatestActivity = (TextView) convertView
                        .findViewById(R.id.inbox_post_activity);

                mHolder.layoutTask = (LinearLayout) convertView
                        .findViewById(R.id.inbox_list_layout_task);
                mHolder.textTaskTitle = (TextView) convertView
                        .findViewById(R.id.inbox_task_title);
                mHolder.layoutTaskReadBg = (LinearLayout) convertView
                        .findViewById(R.id.inbox_task_layout_activity_count);
                mHolder.textTaskUnReadCount = (TextView) convertView
                        .findViewById(R.id.inbox_task_activity_count);
                mHolder.textTaskLatestActivity = (TextView) convertView
                        .findViewById(R.id.inbox_task_activity);
                mHolder.textTaskDueDate = (TextView) convertView
                        .findViewById(R.id.inbox_task_due_date);
                mHolder.imgTask = (ImageView) convertView
                        .findViewById(R.id.inbox_task_executor);
                mHolder.checkBoxTask = (CheckBox) convertView
                        .findViewById(R.id.inbox_task_check);

                mHolder.layoutWork = (LinearLayout) convertView
                        .findViewById(R.id.inbox_list_layout_work);
                mHolder.textWorkTitle = (TextView) convertView
                        .findViewById(R.id.inbox_work_title);
                mHolder.layoutWorkReadBg = (LinearLayout) convertView
                        .findViewById(R.id.inbox_work_layout_activity_count);
                mHolder.textWorkUnReadCount = (TextView) convertView
                        .findViewById(R.id.inbox_work_activity_count);
                mHolder.textWorkLatestActivity = (TextView) convertView
                        .findViewById(R.id.inbox_work_activity);
                mHolder.imgWork = (ImageView) convertView.findViewById(R.id.inbox_work_img);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }

            // Reads the activity's list; because getMessage hands that same list to
            // refreshAdapter, it matches the list getCount measures.
            Message notifyMessage = mMessageList.get(position);

            // A recycled row may still show the section of its previous message, so all three are
            // hidden before the right one is shown.
            setLayoutGone();

            // A read message shows no badge whatever its unread count; otherwise counts above nine
            // are capped for display, e.g. 12 shows "9+" and 5 shows "5".
            boolean isRead = notifyMessage.isRead();
            int count = notifyMessage.getUnreadActivitiesCount();
            if (isRead)
                count = 0;

            String _count = String.valueOf(count);
            if (count > 9) {
                _count = "9+";
            }

            String type = notifyMessage.getBoundToObjectType();

            InboxType inboxType;
            try {
                // An unknown type throws here and is caught below, leaving the row with all
                // sections hidden.
                inboxType = InboxType.valueOf(InboxType.class, type);

                switch (inboxType) {
                    case post:
                        typePost(notifyMessage, _count, count, type);
                        break;

                    case task:
                        typeTask(notifyMessage, _count, count, type);
                        break;

                    case work:
                        typeWork(notifyMessage, _count, count, type);
                        break;
                    // A file group shares the single-file layout but reads its files from the
                    // message's post.
                    case works:
                        typeWorks(notifyMessage, _count, count, type);
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return convertView;
        }

        /**
         * Shows the post section with the post text, unread badge and latest activity; a message
         * without a post hides the section, leaving the row blank.
         */
        private void typePost(Message notifyMessage, String _count, int count,
                              String type) {
            mHolder.layoutPost.setVisibility(View.VISIBLE);
            Post post = notifyMessage.getPost();
            if (post != null) {
                mHolder.textPostTitle.setText(post.getContent());
                setUnreadActivityCount(count, _count, mHolder.layoutPostReadBg,
                        mHolder.textPostUnReadCount);
                setLateActivity(notifyMessage, mHolder.textPostLatestActivity);
                // Listeners are rebuilt on every bind so they hold the message now shown in this
                // recycled view.
                mHolder.layoutPost.setOnClickListener(new InboxItemClick(
                        notifyMessage, mHolder.layoutPostReadBg, type));
                mHolder.layoutPost
                        .setOnLongClickListener(new InboxItemLongClick(
                                notifyMessage));
                setViewSelect(notifyMessage, mHolder.layoutPost);
            } else {
                mHolder.layoutPost.setVisibility(View.GONE);
            }
        }

        /**
         * Shows the task section with the task text, executor avatar, done checkbox and due date;
         * a message with no task hides it.
         */
        private void typeTask(Message notifyMessage, String _count, int count,
                              String type) {
            mHolder.layoutTask.setVisibility(View.VISIBLE);

            Task task = notifyMessage.getTask();
            if (task != null) {

                mHolder.textTaskTitle.setText(task.getContent());
                setUnreadActivityCount(count, _count, mHolder.layoutTaskReadBg,
                        mHolder.textTaskUnReadCount);
                setLateActivity(notifyMessage, mHolder.textTaskLatestActivity);

                UserInfo userInfo = task.getExecutor();
                // The avatar is set only when the task has an executor.
                if (null != userInfo) {
                    String executorUrl = userInfo.getAvatarUrl();
                    AndroidUtil.setAvatar(mContext, executorUrl,
                            mHolder.imgTask);
                }
                mHolder.checkBoxTask.setChecked(task.isDone());
                // Due-date formatting is delegated to the static helper of the task-list screen.
                TasklistActivity.setDueDate(task, mHolder.textTaskDueDate, mContext);
                mHolder.layoutTask.setOnClickListener(new InboxItemClick(
                        notifyMessage, mHolder.layoutTaskReadBg, type));
                mHolder.layoutTask
                        .setOnLongClickListener(new InboxItemLongClick(
                                notifyMessage));
                setViewSelect(notifyMessage, mHolder.layoutTask);
            } else {
                mHolder.layoutTask.setVisibility(View.GONE);
            }
        }

        /**
         * Shows one file: its name as the title and its download URL passed to the avatar loader
         * as the image; a message with no work hides the section.
         */
        private void typeWork(Message notifyMessage, String _count, int count,
                              String type) {
            mHolder.layoutWork.setVisibility(View.VISIBLE);

            Work work = notifyMessage.getWork();
            if (work != null) {
                mHolder.textWorkTitle.setText(work.getFileName());
                AndroidUtil.setAvatar(mContext, work.getDownloadUrl(), mHolder.imgWork);
                setUnreadActivityCount(count, _count, mHolder.layoutWorkReadBg,
                        mHolder.textWorkUnReadCount);
                setLateActivity(notifyMessage, mHolder.textWorkLatestActivity);

                mHolder.layoutWork.setOnClickListener(new InboxItemClick(
                        notifyMessage, mHolder.layoutWorkReadBg, type));
                mHolder.layoutWork
                        .setOnLongClickListener(new InboxItemLongClick(
                                notifyMessage));
                setViewSelect(notifyMessage, mHolder.layoutWork);
            } else {
                mHolder.layoutWork.setVisibility(View.GONE);
            }
        }

        /**
         * 设置附件列表显示TextView内容、头像，及inBox点击后跳转等处理
         * @param notifyMessage
         * @param _count           未读消息数目
         * @param count
         * @param type
         */
        private void typeWorks(Message notifyMessage, String _count, int count, String type) {

            // Made visible first and hidden again on each early return below, so a message with no
            // post, no files or a null first file shows an empty row. For example, three files
            // give the first file's name followed by the explanatory string formatted with 3.
            mHolder.layoutWork.setVisibility(View.VISIBLE);

            // 获取任务具体信息即Post
            Post postWorks = notifyMessage.getPost();
            if (postWorks == null) {
                mHolder.layoutWork.setVisibility(View.GONE);
                return;
            }
            // 从任务中获取附件列表
            Work[] works = postWorks.getWorks();
            if (works == null || works.length == 0) {
                mHolder.layoutWork.setVisibility(View.GONE);
                return;
            }
            // 附件列表中取出第一个附件元素作为item主要显示内容
            Work work = works[0];
            if (work == null) {
                mHolder.layoutWork.setVisibility(View.GONE);
                return;
            }

            // 设置图片及终端显示TextView内容
            String workTitleStr = work.getFileName()
                    + getString(R.string.inbox_works_explain, works.length);
            mHolder.textWorkTitle.setText(workTitleStr);
            // 取出第一个附件的URL
            AndroidUtil.setAvatar(mContext, work.getDownloadUrl(), mHolder.imgWork);
            setUnreadActivityCount(count, _count, mHolder.layoutWorkReadBg,
                    mHolder.textWorkUnReadCount);
            setLateActivity(notifyMessage, mHolder.textWorkLatestActivity);
            mHolder.layoutWork.setOnClickListener(new InboxItemClick(notifyMessage,
                    mHolder.layoutWorkReadBg, type));
            mHolder.layoutWork.setOnLongClickListener(new InboxItemLongClick(notifyMessage));
            setViewSelect(notifyMessage, mHolder.layoutWork);
        }

        /**
         * The int decides whether the badge shows and the string supplies its text, so a message
         * with no unread activity hides the badge even though its text would be "0".
         */
        private void setUnreadActivityCount(int count, String _count,
                                            LinearLayout layout, TextView textView) {
            if (count < 1) {
                layout.setVisibility(View.GONE);
            } else {
                textView.setText(_count);
                layout.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Clears the text first so a recycled row never keeps another message's activity line. A
         * line is written only when there is a latest activity with a creator, as the creator's
         * name, a space, the localized comment word, two spaces, then the activity text.
         */
        private void setLateActivity(Message notifyMessage, TextView textView) {
            textView.setText("");
            Activity tempActivity = notifyMessage.getLatestActivity();
            if (tempActivity != null) {
                CreatorInfo creatorInfo = tempActivity.getCreator();
                if (creatorInfo != null) {
                    String strActivity = getCommContentByType(
                            tempActivity.getAction(), tempActivity);
                    String lateActivity = creatorInfo.getName() + " "
                            + getString(R.string.inbox_comment) + "  "
                            + strActivity;
                    textView.setText(lateActivity);
                }
            }
        }

        /*
         * display activity details
         */
        private void displayInboxDetails(String type, Message item) {

            InboxType inboxType = InboxType.valueOf(InboxType.class, type);
            LogUtils.i("inboxType=" + inboxType);

            switch (inboxType) {

                case post:
                    postDisplay(item);
                    break;

                case task:
                    taskDisplay(item);
                    break;

                case work:
                    workDisplay(item);
                    break;

                case works:
                    // A file group opens the post screen, because its files belong to the
                    // message's post.
                    postDisplay(item);
                    break;
            }
        }

        /**
         * Opens the post screen with the message's post as an extra, plus the creator's avatar URL
         * and name, the project id, and -1 as the wall position.
         */
        private void postDisplay(Message item) {
            Intent intentPostActivity = new Intent(mContext, TaskActivity.class);
            Bundle bundle = new Bundle();
            CreatorInfo creatorInfo = item.getCreator();
            bundle.putString("authHeardImgURL", creatorInfo.getAvatarUrl());
            bundle.putString("authName", creatorInfo.getName());
            bundle.putString("projectIdFromInbox", item.get_projectId());
            bundle.putInt("wallPosition", -1);
            intentPostActivity.putExtra("objectForPost", item.getPost());
            intentPostActivity.putExtras(bundle);
            startActivity(intentPostActivity);
        }

        /**
         * Images are chosen by matching the file type against the configured image-type array;
         * they open in the gallery as a one-item list, and any other file opens in the file
         * viewer.
         */
        private void workDisplay(Message item) {
            Work workItem = item.getWork();

            String workType = workItem.getFileType();
            Intent intent;
            if (OpenFile.checkEndsWithInFileType(workType, getResources()
                    .getStringArray(R.array.file_type_image))) {
                intent = new Intent(mContext, FileGalleryForShowAct.class);
                ArrayList<Work> workForImageList = new ArrayList<Work>();
                workForImageList.add(workItem);
                intent.putExtra("projectIdFromInbox", item.get_projectId());
                intent.putExtra("urlWorks", workForImageList);
                intent.putExtra("wallPosition", -1);
            } else {
                intent = new Intent(mContext, FileScanActivity.class);
                intent.putExtra("work", workItem);
            }
            startActivity(intent);
        }

        /**
         * Passes only the task id, project id and -1 positions, so the task screen works from the
         * id rather than a task object.
         */
        private void taskDisplay(Message item) {
            Intent intent = new Intent(mContext, TaskSingleActivity.class);
            intent.putExtra("task_1d", item.getTask().get_id());
            intent.putExtra("projectIdFromInbox", item.get_projectId());
            intent.putExtra("wallPosition", -1);
            intent.putExtra("TasksPosition", -1);
            startActivity(intent);
        }

        /**
         * Reapplies the message's selection flag to the view, so recycled rows show the right
         * selected state.
         */
        private void setViewSelect(Message item, View view) {
            if (item.isSelect()) {
                view.setSelected(true);
            } else {
                view.setSelected(false);
            }
        }

        private void setLayoutGone() {
            mHolder.layoutPost.setVisibility(View.GONE);
            mHolder.layoutWork.setVisibility(View.GONE);
            mHolder.layoutTask.setVisibility(View.GONE);
        }

        /**
         * Marks the message read on the server; request code 1 has no branch in mHandler, so its
         * reply is ignored and no reload follows.
         */
        private void putInbox(String id) {
            String url = "/messages/" + id;

            RequestParams params = new RequestParams();
            params.put("isRead", String.valueOf(true));
            TBRequest.getInstance().sendCmdByPut(url, params, Message.class,
                    1, mHandler);
        }

        /**
         * Holds the child views of every section, because any recycled row may later show any
         * message type.
         */
        class ViewHolder {

            LinearLayout layoutWork;
            TextView textWorkTitle;
            LinearLayout layoutWorkReadBg;
            TextView textWorkUnReadCount;
            TextView textWorkLatestActivity;
            ImageView imgWork;

            LinearLayout layoutPost;
            TextView textPostTitle;
            LinearLayout layoutPostReadBg;
            TextView textPostUnReadCount;
            TextView textPostLatestActivity;

            LinearLayout layoutTask;
            TextView textTaskTitle;
            TextView textTaskDueDate;
            CheckBox checkBoxTask;
            LinearLayout layoutTaskReadBg;
            TextView textTaskUnReadCount;
            TextView textTaskLatestActivity;
            ImageView imgTask;
        }

        /*
         * set onClick listener
         */
        class InboxItemClick implements android.view.View.OnClickListener {

            private Message notifyMessage;
            private LinearLayout layout;
            private String type;

            public InboxItemClick(Message notifyMessage,
                                  LinearLayout layout, String type) {
                super();
                this.notifyMessage = notifyMessage;
                this.layout = layout;
                this.type = type;
            }

            @Override
            public void onClick(View view) {
                // Toggling keeps the selected count in step with the flags; when it drops to zero
                // selection mode ends, otherwise the action bar title shows the count. For
                // example, with two selected, one tap gives the title "1" and a second tap ends
                // the mode.
                if (mIsActionModeStart) {
                    if (notifyMessage.isSelect()) {
                        notifyMessage.setSelect(false);
                        view.setSelected(false);
                        mCurSelectCount--;
                    } else {
                        notifyMessage.setSelect(true);
                        view.setSelected(true);
                        mCurSelectCount++;
                    }
                    if (mCurSelectCount == 0) {
                        mActionModeCallback.finishMode();
                    } else {
                        mActionModeCallback.setTitle("" + mCurSelectCount);
                    }
                } else {
                    // Hides the badge at once and sets the read flag locally, so the row looks
                    // read before the server reply arrives.
                    layout.setVisibility(View.GONE);
                    String id = notifyMessage.get_id();
                    notifyMessage.setRead(true);
                    putInbox(id);
                    displayInboxDetails(type, notifyMessage);
                    // Reports the message's unread count minus one to the registered listener.
                    updateCount(getUnReadCount(notifyMessage));
                }
            }
        }

        /*
         * set long click listener
         */
        class InboxItemLongClick implements View.OnLongClickListener {

            private Message notifyMessage;

            public InboxItemLongClick(Message notifyMessage) {
                super();
                this.notifyMessage = notifyMessage;
            }

            @Override
            public boolean onLongClick(View view) {

                boolean result = false;
                // Only the first long press starts the mode and returns true; during selection
                // mode it returns false, leaving the event unconsumed.
                if (!mIsActionModeStart) {
                    mIsActionModeStart = true;
                    // Pull-to-refresh is turned off so a reload cannot replace the list while rows
                    // are selected.
                    mPullToRefreshUtil.setEnabled(false);
                    mActionModeCallback.startActionMode();
                    notifyMessage.setSelect(true);
                    view.setSelected(true);
                    mCurSelectCount = 1;
                    result = true;
                }
                return result;
            }

        }
    }

    /*
     * handler uses
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 2:
                    getMessage();
                    mDialogUtil.dismissDialog();
                    break;

                case 6:
                    AndroidUtil.showFailedMsgToast(InboxActivity.this, msg);
                    mDialogUtil.dismissDialog();
                    break;
            }
        }
    };

    @Override
    public void onRefreshStarted(View view) {
        getMessage();
    }

    /**
     * listener for message display broadcasts
     */
    private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AndroidUtil.showView(mLayoutProgress);
            getMessage();
        }
    };

    /**
     * Constant names must equal the activity action strings and the keys in defaultContents.
     */
    private enum CommType {
        set_executor, set_duedate, set_done, set_redo, set_tasklist, set_content, set_note, create, comment, involve
    }

    /**
     * Stored in a static field, so the registration outlives any one instance of this screen.
     */
    protected static void registerInboxCount(InboxMsgCount msgInbox) {
        inboxMsgCount = msgInbox;
    }

    private void updateCount(int count) {
        if (null != inboxMsgCount) {
            inboxMsgCount.updateCount(count);
        }
    }

    /**
     * Returns the message's unread-activity count minus one, e.g. 4 gives 3; a null message gives
     * -1. It ignores the read flag.
     */
    private int getUnReadCount(Message notifyMessage){
        int count = 0;
        if(null != notifyMessage)
            count = notifyMessage.getUnreadActivitiesCount();
        return count -1;
    }

    /**
     * Receives the count passed by updateCount; the returned int is not used here.
     */
    public interface  InboxMsgCount {
        int updateCount(int count);
    }
}
