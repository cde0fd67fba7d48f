/*
 * Shows the tag picker as one flat list of tag rows, category headers, a kind-of-organization
 * header and an add row, using each TagViewModel's type value as the view type. The full list is
 * held in items, and the base search adapter filters it through filterItems; counting, typing and
 * binding all read the filtered display list. Selection is kept as a list of tag ids that a tap
 * updates, and refreshChecked turns it into each model's checked flag only when updateData
 * installs data, so setSelectedIds must come before updateData to show as checks.
 * TagActionListener hears selection changes, project-tag long presses and add taps.
 */
package com.lanvaza.lanvaza.tag;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.model.Tag;
import com.lanvaza.model.TagCategory;
import com.lanvaza.account.R;

import java.util.ArrayList;
import java.util.List;

import ui.BaseSearchAdapter;

public class TagAdapter extends BaseSearchAdapter<RecyclerView.ViewHolder, TagViewModel> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Unfiltered rows; updateData replaces this reference instead of copying into it.
     */
    private List<TagViewModel> items;
    private TagActionListener listener;
    /**
     * Ids of checked tags, appended in the order they were selected.
     */
    private List<String> selectedIds;

    public TagAdapter(Context context, TagActionListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList<>();
        this.listener = listener;
        this.selectedIds = new ArrayList<>();
    }

    /**
     * 根据selectedIds刷新选中标签
     */
    private void refreshChecked(TagViewModel item) {
        // Only tag rows carry a tag to compare, so headers and the add row are left untouched.
        if (item.type != TagViewModel.Type.ORGANIZATION_TAG && item.type != TagViewModel.Type.PROJECT_TAG) {
            return;
        }
        if (selectedIds == null || selectedIds.size() == 0) {
            item.setChecked(false);
        } else {
            // Cleared first so a tag missing from selectedIds drops a stale check; with
            // selectedIds ["a"], tag "b" stays unchecked.
            item.setChecked(false);
            for (String id : selectedIds) {
                if (id.equals(item.getTag().get_id())) {
                    item.setChecked(true);
                    break;
                }
            }
        }
    }

    /**
     * Positions index the filtered display list, not items, so they cannot be used on items while
     * a search is active.
     */
    private TagViewModel getItem(int position) {
        return getDisplayItems().get(position);
    }

    private void onAddButtonClicked() {
        if (listener != null) {
            listener.onAddClicked();
        }
    }

    public String[] getSelectedIdArray() {
        return selectedIds.toArray(new String[selectedIds.size()]);
    }

    /**
     * Scans every item, not just the filtered ones, so tags hidden by a search still count; it
     * reads checked flags rather than selectedIds.
     */
    public ArrayList<Tag> getSelectedTags() {
        ArrayList<Tag> tags = new ArrayList<>();
        for (TagViewModel tagViewModel : items) {
            if (tagViewModel.checked) {
                tags.add(tagViewModel.tag);
            }
        }
        return tags;
    }

    /**
     * Only copies the ids in; checked flags and the display change at the next updateData. ids
     * must not be null, since addAll throws on null.
     */
    public void setSelectedIds(List<String> ids) {
        selectedIds.clear();
        selectedIds.addAll(ids);
    }

    @Override
    public int getItemCount() {
        return getDisplayItems().size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type's value doubles as the view type, so onCreateViewHolder and onBindViewHolder
        // branch on the same numbers.
        return getItem(position).type.value;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (TagViewModel.Type.ORGANIZATION_TAG.value == viewType || TagViewModel.Type.PROJECT_TAG.value == viewType) {
            TagViewHolder tagHolder = (TagViewHolder) holder;
            TagViewModel item = getItem(position);
            tagHolder.nameText.setText(item.getTag().getName());
            tagHolder.checkIcon.setVisibility(item.isChecked() ? View.VISIBLE : View.INVISIBLE);

            // Color names map to filter drawables; "gray" and any other name, such as "orange",
            // get the grey drawable.
            switch (item.getTag().getColor()) {
                case "purple":
                    tagHolder.colorIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_tag_filter_purple));
                    break;
                case "red":
                    tagHolder.colorIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_tag_filter_red));
                    break;
                case "blue":
                    tagHolder.colorIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_tag_filter_blue));
                    break;
                case "yellow":
                    tagHolder.colorIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_tag_filter_yellow));
                    break;
                case "green":
                    tagHolder.colorIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_tag_filter_green));
                    break;
                case "gray":
                    tagHolder.colorIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_tag_filter_grey));
                    break;
                default:
                    tagHolder.colorIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_tag_filter_grey));
                    break;
            }
        } else if (TagViewModel.Type.CATEGORY.value == viewType) {
            CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
            TagViewModel item = getItem(position);
            String title = context.getString(R.string.edit_task_tag_select_yiji_category_format);
            // The localized name is written onto the category object itself, so it stays on that
            // object after this bind.
            if (TagCategory.NONE.equals(item.category)) {
                item.category.name = context.getString(R.string.edit_task_tag_select_new_tag);
            }
            // The format receives the category name first and the tag count second.
            categoryHolder.titleText.setText(String.format(title, item.category.name, item.count));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if ((TagViewModel.Type.ORGANIZATION_TAG.value == viewType) || (TagViewModel.Type.PROJECT_TAG.value == viewType)) {
            View view = inflater.inflate(R.layout.item_tag_select_list, parent, false);
            holder = new TagViewHolder(view, new TagViewHolder.ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // With no listener or no adapter position a tap does nothing, and the checked
                    // flag is not toggled either.
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        TagViewModel viewModel = getItem(position);
                        // The flag is flipped first and selectedIds follows its new value, keeping
                        // both in step; remove drops only the first matching id.
                        viewModel.setChecked(!viewModel.isChecked());
                        if (viewModel.isChecked()) {
                            selectedIds.add(viewModel.getTag().get_id());
                        } else {
                            selectedIds.remove(viewModel.getTag().get_id());
                        }
                        // Only this row redraws before the listener is told.
                        notifyItemChanged(position);
                        listener.onSelectionChanged();
                    }
                }

                @Override
                public void onItemLongClick(int position) {
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        // Only project tags report long presses; organization tags still consume
                        // the press because onLongClick returns true.
                        if (getItem(position).type == TagViewModel.Type.PROJECT_TAG) {
                            Tag tag = getItem(position).getTag();
                            if (tag != null) {
                                listener.onProjectTagLongClick(tag);
                            }
                        }
                    }
                }
            });
        } else if (TagViewModel.Type.CATEGORY.value == viewType) {
            View view = inflater.inflate(R.layout.item_tag_category_list, parent, false);
            holder = new CategoryViewHolder(view);
        } else if (TagViewModel.Type.KIND_ORGANIZATION.value == viewType) {
            View view = inflater.inflate(R.layout.item_tag_kind_of_organization, parent, false);
            holder = new CategoryViewHolder(view);
        } else if (TagViewModel.Type.ADD.value == viewType) {
            View view = inflater.inflate(R.layout.item_tag_add, parent, false);
            holder = new AddViewHolder(view, new AddViewHolder.AddClickListener() {
                @Override
                public void onAddClick() {
                    onAddButtonClicked();
                }
            });
        }
        return holder;
    }

    @Override
    protected List<TagViewModel> filterItems(List<TagViewModel> items, String keyword) {
        List<TagViewModel> list = new ArrayList<>();
        int temp = 0;
        boolean found = false;
        for (int i = items.size() - 1; i >= 0; i--) {
            TagViewModel item = items.get(i);
            if (item.type == TagViewModel.Type.ORGANIZATION_TAG || item.type == TagViewModel.Type.PROJECT_TAG) {
                if (BaseSearchAdapter.matchesKeyword(item.tag.getName(), keyword)) {
                    temp++;
                    list.add(0, item);
                }
            } else if (item.type == TagViewModel.Type.CATEGORY) {
                if (temp > 0 ) {
                    ///重新设置具有搜索结果的分类的数量
                    TagViewModel tagViewModel = new TagViewModel(item.category);
                    tagViewModel.count = temp;
                    list.add(0, tagViewModel);
                    temp = 0;
                    found = true;
                }
            } else if (item.type == TagViewModel.Type.KIND_ORGANIZATION) {
                // The kind-of-organization row sits above all categories, so by then found says
                // whether any category survived.
                if (found) {
                    list.add(0, item);
                }
            }
        }
        return list;
    }

    @Override
    protected List<TagViewModel> getItems() {
        return items;
    }

    /**
     * Checks are recomputed from selectedIds for each new item, so flags from the previous data do
     * not carry over; applyFilter then rebuilds what is shown.
     */
    public void updateData(List<TagViewModel> newData) {
        this.items = newData;
        for (TagViewModel item : newData) {
            refreshChecked(item);
        }
        applyFilter();
    }


    /**
     * ViewHolder
     */
    static class TagViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        ImageView colorIcon;
        TextView nameText;
        ImageView checkIcon;
        private TagViewHolder.ItemClickListener listener;

        /**
         * The whole row takes taps and long presses and forwards getAdapterPosition, which the
         * adapter checks against NO_POSITION.
         */
        public TagViewHolder(View itemView, TagViewHolder.ItemClickListener listener) {
            super(itemView);
            colorIcon = (ImageView) itemView.findViewById(R.id.image_color);
            nameText = (TextView) itemView.findViewById(R.id.text_tag_name);
            checkIcon = (ImageView) itemView.findViewById(R.id.image_select);
            itemView.setOnClickListener(TagViewHolder.this);
            itemView.setOnLongClickListener(TagViewHolder.this);
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            if (this.listener != null) {
                this.listener.onItemClick(getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (this.listener != null) {
                this.listener.onItemLongClick(getAdapterPosition());
            }
            // Returning true consumes the long press, so no click follows it.
            return true;
        }

        interface ItemClickListener {
            void onItemClick(int position);
            void onItemLongClick(int position);
        }
    }

    /**
     * Used for both category headers and the kind-of-organization row, though only category rows
     * get their text set.
     */
    static class CategoryViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_category_name);
        }
    }

    static class AddViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        View addView;
        private AddViewHolder.AddClickListener listener;

        public AddViewHolder(View itemView, AddClickListener listener) {
            super(itemView);
            // Only the inner item_add view listens, so taps elsewhere in the row do nothing.
            addView = itemView.findViewById(R.id.item_add);
            addView.setOnClickListener(AddViewHolder.this);
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            if (this.listener != null) {
                this.listener.onAddClick();
            }
        }

        interface AddClickListener {
            void onAddClick();
        }
    }

    /**
     * onSelectionChanged follows each tap toggle, and onProjectTagLongClick receives only non-null
     * project tags.
     */
    public interface TagActionListener {
        void onSelectionChanged();
        void onProjectTagLongClick(Tag tag);
        void onAddClicked();
    }

}
