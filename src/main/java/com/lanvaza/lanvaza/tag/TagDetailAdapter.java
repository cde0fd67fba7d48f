/*
 * Shows tag rows under category headers in a searchable RecyclerView list and tracks which tags
 * the user has checked. setItems stores the full row list and marks each tag row as selected when
 * its id is in selectedIds, so setSelectedIds must run first for a preset selection to appear.
 * Every position is looked up in getResults, the list kept by the parent search adapter, while
 * getAllItems and filterItems are the search methods overridden here. A tap flips a row's flag and
 * adds or removes its id in selectedIds before the listener is told. A long press on a project tag
 * passes that tag to the listener, and the add row asks the listener to create a new tag.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.Tag;
import com.lanvaza.model.TagCategory;
import com.lanvaza.lanvaza.R;

import java.util.ArrayList;
import java.util.List;

public class TagDetailAdapter extends ExtremelySimpleSearchAdapter<RecyclerView.ViewHolder, TagViewModel> {

    /**
     * May be null: every call site checks it, and with no listener, taps change nothing.
     */
    private TagSelectionListener listener;
    private LayoutInflater inflater;
    /**
     * Used to resolve drawables and strings while binding rows.
     */
    private Context context;
    /**
     * The full, unfiltered rows in display order: kind rows, headers and tags. setItems stores the
     * caller's list itself, not a copy.
     */
    private List<TagViewModel> items;
    /**
     * The same list object lasts for the adapter's life; setSelectedIds copies ids into it, and
     * taps add or remove them.
     */
    private List<String> selectedIds;

    public TagDetailAdapter(Context context, TagSelectionListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList<>();
        this.listener = listener;
        selectedIds = new ArrayList<>();
    }

    public void setItems(List<TagViewModel> models) {
        this.items = models;
        // Each tag row's flag is recomputed from selectedIds, overriding whatever flag the models
        // arrived with.
        for (TagViewModel item : items) {
            updateSelection(item);
        }
        // Called only after every row is marked.
        refresh();
    }

    // Walks backwards so each category header can carry the number of matching tags below it.
    @Override
    protected List<TagViewModel> filterItems(List<TagViewModel> items, String keyword) {
        List<TagViewModel> result = new ArrayList<>();
        TagViewModel category;
        // childCount counts matching tags seen since the last header, going upward; withCategory
        // stays true once any header has been kept.
        int childCount = 0;
        boolean withCategory = false;
        // Example: rows [KIND, A, red, blue, B, green] where "red" and "green" match but "blue"
        // does not. green gives count 1; B becomes B(1); red gives count 1; A becomes A(1); KIND
        // is kept. The result is [KIND, A(1), red, B(1), green].
        for (int i = items.size()-1; i >= 0; --i) {
            TagViewModel item = items.get(i);
            if (item.type == TagViewModel.Type.ORGANIZATION_TAG || item.type == TagViewModel.Type.PROJECT_TAG) {
                if (containsIgnoreCase(item.tag.getName(), keyword)) {
                    // Inserting at index 0 while walking backwards keeps the original order.
                    result.add(0, item);
                    ++childCount;
                }
            } else if (item.type == TagViewModel.Type.CATEGORY) {
                if (childCount > 0) {
                    // A fresh model carries the count, so the header row in items is not modified
                    // here.
                    category = new TagViewModel(item.category);
                    category.count = childCount;
                    result.add(0, category);
                    childCount = 0;
                    withCategory = true;
                }
            } else if (item.type == TagViewModel.Type.KIND_ORGANIZATION) {
                // Because withCategory is never reset, a kind row is kept when any header after it
                // was kept.
                if (withCategory) {
                    result.add(0, item);
                }
            }
        }
        // ADD rows match no branch and are left out. Matching tags with no header above them are
        // kept, but their count is dropped.
        return result;
    }

    @Override
    protected List<TagViewModel> getAllItems() {
        // Returns the live list, not a copy.
        return items;

    }

    public void setSelectedIds(List<String> selectedIds) {
        // Copies into the existing list, so later changes to the caller's list don't affect it.
        // Row flags are not updated here; only setItems does that. A null argument makes addAll
        // throw.
        this.selectedIds.clear();
        this.selectedIds.addAll(selectedIds);
    }

    public String[] getSelectedIdArray() {
        return selectedIds.toArray(new String[selectedIds.size()]);
    }

    /**
     * Reads flags from the full list, so checked tags hidden by the current search are still
     * returned.
     */
    public ArrayList<Tag> getCheckedTags() {
        ArrayList<Tag> ret = new ArrayList<>();
        for (TagViewModel item : items) {
            if (item.selected) {
                ret.add(item.tag);
            }
        }
        return ret;
    }

    /**
     * Only tag rows are touched. With no ids, every tag is cleared. Otherwise a matching tag is
     * set, and a tag that doesn't match is cleared.
     */
    private void updateSelection(TagViewModel item) {
        if (item.type == TagViewModel.Type.ORGANIZATION_TAG
                || item.type == TagViewModel.Type.PROJECT_TAG) {
            if (selectedIds == null || selectedIds.size() == 0) {
                item.setSelected(false);
            } else {
                for (String selectedId : selectedIds) {
                    // equals is called on the selected id, so a null tag id simply fails to match,
                    // but a null entry in selectedIds throws.
                    if (selectedId.equals(item.getTag().get_id())) {
                        item.setSelected(true);
                        return;
                    }
                }
                item.setSelected(false);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The position indexes the filtered results, not items.
        return getItem(position).type.value;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (TagViewModel.Type.ORGANIZATION_TAG.value == viewType || TagViewModel.Type.PROJECT_TAG.value == viewType) {
            View view = inflater.inflate(R.layout.item_tag, parent, false);
            viewHolder = new TagItemViewHolder(view, new TagItemViewHolder.ItemClickListener() {
                @Override
                public void onItemClick(int pos) {
                    if (listener != null) {
                        // pos is the row's position in the current results.
                        TagViewModel item = getItem(pos);
                        // The flag flips first, and selectedIds then follows it. Example: tapping
                        // unchecked "t1" sets it true and appends "t1"; tapping again sets it
                        // false, and remove(Object) drops the first "t1".
                        item.setSelected(!item.isSelected());
                        if (item.isSelected()) {
                            selectedIds.add(item.getTag().get_id());
                        } else {
                            selectedIds.remove(item.getTag().get_id());
                        }
                        // Redraws only this row so the mark updates before the listener runs.
                        notifyItemChanged(pos);
                        listener.onSelectionChanged();
                    }
                }

                @Override
                public void onItemLongClick(int pos) {
                    if (listener != null) {
                        // Only project tags react to a long press; the holder still consumes it
                        // for organization tags.
                        if (getItem(pos).type == TagViewModel.Type.PROJECT_TAG) {
                            Tag tag = getItem(pos).getTag();
                            if (tag != null) {
                                listener.onProjectTagSelected(tag);
                            }
                        }
                    }
                }
            });
        } else if (TagViewModel.Type.CATEGORY.value == viewType) {
            View view = inflater.inflate(R.layout.item_tag_category, parent, false);
            viewHolder = new TagCategoryHolder(view);
        } else if (TagViewModel.Type.KIND_ORGANIZATION.value == viewType) {
            View view = inflater.inflate(R.layout.item_tag_kind_organization, parent, false);
            // The kind row reuses the category holder, so its layout must also contain
            // txt_tag_category.
            viewHolder = new TagCategoryHolder(view);
        } else if (TagViewModel.Type.ADD.value == viewType) {
            View view = inflater.inflate(R.layout.item_add_new_tag, parent, false);
            viewHolder = new AddNewTagViewHolder(view, new AddNewTagViewHolder.AddNewTagListener() {
                @Override
                public void onAddNewTag() {
                    // Routed through notifyAddNewTag so the null check on the adapter's listener
                    // sits in one place.
                    notifyAddNewTag();
                }
            });
        }
        return viewHolder;
    }

    private void notifyAddNewTag() {
        if (listener != null) {
            listener.onAddRequested();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // KIND_ORGANIZATION and ADD rows get no binding and keep their inflated content.
        int viewType = getItemViewType(position);
        if (TagViewModel.Type.ORGANIZATION_TAG.value == viewType
                || TagViewModel.Type.PROJECT_TAG.value == viewType) {
            TagItemViewHolder realHolder = (TagItemViewHolder) holder;
            TagViewModel tagItem = getItem(position);
            realHolder.tagName.setText(tagItem.getTag().getName());
            realHolder.selectedImg.setVisibility(tagItem.isSelected() ? View.VISIBLE : View.INVISIBLE);
            String color = tagItem.getTag().getColor();
            // A switch on a null String throws; any unlisted color falls back to the gray
            // drawable.
            switch (color) {
                case "gray":
                    realHolder.tagColor.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.tag_gray));
                    break;
                case "red":
                    realHolder.tagColor.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.tag_red));
                    break;
                case "yellow":
                    realHolder.tagColor.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.tag_yellow));
                    break;
                case "green":
                    realHolder.tagColor.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.tag_green));
                    break;
                case "blue":
                    realHolder.tagColor.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.tag_blue));
                    break;
                case "purple":
                    realHolder.tagColor.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.tag_purple));
                    break;
                default:
                    realHolder.tagColor.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.tag_gray));
                    break;
            }
        } else if (TagViewModel.Type.CATEGORY.value == viewType) {
            TagCategoryHolder realHolder = (TagCategoryHolder) holder;
            TagViewModel tagItem = getItem(position);
            // Used as a format string, with the category name first and the count second.
            String label = context.getString(R.string.label_dot_number);
            if (TagCategory.NONE.equals(tagItem.category)) {
                // Writes the localized label into the row's category object on each bind,
                // replacing its name.
                tagItem.category.name = context.getString(R.string.tag_category_none);
            }
            // For headers built by filterItems, count is the number of matching tags below them.
            realHolder.txtTagCategory.setText(String.format(label, tagItem.category.name, tagItem.count));
        }
    }

    @Override
    public int getItemCount() {
        // Counts the shown results, so the size shrinks while a search filters rows.
        return getResults().size();
    }

    private TagViewModel getItem(int i) {
        // Every position lookup in this adapter goes through here.
        return getResults().get(i);
    }

    /**
     * Used for both category header and kind rows; only the label view is bound.
     */
    static class TagCategoryHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_tag_category)
        TextView txtTagCategory;

        public TagCategoryHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class AddNewTagViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.new_tag_layout)
        View newTagLayout;

        private AddNewTagListener listener;

        public AddNewTagViewHolder(View itemView, AddNewTagListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only newTagLayout reacts to clicks, not the whole item view.
            newTagLayout.setOnClickListener(this);
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onAddNewTag();
            }
        }

        interface AddNewTagListener {
            void onAddNewTag();
        }
    }

    /**
     * Reports taps and long presses by adapter position; the adapter turns them into selection and
     * project tag events.
     */
    static class TagItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        @BindView(R.id.tag_color)
        ImageView tagColor;
        @BindView(R.id.tag_name)
        TextView tagName;
        @BindView(R.id.img_selected)
        ImageView selectedImg;

        private ItemClickListener listener;

        public TagItemViewHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            // The whole row handles taps and long presses.
            itemView.setOnLongClickListener(this);
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION comes back while the row is being removed or before layout settles; such
            // clicks are dropped.
            int pos = getAdapterPosition();
            if (listener != null && pos != RecyclerView.NO_POSITION) {
                listener.onItemClick(pos);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            int pos = getAdapterPosition();
            if (listener != null && pos != RecyclerView.NO_POSITION) {
                listener.onItemLongClick(pos);
            }
            // Returning true even when nothing was reported stops the long press from also firing
            // a click.
            return true;
        }

        interface ItemClickListener {
            void onItemClick(int position);

            void onItemLongClick(int position);
        }
    }

    /**
     * Adapter events delivered to the screen hosting the list.
     */
    public interface TagSelectionListener {
        void onAddRequested();
        void onProjectTagSelected(Tag tag);
        /**
         * Sent after every tap, once the row and selectedIds are updated.
         */
        void onSelectionChanged();
    }
}
