/*
 * Lists project and group chat rooms as rows under sticky section headers. RecyclerView and
 * sticky-header callbacks are forwarded to typed create and bind methods, which read GroupChatRoom
 * items from the base adapter. Each row shows the room's project when it has one, otherwise its
 * group. Header grouping uses a number parsed from each room's header id together with a title
 * chosen by header kind, and search mode turns headers off. Row taps reach the supplied listener
 * with the adapter position.
 */
package com.lanvaza.lanvaza.chat.create;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lanvaza.domain.grayscale.config.GrayscaleSwitch;
import com.lanvaza.logic.HeaderIdChecker;
import com.lanvaza.model.Group;
import com.lanvaza.model.GroupChatRoom;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.member.BaseMemberAdapter;
import com.lanvaza.lanvaza.project.ProjectPermission2;
import com.lanvaza.lanvaza.util.BitmapUtil;
import com.lanvaza.utils.StringUtils;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

public class NewGroupChatAdapter extends BaseMemberAdapter implements StickyRecyclerHeadersAdapter {

    /**
     * The constructor binds the views and installs the click handler once, so a recycled holder
     * reports its current position rather than the one it was created at.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.logo)
        RoundedImageView logo;
        @BindView(R.id.tv_chat_close)
        TextView close;

        public ViewHolder(View view, final OnItemClickListener listener) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder is
                    // not tied to an item, for example during removal, and the check drops those
                    // taps.
                    int position = getAdapterPosition();
                    if (position >= 0) {
                        listener.onItemClick(position);
                    }
                }
            });
        }
    }

    static class HeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text)
        TextView text;

        HeadViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private Context context;

    private OnItemClickListener listener;

    public NewGroupChatAdapter(
            Context context,
            OnItemClickListener listener,
            MemberSelectCallback callback) {
        super(callback);
        this.context = context;
        this.listener = listener;
    }

    /**
     * The casts assume the holders came from the create methods below; a holder of any other type
     * throws ClassCastException.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHeaderViewHolder((HeadViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createHeaderViewHolder(parent);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * A project name wins over a group name when a room has both, and a room with neither gives an
     * empty string. getSectionPinyin and getSectionPy follow the same order.
     */
    @Override
    public String getSectionName(int position) {
        GroupChatRoom chatRoom = items.get(position);
        if (chatRoom.getProject() != null) {
            return chatRoom.getProject().getName();
        } else if (chatRoom.getGroup() != null) {
            return chatRoom.getGroup().getName();
        }
        return "";
    }

    @Override
    public String getSectionPinyin(int position) {
        GroupChatRoom chatRoom = items.get(position);
        if (chatRoom.getProject() != null) {
            return chatRoom.getProject().getPinyin();
        } else if (chatRoom.getGroup() != null) {
            return chatRoom.getGroup().getPinyin();
        }
        return "";
    }

    @Override
    public String getSectionPy(int position) {
        GroupChatRoom chatRoom = items.get(position);
        if (chatRoom.getProject() != null) {
            return chatRoom.getProject().getPy();
        } else if (chatRoom.getGroup() != null) {
            return chatRoom.getGroup().getPy();
        }
        return "";
    }

    /**
     * viewType is ignored. Every row inflates item_chat_project and shares the adapter's click
     * listener.
     */
    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_chat_project, parent, false), listener);
    }

    /**
     * A null room from getItem leaves project and group null, so neither branch runs and no view
     * is updated.
     */
    public void bindItemViewHolder(ViewHolder holder, int position) {
        GroupChatRoom chatRoom = (GroupChatRoom) getItem(position);
        Project project = null;
        Group group = null;
        if (chatRoom != null) {
            project = chatRoom.getProject();
            group = chatRoom.getGroup();
        }
        if (project != null) {
            // The permission is final so the asynchronous load callback can still read it after
            // this method returns.
            final ProjectPermission2 permission = new ProjectPermission2(project);
            ImageLoader2.getInstance().displayImage(project.getLogo(),
                    holder.logo, ImageLoader2.displayOptions, new ImageLoadingListener() {

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {}

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                            // Only an enabled project with a loaded bitmap gets the rounded copy.
                            // For a disabled project, the image the loader already displayed stays
                            // as it is.
                            if (bitmap != null && !permission.isDisabled()) {
                                ImageView imgView = (ImageView) view;
                                imgView.setImageBitmap(BitmapUtil.roundBitmap(bitmap));
                            }
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {}

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {}
                    });
            holder.name.setText(project.getName());
            // Enabled projects get grey_64 text and a visible close label. Disabled projects get
            // grey_22 and a hidden close label, the same as group rows.
            holder.name.setTextColor(ContextCompat.getColor(context
                    , !permission.isDisabled() ? R.color.tb_color_grey_64 : R.color.tb_color_grey_22));
            holder.close.setVisibility(permission.isDisabled() ? View.GONE : View.VISIBLE);
        } else if (group != null) {
            // Group logos are shown without rounding, and group rows always hide the close label.
            ImageLoader2.getInstance().displayImage(group.getLogo(),
                    holder.logo, ImageLoader2.displayOptions);
            holder.name.setText(group.getName());
            holder.name.setTextColor(ContextCompat.getColor(context, R.color.tb_color_grey_22));
            holder.close.setVisibility(View.GONE);
        }
    }

    @Override
    public long getHeaderId(int position) {
        GroupChatRoom groupChatRoom = (GroupChatRoom) getItem(position);
        // Returns -1 in search mode, for a null item, or when the header id is missing or empty.
        // Otherwise, rooms whose header ids share their first eight characters share a section.
        return !isSearchMode() && groupChatRoom != null ? parseHeaderId(groupChatRoom.getHeader()) : -1L;
    }

    public HeadViewHolder createHeaderViewHolder(ViewGroup parent) {
        return new HeadViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_header, parent, false));
    }

    public void bindHeaderViewHolder(HeadViewHolder holder, int position) {
        GroupChatRoom groupChatRoom = (GroupChatRoom) getItem(position);
        if (groupChatRoom != null) {
            holder.text.setText(getHeaderTitle(groupChatRoom.getHeader()));
        }
    }

    /**
     * Parses the first eight characters as base 16, so the id needs at least eight hex characters.
     * For example, an id starting "000001ff" gives 511. Eight hex digits fit in 32 bits, so a
     * parsed id is never negative and cannot equal -1.
     */
    private long parseHeaderId(GroupChatRoom.Header header) {
        if (header != null && !StringUtils.isEmpty(header.getId())) {
            return Long.valueOf(header.getId().substring(0, 8), 16);
        }
        return -1L;
    }

    /**
     * The checks run in a fixed order: group, starred, my projects, attended, and otherwise a
     * custom title, so an id that matches several kinds takes the first. GrayscaleSwitch chooses
     * between two string resources in the starred, my-projects and attended cases. header must not
     * be null.
     */
    private String getHeaderTitle(GroupChatRoom.Header header) {
        String headerId = header.getId();
        if (HeaderIdChecker.isGroup(headerId)) {
            return context.getString(R.string.group);
        } else if (HeaderIdChecker.isStarred(headerId)) {
            return context.getString(GrayscaleSwitch.INSTANCE.isEnabled() ? R.string.starred_projects_upcase : R.string.gray_regression_starred_projects_upcase);
        } else if (HeaderIdChecker.isMyProjects(headerId)) {
            // The my-projects and attended strings take the section count as a format argument,
            // while the starred string takes none.
            return String.format(
                    context.getString(GrayscaleSwitch.INSTANCE.isEnabled() ? R.string.my_projects_upcase : R.string.gray_regression_my_projects_upcase),
                    header.getSectionCount());
        } else if (HeaderIdChecker.isAttended(headerId)) {
            return String.format(
                    context.getString(GrayscaleSwitch.INSTANCE.isEnabled() ? R.string.attend_projects_upcase : R.string.gray_regression_attend_projects_upcase),
                    header.getSectionCount());
        } else {
            // Other headers show the name and count joined by a middle dot: name "Design" with
            // count 3 gives "Design·3".
            return String.format("%s·%d", header.getName(), header.getSectionCount());
        }
    }
}
