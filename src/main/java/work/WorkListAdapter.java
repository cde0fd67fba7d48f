/*
 * Lists works and other entries in a RecyclerView with sticky section headers and an optional
 * trailing loading row. The backing list holds only data entries; getItemCount, getItemViewType
 * and getWork derive the loading row at index works.size() from the showLoading flag. setWorks,
 * appendWorks and resetWorks replace, extend or clear the list with a full refresh, while
 * hideLoading removes just the trailing row. Row clicks pass from ItemViewHolder through an inner
 * callback that drops NO_POSITION, then on to the WorkActionListener.
 */
package work;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.model.Collection;
import com.lanvaza.model.Work;
import com.lanvaza.model.WorkShowInfo;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.FileTypeView;
import com.lanvaza.utils.StringUtils;

import app.common.IconResolver;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

import java.util.ArrayList;

public class WorkListAdapter extends RecyclerView.Adapter implements StickyHeaderAdapter {
    private Context context;
    /**
     * Holds data rows only; the loading row is never stored here.
     */
    private ArrayList<WorkShowInfo> works;
    private boolean showLoading;
    protected WorkActionListener listener;

    public WorkListAdapter(Context context, WorkActionListener listener) {
        this.context = context;
        this.listener = listener;
        works = new ArrayList<>();
    }

    @Override
    public long getHeaderId(int position) {
        WorkShowInfo workShowInfo = getWork(position);
        if (workShowInfo == null) {
            return -1;
        }

        return workShowInfo.getWorkType().ordinal();
    }

    @Override
    public int getItemCount() {
        // For example, 5 works with showLoading set gives 6 rows. With no works, the loading row
        // is left out even when showLoading is true.
        return works.size() + ((showLoading && works.size() > 0) ? 1 : 0);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they identify slots rather than entries.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Type codes: 1 is the loading row at index works.size(), 2 is an entry of type work, 3 is
        // any other entry type, and 4 is a position past the list when there is no loading row.
        // With 3 works and showLoading set, rows 0 to 2 give 2 or 3 and row 3 gives 1.
        return showLoading && position == works.size() ? 1 :
                position < works.size() ? works.get(position).getWorkType() == WorkShowInfo.WorkType.work ? 2 : 3 : 4;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        WorkShowInfo workShowInfo = getWork(position);
        if (workShowInfo == null) {
            return;
        }

        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // Work sections get the my-document title; every other type gets the shortcut title.
            int titleId = (workShowInfo.getWorkType() == WorkShowInfo.WorkType.work)
                    ? R.string.my_document : R.string.shortcut_document;
            headerViewHolder.title.setText(titleId);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getWork returns null for the loading row, so that row is never bound here.
        WorkShowInfo workShowInfo = getWork(position);
        if (workShowInfo == null) {
            return;
        }

        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            int viewType = getItemViewType(position);
            // Work rows show a file icon built from the entry's icon URL and file type. Other rows
            // show a folder, tinted with the entry's RGBA colour when it is not blank, or else
            // given an icon looked up from the entry, which the cast requires to be a Collection.
            if (viewType == 2) {
                itemViewHolder.fileView.setFileInfo(workShowInfo.getWorkIconUrl(context), workShowInfo.getFileType());
            } else {
                String color = workShowInfo.getWorkDirColorRGBA();
                if (!StringUtils.isBlank(color)) {
                    itemViewHolder.fileView.setFolderInfo(color);
                } else {
                    itemViewHolder.fileView.setFolderInfo(IconResolver.getCollectionIcon((Collection) workShowInfo));
                }
            }
            itemViewHolder.nameView.setText(workShowInfo.getName());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View header = inflater.inflate(R.layout.item_header_name, parent, false);
        return new HeaderViewHolder(header);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both data types share one layout; they differ only in how onBindViewHolder fills the
        // icon.
        if (viewType == 2 || viewType == 3) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View itemView = inflater.inflate(R.layout.item_work_list, parent, false);
            return new ItemViewHolder(itemView, new ItemViewHolder.ItemClickListener() {
                @Override
                public void onClick(int position) {
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onItemClick(position);
                    }
                }

                @Override
                public boolean onItemLongClick(int position) {
                    // With no listener or no valid position, the long click counts as handled;
                    // otherwise the listener decides.
                    return listener == null || position == RecyclerView.NO_POSITION || listener.onItemLongClick(position);
                }
            });
        } else if (viewType == 1) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.item_loading, parent, false);
            view.setVisibility(View.VISIBLE);
            return new LoadingViewHolder(view);
        }

        return null;
    }

    /**
     * Adds entries after the existing ones. The new showLoading value governs the row after the
     * last entry.
     */
    public void appendWorks(boolean showLoading, java.util.Collection<WorkShowInfo> works) {
        this.showLoading = showLoading;
        this.works.addAll(works);
        notifyDataSetChanged();
    }

    public void resetWorks(boolean showLoading) {
        this.showLoading = showLoading;
        this.works.clear();
        notifyDataSetChanged();
    }

    public WorkShowInfo getWork(int position) {
        if (position >= 0 && position < works.size()) {
            return works.get(position);
        }
        return null;
    }

    /**
     * Returns the live list, so changes made through it are not announced to the RecyclerView.
     */
    public ArrayList<WorkShowInfo> getWorks() {
        return works;
    }

    public void hideLoading() {
        // getItemCount is read while showLoading is still true, so the removed index is
        // works.size(), for example 4 when there are 4 works. With no works, the loading row was
        // never counted, so nothing is removed.
        if (showLoading) {
            if (!works.isEmpty()) {
                notifyItemRemoved(getItemCount() - 1);
            }
            showLoading = false;
        }
    }

    public void setWorks(boolean showLoading, java.util.Collection<WorkShowInfo> works) {
        this.showLoading = showLoading;
        this.works.clear();
        this.works.addAll(works);
        notifyDataSetChanged();
    }

    /**
     * Replaces the first work-type entry whose id matches, keeping its position, and refreshes.
     * index counts every entry so it stays equal to the list position. Nothing changes when no
     * entry matches.
     */
    public void updateWork(Work work) {
        int index = 0;
        for (WorkShowInfo workShowInfo : works) {
            if (WorkShowInfo.WorkType.work.equals(workShowInfo.getWorkType())) {
                if (workShowInfo.get_id().equals(work.get_id())) {
                    works.set(index, work);
                    notifyDataSetChanged();
                    break;
                }
            }
            index++;
        }
    }

    static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        FileTypeView fileView;
        TextView nameView;
        ItemClickListener clickListener;

        public ItemViewHolder(View itemView, ItemClickListener clickListener) {
            super(itemView);
            fileView = (FileTypeView) itemView.findViewById(R.id.item_work_list_icon);
            nameView = (TextView) itemView.findViewById(R.id.item_work_list_name);
            this.clickListener = clickListener;

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                // getAdapterPosition can return NO_POSITION while the row is being removed or laid
                // out; the inner callback filters that value out.
                clickListener.onClick(getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View view) {
            if (clickListener != null) {
                clickListener.onItemLongClick(getAdapterPosition());
            }
            // The long click is reported as consumed whatever the callback returns.
            return true;
        }

        interface ItemClickListener {
            void onClick(int position);

            boolean onItemLongClick(int position);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.item_header_title);
        }
    }

    /**
     * Positions are adapter positions, which getWork maps back to entries.
     */
    public interface WorkActionListener {
        void onItemClick(int position);

        boolean onItemLongClick(int position);
    }
}
