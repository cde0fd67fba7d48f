/*
 * Renders a project's custom fields as rows inside an inflated container. showFields walks the
 * field definitions, and bindFieldValues matches each one to its value entry by id and adds a row
 * with a type icon. When no value row was bound and the user may edit, addEmptyField adds an "add"
 * row instead. A per-field flag, derived from the project role, decides whether the no-permission
 * tip shows and whether a tap reaches the OnFieldClickListener or raises a toast. The binding in
 * the constructor must run before showFields, because the container field is null until then.
 */
package com.lanvaza.lanvaza.widget;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.CustomField;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.lanvaza.common.ProjectRoleHelper;
import com.lanvaza.lanvaza.util.DateFormatter;
import com.lanvaza.util.DateUtil;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CustomFieldLayout extends FrameLayout {
    /**
     * Kept so that row layouts can be inflated and colours and strings looked up long after
     * construction.
     */
    private final Context context;

    @BindView(R.id.layout_custom_fields)
    LinearLayout customFieldLayout;

    /**
     * May stay null; permitted taps are then silently dropped.
     */
    private CustomFieldLayout.OnFieldClickListener listener;

    public CustomFieldLayout(Context context) {
        this(context, null);
    }

    public CustomFieldLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomFieldLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflated with attachToRoot false, so the parent only supplies layout params; the view is
        // bound first and added to this frame afterwards.
        final View view = LayoutInflater.from(context).inflate(R.layout.widget_custom_field, this, false);
        // Fills customFieldLayout from the inflated view through CustomFieldLayout_ViewBinding.
        ButterKnife.bind(this, view);
        addView(view);
    }

    public void setListener(CustomFieldLayout.OnFieldClickListener listener) {
        this.listener = listener;
    }

    /**
     * @param project     所在的项目
     * @param fields      类型 List<Field>
     * @param values      类型 List<Value>
     * @param observable  是否可操作
     * @param showMissing 为true时视为有权限操作
     */
    public void showFields(Project project, List<CustomField> fields, List<CustomField>
            values, boolean observable, boolean showMissing) {

        // A null or empty list returns before the clear, so rows from an earlier call stay on
        // screen and visibility is left unchanged.
        if (fields == null || fields.isEmpty()) {
            return;
        }

        // Clearing first makes repeated calls replace the rows rather than append to them.
        customFieldLayout.removeAllViews();
        ProjectRoleHelper projectRoleHelper = new ProjectRoleHelper();
        projectRoleHelper.setProject(project);
        // Only gates the empty "add" rows; bound value rows are shown regardless of this flag.
        boolean showAdmin = projectRoleHelper.canEdit();

        for (CustomField field : fields) {
            boolean boo = false;
            // boo is true when the project role id is not in the field's role ids, or when
            // showMissing is set. It hides the tip and lets taps through to the listener.
            if (isRoleExcluded(field, project) || showMissing) {
                boo = true;
            }
            // An empty row is added only when no value row was bound and both showAdmin and
            // observable hold.
            if (!bindFieldValues(field, values, observable, boo) && showAdmin && observable) {
                addEmptyField(field, boo);
            }
        }
        customFieldLayout.setVisibility(View.VISIBLE);
    }

    /**
     * @param field     类型 Field
     * @param values    类型 List<Value>
     * @param observale 是否可操作
     * @param boo       是否有权限操作
     * @return 有值返回true
     */
    private boolean bindFieldValues(CustomField field, List<CustomField> values, boolean observale, boolean boo) {
        boolean hasDone = false;
        // Only the first value whose custom field id matches is used, because every path that
        // reaches the end of the body breaks.
        for (CustomField value : values) {
            if (!field.get_id().equals(value.get_customfieldId())) {
                continue;
            }
            // Values are copied onto the definition before the empty check, so the listener later
            // receives the field with its current values, even an empty list.
            field.setValues(value.getValues());
            if (value.getValues() == null || value.getValues().isEmpty()) {
                // Leaving hasDone false here lets showFields fall back to an empty "add" row for
                // this field.
                break;
            }
            final String type = value.getType();

            final View view = LayoutInflater.from(context).inflate(R.layout.layout_custom_field,
                    customFieldLayout, false);
            // The tip shows only when the row is operable (observale) but boo is false.
            view.findViewById(R.id.tv_no_permission_tip).setVisibility((!boo && observale) ?
                    View.VISIBLE : View.GONE);
            final TextView textView = (TextView) view.findViewById(R.id.tv_custom_field_name);
            final TextView tvFieldValue = (TextView) view.findViewById(R.id.tv_custom_field_value);
            tvFieldValue.setVisibility(View.VISIBLE);
            final ImageView imgFieldIcon = (ImageView) view.findViewById(R.id.img_custom_field_icon);
            textView.setText(field.getName());

            if ("text".equals(type)) {
                // Blank text is still shown as a row when observale is true; otherwise an empty
                // text value adds nothing.
                if (StringUtils.isNotEmpty(value.getValues().get(0)) || observale) {
                    imgFieldIcon.setImageResource(R.drawable.ic_text);
                    tvFieldValue.setText(value.getValues().get(0));
                    customFieldLayout.addView(view);
                }
            } else if ("number".equals(type)) {
                imgFieldIcon.setImageResource(R.drawable.ic_number);
                tvFieldValue.setText(value.getValues().get(0));
                customFieldLayout.addView(view);
            } else if ("date".equals(type)) {
                imgFieldIcon.setImageResource(R.drawable.ic_date);
                tvFieldValue.setText(DateFormatter.format(DateUtil.parseDate(value.getValues().get(0)), context,
                        true));
                customFieldLayout.addView(view);
            } else if ("dropDown".equals(type)) {
                imgFieldIcon.setImageResource(R.drawable.ic_sigle_choice);
                // Only the first stored value is compared, as a choice id; a row is added for a
                // matching choice with non-empty text.
                for (CustomField.Choice model : field.getChoices()) {
                    if (model.get_id().equals(value.getValues().get(0)) && StringUtils.isNotEmpty((model
                            .getValue()))) {
                        tvFieldValue.setText(model.getValue());
                        customFieldLayout.addView(view);
                    }
                }
            } else if ("multipleChoice".equals(type)) {
                imgFieldIcon.setImageResource(R.drawable.ic_multiple_choice);
                StringBuilder builder = new StringBuilder();
                // Labels follow the order of the field's choices, not the order of the stored ids.
                for (CustomField.Choice model : field.getChoices()) {
                    for (String id : value.getValues()) {
                        if (model.get_id().equals(id)) {
                            builder.append(model.getValue()).append(", ");
                        }
                    }
                }
                // Each match adds at least ", ", so a length above 1 means one or more matches.
                // For example, "A, B, " has length 6 and substring(0, 4) gives "A, B".
                if (builder.length() > 1) {
                    tvFieldValue.setText(builder.substring(0, builder.length() - 2));
                    customFieldLayout.addView(view);
                }
            }

            // Set even when no branch added the view; a type outside the five handled ones never
            // adds a row.
            view.setOnClickListener(v -> onValueClick(boo, field, v));
            // True once a non-empty matching value is reached, even if nothing was added, so no
            // "add" row follows for this field.
            hasDone = true;
            break;
        }
        return hasDone;
    }

    /**
     * 值的点击事件
     *
     * @param observale 是否有权限操作
     * @param field     点击的Field
     * @param v         点击的View
     */
    void onValueClick(boolean observale, CustomField field, View v) {
        // Receives the boo flag from bindFieldValues; a toast replaces the listener call when it
        // is false.
        if (observale) {
            if (listener != null) {
                listener.onFieldClick(field);
            }
        } else {
            ToastUtils.show(R.string.no_permission_to_set);
        }
    }

    /**
     * @param field      类型 Field
     * @param observable 是否有权限操作
     */
    private void addEmptyField(CustomField field, boolean observable) {
        final String type = field.getType();
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_custom_field,
                customFieldLayout, false);
        // Here observable carries the caller's boo flag, so the tip is hidden when it is true.
        view.findViewById(R.id.tv_no_permission_tip).setVisibility(observable ? View.GONE :
                View.VISIBLE);
        final TextView tvCustomField = (TextView) view.findViewById(R.id.tv_custom_field_name);
        final ImageView imgCustomFieldIcon = (ImageView) view.findViewById(R.id.img_custom_field_icon);
        tvCustomField.setTextColor(ContextCompat.getColor(context, R.color.tb_color_grey_64));
        // The label is the add string, a space, then the field name, drawn in grey to set it apart
        // from value rows.
        tvCustomField.setText(context.getString(R.string.add) + " " + field.getName());

        // An unrecognised type keeps whatever icon the row layout defines.
        if ("text".equals(type)) {
            imgCustomFieldIcon.setImageResource(R.drawable.ic_text);
        } else if ("number".equals(type)) {
            imgCustomFieldIcon.setImageResource(R.drawable.ic_number);
        } else if ("date".equals(type)) {
            imgCustomFieldIcon.setImageResource(R.drawable.ic_date);
        } else if ("dropDown".equals(type)) {
            imgCustomFieldIcon.setImageResource(R.drawable.ic_sigle_choice);
        } else if ("multipleChoice".equals(type)) {
            imgCustomFieldIcon.setImageResource(R.drawable.ic_multiple_choice);
        }

        customFieldLayout.addView(view);
        view.setOnClickListener(v -> onAddFieldClick(observable, field, v));
    }

    /**
     * Field的点击事件
     *
     * @param observale 是否有权限操作
     * @param field     点击的Field
     * @param v         点击的View
     */
    void onAddFieldClick(boolean observale, CustomField field, View v) {
        // Same rule as onValueClick: a toast without permission, otherwise the listener if one is
        // set.
        if (observale) {
            if (listener != null) {
                listener.onFieldClick(field);
            }
        } else {
            ToastUtils.show(R.string.no_permission_to_set);
        }
    }

    /**
     * @param field   类型 Field
     * @param project 类型 Project
     * @return 项目角色不在Field的角色列表中时返回true
     */
    private boolean isRoleExcluded(CustomField field, Project project) {
        final String projectRoleId = project.get_roleId();
        List<String> roleIds = new ArrayList<>();
        // A null or empty role array leaves the list empty, so the method returns true for any
        // project role.
        if (field.get_roleIds() != null && field.get_roleIds().length > 0) {
            roleIds.addAll(Arrays.asList(field.get_roleIds()));
        }
        return !roleIds.contains(projectRoleId);
    }

    /**
     * Receives the field definition, whose values bindFieldValues may have replaced with the
     * matching entry's values.
     */
    public interface OnFieldClickListener {
        void onFieldClick(CustomField model);
    }
}
