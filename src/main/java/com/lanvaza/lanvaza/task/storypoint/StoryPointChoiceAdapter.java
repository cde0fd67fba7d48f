/*
 * Shows the fixed scale of story points as a list, with a check on the current one, and reports
 * the user's pick. At construction, slot 0 of the points array is overwritten with a localized
 * label. That label also serves as the selected value for "no point", and getSelectedPoint turns
 * it back into null before the listener sees it. Each view holder passes clicks by adapter
 * position to a lambda that updates the selection, rebinds the rows and calls the listener.
 */
package com.lanvaza.lanvaza.task.storypoint;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.lanvaza.R;

public class StoryPointChoiceAdapter extends RecyclerView.Adapter<StoryPointChoiceAdapter.ChoiceViewHolder> {

    // The first entry is replaced by the localized "no estimate" label, which stands for a null point.
    private String[] points = new String[]{null, "0", "0.5", "1", "2", "3", "5", "8", "13", "20", "40", "100"};
    /**
     * Never null after construction: it holds either a scale value or the label text.
     */
    private String selectedPoint;

    private StoryPointChoiceListener listener;

    public StoryPointChoiceAdapter(@NonNull Context context, StoryPointChoiceListener listener, @Nullable String selectedPoint) {
        this.listener = listener;
        // The array comes from an instance field initializer, so each adapter gets its own copy to
        // overwrite.
        this.points[0] = context.getString(R.string.not_to_evaluate);
        // Null selects row 0. A value such as "5" checks the "5" row, and a value not on the
        // scale, such as "7", checks no row.
        this.selectedPoint = selectedPoint != null ? selectedPoint : points[0];
    }

    private String getSelectedPoint() {
        return selectedPoint.equals(points[0]) ? null : selectedPoint;
    }

    @Override
    public int getItemCount() {
        return points.length;
    }

    @Override
    public void onBindViewHolder(StoryPointChoiceAdapter.ChoiceViewHolder choiceViewHolder, int position) {
        String point = this.points[position];
        choiceViewHolder.label.setText(point);
        // Matches by string equality, so row 0 is checked only when selectedPoint holds the label
        // text.
        choiceViewHolder.checkIcon.setVisibility(point.equals(selectedPoint) ? View.VISIBLE : View.GONE);
    }

    @NonNull
    @Override
    public StoryPointChoiceAdapter.ChoiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                                       int viewType) {
        View choiceView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_story_point, parent, false);
        return new ChoiceViewHolder(choiceView, position -> {
            selectedPoint = points[position];
            // Rebinds every row so the old check disappears and the new one appears.
            notifyDataSetChanged();
            if (listener != null) {
                listener.onPointSelected(getSelectedPoint());
            }
        });
    }

    static class ChoiceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView label;
        ImageView checkIcon;

        private OnOptionClickListener itemClickListener;
        ChoiceViewHolder(View view, OnOptionClickListener listener) {
            super(view);
            label = view.findViewById(R.id.story_point_option_label);
            checkIcon = view.findViewById(R.id.story_point_check_icon);
            view.setOnClickListener(this);
            this.itemClickListener = listener;
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // The position is NO_POSITION while the holder is not bound to a current adapter
            // position; such clicks are ignored.
            if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                itemClickListener.onOptionClick(position);
            }
        }

        interface OnOptionClickListener {
            void onOptionClick(int position);
        }

    }

    public interface StoryPointChoiceListener {
        void onPointSelected(@Nullable String point);
    }
}
