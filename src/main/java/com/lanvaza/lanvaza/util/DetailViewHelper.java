/*
 * Helpers for detail screens: opening the screen for a linked object's type, filling a FlowLayout
 * with tag chips, showing a count label, listing users in a RecyclerView, and opening the links
 * list. openLinkDetail maps the link's object type to a destination and passes the object id under
 * data_obj_id. Collections are fetched asynchronously first and need a project, and external
 * service types open their URL through a view intent. The other helpers only touch the views and
 * activity passed to them.
 */
package com.lanvaza.lanvaza.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.logic.WorkLogic;
import com.lanvaza.model.BoundToObjectType;
import com.lanvaza.model.Project;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.Tag;
import com.lanvaza.lanvaza.event.EventDetailActivity;
import com.lanvaza.lanvaza.relevant.LinksActivity;
import com.lanvaza.lanvaza.navigator.Navigator;
import com.lanvaza.lanvaza.task.TaskDetailActivity;
import com.lanvaza.lanvaza.testcase.TestCaseDetailActivity;
import com.lanvaza.lanvaza.work.WorkCollectionActivity;
import com.lanvaza.lanvaza.work.WorkPreviewActivity;
import com.lanvaza.todo.R;
import app.util.StringFormatUtils;
import com.lanvaza.util.widget.FlowLayout;
import com.lanvaza.utils.AndroidUtil;
import com.lanvaza.utils.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class DetailViewHelper {

    public static void openLink(Activity activity, com.lanvaza.model.Activity.Link link, int requestCode) {
        // No project is passed, so collection links open nothing through this entry point.
        openLinkDetail(activity, link, requestCode, null);
    }

    public static void openLinkDetail(Activity activity, com.lanvaza.model.Activity.Link link, int requestCode, Project project) {
        Bundle params = new Bundle();
        params.putString("data_obj_id", link.get_objectId());
        // Object types without a case here fall to the default and do nothing.
        switch (BoundToObjectType.fromString(link.getObjectType())) {
            case task:
                TransactionUtil.startActivity(activity, TaskDetailActivity.class, params);
                break;
            case testcase:
                TransactionUtil.startActivity(activity, TestCaseDetailActivity.class, params);
                break;
            case post:
                // Posts go through Navigator with the bare id instead of the prepared bundle.
                Navigator.openPostDetail(activity, link.get_objectId());
                break;
            case work:
                TransactionUtil.startActivity(activity, WorkPreviewActivity.class, params);
                break;
            case event:
                TransactionUtil.startActivity(activity, EventDetailActivity.class, params);
                break;
            case collection:
                // Without a project a collection link is ignored. With one, the collection is
                // loaded first, and the activity starts on the main thread once the result
                // arrives.
                if (project != null) {
                    new WorkLogic().getCollectionDetail(link.get_objectId())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe((collection) -> WorkCollectionActivity.start(activity, collection, project));
                }
                break;
            case integration:
            case processon:
            case github:
            case evernote:
            case weibo:
                String url = link.getUrl();
                // External services open their stored URL. A blank URL, or one that no installed
                // app can handle, is skipped silently.
                if (!StringUtils.isBlank(url)) {
                    Uri webUri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, webUri);
                    if (AndroidUtil.isIntentResolvable(activity, intent)) {
                        Navigator.handleIntent(activity, intent).subscribe();
                    }
                }
                break;
            default:
                break;
        }
    }

    public static void showTags(FlowLayout tagGroup, List<Tag> tags, boolean isResultList) {
        Context context = tagGroup.getContext();
        // Old chips are removed first so repeated calls do not pile up.
        tagGroup.removeAllViews();
        if (tags == null || tags.size() == 0) {
            // With no tags, result lists hide the group, while other callers keep it visible but
            // empty.
            tagGroup.setVisibility(isResultList ? View.GONE : View.VISIBLE);
            return;
        }
        tagGroup.setVisibility(View.VISIBLE);
        for (Tag tag : tags) {
            // The group supplies layout params without attaching the chip; addView below attaches
            // it.
            View tagItem = LayoutInflater.from(context).inflate(R.layout.item_involve_follower_header, tagGroup, false);
            TextView tagName = tagItem.findViewById(R.id.spWeak);
            ImageView ivDel = tagItem.findViewById(R.id.spMonth);
            tagName.setText(tag.getName());
            // The icon view may be absent from the inflated layout, in which case only the name is
            // set.
            if (ivDel != null) {
                ivDel.setImageDrawable(ContextCompat.getDrawable(context, getTagIconRes(tag)));
            }
            tagGroup.addView(tagItem);
        }
    }

    /**
     * Maps a tag colour name to a drawable, and unknown colours get the default. A switch on a
     * String calls hashCode, so a null colour throws NullPointerException.
     */
    private static int getTagIconRes(Tag tag) {
        final String color = tag.getColor();
        switch (color) {
            case "green":
                return R.drawable.md_btn_selector_dark;
            case "blue":
                return R.drawable.md_btn_selected_dark;
            case "yellow":
                return R.drawable.md_btn_shape;
            case "red":
                return R.drawable.md_btn_selector_ripple_dark;
            case "purple":
                return R.drawable.md_btn_selector_ripple;
            default:
                return R.drawable.md_btn_selector;
        }
    }

    public static void showCountLabel(Activity activity, View layout, int count, int type) {
        // Only a count of exactly zero hides the label; negative counts still show it.
        if (count == 0) {
            layout.setVisibility(View.GONE);
            return;
        }
        layout.setVisibility(View.VISIBLE);
        TextView textView = layout.findViewById(R.id.text_view);
        // type 1 uses a plural resource, and types 2 to 6 format a string resource with the count.
        // Any other value leaves the label visible with whatever text it already had.
        switch (type) {
            case 1:
                textView.setText(StringFormatUtils.getQuantityString2(activity, R.plurals.plural_detail_view_helper_5, count));
                break;
            case 2:
                textView.setText(StringFormatUtils.formatSpanned(activity.getString(R.string.image_upload_suc), count));
                break;
            case 3:
                textView.setText(StringFormatUtils.formatSpanned(activity.getString(R.string.img_saved_to_album), count));
                break;
            case 4:
                textView.setText(StringFormatUtils.formatSpanned(activity.getString(R.string.label_detail_view_helper_ea6), count));
                break;
            case 5:
                textView.setText(StringFormatUtils.formatSpanned(activity.getString(R.string.label_detail_view_helper_ea5), count));
                break;
            case 6:
                textView.setText(StringFormatUtils.formatSpanned(activity.getString(R.string.label_detail_view_helper_ea9), count));
                break;
        }
    }

    /**
     * Adapter over a fixed array of users. Each row shows an avatar and a name in a
     * UserViewHolder.
     */
    public static class SimpleUserAdapter extends RecyclerView.Adapter {

        private SimpleUser[] users;

        private Context context;

        public SimpleUserAdapter(SimpleUser[] users, Context context) {
            this.users = users;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return users.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            if (holder instanceof UserViewHolder) {
                UserViewHolder userHolder = (UserViewHolder) holder;
                // A missing or null entry gets the default avatar and a blank name, so a recycled
                // row does not keep the previous user's data.
                if (users == null || users.length <= position || users[position] == null) {
                    userHolder.avatar.setImageResource(R.drawable.ic_avatar_large);
                    userHolder.name.setText("");
                    return;
                }
                SimpleUser simpleUser = users[position];
                ImageLoader2.loadAvatar(simpleUser.getAvatarUrl(), userHolder.avatar);
                userHolder.name.setText(simpleUser.getName());
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_filter_tag, parent, false);
            // Every row uses the same layout and holder, so viewType is ignored.
            return new UserViewHolder(itemView);
        }

        @Override
        public long getItemId(int position) {
            // Every position reports the same id, 0.
            return 0;
        }

        static class UserViewHolder extends RecyclerView.ViewHolder {
            public ImageView avatar;
            public TextView name;

            public UserViewHolder(View itemView) {
                super(itemView);
                avatar = itemView.findViewById(R.id.auto);
                name = itemView.findViewById(R.id.name_68d);
            }
        }
    }

    public static void openLinks(Activity activity, BoundToObjectType type, String parentId, Project project, String typeLinkOrLinked) {
        Bundle bundle = new Bundle();
        // The type is stored as a Serializable. The project argument is not put into the bundle.
        bundle.putSerializable("type", type);
        bundle.putString("parent_id", parentId);
        bundle.putString("type_link_or_linked", typeLinkOrLinked);
        TransactionUtil.startActivity(activity, LinksActivity.class, bundle);
    }
}
