/*
 * Feeds a three-column grid of works into a RecyclerView with sticky date headers. A work becomes
 * a thumbnail cell when it has a thumbnail URL and a file-type cell otherwise. While hasMore is
 * set, one extra load-more cell follows the last work. Header ids group each run of three cells by
 * the update date of the run's first work, so a whole grid row shares one header. Selection
 * display draws on three sources: selectMode on the adapter, the SelectionChecker deciding which
 * works can be picked, and the shared SelectionManager reporting which are picked. Taps go back to
 * the OnItemActionListener by position.
 */
package com.lanvaza.lanvaza.work;

import app.activity.comment.SelectionManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lanvaza.model.Work;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.FileTypeView;
import com.lanvaza.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FileOverviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter {

    /**
     * Column count of the grid. Header grouping reads it through d() to find the first cell of
     * each row.
     */
    private final int spanCount = 3;
    private ArrayList<Work> works;
    /**
     * When true, getItemCount adds one trailing load-more cell at index works.size().
     */
    private boolean hasMore = false;
    private boolean headerEnabled = true;
    private boolean selectMode = false;
    private OnItemActionListener listener;
    private SelectionChecker selectionChecker;
    private SelectionManager selectionManager = SelectionManager.getInstance();
    /**
     * Maps each distinct formatted date to a header id, handed out as 0, 1, 2 in the order the
     * dates are first asked for. Entries are kept across setData and appendData.
     */
    private HashMap<String, Integer> headerIds = new HashMap<>();
    private Context context;

    public static interface OnItemActionListener {
        /**
         * 选择模式被改变 (开始或结束时)
         *
         * @param enable
         */
        public void onSelectModeChanged(boolean enable);

        /**
         * 被选中
         *
         * @param v
         * @param position
         */
        public void onSelectClick(View v, int position);

        /**
         * 点击了项
         *
         * @param position
         */
        void onItemClick(int position);
    }

    /**
     * Thumbnails are cached in memory and on disk, and the work placeholder shows both while
     * loading and after a failure.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageOnLoading(R.drawable.ic_work_placeholder)
            .showImageOnFail(R.drawable.ic_work_placeholder)
            .build();

    public FileOverviewAdapter(Context context, FileOverviewAdapter.OnItemActionListener listener, SelectionChecker selectionChecker) {
        this.context = context;
        this.listener = listener;
        this.selectionChecker = selectionChecker;
        works = new ArrayList<>();
    }

    // view types: 4 = load more, 5 = image, 3 = file
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type besides 4 and 5 gets the file layout, so type 3 is the fallback.
        if (viewType == 4) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_favorite_loadmore, parent, false);
            return new LoadMoreViewHolder(view);
        } else if (viewType == 5) {
            View view = LayoutInflater.from(context).inflate(R.layout.grid_select_image_overview, parent, false);
            return new ViewHolderImageItem(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.grid_select_file_overview, parent, false);
            return new ViewHolderFileItem(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only real works are bound. The load-more index equals works.size() and keeps its
        // inflated layout.
        if (-1 != position && position < works.size()) {
            // The click lambdas capture pos, so they report the position the cell had when it was
            // bound.
            final int pos = position;
            Work work = works.get(pos);
            if (holder instanceof ViewHolderFileItem) {
                ViewHolderFileItem vh = (ViewHolderFileItem) holder;
                if (StringUtils.isEmpty(work.getName())) {
                    vh.fileName.setText(R.string.unnamed_file);
                } else {
                    vh.fileName.setText(work.getName());
                }
                vh.image.setColorFileInfo(work.getFileType());
                vh.image.setOnClickListener(view -> onFileClick(pos, view));
                bindSelectState(pos, vh.coverView, vh.selectImg, work);
            } else if (holder instanceof ViewHolderImageItem) {
                ViewHolderImageItem vh = (ViewHolderImageItem) holder;
                // Loading is skipped when the recycled view already shows this URL, so a rebind
                // does not restart the load and show the placeholder again. The tag is then set to
                // the current URL either way.
                if (vh.image.getTag() == null || !vh.image.getTag().equals(work.getThumbnailUrl())) {
                    ImageLoader2.getInstance().displayImage(work.getThumbnailUrl(), vh.image, displayOptions);
                }
                vh.image.setTag(work.getThumbnailUrl());
                vh.image.setOnClickListener(v -> onPreviewClick(pos, v));
                bindSelectState(pos, vh.coverView, vh.selectImg, work);
            }
        }
    }

    private void onFileClick(int position, View v) {
        listener.onItemClick(position);
    }

    private void onPreviewClick(int position, View v) {
        listener.onItemClick(position);
    }

    /**
     * Three cases. Outside select mode the cover is hidden and the mark is invisible. In select
     * mode a selectable work gets a visible mark whose selected state mirrors SelectionManager and
     * reports taps. An unselectable work instead shows the cover and hides the mark.
     */
    private void bindSelectState(int position, View maskView, ImageView selectImg, Work work) {
        if (selectMode) {
            if (selectionChecker.isSelectable(work)) {
                maskView.setVisibility(View.GONE);
                selectImg.setVisibility(View.VISIBLE);
                selectImg.setSelected(selectionManager.isSelected(work));
                selectImg.setOnClickListener(v -> onSelectClick(position, v));
            } else {
                maskView.setVisibility(View.VISIBLE);
                selectImg.setVisibility(View.INVISIBLE);
            }
        } else {
            maskView.setVisibility(View.GONE);
            selectImg.setVisibility(View.INVISIBLE);
        }
    }

    private void onSelectClick(int position, View v) {
        listener.onSelectClick(v, position);
    }

    @Override
    public long getHeaderId(int position) {
        // Returns -1 when headers are off, for the load-more index, and when the row's first work
        // has no date.
        if (headerEnabled && position != -1 && position < works.size()) {
            // Example: position 7 gives offset 7 % 3 = 1, so the call recurses on position 6, the
            // first cell of that row. Position 6 has offset 0 and looks up its own date.
            int offset = position % d();
            if (offset == 0) {
                String date = works.get(position).getFormatUpdated();
                if (!StringUtils.isEmpty(date)) {
                    if (headerIds.containsKey(date)) {
                        return headerIds.get(date);
                    } else {
                        // A new id equals the map size before insertion, so ids stay distinct as
                        // long as entries are not removed.
                        int headerId = headerIds.size();
                        headerIds.put(date, headerId);
                        return headerId;
                    }
                }
                return -1L;
            } else {
                return getHeaderId(position - offset);

            }
        }

        return -1L;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createHeaderViewHolder(parent);
    }

    public ViewHolderFileOverviewHeader createHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_fileoverview_header, parent, false);
        return new ViewHolderFileOverviewHeader(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHeaderViewHolder((ViewHolderFileOverviewHeader) holder, position);
    }

    public void bindHeaderViewHolder(ViewHolderFileOverviewHeader vh, int position) {
        // Uses the work at the header's position. An empty date leaves the label's text as it was.
        String date = works.get(position).getFormatUpdated();
        if (!StringUtils.isEmpty(date)) {
            vh.fileoverviewheader.setText(date);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 4 is load-more, 5 is a work with a thumbnail URL, and 3 is any other work.
        if (hasMore && position == works.size()) {
            return 4;
        } else {
            if (!StringUtils.isEmpty(works.get(position).getThumbnailUrl())) {
                return 5;
            }
        }
        return 3;
    }

    @Override
    public int getItemCount() {
        // Example: 9 works with hasMore gives 10 items, the last one being the load-more cell.
        return works.size() + (hasMore ? 1 : 0);
    }

    /**
     * Returns null for a negative index or any index past the works, which includes the load-more
     * index.
     */
    public Work getWork(int position) {
        if (position >= 0 && works.size() > position) {
            return works.get(position);
        }
        return null;
    }

    /**
     * hasMore is stored even when data is null. In that case the list is kept and no change is
     * notified.
     */
    public void setData(boolean hasMore, List<Work> data) {
        this.hasMore = hasMore;
        if (data == null) {
            return;
        }
        works.clear();
        works.addAll(data);
        notifyDataSetChanged();
    }

    public void hideLoadMore() {
        // The footer index is taken while hasMore still counts it. With 9 works the count is 10,
        // index 9 is removed, and only then is the flag cleared.
        if (hasMore) {
            notifyItemRemoved(getItemCount() - 1);
            hasMore = false;
        }
    }

    /**
     * startPosition comes from the caller and is reported unchanged as the first inserted index.
     * hasMore changes here without a separate notify for the footer.
     */
    public void appendData(boolean hasMore, int startPosition, List<Work> data) {
        this.hasMore = hasMore;
        if (data == null) {
            return;
        }
        works.addAll(data);
        notifyItemRangeInserted(startPosition, data.size());
    }

    /**
     * Returns the adapter's own list, not a copy, so edits made through it reach the grid without
     * any notify call.
     */
    public ArrayList<Work> getWorks() {
        return works;
    }

    public void setHeaderEnabled(boolean enabled) {
        this.headerEnabled = enabled;
    }

    /**
     * Only informs the listener. Rows keep their old select state until they are rebound, which
     * toggleSelectMode does.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        listener.onSelectModeChanged(this.selectMode);
    }

    public void toggleSelectMode() {
        setSelectMode(!selectMode);
        // Rebinds every item so that bindSelectState runs again for each cell under the new mode.
        notifyItemRangeChanged(0, getItemCount());
    }

    public boolean isLoadMoreItem(int pos) {
        return hasMore && pos == works.size();
    }

    @Override
    public int d() {
        return spanCount;
    }

    class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        public LoadMoreViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * ButterKnife.bind fills these fields through
     * FileOverviewAdapter$ViewHolderFileItem_ViewBinding.
     */
    class ViewHolderFileItem extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        FileTypeView image;

        @BindView(R.id.select_img)
        ImageView selectImg;

        @BindView(R.id.file_name)
        TextView fileName;

        @BindView(R.id.cover)
        View coverView;

        ViewHolderFileItem(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }


    class ViewHolderImageItem extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView image;

        @BindView(R.id.select_img)
        ImageView selectImg;

        @BindView(R.id.cover)
        View coverView;

        ViewHolderImageItem(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }


    /**
     * Holder for the sticky header. onBindHeaderViewHolder writes the date of the header's
     * position into its label.
     */
    class ViewHolderFileOverviewHeader extends RecyclerView.ViewHolder {
        @BindView(R.id.fileoverview_header)
        TextView fileoverviewheader;

        ViewHolderFileOverviewHeader(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
