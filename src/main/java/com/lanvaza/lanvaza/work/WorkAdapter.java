/*
 * Shows a list of Work items in a RecyclerView as either thumbnail cells or file cells, with an
 * optional loading row after the last item, and supplies sticky date headers for the decoration.
 * Callers fill the list with setWorks, which replaces it, or appendWorks, which adds to it; the
 * loading flag passed in either call decides whether the extra row is counted. Headers treat every
 * three consecutive positions as one row and group rows by the formatted update text of their
 * first item. In select mode, the presenter decides per item whether its select icon appears, and
 * the shared SelectionManager supplies its checked state. Clicks go to the ActionListener with the
 * position captured at bind time.
 */
package com.lanvaza.lanvaza.work;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lanvaza.model.Work;
import com.lanvaza.lanvaza.widget.FileTypeView;
import com.lanvaza.todo.R;
import com.lanvaza.utils.StringUtils;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;
import com.lanvaza.lanvaza.util.ImageLoader2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.activity.comment.SelectionManager;
import app.activity.comment.WorkDownloadPresenter;

public class WorkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeaderAdapter<WorkAdapter.HeaderViewHolder> {

    /**
     * The view type values only need to differ from each other; the loading type is used only for
     * the position one past the last work.
     */
    private static final int VIEW_TYPE_BOTTOM_LOADING = 4;
    private static final int VIEW_TYPE_ITEM_FILE = 3;
    private static final int VIEW_TYPE_ITEM_IMAGE = 5;

    private Context context;
    private ArrayList<Work> works;
    private boolean loading = false;
    private boolean showHeaders = true;
    private boolean selectMode = false;
    /**
     * Maps each formatted update text to a sequential id, assigned on first lookup; nothing in
     * this class clears it, so ids stay the same across setWorks calls.
     */
    private HashMap<String, Integer> headerIds = new HashMap<>(); // 标题数据
    /**
     * getHeaderId uses this as the row width, so header grouping assumes three items per row.
     */
    private final int spanCount = 3; // 列数

    private ActionListener listener;
    private WorkDownloadPresenter presenter;
    private SelectionManager selectionManager;

    /**
     * 图片加载参数
     */
    private DisplayImageOptions imageOptions;

    /**
     * The image options cache in memory and on disk and use the same placeholder while loading and
     * on failure; the work list starts empty.
     */
    public WorkAdapter(Context context, ActionListener listener, WorkDownloadPresenter presenter) {
        selectionManager = SelectionManager.getInstance();
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.ic_work_placeholder)
                .showImageOnFail(R.drawable.ic_work_placeholder)
                .build();
        this.context = context;
        this.listener = listener;
        this.presenter = presenter;
        this.works = new ArrayList<>();
    }

    /**
     * 绑定选择项目视图
     *
     * @param position    位置
     * @param selectArea  选择视图
     * @param selectIcon  选择图标
     * @param work        工作文件
     */
    private void bindSelection(final int position,
                               View selectArea,
                               ImageView selectIcon,
                               Work work) {
        // There are three cases: a selectable item shows the icon with its selected state; an
        // unselectable item in select mode shows the select area and makes the icon INVISIBLE,
        // which keeps its space; outside select mode both are hidden.
        if (selectMode) {
            if (presenter.canDownload(work)) {
                selectArea.setVisibility(View.GONE);
                selectIcon.setVisibility(View.VISIBLE);

                selectIcon.setSelected(selectionManager.isSelected(work));
                // The select icon reports through onMoreClicked with the icon view itself, not
                // through onItemClicked.
                selectIcon.setOnClickListener(v -> onMoreClicked(position, v));
            } else {
                selectArea.setVisibility(View.VISIBLE);
                selectIcon.setVisibility(View.INVISIBLE);
            }
        } else {
            selectArea.setVisibility(View.GONE);
            selectIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 处理文件点击事件
     *
     * @param position 位置
     * @param v        点击的视图
     */
    private void onFileClicked(int position, View v) {
        // Clicks on the file-type view report only the position; the view argument is not passed
        // on.
        listener.onItemClicked(position);
    }

    /**
     * 点击缩略图
     *
     * @param position 位置
     * @param v        点击的视图
     */
    private void onThumbnailClicked(int position, View v) {
        // Thumbnail clicks go to the same callback as file clicks, so the listener cannot tell the
        // two cell kinds apart.
        listener.onItemClicked(position);
    }

    /**
     * 更多选项被点击
     *
     * @param position 位置
     * @param view     点击视图
     */
    private void onMoreClicked(int position, View view) {
        listener.onMoreClicked(view, position);
    }

    /**
     * 绑定标题
     *
     * @param holder 标题视图
     * @param position 标题位置
     */
    @Override
    public void onBindHeaderViewHolder(WorkAdapter.HeaderViewHolder holder, int position) {
        // The position is an item position, so the header takes its text from that item; empty
        // text leaves the recycled header's earlier text unchanged.
        String name = works.get(position).getFormatUpdated();
        if (!StringUtils.isEmpty(name)) {
            holder.dateText.setText(name);
        }
    }

    /**
     * 加载标题视图
     *
     * @param parent 父视图
     * @return 标题视图
     */
    @Override
    public WorkAdapter.HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_work_date_time_header, parent, false);
        return new HeaderViewHolder(view);
    }

    /**
     * The removed index is computed while loading is still true, so getItemCount() - 1 equals
     * works.size(), the loading row's position; the flag is cleared afterwards.
     */
    public void removeLoading() {
        if (loading) {
            notifyItemRemoved(getItemCount() - 1);
            loading = false;
        }
    }

    /**
     * The rows are not refreshed here; toggleSelectMode adds the refresh that rebinds the select
     * icons.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        listener.onSelectModeChanged(selectMode);
    }

    public void setShowHeaders(boolean showHeaders) {
        this.showHeaders = showHeaders;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setWorks(boolean loading, List<Work> works) {
        this.loading = loading;
        if (works != null) {
            this.works.clear();
            this.works.addAll(works);
            this.notifyDataSetChanged();
        }
    }


    /**
     * 获取当前的列数
     *
     * @return 列数
     */
    public int getSpanCount() {
        return spanCount;
    }

    /**
     * 获取工作文件的标题id
     *
     * @param position 位置
     * @return 标题id
     */
    @Override
    public long getHeaderId(int position) {
        // The loading row, positions past the list and hidden headers all return -1, and
        // RecyclerView.NO_POSITION is also -1, so undated items share that id with them.
        if (showHeaders && position != RecyclerView.NO_POSITION && position < works.size()) {
            // For example, position 7 gives column 1 and defers to position 6, so all three cells
            // of a row share the header id of their first cell.
            int column = position % getSpanCount();
            if (column == 0) {
                String headerTitle = works.get(position).getFormatUpdated();
                if (!StringUtils.isEmpty(headerTitle)) {
                    if (headerIds.containsKey(headerTitle)) {
                        return headerIds.get(headerTitle);
                    } else {
                        // The next id is the current map size, so the first new title gets 0, the
                        // next gets 1, and so on, in the order they are first requested.
                        long id = headerIds.size();
                        headerIds.put(headerTitle, (int) id);
                        return id;
                    }
                } else {
                    return RecyclerView.NO_POSITION;
                }
            } else {
                int recordFirstPosition = position - column;
                // recordFirstPosition always has column 0, so the recursion goes only one level
                // deep.
                return getHeaderId(recordFirstPosition);
            }
        } else {
            return -1;
        }
    }

    @Override
    public int getItemCount() {
        // The loading flag adds exactly one row after the works.
        return works.size() + (loading ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // This check must come first because works.get(works.size()) would throw; after it, a
        // non-empty thumbnail URL chooses the image cell.
        if (loading && position == works.size()) {
            return VIEW_TYPE_BOTTOM_LOADING;
        } else if (!StringUtils.isEmpty(works.get(position).getThumbnailUrl())){
            return VIEW_TYPE_ITEM_IMAGE;
        } else {
            return VIEW_TYPE_ITEM_FILE;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The loading row fails this check and gets no binding.
        if (RecyclerView.NO_POSITION != position && position < works.size()) {
            final Work work = works.get(position);
            if (holder instanceof FileViewHolder) {
                FileViewHolder fileViewHolder = (FileViewHolder) holder;
                if (StringUtils.isEmpty(work.getName())) {
                    fileViewHolder.nameText.setText(R.string.unknown_file_name);
                } else {
                    fileViewHolder.nameText.setText(work.getName());
                }
                fileViewHolder.fileTypeView.setColorFileInfo(work.getFileType());
                fileViewHolder.fileTypeView.setOnClickListener(v -> onFileClicked(position, v));
                bindSelection(position, fileViewHolder.selectArea, fileViewHolder.selectIcon, work);
            } else if (holder instanceof ImageViewHolder) {
                ImageViewHolder itemHolder = (ImageViewHolder) holder;

                // The tag holds the URL last requested for this ImageView, so a rebind for the
                // same item, such as a select-mode refresh, does not start the load again.
                if (itemHolder.thumbnail.getTag() == null || !itemHolder.thumbnail.getTag().equals(work.getThumbnailUrl())) {
                    ImageLoader2.with(itemHolder.thumbnail)
                            .load(work.getThumbnailUrl())
                            .into(itemHolder.thumbnail);
                }
                itemHolder.thumbnail.setTag(work.getThumbnailUrl());
                itemHolder.thumbnail.setOnClickListener(v -> onThumbnailClicked(position, v));

                bindSelection(position, itemHolder.selectArea, itemHolder.selectIcon, work);
            }
        }
    }

    /**
     * 加载不同的、Item：图片/文件
     *
     * @param parent viewGroup
     * @param viewType 类型
     * @return viewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than loading or image gets a file cell.
        if (viewType == VIEW_TYPE_BOTTOM_LOADING) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_loading, parent, false);
            return new LoadingViewHolder(view);
        } else if (viewType == VIEW_TYPE_ITEM_IMAGE) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_work_image, parent, false);
            return new ImageViewHolder(view);
        } else {
            View fileView = LayoutInflater.from(context).inflate(R.layout.item_work_file, parent, false);
            return new FileViewHolder(fileView);
        }
    }

    /**
     * The new items always go to the end of the list, but startForm is passed to the notification
     * unchanged, so the range is correct only when the caller gives the previous size; a null list
     * only sets the flag.
     */
    public void appendWorks(boolean loading, int startForm, List<Work> works) {
        this.loading = loading;

        if (works == null) {
            return;
        }

        // 插入数据
        this.works.addAll(works);
        // 刷新适配器
        this.notifyItemRangeInserted(startForm, works.size());
    }

    public void toggleSelectMode() {
        setSelectMode(!selectMode);
        // The range includes the loading row, and every visible cell is rebound so bindSelection
        // shows the new mode.
        notifyItemRangeChanged(0, getItemCount());
    }

    public Work getWork(int position) {
        // Returns null for negative positions, the loading row and anything past the end, instead
        // of throwing.
        return position >= 0 && works.size() > position ? works.get(position) : null;
    }

    public ArrayList<Work> getWorks() {
        // Returns the backing list itself, so the adapter is not notified of changes made through
        // it.
        return works;
    }

    public boolean isLoadingItem(int position) {
        // Uses the same rule as getItemViewType to detect the loading row.
        return loading && position == works.size();
    }


    /*
      头部标题视图
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder  {

        TextView dateText;

        HeaderViewHolder(View headerView) {
            super(headerView);
            dateText = (TextView) headerView.findViewById(R.id.text_work_date_time);
        }
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        ImageView selectIcon;
        View selectArea;

        ImageViewHolder(View itemView) {
            super(itemView);
            // The thumbnail is looked up with an id from a different R class than the other views.
            thumbnail = (ImageView) itemView.findViewById(com.mobile.auth.R.id.image);
            selectIcon = (ImageView)itemView.findViewById(R.id.select_icon);
            selectArea = itemView.findViewById(R.id.view_select_area);
        }
    }

    class FileViewHolder extends RecyclerView.ViewHolder {

        FileTypeView fileTypeView;
        ImageView selectIcon;
        TextView nameText;
        View selectArea;

        FileViewHolder(View itemView) {
            super(itemView);

            // The file cell uses the same image id as the thumbnail cell, here cast to
            // FileTypeView.
            fileTypeView = (FileTypeView) itemView.findViewById(com.mobile.auth.R.id.image);
            selectIcon = (ImageView) itemView.findViewById(R.id.select_icon);
            nameText = (TextView) itemView.findViewById(R.id.text_name);
            selectArea = itemView.findViewById(R.id.view_select_area);
        }
    }

    class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * The positions passed to these callbacks are the ones captured when the row was last bound.
     */
    public interface ActionListener {
        /**
         * viewHolder被点击
         * @param position 位置
         */
        void onItemClicked(final int position);

        /**
         * 更多被点击
         * @param view 视图
         * @param position 位置
         */
        void onMoreClicked(View view, final int position);

        /**
         * 模式改变
         * @param selectMode 选择模式
         */
        void onSelectModeChanged(boolean selectMode);
    }
}
