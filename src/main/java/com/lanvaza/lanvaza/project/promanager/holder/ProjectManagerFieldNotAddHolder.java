/*
 * Shows one custom field that has not been added yet, with its name and an add icon. A tap
 * anywhere on the row passes the position and field stored by the last bind to the updateListener
 * extra through onItemInserted. When no listener was supplied, the tap does nothing.
 */
package com.lanvaza.lanvaza.project.promanager.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.model.CustomField;

import java.util.Map;

import zhan.auto_adapter.AutoHolder;

import app.callback2.ValueCallback2;

public class ProjectManagerFieldNotAddHolder extends AutoHolder<CustomField> {
    TextView nameView;
    ImageView handleView;
    FrameLayout clickLy;
    Drawable addIcon;

    private ValueCallback2<CustomField> updateListener;

    // data
    private CustomField customField;
    private int position;

    public ProjectManagerFieldNotAddHolder(View itemView, Map<String, Object> props) {
        super(itemView, props);
        // The icon is loaded once per holder and set again on every bind, so recycled rows always
        // show it.
        addIcon = itemView.getResources().getDrawable(R.drawable.ic_custom_field_not_add_holder_4d4);
        nameView = itemView.findViewById(R.id.title_tv);
        handleView = itemView.findViewById(R.id.delete_button);
        clickLy = itemView.findViewById(R.id.root_fl);

        clickLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyUpdate();
            }
        });
        updateListener = (ValueCallback2<CustomField>) getExtra("updateListener");
    }

    @Override
    public void bind(int pos, CustomField item) {
        this.position = pos;
        this.customField = item;
        nameView.setText(item.getName());
        handleView.setImageDrawable(addIcon);
    }

    public void notifyUpdate() {
        if (updateListener != null) {
            // This row reports onItemInserted, while the added-field row reports onItemChanged.
            updateListener.onItemInserted(position, customField);
        }
    }
}
