/*
 * Shows at most three route rows followed by one fixed choose-more row in a RecyclerView. Rows are
 * built from the RouteItem list. Type 0 items get a default folder name from resources, and types
 * 2 and 3 show one large name instead of a name plus a route. A shared editMode flag switches the
 * check marker between a progress wheel and a check icon, and it also mutes clicks on both kinds
 * of row. setEditMode sends a payload update, which the three-argument onBindViewHolder answers by
 * touching only the two marker views.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.lanvaza.log.Logger;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.ImageLoader2;
import com.lanvaza.lanvaza.lanvaza.route.RouteItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RoutePickerAdapter2 extends RecyclerView.Adapter {

    private static final String tag = RoutePickerAdapter2.class.getSimpleName();

    /**
     * A weak reference does not keep the context alive. Each use checks get() for null and skips
     * the folder-name step when the context is gone.
     */
    private WeakReference<Context> contextRef;

    private List<RouteItem> items;

    /**
     * Caps the route rows shown. It is set to 3 in the constructor and is not changed anywhere in
     * this class.
     */
    private int maxItems;
    private final int viewTypeItem = 0;
    private final int viewTypeChoose = 1;

    /**
     * Applies to every row at once; it is read by both bind paths and by both holders' click
     * handlers.
     */
    private boolean editMode;

    private RouteItemClickListener itemClickListener;

    private ChooseMoreListener chooseListener;

    public RoutePickerAdapter2(Context context, List<RouteItem> data, RouteItemClickListener listener,
                               ChooseMoreListener listener2) {
        contextRef = new WeakReference<>(context);
        // Null data becomes an empty list, so getItemCount returns 1 and only the choose row
        // appears. A non-null list is kept as given, not copied.
        items = data == null ? new ArrayList<RouteItem>() : data;
        maxItems = 3;
        itemClickListener = listener;
        chooseListener = listener2;
    }

    /**
     * The flag changes for all rows, but only the given position is notified. The non-null payload
     * routes that row through the partial bind, and other visible rows keep their old marker until
     * they are rebound.
     */
    public void setEditMode(int position, boolean editMode) {
        this.editMode = editMode;
        notifyItemChanged(position, new Object());
    }

    public RouteItem getItem(int i) {
        // Returns null outside 0..size-1. When there are three or fewer items, the choose row's
        // position falls here, so binding that row stops early.
        return i >= 0 && i < items.size() ? items.get(i) : null;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the choose row. With 5 items the count is 4, so positions 0
        // to 2 are routes and position 3 is the choose row.
        return position == getItemCount() - 1 ? viewTypeChoose : viewTypeItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == viewTypeItem) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_route, parent, false);
            holder = new ViewHolderItem(itemView, itemClickListener);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_route_choose_more, parent, false);
            holder = new ViewHolderChoose(itemView, chooseListener);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder hd, int pos) {
        // The choose row needs no data binding, so it falls through here or at the instanceof
        // check below.
        RouteItem item = getItem(pos);
        if (item == null) return;
        if (hd instanceof ViewHolderItem) {
            ViewHolderItem holder = (ViewHolderItem) hd;
            ImageLoader2.getInstance().displayImage(item.getImageUrl(), holder.icon, ImageLoader2.DISPLAY_OPTIONS);
            // Binding changes the model. For type 0 items, the first folder is renamed to the
            // default-folder string. If the item has no folders, a new one-element list holding a
            // folder with that name is set on the item.
            if (item.getType() == 0) {
                List<RouteItem.RouteFolder> folders = item.getFolders();
                if (folders != null && !folders.isEmpty()) {
                    RouteItem.RouteFolder folder = folders.get(0);
                    if (folder != null) {
                        if (contextRef.get() != null) {
                            folder.setName(contextRef.get().getString(R.string.default_folder));
                        }
                    }
                } else {
                    if (contextRef.get() != null) {
                        folders = new ArrayList<>();
                        folders.add(0, new RouteItem.RouteFolder("", contextRef.get().getString(R.string.default_folder)));
                        item.setFolders(folders);
                    }
                }
            }
            // Types 2 and 3 show only the large name. All other types show the small name and the
            // route, and both branches set all three visibilities so recycled holders are reset.
            if (3 == item.getType() || 2 == item.getType()) {
                holder.name.setVisibility(View.GONE);
                holder.route.setVisibility(View.GONE);
                holder.nameL.setVisibility(View.VISIBLE);
            } else {
                holder.name.setVisibility(View.VISIBLE);
                holder.route.setVisibility(View.VISIBLE);
                holder.nameL.setVisibility(View.GONE);
            }
            // Both name views get the text whatever their visibility, so a recycled holder that
            // changes type needs no extra text update.
            holder.name.setText(item.getName());
            holder.nameL.setText(item.getName());
            holder.route.setText(item.getRoute());
            // The marker that is in use stays INVISIBLE rather than GONE when unchecked, so it
            // keeps its layout space. The unused marker is removed with GONE.
            if (editMode) {
                holder.progressWheel.setVisibility(item.isChecked() ? View.VISIBLE : View.INVISIBLE);
                holder.isChecked.setVisibility(View.GONE);
            } else {
                holder.isChecked.setVisibility(item.isChecked() ? View.VISIBLE : View.INVISIBLE);
                holder.progressWheel.setVisibility(View.GONE);
            }
            Logger.debug(tag, "onBindViewHolder full update");
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos, List payloads) {
        // An empty payload list means a full rebind. Any payload, such as the one from
        // setEditMode, refreshes only the two markers and leaves choose holders untouched.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, pos);
        } else {
            if (holder instanceof ViewHolderItem) {
                RouteItem item = getItem(pos);
                if (item == null) return;
                ViewHolderItem holder2 = (ViewHolderItem) holder;
                if (editMode) {
                    holder2.progressWheel.setVisibility(item.isChecked() ? View.VISIBLE : View.INVISIBLE);
                    holder2.isChecked.setVisibility(View.GONE);
                } else {
                    holder2.progressWheel.setVisibility(View.GONE);
                    holder2.isChecked.setVisibility(item.isChecked() ? View.VISIBLE : View.INVISIBLE);
                }
                Logger.debug(tag, "onBindViewHolder partial update");
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for choose-more. With 0 items the count is 1, with 2 items it is 3, and
        // with 7 items it is 4.
        return 1 + Math.min(items.size(), maxItems);
    }

    protected class ViewHolderItem extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_icon)
        ImageView icon;

        @BindView(R.id.name)
        TextView name;

        @BindView(R.id.name_large)
        TextView nameL;

        @BindView(R.id.route)
        TextView route;

        @BindView(R.id.is_checked)
        ImageView isChecked;

        @BindView(R.id.progress)
        ProgressWheel progressWheel;

        private RouteItemClickListener listener;

        public ViewHolderItem(View itemView, RouteItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            // The font is loaded from assets again for every new row holder and is applied only to
            // the route text.
            Typeface typeface = Typeface.createFromAsset(itemView.getContext().getAssets(), "Roboto-lanvaza.ttf");
            route.setTypeface(typeface);
        }

        @Override
        public void onClick(View view) {
            // Clicks are ignored in edit mode. Otherwise the holder's current adapter position is
            // passed to the listener.
            if (!editMode && listener != null)
                listener.onItemClick(getAdapterPosition());
        }
    }

    protected class ViewHolderChoose extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_choose)
        TextView choose;

        private ChooseMoreListener listener;

        public ViewHolderChoose(View itemView, ChooseMoreListener listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Same edit-mode guard as route rows, so the choose-more row is inert while editing.
            if (!editMode && listener != null)
                listener.onChooseMore();
        }
    }

    /**
     * Receives the adapter position of a tapped route row; it is called only when editMode is off.
     */
    public interface RouteItemClickListener {
        void onItemClick(int pos);
    }

    public interface ChooseMoreListener {
        void onChooseMore();
    }
}
