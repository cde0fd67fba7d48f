/*
 * Adapter that lists Collection objects, each with a name and a checkbox, and remembers which ones
 * are checked. The checked set lives in the adapter and is keyed by the Collection objects, so it
 * survives row recycling. The check listener is notified only when a box is checked, not when one
 * is cleared.
 */
package com.lanvaza.lanvaza.lanvaza.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.model.Collection;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SelectCollectionAdapter extends SimpleBaseAdapter<Collection> {

    private OnCheckListener onCheckListener;

    /**
     * Relies on Collection's equals and hashCode to match rows across redraws.
     */
    private final Set<Collection> checkedCollections = new HashSet<>();

    public SelectCollectionAdapter(Context context,
                                   List<Collection> data) {
        super(context, data);
    }

    @Override
    public int getItemResource(int position) {
        return R.layout.row_select_collection;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewHolder holder) {
        final Collection collection = (Collection) getItem(position);
        TextView name = (TextView) holder.getView(R.id.name);
        name.setText(collection.getName());
        CheckBox checkBox = (CheckBox) holder.getView(R.id.checkbox);
        // The old listener is removed first, so that setChecked on a recycled row does not fire
        // the previous row's callback and change that row's entry in the set.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(checkedCollections.contains(collection));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    checkedCollections.add(collection);
                } else {
                    checkedCollections.remove(collection);
                }
                // Unchecking only removes the entry and does not notify onCheckListener.
                if (isChecked && SelectCollectionAdapter.this.onCheckListener != null) {
                    SelectCollectionAdapter.this.onCheckListener.onCheck(collection);
                }
            }
        });
        return convertView;
    }

    public void setOnCheckListener(OnCheckListener onCheckListener) {
        this.onCheckListener = onCheckListener;
    }

    public interface OnCheckListener {
        void onCheck(Collection collection);
    }
}
