/*
 * Shows one project in a list: its name, its logo loaded by the image loader, and one row for each
 * custom field item under it. Each field row shows a label and a value, with a dash in place of
 * either when it is empty. Required items get the active colours and a visible select icon. The
 * value is read from the attached custom field according to its type: dates are reformatted,
 * drop-down and multiple-choice fields use their joined titles, and other types use the single
 * title. Tapping the project opens its detail screen by id.
 */
package com.lanvaza.lanvaza.project.promanager.holder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvaza.model.CustomField;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.project.CustomFieldItem;
import com.lanvaza.lanvaza.project.ProjectDetailActivity;
import com.lanvaza.lanvaza.project.ProjectGroup;
import com.lanvaza.todo.R;
import com.lanvaza.utils.DateKt;
import com.lanvaza.utils.ValidationUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import app.image.ImageLoaderHelper;

import zhan.auto_adapter.AutoHolder;

public class ProjectManagerHolder extends AutoHolder<ProjectGroup> {
    ImageView logoView;
    TextView nameView;
    LinearLayout rootLayout;
    LinearLayout fieldsContainer;
    private ProjectGroup group;
    /**
     * Shared by every formatDate call on this holder. SimpleDateFormat is not thread-safe, so
     * these calls must stay on the UI thread.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Required items use the active pair of label and value colours, and other items use the
     * inactive pair.
     */
    private static final int inactiveLabelColor = Color.parseColor("#FF8C8C8C");
    private static final int inactiveValueColor = Color.parseColor("#FF595959");
    private static final int activeLabelColor = Color.parseColor("#FFCCECFF");
    private static final int activeValueColor = Color.parseColor("#FF1B9AEE");

    public ProjectManagerHolder(View itemView, Map<String, Object> props) {
        super(itemView, props);
        logoView = itemView.findViewById(R.id.icon_iv);
        nameView = itemView.findViewById(R.id.title_tv);
        rootLayout = itemView.findViewById(R.id.root_ll);
        fieldsContainer = itemView.findViewById(R.id.fields_container);

        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProject();
            }
        });
    }

    private void addFieldRow(String name, String value, boolean required) {
        LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
        // The parent is passed only so the inflated row gets layout params. With attachToRoot
        // false, the row is added to fieldsContainer below instead.
        View fieldRow = inflater.inflate(R.layout.item_project_manager_field, rootLayout, false);
        TextView nameView = fieldRow.findViewById(R.id.name_tv);
        TextView valueView = fieldRow.findViewById(R.id.value_view_c63);
        ImageView iconView = fieldRow.findViewById(R.id.select_iv);
        nameView.setText(TextUtils.isEmpty(name) ? "-" : name);
        valueView.setText(TextUtils.isEmpty(value) ? "-" : value);
        nameView.setTextColor(required ? activeLabelColor : inactiveLabelColor);
        valueView.setTextColor(required ? activeValueColor : inactiveValueColor);
        iconView.setVisibility(required ? View.VISIBLE : View.INVISIBLE);
        fieldsContainer.addView(fieldRow);
    }

    private void showFields(List<CustomFieldItem> configs) {
        // A null or empty list returns before clearing, so any rows already in the container stay.
        if (configs == null || configs.isEmpty()) {
            return;
        }
        // Clearing first stops a recycled holder from adding rows on top of those from an earlier
        // project.
        fieldsContainer.removeAllViews();
        for (CustomFieldItem config : configs) {
            String label = config.getLabel();
            CustomField customField = config.getCustomField();
            // Stays null when the item has no custom field, and addFieldRow shows null as "-".
            String value = null;
            if (customField != null) {
                String type = customField.getType();
                if ("date".equals(type)) {
                    value = formatDate(customField.getSelectedCustomFieldValueTitle());
                } else if ("dropDown".equals(type) || "multipleChoice".equals(type)) {
                    value = customField.getSelectedCustomFieldValueTitles();
                } else {
                    value = customField.getSelectedCustomFieldValueTitle();
                }
            }
            addFieldRow(label, value, config.isRequired());
        }
    }

    private String formatDate(String isoString) {
        // An empty value returns "", which addFieldRow then shows as "-".
        if (ValidationUtils.isEmpty(isoString)) {
            return "";
        }
        Date date = DateKt.parseIsoDate(isoString);
        return dateFormat.format(date);
    }

    @Override
    public void bind(int pos, ProjectGroup item) {
        this.group = item;

        Project project = group.getProject();
        nameView.setText(project.getName());
        ImageLoaderHelper.getImageLoader().displayImage(project.getLogo(), logoView, ImageLoaderHelper.PLACEHOLDER_OPTIONS);

        showFields(group.getFields());
    }

    public void openProject() {
        ProjectDetailActivity.start(itemView.getContext(), group.getProject().get_id());
    }
}
