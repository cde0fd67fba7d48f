/*
 * Shows a paged grid of comment actions. Items gathered in selectedItems before the view exists
 * are split into pages of eight, each page a four-column grid, with a dot indicator following the
 * current page. A tap on the item keyed "file" starts file picking through AttachmentHelper, with
 * this fragment as the result target. That result comes back through onActivityResult and reaches
 * the files listener as file ids. Any other tap goes to the panel item listener with its
 * page-local position and key. Items must be added before onCreateView, because the indicator's
 * page count is fixed from the list size there.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sqk.emojirelease.EmojiIndicatorView;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.util.widget.fragment.BaseFragment;
import com.lanvaza.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentPanelFragment extends BaseFragment {
    /**
     * Static, so every instance shares one copy of each list; the static block fills them once
     * when the class loads.
     */
    public static List<PanelItem> linkItems = new ArrayList<>();
    public static List<PanelItem> extraItems = new ArrayList<>();

    static {
        linkItems.add(new PanelItem("task", R.drawable.icon_comment_link_task, R.string.link_task));
        linkItems.add(new PanelItem("event", R.drawable.icon_comment_link_meeting, R.string.link_event));
        linkItems.add(new PanelItem("work", R.drawable.icon_comment_link_file, R.string.link_work));
        linkItems.add(new PanelItem("post", R.drawable.icon_comment_link_share, R.string.link_post));
        extraItems.add(new PanelItem("audio", R.drawable.icon_comment_audio, R.string.voice));
        extraItems.add(new PanelItem("file", R.drawable.icon_comment_other_file, R.string.attach_from_file));
    }

    @BindView(R.id.panel_view_pager)
    ViewPager mViewPager;
    @BindView(R.id.panel_indicator)
    EmojiIndicatorView mIndicatorView;

    /**
     * The position is the index within the tapped page, not within the whole item list, because
     * each page gets its own adapter over its own slice.
     */
    public interface OnPanelItemClickListener {
        void onPanelItemClick(int position, String key);
    }

    public interface OnFilesSelectedListener {
        void onFilesSelected(List<String> fileIds);
    }

    private OnPanelItemClickListener panelItemListener;
    private OnFilesSelectedListener filesListener;
    /**
     * Items shown in the panel, in the order they were added; the list is read in onCreateView to
     * size the indicator and cut the pages.
     */
    private List<PanelItem> selectedItems = new ArrayList<>();

    /**
     * Built either from resource ids or from an icon URL and literal name text; onBindViewHolder
     * uses the URL and text when they are non-empty and the resource ids otherwise.
     */
    public static class PanelItem {
        public String key;
        int iconRes;
        String iconUrl;
        int nameRes;
        public String nameText;

        public PanelItem(String key, int iconRes, int nameRes) {
            this.key = key;
            this.iconRes = iconRes;
            this.nameRes = nameRes;
        }

        public PanelItem(String key, String iconUrl, String nameText) {
            this.key = key;
            this.iconUrl = iconUrl;
            this.nameText = nameText;
        }
    }

    public static CommentPanelFragment newInstance(OnPanelItemClickListener panelItemListener, OnFilesSelectedListener filesListener) {
        CommentPanelFragment f = new CommentPanelFragment();
        f.setPanelItemListener(panelItemListener);
        f.setFilesListener(filesListener);
        return f;
    }

    public void addItems(List<PanelItem> items) {
        // Skips the batch only when every item is already present, and containsAll compares with
        // equals, which PanelItem does not override, so this is by identity. If any item is new,
        // the whole batch is appended: a list holding A given [A, B] becomes A, A, B.
        if (items == null || selectedItems.containsAll(items)) return;
        this.selectedItems.addAll(items);
    }

    public void addItem(PanelItem item) {
        if (item == null) return;
        boolean contain = false;
        // Unlike addItems, this checks by key string, so a second item with the same key is
        // ignored even when it is a different object.
        for (int index = selectedItems.size() - 1; index >= 0; index--) {
            if (selectedItems.get(index).key.equals(item.key)) {
                contain = true;
                break;
            }
        }
        if (!contain) {
            selectedItems.add(item);
        }
    }

    public void setPanelItemListener(OnPanelItemClickListener panelItemListener) {
        this.panelItemListener = panelItemListener;
    }

    public void setFilesListener(OnFilesSelectedListener listener) {
        this.filesListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment_panel, container, false);
        ButterKnife.bind(this, view);
        setupIndicator();
        return view;
    }

    // Each page holds up to 8 items.
    private void setupIndicator() {
        // The page count rounds up, for example 9 items give ceil(9/8) = 2 pages, 8 give 1, and 0
        // give 0.
        int size = (int) Math.ceil(selectedItems.size() * 1.0f / 8f);
        mIndicatorView.initIndicator(size);
        setupPager();
    }

    private void setupPager() {
        PanelPagerAdapter adapter = new PanelPagerAdapter(selectedItems);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Remembers the previously selected page so the indicator can animate from it to the
            // new one; it starts at 0 to match the pager's first page.
            int lastPage = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mIndicatorView.playByStartPointToNext(lastPage, position);
                lastPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Uses the same rounded-up page count; with one page or none there is nothing to switch
        // between, so the indicator is hidden.
        if ((int) Math.ceil(selectedItems.size() * 1.0f / 8f) <= 1) {
            mIndicatorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to AttachmentHelper with notifyFilesSelected as the callback for
        // the chosen file ids.
        AttachmentHelper.handleActivityResult(requestCode, resultCode, data, this::notifyFilesSelected);
    }

    private void notifyFilesSelected(List<String> fileIds) {
        // Without a files listener the selected ids are dropped.
        if (filesListener != null) {
            filesListener.onFilesSelected(fileIds);
        }
    }

    private class PanelPagerAdapter extends PagerAdapter {
        private List<PanelItem> items;

        PanelPagerAdapter(List<PanelItem> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            // Same ceiling formula as the indicator, so the number of pages matches the number of
            // dots.
            return (int) Math.ceil(items.size() * 1.0f / 8f);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so identity is
            // enough to match them.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = createPage(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        private View createPage(int page) {
            List<PanelItem> pageItems = new ArrayList<>();
            // This takes the slice for one page. With 10 items, page 1 gives start 8 and end
            // min(16, 10) = 10, so it holds items 8 and 9. addAll copies them into a separate
            // list, which the page adapter then owns.
            int start = page * 8;
            int end = start + 8 > items.size() ? items.size() : start + 8;
            pageItems.addAll(items.subList(start, end));

            View panelView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_comment_plugin, null);
            RecyclerView recyclerView = panelView.findViewById(R.id.recycler_view_plugin);
            // The click lambda captures this page's own list, so the position it receives indexes
            // pageItems, not the full list.
            PanelAdapter adapter = new PanelAdapter(pageItems, getContext(), position -> handlePanelClick(pageItems, position));

            // Four columns, so a full page of eight fills two rows.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
            recyclerView.setAdapter(adapter);
            // The RecyclerView is added straight to the pager container, which needs a view with
            // no parent, so it must be the root of layout_comment_plugin.
            return recyclerView;
        }

        private void handlePanelClick(List<PanelItem> pageItems, int position) {
            // The file item is handled here and never reaches panelItemListener. Passing this
            // fragment routes the picker's result back to onActivityResult above.
            if ("file".equals(pageItems.get(position).key)) {
                AttachmentHelper.pickFile(getActivity(), CommentPanelFragment.this, null);
            } else if (panelItemListener != null) {
                // The position is page-local: the first item on page 2 arrives as 0.
                panelItemListener.onPanelItemClick(position, pageItems.get(position).key);
            }
        }
    }

    /**
     * Declared with the raw RecyclerView.Adapter type, so onBindViewHolder casts each holder to
     * ViewHolderItem.
     */
    static class PanelAdapter extends RecyclerView.Adapter {
        private List<PanelItem> items;
        private Context context;
        private OnItemClickListener itemClickListener;

        PanelAdapter(List<PanelItem> items, Context context, OnItemClickListener listener) {
            this.items = items;
            this.context = context;
            this.itemClickListener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolderItem(LayoutInflater.from(context).inflate(R.layout.item_comment_plugin, parent, false), itemClickListener);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolderItem holderItem = (ViewHolderItem) holder;
            PanelItem panelItem = items.get(position);
            // An empty or missing URL falls back to the drawable resource.
            if (StringUtils.isEmpty(panelItem.iconUrl)) {
                holderItem.icon.setImageResource(panelItem.iconRes);
            } else {
                ImageLoader2.loadImage(panelItem.iconUrl, holderItem.icon);
            }
            if (StringUtils.isEmpty(panelItem.nameText)) {
                // Passes nameRes as a string resource id, so setText looks the text up.
                holderItem.name.setText(items.get(position).nameRes);
            } else {
                holderItem.name.setText(items.get(position).nameText);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        static class ViewHolderItem extends RecyclerView.ViewHolder {
            @BindView(R.id.comment_func_icon)
            ImageView icon;
            @BindView(R.id.comment_func_name)
            TextView name;

            public ViewHolderItem(View itemView, final OnItemClickListener clickListener) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // One click listener per holder; the position is read at click time through
                // getAdapterPosition, so it follows the holder's current binding.
                itemView.setOnClickListener(view -> handleClick(clickListener, view));
            }

            private void handleClick(OnItemClickListener clickListener, View view) {
                if (clickListener != null) {
                    clickListener.onItemClick(this.getAdapterPosition());
                }
            }
        }

        interface OnItemClickListener {
            void onItemClick(int position);
        }
    }
}
