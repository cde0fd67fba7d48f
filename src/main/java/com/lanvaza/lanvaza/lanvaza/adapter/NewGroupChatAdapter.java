/*
 * Shows projects as chat rows in a RecyclerView, grouped under sticky organization headers.
 * RecyclerView's create and bind callbacks and the sticky-header library's callbacks delegate to
 * the create and bind helpers, which inflate item_chat_project and item_header. Each row loads the
 * project logo through the shared image loader and styles closed projects differently, and taps
 * reach OnItemClickListener as adapter positions. Header ids come from the organization id, except
 * while the base class's searching flag is set.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.lanvaza.ImageLoaderHolder;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.model.Project;
import com.lanvaza.lanvaza.lanvaza.common.ProjectChatChecker;
import com.lanvaza.lanvaza.util.AvatarLoader;
import com.lanvaza.lanvaza.util.OrganizationTextUtil;

public class NewGroupChatAdapter extends BaseSectionAdapter implements com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter {

    private OnItemClickListener listener;
    private Context context;

    /**
     * The select listener goes to the base adapter; the click listener is kept and handed to every
     * item holder created later.
     */
    public NewGroupChatAdapter(Context context, OnItemClickListener listener, ItemSelectListener selectListener) {
        super(selectListener);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return createItemViewHolder(viewGroup, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItemViewHolder((ViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return createHeadViewHolder(viewGroup);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindHeadViewHolder((HeadViewHolder) viewHolder, position);
    }

    @Override
    public long getHeaderId(int position) {
        // Items with equal ids are grouped under one sticky header; while searching, every item
        // returns -1 and so shares that id.
        return searching ? -1 : getOrganizationId((Project) getItem(position));
    }

    @Override
    public String getItemName(int position) {
        return items.get(position).getName();
    }

    @Override
    public String getItemPinyin(int position) {
        return items.get(position).getPinyin();
    }

    @Override
    public String getItemPy(int position) {
        return items.get(position).getPy();
    }

    public HeadViewHolder createHeadViewHolder(ViewGroup parent) {
        return new HeadViewHolder(LayoutInflater.from(context).inflate(R.layout.item_header, parent, false));
    }

    public void bindHeadViewHolder(HeadViewHolder holder, int position) {
        Project project = (Project) getItem(position);
        // Text is set only when the project and its organization exist and b(position) is not -1;
        // otherwise the header view keeps its current text.
        if (project != null && project.getOrganization() != null && b(position) != -1) {
            holder.text.setText(OrganizationTextUtil.formatOrganization(context, project.getOrganization()));
        }
    }

    static class HeadViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.text)
        TextView text;

        HeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chat_project, parent, false), listener);
    }

    public void bindItemViewHolder(final ViewHolder holder, int position) {
        Project project = (Project) getItem(position);
        if (project != null) {
            // The checker is built per bind and captured by the load listener, so the rounding
            // decision uses this project even if the holder is rebound before the image arrives.
            final ProjectChatChecker checker = new ProjectChatChecker(project);
            ImageLoaderHolder.getImageLoader().displayImage(
                    project.getLogo(), holder.logo, ImageLoaderHolder.defaultOptions, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            // For open projects the loaded bitmap is replaced by a rounded copy;
                            // closed projects keep the bitmap as the image loader displayed it.
                            if (bitmap != null && !checker.isClosed()) {
                                ((ImageView) view).setImageBitmap(AvatarLoader.createRoundedBitmap(bitmap));
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });
            holder.name.setText(project.getName());
            // Colour and visibility are set on every bind, in both branches, so a recycled holder
            // never keeps the previous project's styling.
            holder.name.setTextColor(context.getResources().getColor(checker.isClosed() ? R.color.tb_color_grey_22 : R.color.tb_color_grey_64));
            holder.close.setVisibility(checker.isClosed() ? View.GONE : View.VISIBLE);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.logo)
        RoundedImageView logo;
        @InjectView(R.id.name)
        TextView name;
        @InjectView(R.id.tv_chat_close)
        TextView close;

        public ViewHolder(View itemView, final OnItemClickListener listener) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // The position is read at click time, not bind time, and is -1 (NO_POSITION)
                    // when the holder is detached or its position is pending, so such clicks are
                    // dropped.
                    if (position >= 0) {
                        listener.onItemClick(position);
                    }
                }
            });
        }
    }

    public int getSectionTitleRes(int position) {
        long id = b(position);
        // Picks the search title when b(position) returns -1 and the group title for any other
        // value.
        return id == -1 ? R.string.a_type_search : R.string.a_type_group;
    }

    // Header id built from the first 8 hex digits of the organization id
    private long getOrganizationId(Project project) {
        // A missing project, a missing organization or an empty id all give -1, the same id used
        // while searching.
        if (project == null || project.getOrganization() == null || StringUtils.isEmpty(project.getOrganization().get_id())) {
            return -1;
        }
        // Needs at least 8 leading hex characters, or substring or parsing throws; a prefix
        // 0000001a gives 26, and ffffffff gives 4294967295, so the result is never negative and
        // never equals -1.
        return Long.valueOf(project.getOrganization().get_id().substring(0, 8), 16);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
