/*
 * Feeds a RecyclerView with WorkShowInfo entries that are either files or folders, plus an
 * optional trailing load-more footer and sticky section headers keyed by work type. Callers load
 * data through appendItems, replaceItems or resetItems, each of which sets showFooter and
 * refreshes the whole list. getItemCount, getItemViewType, getItem and the bind methods all derive
 * positions from that same list and flag. Row taps travel from ViewHolderItem through its
 * ItemEventListener to the caller's WorkItemListener.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.utils.StringUtils;
import com.lanvaza.model.Work;
import com.lanvaza.model.WorkShowInfo;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.util.FolderUtils;
import com.lanvaza.lanvaza.widget.FileTypeView;

import java.util.ArrayList;
import java.util.Collection;

public class WorkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter {
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_FILE = 2;
    private static final int TYPE_FOLDER = 3;
    private static final int TYPE_ERROR = 4;

    private Context context;
    /**
     * Backing list. Index i here is adapter position i, and the footer, when shown, sits at index
     * items.size().
     */
    private ArrayList<WorkShowInfo> items;
    /**
     * Protected so that WorkUploadAdapter can forward upload-row clicks to it.
     */
    protected WorkItemListener listener;
    private boolean showFooter;

    public WorkAdapter(Context context, WorkItemListener listener) {
        this.context = context;
        this.listener = listener;
        items = new ArrayList<>();
    }

    public void appendItems(boolean showFooter, Collection<WorkShowInfo> newItems) {
        this.showFooter = showFooter;
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void replaceItems(boolean showFooter, Collection<WorkShowInfo> newItems) {
        this.showFooter = showFooter;
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    /**
     * Notifies the removal while showFooter is still true, so getItemCount still includes the
     * footer and getItemCount() - 1 is the footer's position; with 3 items that is position 3.
     */
    public void removeFooter() {
        if (showFooter) {
            if (!items.isEmpty()) {
                notifyItemRemoved(getItemCount() - 1);
            }
            showFooter = false;
        }
    }

    /**
     * Swaps in the given Work for the first entry of type work with the same id and refreshes the
     * list. If no entry matches, nothing changes.
     */
    public void updateWork(Work work) {
        int i = 0;
        for (WorkShowInfo info: items) {
            if (WorkShowInfo.WorkType.work.equals(info.getWorkType()) && (info.get_id()).equals(work.get_id())) {
                items.set(i, work);
                notifyDataSetChanged();
                break;
            }
            i++;
        }

    }

    public void resetItems(boolean showFooter) {
        this.showFooter = showFooter;
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so changes made through it skip the adapter's notifications.
     */
    public ArrayList<WorkShowInfo> getItems() {
        return items;
    }

    public WorkShowInfo getItem(int index) {
        return (index >= 0 && index < items.size()) ? items.get(index) : null;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType =  TYPE_ERROR;
        if (showFooter && position == items.size()) {
            viewType = TYPE_FOOTER;
        } else if (position < items.size()) {
            viewType = items.get(position).getWorkType() == WorkShowInfo.WorkType.work ? TYPE_FILE : TYPE_FOLDER;
        }
        return viewType;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // An empty list never shows the footer: 0 items gives a count of 0, while 5 items with
        // showFooter gives 6.
        int count = items.size();
        return showFooter && count > 0 ? count + 1 : count;
    }

    /**************************
     *   Section headers  *
     **************************/

    public long getHeaderId(int i) {
        // Uses the work type's ordinal as the header id, so neighbouring items of one type share a
        // header. Positions without an item, such as the footer, get -1.
        WorkShowInfo item = getItem(i);
        return item == null ? -1 : item.getWorkType().ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_workinfo_header, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Titles the header from the item at this position: files for type work, folders for every
        // other type.
        WorkShowInfo workShowInfo = getItem(position);
        if (workShowInfo != null && holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerHolder = (HeaderViewHolder)holder;
            int nameRes = workShowInfo.getWorkType() == WorkShowInfo.WorkType.work ? R.string.files : R.string.folders;
            headerHolder.workTypeName.setText(nameRes);
        }
    }

    /*****************
     * Override Methods *
     *****************/
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_FILE || viewType == TYPE_FOLDER) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.item_workinfo_content, parent, false);
            holder = new ViewHolderItem(rootView, new ViewHolderItem.ItemEventListener() {
                @Override
                public void onClick(int position) {
                    // NO_POSITION means the holder is no longer tied to an adapter row, so the tap
                    // is dropped.
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onItemClick(position);
                    }
                }

                @Override
                public boolean onItemLongPress(int position) {
                    // Reports the press as handled when there is no listener or no valid position;
                    // otherwise returns the listener's answer.
                    return listener == null || position == RecyclerView.NO_POSITION || listener.onItemLongPress(position);
                }
            });
        } else if (viewType == TYPE_FOOTER) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.item_footer_loadmore, parent, false);
            rootView.setVisibility(View.VISIBLE);
            holder = new FooterViewHolder(rootView);
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WorkShowInfo workShowInfo = getItem(position);
        // Only item rows are filled. The footer holder fails the instanceof check and is left as
        // inflated.
        if (workShowInfo != null && holder instanceof ViewHolderItem) {
            ViewHolderItem viewHolder = (ViewHolderItem)holder;

            if (getItemViewType(position) == TYPE_FILE) {
                viewHolder.workThumb.setFileInfo(workShowInfo.getWorkIconUrl(context), workShowInfo.getFileType());
            } else {
                // A folder with a stored color uses that color. Otherwise FolderUtils derives one,
                // which requires the entry to be a com.lanvaza.model.Collection, or the cast
                // throws ClassCastException.
                String workDirColorRGBA = workShowInfo.getWorkDirColorRGBA();
                if (StringUtils.isNotEmpty(workDirColorRGBA)) {
                    viewHolder.workThumb.setFolderInfo(workDirColorRGBA);
                } else {
                    String colorRGBA = FolderUtils.getFolderColor((com.lanvaza.model.Collection) workShowInfo);
                    viewHolder.workThumb.setFolderInfo(colorRGBA);
                }
            }
            viewHolder.workName.setText(workShowInfo.getName());
        }

    }

    /*******************
     *  ViewHolder Item *
     *******************/
    static class ViewHolderItem extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {
        @BindView(R.id.item_work_type_logo)
        FileTypeView workThumb;
        @BindView(R.id.item_work_name)
        TextView workName;
        ItemEventListener listener;

        /**
         * Binds the views through ButterKnife, then makes the whole row clickable and
         * long-clickable, forwarding both events to the given listener with the holder's current
         * adapter position.
         */
        public ViewHolderItem(View itemView, ItemEventListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null)
                listener.onClick(getAdapterPosition());
        }

        @Override
        public boolean onLongClick(View view) {
            if (listener != null)
                listener.onItemLongPress(getAdapterPosition());
            // Always consumes the long press, whatever the listener returns.
            return true;
        }

        interface ItemEventListener {
            void onClick(int position);

            boolean onItemLongPress(int index);
        }

    }

    /******************
     *  Footer ViewHolder *
     *******************/
    static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View view) {
            super(view);
        }
    }

    /******************
     *  Header ViewHolder *
     *******************/
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.work_type_name)
        TextView workTypeName;
        public HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the adapter positions of tapped or long-pressed rows. In WorkUploadAdapter these
     * positions include the upload rows, so resolve them with getItem.
     */
    public interface WorkItemListener {
        void onItemClick(final int position);
        boolean onItemLongPress(final int index);
    }

}
