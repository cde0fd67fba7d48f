/*
 * Shows task field types as square cells, each with an icon and a label, and reports taps on them.
 * Each cell's side is one third of the screen width, computed once in the constructor. Binding
 * looks up the icon and the label through two parallel switches on the type, so a type missing
 * from either one gets no icon or an empty label. Types the user lacks permission for are drawn
 * untinted, with the label as a grey hint and the cell disabled, so only permitted types reach the
 * click listener.
 */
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

public class CustomFieldAdapter extends RecyclerView.Adapter<CustomFieldAdapter.FieldViewHolder> {
    private Context context;
    private List<AppFieldType> fieldTypes;
    private FieldClickListener listener;
    /**
     * Side of every cell in pixels, used for both height and width; a screen width of 1080 gives
     * 360.
     */
    private int iconSize;

    public interface FieldClickListener {
        void onFieldClick(AppFieldType fieldType);
    }

    @Override
    public CustomFieldAdapter.FieldViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_task_field, parent, false);
        return new FieldViewHolder(itemView);
    }

    public CustomFieldAdapter(Context context, FieldClickListener listener) {
        this.context = context;
        this.listener = listener;
        iconSize = DensityUtil.getScreenWidth(context) / 3;
        fieldTypes = new ArrayList<>();
    }

    /**
     * Copies the given elements into the adapter's own list and redraws everything. Null is
     * ignored and keeps the current items, while an empty list clears them.
     */
    public void setFieldTypes(List<AppFieldType> fieldTypes) {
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
        // Forces every cell square with side iconSize, whatever size the item layout declares.
        setViewSize(holder.container, iconSize, iconSize);
        // Both branches set a color filter, so a recycled holder never keeps the tint of the type
        // it showed before.
        if (type.hasPermission()) {
            holder.iconView.setColorFilter(
                    ContextCompat.getColor(context, com.lanvaza.account.R.color.tb_color_blue));
            // Once text is set, a grey hint left from an earlier no-permission bind is not shown,
            // so the hint color need not be reset here.
            holder.nameView.setText(getFieldName(type));
        } else {
            // do not tint icon if no permission
            holder.iconView.setColorFilter(0);
            holder.nameView.setHintTextColor(
                    ContextCompat.getColor(context, R.color.tb_color_grey_64));
            // Text is cleared because a hint only appears on empty text; this makes the hint the
            // visible label.
            holder.nameView.setText("");
            holder.nameView.setHint(getFieldName(type));
        }
        // A disabled view does not fire its click listener, so taps on types without permission
        // never reach onFieldClicked.
        holder.itemView.setEnabled(type.hasPermission());
        holder.iconView.setImageResource(getFieldIcon(type));
        // The lambda captures this bind's type, so a recycled holder reports the type it currently
        // shows.
        holder.itemView.setOnClickListener(v -> onFieldClicked(type, v));
    }

    @DrawableRes
    private int getFieldIcon(AppFieldType type) {
        // Stays 0 for any type without a case below, and setImageResource(0) then leaves the icon
        // empty.
        int iconRes = 0;
        switch (type.getType()) {
            case AppFieldType.TYPE_REPEAT:
                iconRes = R.drawable.ic_repeat;
                break;
            case AppFieldType.TYPE_REMIND:
                iconRes = R.drawable.ic_custom_field_adapter_488;
                break;
            case AppFieldType.TYPE_CUSTOM_FIELD: {
                // Custom fields take their icon from TaskFieldViews, based on the field itself
                // rather than a fixed drawable.
                iconRes = TaskFieldViews.getCustomFieldIcon(type.getCustomField());
                break;
            }
            case AppFieldType.TYPE_STORY_POINT:
                iconRes = R.drawable.ic_custom_field_adapter_5eb;
                break;
            case AppFieldType.TYPE_PROGRESS:
                iconRes = R.drawable.ic_custom_field_adapter_5a0;
                break;
            case AppFieldType.TYPE_WORK_TIME:
                iconRes = R.drawable.ic_custom_field_adapter_4d8;
                break;
            case AppFieldType.TYPE_NOTE:
                iconRes = R.drawable.ic_custom_field_adapter_38a;
                break;
            case AppFieldType.TYPE_PRIORITY:
                iconRes = R.drawable.ic_custom_field_adapter_26b;
                break;
            case AppFieldType.TYPE_TAG:
                iconRes = R.drawable.ic_custom_field_adapter_433;
                break;
            case AppFieldType.TYPE_LOCATION:
                iconRes = R.drawable.ic_custom_field_adapter_358;
                break;
            case AppFieldType.TYPE_SPRINT:
                iconRes = R.drawable.ic_all_work_space_item_adapter_5de;
                break;
            case AppFieldType.TYPE_TESTCASE_TYPE:
                iconRes = R.drawable.ic_custom_field_added_holder_420;
                break;
            case AppFieldType.TYPE_TESTCASE_PRIORITY:
                iconRes = R.drawable.ic_custom_field_adapter_3f3;
                break;
            case AppFieldType.TYPE_TESTCASE_PRECONDITION:
                iconRes = R.drawable.ic_custom_field_added_holder_45e;
                break;
        }
        return iconRes;
    }

    private String getFieldName(AppFieldType type) {
        // Stays empty for unmatched types and for a custom-field type whose custom field is null.
        String name = "";
        switch (type.getType()) {
            case AppFieldType.TYPE_REPEAT:
                name = context.getString(R.string.repeat);
                break;
            case AppFieldType.TYPE_REMIND:
                name = context.getString(R.string.label_custom_field_adapter_12b4);
                break;
            case AppFieldType.TYPE_CUSTOM_FIELD: {
                CustomField customField = type.getCustomField();
                if (customField != null) {
                    name = customField.getName();
                }
                break;
            }
            case AppFieldType.TYPE_STORY_POINT:
                name = context.getString(R.string.label_custom_field_adapter_1506);
                break;
            case AppFieldType.TYPE_PROGRESS:
                name = context.getString(R.string.label_custom_field_adapter_1507);
                break;
            case AppFieldType.TYPE_WORK_TIME:
                name = context.getString(R.string.label_custom_field_adapter_150a);
                break;
            case AppFieldType.TYPE_NOTE:
                name = context.getString(R.string.label_custom_field_adapter_10ea);
                break;
            case AppFieldType.TYPE_PRIORITY:
                name = context.getString(R.string.label_custom_field_adapter_11c3);
                break;
            case AppFieldType.TYPE_TAG:
                name = context.getString(R.string.label_custom_field_adapter_14a6);
                break;
            case AppFieldType.TYPE_LOCATION:
                name = context.getString(R.string.title_add_event_location_activity_f83);
                break;
            case AppFieldType.TYPE_SPRINT:
                name = context.getString(R.string.label_custom_field_adapter_1447);
                break;
            case AppFieldType.TYPE_TESTCASE_TYPE:
                name = context.getString(R.string.label_custom_field_adapter_14da);
                break;
            case AppFieldType.TYPE_TESTCASE_PRIORITY:
                name = context.getString(R.string.label_custom_field_adapter_14d9);
                break;
            case AppFieldType.TYPE_TESTCASE_PRECONDITION:
                name = context.getString(R.string.label_custom_field_adapter_11c1);
                break;
        }
        return name;
    }

    private void onFieldClicked(AppFieldType type, View view) {
        // The listener passed to the constructor is called here without a null check, so it must
        // not be null.
        listener.onFieldClick(type);
    }

    private void setViewSize(View view, int size1, int size2) {
        // The cast requires the container's parent to be a FrameLayout; any other parent throws
        // ClassCastException. size1 becomes the height and size2 the width.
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
            // This id resolves through a different R class than the other two views. A view with
            // that id must exist in item_task_field, because setViewSize uses container on every
            // bind.
            container = itemView.findViewById(com.mobile.auth.R.id.container);
            iconView = itemView.findViewById(R.id.field_icon_view);
            nameView = itemView.findViewById(R.id.field_name_view);
        }
    }
}
