/*
 * Backs a list of activity records. Records whose action is "comment" become comment rows showing
 * author, time, text and attachment links; every other record becomes an operation row showing its
 * title. The records live in one list: addDatas appends to it, updateDatas replaces it and
 * removeData trims it, each followed by notifyDataSetChanged. getItemViewType picks the row kind,
 * and getView inflates or reuses the matching layout, caching its views in a ViewHolder or
 * CommentViewHolder stored as the row's tag. Tapping an attachment opens WorkDetailActivity with
 * all of that comment's attachments, and analyticsCategoryResId is used both for the analytics
 * event and as the launchFrom extra.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.lanvaza.ImageLoaderConfig;
import com.lanvaza.lanvaza.R;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.Work;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.lanvaza.activity.WorkDetailActivity;
import com.lanvaza.lanvaza.util.AnalyticsUtil;
import app.util.DensityUtil;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.lanvaza.util.TransactionUtil;
import com.lanvaza.lanvaza.util.UiUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public class CommentAdapter extends BaseAdapter {

    /**
     * View type values must lie between 0 and TYPE_COUNT - 1, because the list keeps one recycle
     * pool per type. Adding a row kind means raising TYPE_COUNT.
     */
    private static final int TYPE_COMMENT = 1;
    private static final int TYPE_OPERATE = 0;
    private static final int TYPE_COUNT = 2;
    private ArrayList<com.lanvaza.model.Activity> activities;
    private Activity context;
    private LayoutInflater inflater;
    /**
     * Stays 0 until setAnalyticsCategoryResId is called, and attachment clicks send that 0 until
     * then.
     */
    private int analyticsCategoryResId;

    public CommentAdapter(Activity context) {
        this.context = context;
        activities = new ArrayList<>();
        inflater = context.getLayoutInflater();
    }

    /**
     * 在analytics上报中使用
     */
    public void setAnalyticsCategoryResId(int analyticsCategoryResId) {
        this.analyticsCategoryResId = analyticsCategoryResId;
    }

    /**
     * Appends in the given order, without checking for records already present.
     */
    public void addDatas(Collection<com.lanvaza.model.Activity> datas) {
        activities.addAll(datas);
        notifyDataSetChanged();
    }

    public void updateDatas(Collection<com.lanvaza.model.Activity> datas) {
        activities.clear();
        activities.addAll(datas);
        notifyDataSetChanged();
    }

    public void removeData(com.lanvaza.model.Activity activity){
        // remove drops only the first element equal to activity. The list is redrawn even when
        // nothing was removed.
        if (activities.contains(activity)){
            activities.remove(activity);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return activities.size();
    }

    @Override
    public com.lanvaza.model.Activity getItem(int position) {
        return activities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when records are removed or inserted before them.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        com.lanvaza.model.Activity activity = getItem(position);
        // Because equals is called on the constant, a record with a null action falls through to
        // TYPE_OPERATE.
        if ("comment".equals(activity.getAction())) {
            return TYPE_COMMENT;
        }
        return TYPE_OPERATE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        com.lanvaza.model.Activity activity = getItem(position);
        ViewHolder viewHolder = null;
        CommentViewHolder commentViewHolder = null;
        switch (getItemViewType(position)) {
            case TYPE_COMMENT:
                // The list only hands back a convertView of the same view type, so casting the tag
                // to CommentViewHolder matches.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_comment_context, parent, false);
                    commentViewHolder = new CommentViewHolder(convertView);
                    convertView.setTag(commentViewHolder);
                } else {
                    commentViewHolder = (CommentViewHolder) convertView.getTag();
                }
                SimpleUser creater = activity.getCreator();
                // Without a creator, the avatar and name are cleared explicitly; otherwise a
                // recycled row would keep showing the previous author.
                if (creater != null) {
                    MainApp.IMAGE_LOADER.displayImage(creater.getAvatarUrl(), commentViewHolder.avatar, ImageLoaderConfig.AVATAR_OPTIONS);
                    commentViewHolder.name.setText(creater.getName());
                } else {
                    MainApp.IMAGE_LOADER.displayImage(null, commentViewHolder.avatar, ImageLoaderConfig.AVATAR_OPTIONS);
                    commentViewHolder.name.setText("");
                }
                commentViewHolder.time.setText(UiUtil.displayPostDate(context, activity.getCreated()));
                // A comment with blank text shows the comment_upload_file placeholder in grey. The
                // color is set back to black for other comments because a recycled row may still
                // carry the grey.
                if (StringUtils.isNotBlank(activity.getContent())) {
                    commentViewHolder.comment.setTextColor(context.getResources().getColor(R.color.black));
                    commentViewHolder.comment.setText(activity.getContent());
                } else {
                    commentViewHolder.comment.setTextColor(context.getResources().getColor(R.color.textLightGrey));
                    commentViewHolder.comment.setText(R.string.comment_upload_file);
                }
                // A non-null attachments array shows the layout even when the array is empty.
                // removeAllViews empties a recycled row first, so the previous comment's
                // attachments do not stay.
                if (activity.getAttachments() != null) {
                    commentViewHolder.attachmentLayout.setVisibility(View.VISIBLE);
                    commentViewHolder.attachmentLayout.removeAllViews();
                    // The copy is final so that each click listener can send the whole list
                    // together with the tapped work's index in it.
                    final ArrayList<Work> workList = new ArrayList<>();
                    workList.addAll(Arrays.asList(activity.getAttachments()));
                    for (int i = 0, len = workList.size(); i < len; i++) {
                        final Work work = workList.get(i);
                        View v = inflater.inflate(R.layout.item_comment_attachment, null);
                        ImageView workThumb = (ImageView) v.findViewById(R.id.item_work_type_logo);
                        TextView workName = (TextView) v.findViewById(R.id.item_work_name);
                        MainApp.IMAGE_LOADER.displayImage(work.getWorkIconUrl(context), workThumb, ImageLoaderConfig.DEFAULT_OPTIONS);
                        workName.setText(work.getName());
                        // Every attachment after the first gets DensityUtil.dip2px(context, 8) as
                        // its top margin to space it from the one above; the first is added with
                        // the layout's default parameters.
                        if (i > 0) {
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.topMargin = DensityUtil.dip2px(context, 8);
                            commentViewHolder.attachmentLayout.addView(v, layoutParams);
                        } else{
                            commentViewHolder.attachmentLayout.addView(v);
                        }
                        v.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AnalyticsUtil.getInstance().sendEvent(analyticsCategoryResId, R.string.a_act_click, R.string.a_label_show_attachment_detail);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("workList", workList);
                                // current_index comes from indexOf on the shared list, so it is
                                // the position of the first entry equal to this work.
                                bundle.putInt("current_index", workList.indexOf(work));
                                bundle.putInt("launchFrom", analyticsCategoryResId);
                                TransactionUtil.goToWithBundle(context, WorkDetailActivity.class, bundle);
                            }
                        });
                    }
                } else {
                    commentViewHolder.attachmentLayout.setVisibility(View.GONE);
                }
                break;
            case TYPE_OPERATE:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_comment, parent, false);
                    viewHolder = new ViewHolder(convertView);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                // Same creator fallback as in the comment row, for the same recycling reason.
                SimpleUser creator = activity.getCreator();
                if (creator != null) {
                    MainApp.IMAGE_LOADER.displayImage(creator.getAvatarUrl(), viewHolder.avatar, ImageLoaderConfig.AVATAR_OPTIONS);
                    viewHolder.name.setText(creator.getName());
                } else {
                    MainApp.IMAGE_LOADER.displayImage(null, viewHolder.avatar, ImageLoaderConfig.AVATAR_OPTIONS);
                    viewHolder.name.setText("");
                }
                viewHolder.time.setText(UiUtil.displayPostDate(context, activity.getCreated()));
                // An operation row shows only the record's title as its text.
                viewHolder.operateText.setText(activity.getTitle());
                break;
        }

        return convertView;
    }

    class ViewHolder {
        @InjectView(R.id.avatar)
        ImageView avatar;

        @InjectView(R.id.name)
        TextView name;

        @InjectView(R.id.time)
        TextView time;

        @InjectView(R.id.operate_text)
        TextView operateText;

        public ViewHolder(View v) {
            ButterKnife.inject(this, v);
        }
    }

    class CommentViewHolder {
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

        public CommentViewHolder(View v) {
            ButterKnife.inject(this, v);
        }
    }
}
