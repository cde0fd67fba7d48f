/*
 * Backs a RecyclerView list of entry categories that begins with a text input row. Position 0 is
 * the input row and each later position p shows category p-1, so the item count is one more than
 * the list size. Typing a name and pressing Done in the input reports it through the listener's
 * create callback, and tapping a category row reports that category. The row whose id equals the
 * selected id shows a check icon.
 */
package com.lanvaza.lanvaza.entry;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.account.R;
import com.lanvaza.model.EntryCategory;
import com.lanvaza.utils.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

public class EntryCategoryAdapter extends RecyclerView.Adapter {
    /**
     * Optional: while it is null, both the create and the click callbacks are skipped.
     */
    private CategoryListener listener;
    private List<EntryCategory> categories = new ArrayList<>();
    /**
     * Id of the category that gets the check icon. setSelectedId only stores it and does not
     * redraw any rows.
     */
    private String selectedId;

    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        ImageView checkIcon;
        TextView title;

        CategoryViewHolder(View itemView) {
            super(itemView);
            this.title = (TextView) itemView.findViewById(R.id.entry_category_item_title);
            this.checkIcon = (ImageView) itemView.findViewById(R.id.iv_done);
        }
    }

    static class InputViewHolder extends RecyclerView.ViewHolder {
        EditText input;

        InputViewHolder(View itemView) {
            super(itemView);
            this.input = (EditText) itemView.findViewById(R.id.category_input);
        }
    }

    public interface CategoryListener {
        void onCategoryClick(EntryCategory entryCategory);

        void onCategoryCreate(String name);
    }

    @Override
    public int getItemCount() {
        // The extra item is the input row at position 0, so 3 categories give a count of 4.
        return this.categories.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the input row and 1 is a category row. onCreateViewHolder picks the layout
        // from these same values, so the two methods must change together.
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof InputViewHolder) {
            final InputViewHolder viewHolder = (InputViewHolder) holder;
            viewHolder.input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    String title = viewHolder.input.getText().toString();
                    // Creates a category only on the Done action with non-empty text, then
                    // clears the field. Returning false leaves the event to default handling.
                    if (!TextUtils.isEmpty(title) && actionId == EditorInfo.IME_ACTION_DONE && EntryCategoryAdapter.this.listener != null) {
                        EntryCategoryAdapter.this.listener.onCategoryCreate(title);
                        viewHolder.input.setText("");
                        KeyboardUtils.hideKeyboard(viewHolder.input);
                    }
                    return false;
                }
            });
            return;
        }
        final CategoryViewHolder viewHolder2 = (CategoryViewHolder) holder;
        // Subtracting one skips the input row, so position 1 shows categories.get(0).
        final EntryCategory category = this.categories.get(position - 1);
        if (category != null) {
            viewHolder2.title.setText(category.getTitle());
            // INVISIBLE rather than GONE keeps the icon's space reserved.
            if (!TextUtils.isEmpty(this.selectedId) && TextUtils.equals(this.selectedId, category.get_id())) {
                viewHolder2.checkIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder2.checkIcon.setVisibility(View.INVISIBLE);
            }
            viewHolder2.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (EntryCategoryAdapter.this.listener != null) {
                        EntryCategoryAdapter.this.listener.onCategoryClick(category);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new InputViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_entry_category_header, parent, false));
        }
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_entry_category, parent, false));
    }

    public void addCategory(EntryCategory category) {
        if (category != null) {
            this.categories.add(category);
            // After the add, the new category sits at list index size-1, which is adapter position
            // size because of the input row. With 2 categories before, it lands at index 2 and
            // position 3.
            notifyItemInserted(this.categories.size());
        }
    }

    public void setCategories(List<EntryCategory> result) {
        // Replaces the whole list and redraws every row, the input row included. result must not
        // be null, because addAll reads it.
        this.categories.clear();
        this.categories.addAll(result);
        notifyDataSetChanged();
    }

    public void setListener(CategoryListener listener2) {
        this.listener = listener2;
    }

    public void setSelectedId(String cateId) {
        this.selectedId = cateId;
    }

    /**
     * Redraws all rows only when selectedId is non-empty and matches a category in the list.
     * Otherwise nothing is refreshed. Call it after setSelectedId so that the check icon moves.
     */
    public void updateSelection() {
        if (!TextUtils.isEmpty(this.selectedId)) {
            for (int i = 0; i < this.categories.size(); i++) {
                if (this.selectedId.equals(this.categories.get(i).get_id())) {
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }
}
