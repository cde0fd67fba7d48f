package com.lanvaza.lanvaza.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.model.AppFieldType;
import com.lanvaza.model.CustomField;
import com.lanvaza.todo.R;

import app.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of addable task fields. Each cell is a square a third of the screen wide.
 */
public class CustomFieldAdapter extends RecyclerView.Adapter<CustomFieldAdapter.FieldViewHolder> {
    private Context context;
    private List<AppFieldType> fieldTypes;
    private FieldClickListener listener;
    private int iconSize;

    public interface FieldClickListener {
        void onFieldClick(AppFieldType fieldType);
    }

    @Override
    public CustomFieldAdapter.FieldViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(2131494026, parent, false);
        return new FieldViewHolder(itemView);
    }

    public CustomFieldAdapter(Context context, FieldClickListener listener) {
        this.context = context;
        this.listener = listener;
        // For example, a 1080 px wide screen gives 360 px cells.
        iconSize = DensityUtil.getScreenWidth(context) / 3;
        fieldTypes = new ArrayList<>();
    }

    public void setFieldTypes(List<AppFieldType> fieldTypes) {
        // Null is ignored and the current list is kept; otherwise the items are copied, so later
        // changes to the caller's list do not affect the adapter.
        if (fieldTypes == null) {
            return;
        }
        this.fieldTypes.clear();
        this.fieldTypes.addAll(fieldTypes);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(CustomFieldAdapter.FieldViewHolder holder, int position) {
        AppFieldType type = fieldTypes.get(position);
        setViewSize(holder.container, iconSize, iconSize);
        // Fields without permission show their name as a grey hint instead of text, and the row is
        // disabled.
        if (type.hasPermission()) {
            holder.iconView.setColorFilter(
                    ContextCompat.getColor(context, com.lanvaza.account.R.color.tb_color_blue));
            holder.nameView.setText(getFieldName(type));
        } else {
            // do not tint icon if no permission
            holder.iconView.setColorFilter(0);
            holder.nameView.setHintTextColor(
                    ContextCompat.getColor(context, R.color.tb_color_grey_64));
            holder.nameView.setText("");
            holder.nameView.setHint(getFieldName(type));
        }
        holder.itemView.setEnabled(type.hasPermission());
        holder.iconView.setImageResource(getFieldIcon(type));
        holder.itemView.setOnClickListener(v -> onFieldClicked(type, v));
    }

    /**
     * Type codes 0 to 13 are mapped; any other code returns 0, so no icon resource is set.
     */
    @DrawableRes
    private int getFieldIcon(AppFieldType type) {
        int iconRes = 0;
        switch (type.getType()) {
            case 0:
                iconRes = R.drawable.ic_repeat;
                break;
            case 1:
                iconRes = 2131231880;
                break;
            case 2: {
                // Custom fields take their icon from the field's own kind.
                iconRes = TaskFieldViews.getCustomFieldIcon(type.getCustomField());
                break;
            }
            case 3:
                iconRes = 2131232235;
                break;
            case 4:
                iconRes = 2131232160;
                break;
            case 5:
                iconRes = 2131231960;
                break;
            case 6:
                iconRes = 2131231626;
                break;
            case 7:
                iconRes = 2131231339;
                break;
            case 8:
                iconRes = 2131231795;
                break;
            case 9:
                iconRes = 2131231576;
                break;
            case 10:
                iconRes = 2131232222;
                break;
            case 11:
                iconRes = 2131231776;
                break;
            case 12:
                iconRes = 2131231731;
                break;
            case 13:
                iconRes = 2131231838;
                break;
        }
        return iconRes;
    }

    private String getFieldName(AppFieldType type) {
        // Unmapped codes and a missing custom field both give an empty name.
        String name = "";
        switch (type.getType()) {
            case 0:
                name = context.getString(R.string.repeat);
                break;
            case 1:
                name = context.getString(2131825332);
                break;
            case 2: {
                CustomField customField = type.getCustomField();
                if (customField != null) {
                    name = customField.getName();
                }
                break;
            }
            case 3:
                name = context.getString(2131825926);
                break;
            case 4:
                name = context.getString(2131825927);
                break;
            case 5:
                name = context.getString(2131825930);
                break;
            case 6:
                name = context.getString(2131824874);
                break;
            case 7:
                name = context.getString(2131825091);
                break;
            case 8:
                name = context.getString(2131825830);
                break;
            case 9:
                name = context.getString(2131824515);
                break;
            case 10:
                name = context.getString(2131825735);
                break;
            case 11:
                name = context.getString(2131825882);
                break;
            case 12:
                name = context.getString(2131825881);
                break;
            case 13:
                name = context.getString(2131825089);
                break;
        }
        return name;
    }

    private void onFieldClicked(AppFieldType type, View view) {
        // listener must be non-null; it is not checked here.
        listener.onFieldClick(type);
    }

    /**
     * size1 is the height and size2 the width. The view's parent must be a FrameLayout, or the
     * cast throws.
     */
    private void setViewSize(View view, int size1, int size2) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.height = size1;
        params.width = size2;
        view.setLayoutParams(params);
    }

    @Override
    public int getItemCount() {
        return fieldTypes.size();
    }

    public class FieldViewHolder extends RecyclerView.ViewHolder {
        ViewGroup container;
        ImageView iconView;
        TextView nameView;

        public FieldViewHolder(View itemView) {
            super(itemView);
            // The container id comes from a different R class than the other two views.
            container = itemView.findViewById(com.mobile.auth.R.id.container);
            iconView = itemView.findViewById(R.id.field_icon_view);
            nameView = itemView.findViewById(R.id.field_name_view);
        }
    }
}
