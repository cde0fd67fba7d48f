/*
 * Static helpers that fill the shared sections of a detail screen: the links row, the tag strip
 * and the likes row with its member dialog, plus navigation to the links list or to the detail
 * screen of a linked object. Each display method takes the already inflated section view and
 * shows, hides or fills it from the data given, so it can be called again when that data changes.
 * MembersLikeAdapter backs the RecyclerView inside the dialog that displayLike opens.
 */
package com.lanvaza.lanvaza.lanvaza.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.client.response.LikeData;
import com.lanvaza.lanvaza.dto.BoundToObjectType;
import com.lanvaza.lanvaza.model.SimpleUser;
import com.lanvaza.lanvaza.model.Tag;
import com.lanvaza.lanvaza.lanvaza.activity.EventDetailActivity;
import com.lanvaza.lanvaza.lanvaza.activity.LinksActivity;
import com.lanvaza.lanvaza.lanvaza.activity.PostDetailActivity;
import com.lanvaza.lanvaza.lanvaza.activity.TaskDetailActivity;
import com.lanvaza.lanvaza.lanvaza.activity.WorkDetailActivity;
import com.lanvaza.lanvaza.util.BitmapUtil;
import com.lanvaza.lanvaza.util.DensityUtil;
import com.lanvaza.lanvaza.util.StringUtil;
import com.lanvaza.lanvaza.util.TransactionUtil;
import com.lanvaza.lanvaza.widget.CircleImageView;
import com.lanvaza.util.widget.FlowLayout;
import com.lanvaza.lanvaza.widget.MeasureLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class DetailViewHelper {


    public static void displayLinks(Activity activity, View linkLayout, int objectlinksCounts) {
        // A count of zero hides the whole row; any other count, e.g. 3, is inserted into the
        // link_item_tip string.
        if (objectlinksCounts == 0) {
            linkLayout.setVisibility(View.GONE);
        } else {
            linkLayout.setVisibility(View.VISIBLE);
            TextView linksContentTv = (TextView) linkLayout.findViewById(R.id.links_content);
            linksContentTv.setText(String.format(activity.getString(R.string.link_item_tip), objectlinksCounts));
        }
    }

    public static void setLinksClick(Activity context, BoundToObjectType type, String boundToObjectId) {
        Bundle bundle = new Bundle();
        // LinksActivity receives the object type as a Serializable under "type" and the object id
        // under "parent_id".
        bundle.putSerializable("type", type);
        bundle.putString("parent_id", boundToObjectId);
        TransactionUtil.goToWithBundle(context, LinksActivity.class, bundle);
    }


    public static void commentLinkClick(Activity activity, com.lanvaza.lanvaza.model.Activity.Link link) {
        Bundle bundle = new Bundle();
        bundle.putString("data_obj_id", link.get_objectId());
        // The type string picks the detail screen, each given the id under "data_obj_id"; a type
        // other than task, post, work or event opens nothing.
        switch (BoundToObjectType.fromString(link.getObjectType())) {
            case task:
                TransactionUtil.goToWithBundle(activity, TaskDetailActivity.class, bundle);
                break;
            case post:
                TransactionUtil.goToWithBundle(activity, PostDetailActivity.class, bundle);
                break;
            case work:
                TransactionUtil.goToWithBundle(activity, WorkDetailActivity.class, bundle);
                break;
            case event:
                TransactionUtil.goToWithBundle(activity, EventDetailActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    public static void displayTags(View tagLayout, String tagIds[], ArrayList<Tag> tags, View.OnClickListener clickListener) {
        // The click listener is attached before any check, so it is in place even when the section
        // ends up hidden.
        tagLayout.setOnClickListener(clickListener);
        Context context = tagLayout.getContext();
        FlowLayout flowLayout = (FlowLayout) tagLayout.findViewById(R.id.flow_layout);
        // Old tag views are removed first, so repeated calls replace the strip rather than append
        // to it.
        flowLayout.removeAllViews();
        if (tagIds == null || tagIds.length == 0 || tags == null || tags.size() == 0) {
            tagLayout.setVisibility(View.GONE);
            tagLayout.findViewById(R.id.no_tags_tip).setVisibility(View.VISIBLE);

        } else {
            tagLayout.setVisibility(View.VISIBLE);

            tagLayout.findViewById(R.id.no_tags_tip).setVisibility(View.GONE);
            List<Tag> temp = new ArrayList<>();
            // Output follows the order of tagIds, not of tags; blank ids are skipped, and an id
            // listed twice is shown twice. Example: ids ["a", "", "b", "a"] with tags [b, a]
            // yields a, b, a.
            for (String tagId : tagIds) {
                if (StringUtil.isNotBlank(tagId)) {
                    // only the first tag matching each id is shown
                    for (Tag tag : tags) {
                        if (tagId.equals(tag.get_id())) {
                            temp.add(tag);
                            break;
                        }
                    }
                }
            }
            // Ids that match no tag leave temp empty, which is handled the same way as having no
            // ids at all.
            if (temp.size() == 0) {
                tagLayout.setVisibility(View.GONE);
                tagLayout.findViewById(R.id.no_tags_tip).setVisibility(View.VISIBLE);
                return;
            } else {
                for (int i = 0; i < temp.size(); i++) {
                    Tag tag = temp.get(i);
                    View view = (View) LayoutInflater.from(context).inflate(R.layout.item_flow_tag, null);
                    ((TextView) view.findViewById(R.id.tag_name)).setText(tag.getName());
                    // Only these six color names set an icon; any other name leaves tag_color as
                    // the layout defines it.
                    switch (tag.getColor()) {
                        case "gray":
                            ((ImageView) view.findViewById(R.id.tag_color)).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.tag_gray));
                            break;
                        case "red":
                            ((ImageView) view.findViewById(R.id.tag_color)).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.tag_red));
                            break;
                        case "yellow":
                            ((ImageView) view.findViewById(R.id.tag_color)).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.tag_yellow));
                            break;
                        case "green":
                            ((ImageView) view.findViewById(R.id.tag_color)).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.tag_green));
                            break;
                        case "blue":
                            ((ImageView) view.findViewById(R.id.tag_color)).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.tag_blue));
                            break;
                        case "purple":
                            ((ImageView) view.findViewById(R.id.tag_color)).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.tag_purple));
                            break;

                    }
                    flowLayout.addView(view);
                }
            }
        }
    }

    public static void displayLike(final AppCompatActivity activity, View likeLayout, final LikeData likeData, View.OnClickListener clickListener) {
        // A null likeData changes nothing, not even the toolbar menu.
        if (likeData != null) {
            activity.invalidateOptionsMenu();//更新toolbar上的菜单
            final TextView likeMembersView = (TextView) likeLayout.findViewById(R.id.like_members);
            if (likeData.getLikesCount() == 0) {
                likeLayout.setVisibility(View.GONE);

            } else {
                likeLayout.setVisibility(View.VISIBLE);
                // The count is inserted as text; for exactly 1 the word "Likes" is swapped for
                // "Like", which has effect only when the resolved string contains that English
                // word.
                String likeText = String.format(activity.getString(R.string.has_member_like_title), String.valueOf(likeData.getLikesCount()));
                if (likeData.getLikesCount() == 1) {
                    likeText = likeText.replace("Likes", "Like");
                }
                // likeText is already formatted, so this second format changes it only if a format
                // specifier is still left in the text.
                likeMembersView.setText(String.format(likeText, likeData.getLikesCount()));

            }
            // The dialog title reuses the row's current text, so both read the same.
            likeMembersView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MaterialDialog dialog = new MaterialDialog.Builder(activity)
                            .title(likeMembersView.getText())
                            .customView(R.layout.layout_like_member, false)
                            .build();
                    RecyclerView recyclerView = (RecyclerView) dialog.getCustomView().findViewById(R.id.recycleview);
                    recyclerView.setLayoutManager(new MeasureLayoutManager(activity));
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(new MembersLikeAdapter(likeData, activity));
                    dialog.show();

                    // The size is adjusted after show(): width is fixed at 280dp, and height is
                    // capped at 404dp only when 56dp per member would exceed it. For example, 8
                    // likes need 448dp and are capped, while 5 likes need 280dp and keep the
                    // default height.
                    WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                    layoutParams.width = DensityUtil.dip2px(activity, 280);
                    int reycclerItemHeight = DensityUtil.dip2px(activity, 56);
                    int recyclerViewHeight = likeData.getLikesCount() * reycclerItemHeight;
                    int dialogMaxHeight = DensityUtil.dip2px(activity, 404);
                    if (recyclerViewHeight > dialogMaxHeight) {
                        layoutParams.height = dialogMaxHeight;
                    }
                    dialog.getWindow().setAttributes(layoutParams);
                }
            });

        }
    }

    /**
     * Lists each liking member with avatar and name; the row count comes from getLikesCount while
     * rows read getLikesGroup(), so that array must hold at least that many entries.
     */
    public static class MembersLikeAdapter extends RecyclerView.Adapter {
        private LikeData likeData;
        private Context context;

        public MembersLikeAdapter(LikeData likeData, Context context) {
            this.likeData = likeData;
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(context).inflate(R.layout.item_like_member, null);
            MyViewHolder myViewHolder = new MyViewHolder(view);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof MyViewHolder) {
                MyViewHolder myViewHolder = (MyViewHolder) holder;
                SimpleUser simpleUser = likeData.getLikesGroup()[position];
                // A failing avatar load is caught and printed so the name is still set; the
                // avatar's layout height is passed as the load size.
                try {
                    BitmapUtil.loadHeadImage(simpleUser.getAvatarUrl(),
                            myViewHolder.avatar, myViewHolder.avatar.getLayoutParams().height);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                myViewHolder.name.setText(simpleUser.getName());
            }
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getItemCount() {
            return likeData.getLikesCount();
        }

        static class MyViewHolder extends RecyclerView.ViewHolder {
            public CircleImageView avatar;
            public TextView name;

            public MyViewHolder(View itemView) {
                super(itemView);
                // The child views are looked up once here and reused on every bind of this holder.
                avatar = (CircleImageView) itemView.findViewById(R.id.avatar);
                name = (TextView) itemView.findViewById(R.id.name);
            }
        }
    }
}
