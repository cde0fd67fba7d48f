/*
 * Feeds a RecyclerView with tag rows, category rows, organization headers and an add-new-tag row,
 * choosing a layout and holder for each row type. setItems stores the full list and marks each tag
 * row selected when its id is in selectedIds. For a search query, filter rebuilds the displayed
 * list by keeping matching tags and recounting their categories. Tapping a tag toggles its flag
 * and its id in selectedIds together, and user actions go to the TagActionListener.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.Tag;
import com.lanvaza.model.TagCategory;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.dto.TagItem;

import java.util.ArrayList;
import java.util.List;

public class TagDetailAdapter extends FilterableAdapter<RecyclerView.ViewHolder, TagItem> {

    private Context context;
    private LayoutInflater inflater;
    private List<TagItem> items;
    private TagActionListener listener;
    /*
     Selected ids are recorded rather than selected objects.
      */
    private List<String> selectedIds;


    public TagDetailAdapter(Context context, TagActionListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList<>();
        this.listener = listener;
        selectedIds = new ArrayList<>();

    }

    /**
     * Keeps a reference to the caller's list rather than a copy, so the flags set below change the
     * caller's TagItem objects. Flags are updated before refresh so the rows drawn afterwards
     * already show the selection held in selectedIds.
     */
    public void setItems(List<TagItem> items) {
        this.items = items;

        // Update selected state of each item based on selectedIds
        for (TagItem tagItem : items) {
            updateSelectedState(tagItem);
        }
        refresh();
    }

    /**
     * Walks the list from the end, so each category row is reached after the tags listed under it
     * and can be emitted with the number of matches below it. Every kept row is inserted at index
     * 0, which restores top-to-bottom order. Non-matching tags and add-new-tag rows are dropped.
     * Example: [HEADER, CAT A, x, y, CAT B, z] with x and z matching yields z, then B(1), then x,
     * then A(1), then HEADER, giving [HEADER, A(1), x, B(1), z].
     */
    @Override
    protected List<TagItem> filter(List<TagItem> items, String query) {
        List<TagItem> results = new ArrayList<>();

        // Set once any category with matches has been emitted and never reset, so every header
        // above that category is kept, and headers lying below every non-empty category are
        // dropped.
        boolean firstOrg = false;
        // Matches counted since the last category row, reset each time a category row consumes
        // them.
        int organizedNum = 0;
        for (int i = items.size() - 1; i >= 0; i--) {
            TagItem tagItem = items.get(i);
            if (tagItem.type == TagItem.ItemType.TAG
                    || tagItem.type == TagItem.ItemType.EDITABLE_TAG) {

                if (matches(tagItem.tag.getName(), query)) {
                    organizedNum += 1;
                    results.add(0, tagItem);
                }

            } else if (tagItem.type == TagItem.ItemType.CATEGORY) {
                // Categories with no matching tags below them are omitted; matching tags above the
                // first category are still kept, without a category row.
                if (organizedNum > 0) {
                    // A new item carries the count, so the source row in items keeps its own
                    // count.
                    TagItem temp = new TagItem(tagItem.category);
                    temp.count = organizedNum;
                    results.add(0, temp);
                    organizedNum = 0;
                    firstOrg = true;
                }

            } else if (tagItem.type == TagItem.ItemType.ORGANIZATION_HEADER) {
                if(firstOrg){
                    results.add(0, tagItem);
                }
            }
        }
        return results;
    }

    @Override
    protected List<TagItem> getItems() {
        return items;
    }

    /**
     * Copies the ids into the adapter's own list, so later changes to the caller's list have no
     * effect. Existing item flags are not updated and nothing is redrawn; the ids take effect at
     * the next setItems.
     */
    public void setSelectedIds(List<String> selectedIds) {
        this.selectedIds.clear();
        this.selectedIds.addAll(selectedIds);
    }

    public String[] getSelectedIds() {
        String[] ids = new String[selectedIds.size()];
        ids = selectedIds.toArray(ids);
        return ids;
    }

    /**
     * Only tag rows are touched. An empty selection clears the flag and a matching id sets it. An
     * id that is absent clears the flag.
     */
    private void updateSelectedState(TagItem tagItem) {
        if (tagItem.type == TagItem.ItemType.TAG
                || tagItem.type == TagItem.ItemType.EDITABLE_TAG) {
            if (selectedIds == null || selectedIds.size() == 0) {
                tagItem.setSelected(false);
            } else {
                for (String id : selectedIds) {
                    if (id.equals(tagItem.getTag().get_id())) {
                        tagItem.setSelected(true);
                        return;
                    }
                }
                tagItem.setSelected(false);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getItemAt(position).type.viewType;
    }

    /**
     * Tag and editable-tag rows share one layout and holder and differ only in long-press
     * handling. An unmatched view type returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder = null;
        if (TagItem.ItemType.TAG.viewType == viewType
                || TagItem.ItemType.EDITABLE_TAG.viewType == viewType) {
            view = inflater.inflate(R.layout.item_tag, parent, false);
            viewHolder = new TagItemViewHolder(view, new TagItemViewHolder.ItemListener() {
                @Override
                public void onItemClick(int position) {
                    // With no listener set, a tap neither toggles the flag nor changes
                    // selectedIds.
                    if (TagDetailAdapter.this.listener != null) {
                        TagItem tagItem = getItemAt(position);
                        // The flag and selectedIds change together, so getSelectedIds and later
                        // setItems calls agree with what is shown.
                        tagItem.setSelected(!tagItem.isSelected());
                        if (tagItem.isSelected()) {
                            selectedIds.add(tagItem.getTag().get_id());
                        } else {
                            // List.remove(Object) drops only the first equal id.
                            selectedIds.remove(tagItem.getTag().get_id());
                        }
                        notifyItemChanged(position);
                        TagDetailAdapter.this.listener.onSelectionChanged();
                    }
                }

                @Override
                public void onItemLongClick(int position) {
                    // Only editable tags open on long press; plain tags ignore it.
                    if (TagDetailAdapter.this.listener != null &&
                            getItemAt(position).type == TagItem.ItemType.EDITABLE_TAG) {
                        Tag tag = getItemAt(position).getTag();
                        if (tag != null) {
                            listener.openTag(tag);
                        }
                    }
                }
            });
        } else if (TagItem.ItemType.CATEGORY.viewType == viewType) {
            view = inflater.inflate(R.layout.item_tag_category, parent, false);
            viewHolder = new TagCategoryHolder(view);

        } else if (TagItem.ItemType.ORGANIZATION_HEADER.viewType == viewType) {
            view = inflater.inflate(R.layout.item_tag_kind_organization, parent, false);
            // Headers reuse the category holder with a different layout, so that layout must also
            // contain txt_tag_category or binding throws. onBindViewHolder sets no text for
            // headers.
            viewHolder = new TagCategoryHolder(view);

        } else if (TagItem.ItemType.ADD_NEW_TAG.viewType == viewType) {
            view = inflater.inflate(R.layout.item_add_new_tag, parent, false);
            viewHolder = new AddNewTagViewHolder(view, new AddNewTagViewHolder.AddNewTagListener() {
                @Override
                public void onAddClick() {
                    if (listener != null) {
                        listener.onAddNewTag();
                    }
                }
            });
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Add-new-tag and header rows fall through with nothing bound and show only their layout's
        // content.
        int viewType = getItemViewType(position);
        if (TagItem.ItemType.TAG.viewType == viewType
                || TagItem.ItemType.EDITABLE_TAG.viewType == viewType) {
            TagItemViewHolder tagHolder = (TagItemViewHolder) holder;
            TagItem tagItem = getItemAt(position);
            tagHolder.tagName.setText(tagItem.getTag().getName());
            tagHolder.selectedImg.setVisibility(tagItem.isSelected() ? View.VISIBLE : View.INVISIBLE);
            // The tag's color name picks the swatch drawable; "gray" and any unlisted name both
            // give the gray one.
            switch (tagItem.getTag().getColor()) {
                case "red":
                    tagHolder.tagColor.setImageDrawable(
                            ContextCompat.getDrawable(context, R.drawable.bg_tag_red));
                    break;
                case "yellow":
                    tagHolder.tagColor.setImageDrawable(
                            ContextCompat.getDrawable(context, R.drawable.bg_tag_yellow));
                    break;
                case "green":
                    tagHolder.tagColor.setImageDrawable(
                            ContextCompat.getDrawable(context, R.drawable.bg_tag_green));
                    break;
                case "blue":
                    tagHolder.tagColor.setImageDrawable(
                            ContextCompat.getDrawable(context, R.drawable.bg_tag_blue));
                    break;
                case "purple":
                    tagHolder.tagColor.setImageDrawable(
                            ContextCompat.getDrawable(context, R.drawable.bg_tag_purple));
                    break;
                case "gray":
                default:
                    tagHolder.tagColor.setImageDrawable(
                            ContextCompat.getDrawable(context, R.drawable.bg_tag_gray));
                    break;

            }

        } else if (TagItem.ItemType.CATEGORY.viewType == viewType) {
            TagCategoryHolder category = (TagCategoryHolder) holder;
            TagItem tagItem = getItemAt(position);
            String tagCategoryNumText = context.getString(R.string.label_dot_number);
            // The NONE category gets its localized name written into the category object itself,
            // not just into the view.
            if (TagCategory.NONE.equals(tagItem.category)) {
                tagItem.category.name = context.getString(R.string.tag_category_none);
            }
            // label_dot_number is formatted with the category name and the count that filter
            // stored on this row.
            category.txtTagCategory.setText(
                    String.format(tagCategoryNumText, tagItem.category.name, tagItem.count));

        }
    }

    @Override
    public int getItemCount() {
        return getDisplayedItems().size();
    }

    /**
     * Positions index getDisplayedItems, not items, so they stay consistent with getItemCount.
     */
    private TagItem getItemAt(int position) {
        return getDisplayedItems().get(position);
    }

    /**
     * Forwards taps and long presses as adapter positions, ignoring NO_POSITION for rows already
     * removed.
     */
    static class TagItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener {
        @BindView(R.id.tag_color)
        ImageView tagColor;
        @BindView(R.id.tag_name)
        TextView tagName;
        @BindView(R.id.img_selected)
        ImageView selectedImg;

        private ItemListener listener;

        public TagItemViewHolder(View itemView, ItemListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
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
            // Returning true consumes the long press, so no click is delivered as well.
            return true;
        }

        interface ItemListener {
            void onItemClick(int position);

            void onItemLongClick(int position);
        }

    }

    /**
     * Only the inner newTagLayout view responds to taps, not the whole row.
     */
    static class AddNewTagViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.new_tag_layout)
        View newTagLayout;
        private AddNewTagListener listener;


        public AddNewTagViewHolder(View itemView, AddNewTagListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.newTagLayout.setOnClickListener(this);
            this.listener = listener;

        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onAddClick();
            }
        }

        interface AddNewTagListener {
            void onAddClick();
        }
    }

    /**
     * Holder for both category rows and organization headers; it binds only the label view.
     */
    static class TagCategoryHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_tag_category)
        TextView txtTagCategory;

        public TagCategoryHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Host callbacks: onAddNewTag comes from the add row, openTag from long-pressing an editable
     * tag, and onSelectionChanged after each tap toggles a tag.
     */
    public interface TagActionListener {
        void onAddNewTag();

        void openTag(Tag tag);

        void onSelectionChanged();

    }
}
