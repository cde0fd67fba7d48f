/*
 * Lists the choices of one custom field and puts a check mark on the selected ones. selectionMode
 * 0 allows a single choice and any other value allows several. setChoices seeds the selection from
 * the field's existing values and, in single mode, prepends a row whose id is the literal "empty".
 * Taps then edit the selection list, redraw every row and pass the field to the change listener.
 * The listener gets only the field, so callers read the selection through getSelectedChoices.
 */
package com.lanvaza.lanvaza.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.model.CustomField;
import com.lanvaza.model.CustomFieldValue;
import com.lanvaza.todo.R;

import java.util.ArrayList;
import java.util.List;

public class CustomFieldChoiceAdapter
        extends RecyclerView.Adapter<CustomFieldChoiceAdapter.ChoiceViewHolder> {

    static class ChoiceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        interface ChoiceClickListener {
            void onItemClick(int position);
        }

        TextView labelView;
        ImageView checkView;
        private ChoiceClickListener clickListener;

        ChoiceViewHolder(View itemView, ChoiceClickListener clickListener) {
            super(itemView);
            labelView = itemView.findViewById(R.id.label);
            checkView = itemView.findViewById(R.id.check);
            itemView.setOnClickListener(this);
            this.clickListener = clickListener;
        }

        @Override
        public void onClick(View v) {
            // Ignores taps while the holder has no adapter position, so choices.get never receives
            // NO_POSITION.
            int position = getAdapterPosition();
            if (clickListener != null && position != RecyclerView.NO_POSITION) {
                clickListener.onItemClick(position);
            }
        }
    }

    public interface ChoiceChangeListener {
        void onChoicesChanged(CustomField field);
    }

    private CustomField field;
    /**
     * The same list is returned by getSelectedChoices; the click handler and setChoices change it
     * in place.
     */
    private List<CustomField.Choice> selectedChoices;
    private List<CustomField.Choice> choices;
    private ChoiceChangeListener clickListener;
    private int selectionMode;

    public CustomFieldChoiceAdapter(int selectionMode, CustomField field,
                                    ChoiceChangeListener clickListener) {
        this.clickListener = clickListener;
        this.selectionMode = selectionMode;
        this.field = field;
        selectedChoices = new ArrayList<>();
        choices = new ArrayList<>();
    }

    @Override
    public CustomFieldChoiceAdapter.ChoiceViewHolder onCreateViewHolder(ViewGroup parent,
                                                                        int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_custom_field_choice, parent, false);
        return new ChoiceViewHolder(itemView, position -> {
            CustomField.Choice choice = choices.get(position);
            // Single mode replaces the selection. Picking the "empty" row leaves the selection
            // empty, and onBindViewHolder then shows the check mark on that row.
            if (selectionMode == 0) {
                selectedChoices.clear();
                if (!"empty".equals(choice.get_id())) {
                    selectedChoices.add(choice);
                }
            } else {
                // Multi mode toggles membership, so contains and remove depend on how
                // CustomField.Choice defines equality.
                if (selectedChoices.contains(choice)) {
                    selectedChoices.remove(choice);
                } else {
                    selectedChoices.add(choice);
                }
            }
            notifyDataSetChanged();
            if (clickListener != null) {
                clickListener.onChoicesChanged(field);
            }
        });
    }

    @Override
    public void onBindViewHolder(CustomFieldChoiceAdapter.ChoiceViewHolder holder, int position) {
        CustomField.Choice choice = choices.get(position);
        String text = choice.getValue();
        holder.labelView.setText(text);
        // In single mode with nothing selected, only the "empty" row shows a check. Once a real
        // choice is selected, that row's check is hidden.
        int visibility = selectedChoices.contains(choice)
                || (selectedChoices.isEmpty() && "empty".equals(choice.get_id())) ?
                View.VISIBLE : View.GONE;
        holder.checkView.setVisibility(visibility);
    }

    @Override
    public int getItemCount() {
        return choices.size();
    }

    public List<CustomField.Choice> getSelectedChoices() {
        return selectedChoices;
    }

    public void setChoices(Context context, List<CustomField.Choice> choices) {
        // Keeps a reference to the caller's list, so the values and the empty row added below also
        // appear in that list.
        this.choices = choices;
        if (field.getCustomFieldValues() != null && !field.getCustomFieldValues().isEmpty()) {
            for (CustomFieldValue value : field.getCustomFieldValues()) {
                boolean findChoice = false;
                for (CustomField.Choice choice : choices) {
                    // Values are matched to choices by comparing the choice text with the value
                    // title, so getValue must not return null.
                    if (choice.getValue().equals(value.getTitle())) {
                        selectedChoices.add(choice);
                        findChoice = true;
                        break;
                    }
                }
                // A value with no matching choice is appended as a new choice, built from its
                // title and id, and selected. Example: values "High" and "Old" against choices
                // "High" and "Low" select "High" and append "Old". In single mode the list then
                // ends as empty, High, Low, Old.
                if (!findChoice) {
                    CustomField.Choice choice =
                            new CustomField.Choice(value.getTitle(), value.getId());
                    choices.add(choice);
                    selectedChoices.add(choice);
                }
            }
        }
        if (selectionMode == 0) {
            // 单选模式需要添加一个空项以供取消选择
            CustomField.Choice emptyChoice = new CustomField.Choice(
                    context.getResources().getString(R.string.empty_field), "empty");
            // Inserted after the matching loop, so it sits at index 0 and is never compared with a
            // value.
            choices.add(0, emptyChoice);
        }
        notifyDataSetChanged();
    }
}
