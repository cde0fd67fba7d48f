/*
 * Binds one custom field to a list row: it picks an icon by field type, shows the field name, and
 * shows either a single text value or a row of inflated value chips. The constructor caches
 * drawables, colors and child views once per holder, so bind can run again each time the
 * RecyclerView reuses the row. bind stores the field it was given. onRowClick later reads that
 * field, together with the project from the ProjectPreviewAdapter passed in at construction, and
 * reports the tap along with a permission flag.
 */
package app.customfield2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.model.CustomField;
import com.lanvaza.model.CustomFieldValue;
import com.lanvaza.model.Project;
import com.lanvaza.model.Work;
import com.lanvaza.lanvaza.task.TaskFieldViews;
import com.lanvaza.lanvaza.widget.FileTypeView;
import com.lanvaza.todo.R;
import com.lanvaza.utils.DateKt;
import com.lanvaza.utils.ValidationUtils;

import app.core.RolePermissions;
import app.image.ImageLoaderHelper;
import app.project.ui.ProjectPreviewAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CustomFieldViewHolder extends RecyclerView.ViewHolder {
    private Context context;
    private FieldClickListener onClickListener;
    Drawable multipleChoiceIcon;
    Drawable dropDownIcon;
    Drawable dateIcon;
    Drawable textIcon;
    Drawable numberIcon;
    Drawable workIcon;
    Drawable cascadingIcon;
    /**
     * Text color of valueView: filledColor when the field is filled, emptyColor when it is not;
     * emptyText is the placeholder for missing values.
     */
    int filledColor;
    int emptyColor;
    String emptyText;

    ImageView iconView;
    TextView titleView;
    TextView valueView;
    LinearLayout valuesContainer;
    RelativeLayout rowView;
    private CustomField customField;

    /**
     * Minute precision on a 24-hour clock; since no time zone is set, SimpleDateFormat uses the
     * device's default zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private ProjectPreviewAdapter projectSource;

    /**
     * Resources are resolved from the item view's context, so icons and colors follow that
     * context's theme and configuration.
     */
    public CustomFieldViewHolder(FieldClickListener onClickListener, View itemView, ProjectPreviewAdapter projectSource) {
        super(itemView);
        context = itemView.getContext();
        this.onClickListener = onClickListener;
        multipleChoiceIcon = ContextCompat.getDrawable(context, R.drawable.ic_work_multiple_choice);
        dropDownIcon = ContextCompat.getDrawable(context, R.drawable.ic_work_drop_down);
        dateIcon = ContextCompat.getDrawable(context, R.drawable.ic_work_date);
        textIcon = ContextCompat.getDrawable(context, R.drawable.ic_work_text);
        numberIcon = ContextCompat.getDrawable(context, R.drawable.ic_work_number);
        workIcon = ContextCompat.getDrawable(context, R.drawable.ic_work_affix);
        cascadingIcon = ContextCompat.getDrawable(context, R.drawable.ic_work_cascading);
        filledColor = ContextCompat.getColor(context, R.color.tb_color_grey_22);
        emptyColor = ContextCompat.getColor(context, R.color.tb_color_grey_64);
        emptyText = context.getString(R.string.task_radio_empty);

        iconView = itemView.findViewById(R.id.iconView);
        titleView = itemView.findViewById(R.id.titleView);
        valueView = itemView.findViewById(R.id.valueView);
        valuesContainer = itemView.findViewById(R.id.valuesContainer);
        rowView = itemView.findViewById(R.id.container);
        // The whole row container is the tap target; taps are routed through onRowClick so the
        // permission check runs at click time.
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRowClick();
            }
        });

        this.projectSource = projectSource;
    }

    /**
     * Falls back to textIcon for null or unknown types; "lookup" is never passed here because bind
     * resolves its icon through TaskFieldViews instead.
     */
    private Drawable getIconForType(String type) {
        if ("dropDown".equals(type)) {
            return dropDownIcon;
        } else if ("multipleChoice".equals(type)) {
            return multipleChoiceIcon;
        } else if ("text".equals(type)) {
            return textIcon;
        } else if ("date".equals(type)) {
            return dateIcon;
        } else if ("number".equals(type)) {
            return numberIcon;
        } else if ("work".equals(type)) {
            return workIcon;
        } else if ("cascading".equals(type)) {
            return cascadingIcon;
        }
        return textIcon;
    }

    /**
     * The title argument holds the raw ISO date string; a null or empty string shows the
     * placeholder, and anything else is parsed and reformatted with dateFormat.
     */
    private void bindDate(TextView valueView, String title) {
        if (ValidationUtils.isEmpty(title)) {
            valueView.setText(emptyText);
        } else {
            Date date = DateKt.parseIsoDate(title);
            valueView.setText(dateFormat.format(date));
        }
    }

    /**
     * Rebuilds every part of the row from scratch, so nothing from a previously bound field stays
     * visible after recycling.
     */
    public void bind(CustomField customField) {
        this.customField = customField;
        List<CustomFieldValue> values = customField.getCustomFieldValues();
        // isFilled sets the text color for all types, but only the final else-branch uses it to
        // choose the placeholder; the date, lookup and work branches test their own data.
        boolean isEmpty = !customField.isFilled();
        titleView.setText(this.customField.getName());
        String type = this.customField.getType();
        valueView.setTextColor(isEmpty ? emptyColor : filledColor);
        if ("lookup".equals(type)) {
            iconView.setImageResource(TaskFieldViews.getAdvancedFieldIcon(this.customField.getAdvancedCustomField()));
        } else {
            iconView.setImageDrawable(getIconForType(type));
        }
        boolean isMultiChoice = "dropDown".equals(type) || "multipleChoice".equals(type);
        // Chips from the previous binding must be removed first, otherwise a recycled row would
        // keep showing them.
        valuesContainer.removeAllViews();
        if ("date".equals(type)) {
            bindDate(valueView, customField.getSelectedCustomFieldValueTitle());
            valueView.setVisibility(View.VISIBLE);
            valuesContainer.setVisibility(View.GONE);
        } else if ("lookup".equals(type)) {
            if (values != null) {
                // At most five chips are shown. With more than five values, the fifth slot (i ==
                // 4) becomes a "more" icon, so eight values show values 0–3 plus "more", while
                // exactly five values show all five.
                for (int i = 0; i < Math.min(values.size(), 5); i++) {
                    // Inflated without attaching so the container's layout params apply; the chip
                    // is added explicitly at the end of the loop.
                    View item = LayoutInflater.from(context).inflate(R.layout.item_custom_field_lookup_value, valuesContainer, false);
                    TextView title = item.findViewById(R.id.textView);
                    ImageView thumbView = item.findViewById(com.lanvaza.account.R.id.imageView);
                    if (i == 4 && this.customField.getCustomFieldValues().size() > 5) {
                        thumbView.setVisibility(View.VISIBLE);
                        thumbView.setImageResource(R.drawable.ic_more);
                    } else {
                        CustomFieldValue value = this.customField.getCustomFieldValues().get(i);
                        // A blank thumbnail URL hides the image, leaving only the title text in
                        // the chip.
                        if (ValidationUtils.isBlank(value.getThumbUrl())) {
                            thumbView.setVisibility(View.GONE);
                        } else {
                            thumbView.setVisibility(View.VISIBLE);
                            ImageLoaderHelper.getImageLoader().displayImage(value.getThumbUrl(), thumbView);
                        }
                        title.setText(value.getTitle());
                    }
                    valuesContainer.addView(item);
                }
                valueView.setVisibility(View.GONE);
                valuesContainer.setVisibility(View.VISIBLE);
            } else {
                valueView.setVisibility(View.VISIBLE);
                valuesContainer.setVisibility(View.GONE);
                valueView.setText(emptyText);
            }
        } else if ("work".equals(type)) {
            if (this.customField.getWorkValues() != null && this.customField.getWorkValues().size() > 0) {
                // Same overflow rule as lookup, with six slots: seven works show works 0–4
                // followed by a "more" icon in the sixth slot.
                for (int i = 0; i < Math.min(this.customField.getWorkValues().size(), 6); i++) {
                    View item = LayoutInflater.from(context).inflate(R.layout.item_custom_field_work_value, valuesContainer, false);
                    TextView title = item.findViewById(R.id.fileNameText);
                    FileTypeView thumbView = item.findViewById(R.id.typeView);
                    if (i == 5 && this.customField.getWorkValues().size() > 6) {
                        thumbView.setVisibility(View.VISIBLE);
                        thumbView.setFolderInfo(R.drawable.ic_more);
                    } else {
                        Work work = this.customField.getWorkValues().get(i);
                        thumbView.setVisibility(View.VISIBLE);
                        title.setText(work.getFileName());
                        // The file icon URL is resolved against the context, and the file type
                        // lets FileTypeView pick its rendering.
                        thumbView.setFileInfo(work.getWorkIconUrl(context), work.getFileType());
                    }
                    valuesContainer.addView(item);
                }
                valueView.setVisibility(View.GONE);
                valuesContainer.setVisibility(View.VISIBLE);
            } else {
                valueView.setVisibility(View.VISIBLE);
                valuesContainer.setVisibility(View.GONE);
                valueView.setText(emptyText);
            }
        } else {
            // Every other type shows plain text: for dropDown and multipleChoice it joins all
            // selected titles, otherwise it shows the single selected title.
            valueView.setVisibility(View.VISIBLE);
            valuesContainer.setVisibility(View.GONE);
            valueView.setText(isEmpty ? emptyText : (isMultiChoice ? customField.getSelectedCustomFieldValueTitles() : customField.getSelectedCustomFieldValueTitle()));
        }
    }

    /**
     * Permission is computed from the adapter's current project and the field's allowed role and
     * member identity ids; with no listener set, the click does nothing.
     */
    public void onRowClick() {
        Project project = this.projectSource.getProject();
        if (this.onClickListener != null) {
            this.onClickListener.onFieldClick(this.customField, RolePermissions.hasProjectPermission(project, this.customField.getAllowedRoleIds(), this.customField.getAllowedMemberIdentityIds()));
        }
    }

    /**
     * Receives the bound field and whether the current project grants the user access to it.
     */
    public interface FieldClickListener {
        void onFieldClick(CustomField customField, boolean projectPermission);
    }

}
