/*
 * Adapts a list of Activity records for an Android list, one row per record, showing the creator's
 * avatar and name, a time, and a line of text. The constructor and both refreshAdapter overloads
 * route every record through activityToComment and getCommentItem, which snapshot it into a
 * CommentItem and look up its creator in MemberManager. activityList and mCommentItemList are kept
 * in parallel, and getView reads only the CommentItem list. getCommContentByType separately maps
 * an action type to a localized phrase from defaultContents, adding details taken from the
 * activity.
 */
package com.lanvaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvaza.model.Activity;
import com.lanvaza.model.Member;
import com.lanvaza.manager.MemberManager;
import com.lanvaza.lanvaza.R;
import com.lanvaza.util.AndroidUtil;
import com.lanvaza.util.DateUtil;
import com.lanvaza.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CommentAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Source records. Replaced or appended together with mCommentItemList, so position i in one
     * matches position i in the other.
     */
    private List<Activity> activityList;
    private List<CommentItem> mCommentItemList;
    /**
     * Localized phrases keyed by the same strings as the CommType constants. They are filled once
     * in the constructor, which means getCommContentByType sees them only after construction.
     */
    private HashMap<String, String> defaultContents;
    /**
     * Overwritten by each getCommContentByType call. It is shared adapter state, not a per-row
     * value.
     */
    private CommType commType;


    /**
     * Constant names must equal the action strings exactly, because getCommContentByType resolves
     * them with Enum.valueOf. An unknown name throws there.
     */
    private enum CommType {
        set_executor, set_duedate, set_done, set_redo, set_tasklist, set_content, set_note, create, comment, involve
    }

    public CommentAdapter(Context context, List<Activity> activityList) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        // Unlike refreshAdapter(List), the constructor does not sort, so rows keep the caller's
        // order.
        this.mCommentItemList = activityToComment(activityList);
        this.activityList = activityList;
        defaultContents = new HashMap<String, String>();
        defaultContents.put("set_executor", mContext.getString(R.string.task_activity_set_executor));
        defaultContents.put("set_duedate", mContext.getString(R.string.task_activity_set_due_date));
        defaultContents.put("set_done", mContext.getString(R.string.task_activity_set_done));
        defaultContents.put("set_redo", mContext.getString(R.string.task_activity_set_redo));
        defaultContents.put("set_tasklist", mContext.getString(R.string.task_activity_set_task_list));
        defaultContents.put("set_content", mContext.getString(R.string.task_activity_set_content));
        defaultContents.put("set_note", mContext.getString(R.string.task_activity_set_note));
        defaultContents.put("create", mContext.getString(R.string.task_activity_create));
        defaultContents.put("involve", mContext.getString(R.string.task_activity_involve));
    }

    public void refreshAdapter(List<Activity> activityList) {
        // Sorts the caller's own list in place, oldest created first. Every activity needs a
        // non-null created date, or compare throws NullPointerException.
        Collections.sort(activityList, new Comparator<Activity>() {

            public int compare(Activity o1, Activity o2) {
                Date d1 = o1.getCreated();
                Date d2 = o2.getCreated();
                return d1.compareTo(d2);
            }
        });
        // Conversion runs after sorting so that the rows follow created-date order.
        this.mCommentItemList = activityToComment(activityList);
        this.activityList = activityList;
        this.notifyDataSetChanged();
    }

    public void refreshAdapter(Activity activity) {
        // The new activity is appended at the end with no re-sort. activityToComment always
        // returns a list, so after construction this branch runs.
        if (this.mCommentItemList != null) {
            this.mCommentItemList.add(getCommentItem(activity));
            if (this.activityList == null) {
                this.activityList = new ArrayList<Activity>();
            }
            this.activityList.add(activity);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mCommentItemList == null ? 0 : mCommentItemList.size();
    }

    @Override
    public Object getItem(int i) {
        return mCommentItemList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the ID, so IDs shift whenever the lists are replaced.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder mHolder = null;
        // The recycled-row pattern: inflate and look up the child views only for a new row, then
        // store them in the tag so later calls reuse them.
        if (view == null) {
            mHolder = new ViewHolder();
            // Passing a null parent means the root layout params from the XML are not applied
            // against the list.
            view = mInflater.inflate(R.layout.comment_layout, null);
            mHolder.commentExecutorAvatar = (ImageView) view.findViewById(R.id.commentExecutorAvatar);
            mHolder.textName = (TextView) view.findViewById(R.id.comment_text_executor);
            mHolder.textContent = (TextView) view.findViewById(R.id.comment_text_content);
            mHolder.textTime = (TextView) view.findViewById(R.id.comment_text_time);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }

        CommentItem commentItem = mCommentItemList.get(i);
        AndroidUtil.setAvatar(mContext, commentItem.getAvatarUrl(), mHolder.commentExecutorAvatar);
        // The time is first formatted as a full-format string, and DateUtil.biTimeCompare turns
        // that string into the text that is displayed.
        String time = DateUtil.biTimeCompare(DateUtil.getInstance().formatDateWithFullFormat(commentItem.getTime()));
        mHolder.textName.setText(commentItem.getName());
        mHolder.textTime.setText(time);
        StringBuilder sb = new StringBuilder();
        // A "comment" row shows only its content. Other actions show the title followed directly
        // by the content with no separator, e.g. title "A" and content "b" give "Ab".
        if ("comment".equals(commentItem.getAction())) {
            if (StringUtils.isNotBlank(commentItem.getContent())) {
                sb.append(commentItem.getContent());
            }
        } else {
            if (StringUtils.isNotBlank(commentItem.getTitle())) {
                sb.append(commentItem.getTitle());
            }
            if (StringUtils.isNotBlank(commentItem.getContent())) {
                sb.append(commentItem.getContent());
            }

        }
        mHolder.textContent.setText(sb.toString());
        return view;
    }

    /**
     * Holds one row's four child views, so getView does not repeat findViewById on recycled rows.
     */
    class ViewHolder {
        ImageView commentExecutorAvatar;
        TextView textName, textContent, textTime;
    }

    /**
     * A per-row snapshot of an Activity. String fields start as "" but may become null through the
     * setters when the activity's values are null; time stays null until set.
     */
    class CommentItem {
        private String avatarUrl = "";
        private String name = "";
        private String content = "";
        private Date time;
        private String action = "";
        private String dueDate = "";
        private String note = "";
        private String _executorId = "";
        private String title = "";
        private String lang = "";

        String getDueDate() {
            return dueDate;
        }

        /**
         * Stores the due date as text formatted by DateUtil.formatDate rather than as a Date.
         */
        void setDueDate(Date duedate) {
            dueDate = DateUtil.formatDate(duedate);
        }

        String getNote() {
            return note;
        }

        void setNote(String note) {
            this.note = note;
        }

        String get_executorId() {
            return _executorId;
        }

        void set_executorId(String id) {
            this._executorId = id;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public Date getTime() {
            return time;
        }

        public void setTime(Date time) {
            this.time = time;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getAction() {
            return action;
        }

        String getTitle() {
            return title;
        }

        void setTitle(String t) {
            title = t;
        }

        String getLang() {
            return lang;
        }

        void setLang(String l) {
            lang = l;
        }

        @Override
        public String toString() {
            return "CommentItem{" +
                    "avatarUrl='" + avatarUrl + '\'' +
                    ", name='" + name + '\'' +
                    ", content='" + content + '\'' +
                    ", time=" + time +
                    ", action='" + action + '\'' +
                    ", dueDate='" + dueDate + '\'' +
                    ", note='" + note + '\'' +
                    ", _executorId='" + _executorId + '\'' +
                    ", title='" + title + '\'' +
                    ", lang='" + lang + '\'' +
                    '}';
        }
    }

    /**
     * Returns "" whenever anything fails: a null or unknown type, a missing member, or a null
     * date. For example, set_content with content "abc" gives the set_content phrase plus "
     * [abc]", and empty content gives the phrase plus a trailing space.
     */
    private String getCommContentByType(String type, String commentContent, Activity activity) {
        String tempContent = "";
        try {
            commType = Enum.valueOf(CommType.class, type);
            switch (commType) {
                case set_done:
                    tempContent = defaultContents.get("set_done");
                    break;
                case set_duedate:
                    String duedate = DateUtil.getInstance().formatDateWithFullFormat(activity.getDueDate());
                    tempContent = defaultContents.get("set_duedate") + " " + duedate;
                    break;
                case set_executor:
                    String _id = activity.get_executorId();
                    // If no member is found, the call on the result throws, and the catch below
                    // turns that into "".
                    String name = MemberManager.getMemberById(_id).getName();
                    tempContent = defaultContents.get("set_executor") + " " + (name == null ? "" : name);
                    break;
                case set_redo:
                    tempContent = defaultContents.get("set_redo");
                    break;
                case set_tasklist:
                    tempContent = defaultContents.get("set_tasklist");
                    break;
                case set_content:
                    String setTempContent = activity.getContent();
                    if (setTempContent == null || setTempContent.equals("")) {
                        setTempContent = "";
                    } else {
                        setTempContent = "[" + setTempContent + "]";
                    }
                    tempContent = defaultContents.get("set_content") + " " + setTempContent;
                    break;
                case set_note:
                    String setTempNote = activity.getNote();
                    if (setTempNote == null || setTempNote.equals("")) {
                        setTempNote = "";
                    } else {
                        setTempNote = "「" + setTempNote + "」";
                    }
                    tempContent = defaultContents.get("set_note") + " " + setTempNote;
                    break;
                case create:
                    tempContent = defaultContents.get("create");
                    break;
                case involve:
                    tempContent = defaultContents.get("involve");
                    break;
                case comment:
                    // For plain comments the caller's text is returned unchanged instead of a
                    // phrase.
                    tempContent = commentContent;
                    break;
            }
        } catch (Exception e) {
            tempContent = "";
        }
        return tempContent;
    }

    /**
     * A null list gives an empty list, so getCount then reports 0.
     */
    private List<CommentItem> activityToComment(List<Activity> activityList) {
        List<CommentItem> itemList = new ArrayList<CommentItem>();
        if (activityList != null) {
            for (int i = 0, size = activityList.size(); i < size; i++) {
                CommentItem item = getCommentItem(activityList.get(i));
                itemList.add(item);
            }
        }
        return itemList;
    }

    /**
     * A null activity still yields an item, with empty strings and a null time.
     */
    private CommentItem getCommentItem(Activity activity) {
        CommentItem item = CommentAdapter.this.new CommentItem();
        if (activity != null) {
            String _id = activity.get_creatorId();
            item.setContent(activity.getContent());
            // Rows show the updated time, while refreshAdapter(List) orders them by created time.
            item.setTime(activity.getUpdated());
            item.setAction(activity.getAction());
            item.setDueDate(activity.getDueDate());
            item.set_executorId(activity.get_executorId());
            item.setNote(activity.getNote());
            // The creator must resolve to a member in the local store, because its avatar and name
            // are read without a null check.
            Member member = MemberManager.getMemberByIdDb(_id);
            item.setAvatarUrl(member.getAvatarUrl());
            item.setName(member.getName());
            item.setTitle(activity.getTitle());
            item.setLang(activity.getLang());
        }
        return item;
    }
}
