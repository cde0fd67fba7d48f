/*
 * Offers a fixed list of story point values plus a leading "none" row, and checks the one
 * currently chosen. Internally the "none" row holds a localized label, which is mapped to null at
 * the edges: a null initial value selects it, and choosing it reports null to the listener. Row
 * clicks flow from the holder's OnClickListener through ItemClickListener to selectValue, which
 * updates the selection, redraws all rows and notifies ValueSelectListener.
 */
package com.lanvaza.lanvaza.task.storypoint;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.lanvaza.R;

public class StoryPointChooseAdapter extends RecyclerView.Adapter<StoryPointChooseAdapter.ItemViewHolder> {
    // The first entry is replaced by the localized "none" label in the constructor.
    private String[] values = new String[]{null, "0", "0.5", "1", "2", "3", "5", "8", "13", "20", "40", "100"};
    private String selectedValue;
    private ValueSelectListener listener;

    public StoryPointChooseAdapter(Context context, ValueSelectListener listener, String selectedValue) {
        this.listener = listener;
        values[0] = context.getString(R.string.reminder_none);
        // An initial value that matches no entry, such as "7", leaves every row unchecked.
        this.selectedValue = selectedValue == null ? values[0] : selectedValue;
    }

    private String getSelectedValue() {
        // Tapping position 3 reports "1", while tapping position 0 reports null rather than the
        // label text.
        return selectedValue.equals(values[0]) ? null : selectedValue;
    }

    @Override
    public int getItemCount() {
        return values.length;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_custom_field_choice, parent, false);
        return new ItemViewHolder(view,
                position -> selectValue(position)
        );
    }

    private void selectValue(int position) {
        // getAdapterPosition can return NO_POSITION for a holder whose position is not currently
        // known, and indexing the array with it would throw.
        if (position == RecyclerView.NO_POSITION) return;
        selectedValue = values[position];
        notifyDataSetChanged();
        if (listener != null) {
            listener.onValueSelected(getSelectedValue());
        }
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        String value = values[position];
        holder.customFieldValue.setText(value);
        // values[0] has already been replaced by the label, so value is non-null here.
        holder.check.setVisibility(value.equals(selectedValue) ? View.VISIBLE : View.GONE);
    }

    public interface ValueSelectListener {
        void onValueSelected(String value);
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.custom_fields_value)
        TextView customFieldValue;
        @BindView(R.id.check)
        ImageView check;
        private ItemClickListener listener;

        ItemViewHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            this.listener = listener;
        }

        interface ItemClickListener {
            void onItemClick(int position);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time rather than captured at bind time.
            if (listener != null)
                listener.onItemClick(getAdapterPosition());
        }
    }
}
