/*
 * Builds a paged attachment panel for comments. Each page is a four-column grid of up to eight
 * share items. Callers fill the item list with addItem or addItems before the view is created,
 * because onCreateView sizes the page indicator from that list and hands the same list to the
 * pager adapter. A tap on a grid cell goes through the page adapter's handleClick. A "file" item
 * opens a file picker whose result comes back through onActivityResult to the data listener. Any
 * other item is reported to the item listener by name.
 */
package com.lanvaza.lanvaza.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.common.ImageUtils;

import com.sqk.emojirelease.EmojiIndicatorView;
import com.lanvaza.todo.R;
import com.lanvaza.util.widget.fragment.BaseCommonFragment;
import com.lanvaza.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentEmojiFragment extends BaseCommonFragment {
    /**
     * Built once at class load from drawable and string resources; it holds four resource-based
     * items, while secondaryTypes holds two, and both lists are static and shared by every
     * instance.
     */
    public static List<ShareTypeItem> primaryTypes = new ArrayList<>();

    public static List<ShareTypeItem> secondaryTypes = new ArrayList<>();

    static {
        primaryTypes.add(new ShareTypeItem("task", R.drawable.i_task_share, R.string.working_task_tips));
        primaryTypes.add(new ShareTypeItem("event", R.drawable.i_event_share, R.string.project_event));
        primaryTypes.add(new ShareTypeItem("work", R.drawable.i_work_share, R.string.working_file_share));
        primaryTypes.add(new ShareTypeItem("post", R.drawable.i_post_share, R.string.project_post));
        secondaryTypes.add(new ShareTypeItem("audio", R.drawable.i_audio_share, R.string.commit_voice));
        secondaryTypes.add(new ShareTypeItem("file", R.drawable.i_file_share, R.string.tb_upload_file));
    }

    ViewPager viewPager;
    EmojiIndicatorView indicator;
    /**
     * Item source for the pager: the adapter keeps this same list reference, and both page counts
     * are computed from its size.
     */
    private List<ShareTypeItem> items = new ArrayList<>();
    private OnEmojiSelectedListener itemListener;
    private OnCommentItemsListener dataListener;

    private void initView() {
        // The page count is the item count divided by eight and rounded up, e.g. 9 items give
        // ceil(1.125) = 2 dots. It is computed once here, so items added after the view exists do
        // not change the indicator.
        indicator.initIndicator((int) Math.ceil(items.size() * 1f / 8));
        setupPager();
    }

    private void setupPager() {
        viewPager.setAdapter(new EmojiPagerAdapter(items));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Remembers the previously selected page so the indicator can animate from the old dot
            // to the new one.
            int lastPosition = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                indicator.playByStartPointToNext(lastPosition, position);
                lastPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A single page, or none when the list is empty, needs no indicator, e.g. 6 items give
        // ceil(0.75) = 1, so it is hidden.
        if ((int) Math.ceil(items.size() * 1f / 8) <= 1) {
            indicator.setVisibility(View.GONE);
        }
    }

    /**
     * Result sink for the file-picker flow; results are silently dropped when no data listener is
     * set.
     */
    private void dispatchResult(List<String> list) {
        if (dataListener != null) {
            dataListener.onResult(list);
        }
    }

    /**
     * Listeners are stored through setters rather than arguments, so they do not survive the
     * fragment being recreated from saved state.
     */
    public static CommentEmojiFragment newInstance(final OnEmojiSelectedListener itemListener, final OnCommentItemsListener dataListener) {
        CommentEmojiFragment emojiFragment = new CommentEmojiFragment();
        emojiFragment.setItemListener(itemListener);
        emojiFragment.setDataListener(dataListener);
        return emojiFragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the pick request and its result are handled by AttachmentHelper, which decodes the
        // result and passes the resulting string list to dispatchResult.
        AttachmentHelper.handleActivityResult(requestCode, resultCode, data, list -> dispatchResult(list));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_emoji_keyboard, container, false);
        viewPager = rootView.findViewById(R.id.pager);
        indicator = rootView.findViewById(R.id.emoji_panel_indicator);
        initView();
        return rootView;
    }

    /**
     * Deduplicates by name, scanning from the end, so a second item named "file" is ignored even
     * if its icon or title differ; a null item is ignored.
     */
    public void addItem(ShareTypeItem item) {
        if (item == null) return;
        boolean hasExisted = false;
        for (int i = items.size() - 1; i >= 0; --i) {
            if (items.get(i).name.equals(item.name)) {
                hasExisted = true;
                break;
            }
        }
        if (!hasExisted) {
            items.add(item);
        }
    }

    public void addItems(List<ShareTypeItem> items) {
        // The whole list is appended only when this list does not already contain all of its
        // elements. ShareTypeItem defines no equals, so this containment check compares object
        // identity, unlike addItem, which compares names.
        if (items != null && !this.items.containsAll(items)) {
            this.items.addAll(items);
        }
    }

    public void setDataListener(OnCommentItemsListener dataListener) {
        this.dataListener = dataListener;
    }

    public void setItemListener(OnEmojiSelectedListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * An item has two forms: a resource form with iconRes and titleRes, and a URL form with
     * iconUrl and title. Binding picks whichever string field is non-empty first.
     */
    public static class ShareTypeItem {
        public String name;    // 内部使用
        public String title;    // 显示名称
        String iconUrl;    // 图标 url，优先级大于 iconRes
        int iconRes;    // 图标 res，优先级小于 iconUrl，在 iconUrl 为空时使用
        int titleRes;   // 对应 title

        public ShareTypeItem(String name, int iconRes, int title) {
            this.name = name;
            this.iconRes = iconRes;
            this.titleRes = title;
        }

        public ShareTypeItem(String name, String iconUrl, String title) {
            this.name = name;
            this.iconUrl = iconUrl;
            this.title = title;
        }

    }

    private class EmojiPagerAdapter extends PagerAdapter {
        // pager单页数量
        private static final int COLUMNS = 8;

        private List<ShareTypeItem> items;

        EmojiPagerAdapter(List<ShareTypeItem> splItem) {
            items = splItem;
        }

        /**
         * itemIndex is the position inside this page's sub-list, not in the full list, so the
         * value reported to itemListener restarts at 0 on each page.
         */
        private void handleClick(List<ShareTypeItem> datas, int itemIndex) {
            String name = datas.get(itemIndex).name;
            if ("file".equals(name)) {
                AttachmentHelper.pickFile(getActivity(), CommentEmojiFragment.this, null);
            } else {
                if (itemListener != null) {
                    itemListener.onItemSelected(itemIndex, datas.get(itemIndex).name);
                }
            }
        }

        private View getView(int position) {
            final List<ShareTypeItem> datas = new ArrayList<>();
            // Slices the page's items, e.g. 10 items on page 1 give begin 8, end 16 clamped to 10,
            // and so two cells.
            int beginPos = position * COLUMNS;

            int endPos = beginPos + COLUMNS;

            if (endPos > items.size()) endPos = items.size();
            // Copies the slice into a new list so the grid adapter and click handler keep a fixed
            // snapshot of this page.
            datas.addAll(items.subList(beginPos, endPos));

            LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View itemcontentView = mInflater.inflate(R.layout.part_emoji_keyboard_pager, null);
            RecyclerView recyclerView = itemcontentView.findViewById(R.id.recycler_view);
            EmojiGridAdapter adapter = new EmojiGridAdapter(datas, getContext(), itemPosition -> {
                handleClick(datas, itemPosition);

            });
            // Four columns by up to eight items gives at most two rows per page.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), EMOTICON_LINE_COUNT));
            recyclerView.setAdapter(adapter);
            return recyclerView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, Object object) {
            container.removeView((View) object);

        }

        @Override
        public int getCount() {
            // Must match the slicing in getView: each page holds COLUMNS, which is 8, items, with
            // the last page possibly partial.
            return (int) Math.ceil(items.size() * 1f / 8);
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = getView(position);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the view itself as the page key, so identity comparison is
            // enough here.
            return view == object;
        }
    }

    /**
     * Number of grid columns on each pager page.
     */
    private final static int EMOTICON_LINE_COUNT = 4;

    static class EmojiGridAdapter extends RecyclerView.Adapter {
        private List<ShareTypeItem> items;
        private Context context;

        EmojiGridAdapter(List<ShareTypeItem> items, Context context, OnGridItemClickListener listener) {
            this.items = items;
            this.context = context;
            this.listener = listener;
        }

        private OnGridItemClickListener listener;

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            return new GridItemViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.item_emoji_panel, parent, false),
                    listener);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            GridItemViewHolder itemViewHolder = (GridItemViewHolder) holder;
            ShareTypeItem item = items.get(position);
            // A URL overrides the resource icon; an empty or null URL falls back to iconRes.
            if (StringUtils.isEmpty(item.iconUrl)) {
                itemViewHolder.icon.setImageResource(item.iconRes);
            } else {
                ImageUtils.showImage(item.iconUrl, itemViewHolder.icon);
            }

            // Items built with the resource constructor have no title string, so their titleRes
            // resource is shown instead.
            if (StringUtils.isEmpty(item.title)) {
                itemViewHolder.label.setText(items.get(position).titleRes);
            } else {
                itemViewHolder.label.setText(items.get(position).title);
            }
        }

        static class GridItemViewHolder extends RecyclerView.ViewHolder {

            ImageView icon;
            TextView label;

            public GridItemViewHolder(View itemView, OnGridItemClickListener listener) {
                super(itemView);
                icon = itemView.findViewById(R.id.image);
                label = itemView.findViewById(R.id.label);
                itemView.setOnClickListener(v -> onItemClicked(listener, v));
            }

            private void onItemClicked(OnGridItemClickListener listener, View v) {
                if (listener != null) {
                    // Reports the holder's current adapter position at click time rather than a
                    // position captured when the holder was bound.
                    listener.onItemClick(getAdapterPosition());
                }
            }
        }

        interface OnGridItemClickListener {
            void onItemClick(int position);
        }
    }

    public interface OnEmojiSelectedListener {
        void onItemSelected(int itemViewType, String itemName);
    }

    public interface OnCommentItemsListener {
        void onResult(List<String> list);
    }
}
