/*
 * Renders one custom field of a project as a list row and reports taps on it. The constructor lets
 * ButterKnife fill the annotated views, colors, drawables and string, so bind can then be called
 * for each field the adapter shows. bind picks the row icon by field type and then fills either
 * the single description line or a row of inflated value views. enterDetail later reads the field
 * stored by the last bind and the project from the adapter, and passes the field and a permission
 * check result to the listener.
 */
package com.lanvaza.lanvaza.customfield.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvaza.logic.RoleLogic;
import com.lanvaza.model.CustomField;
import com.lanvaza.model.CustomFieldValue;
import com.lanvaza.model.Project;
import com.lanvaza.model.Work;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.customfield.CustomFieldAdapter;
import com.lanvaza.lanvaza.task.AdvancedFieldIconUtils;
import com.lanvaza.lanvaza.widget.FileTypeView;
import com.lanvaza.utils.DateUtils;
import com.lanvaza.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ProjectFieldListHolder extends RecyclerView.ViewHolder {

    /**
     * May be null, in which case a tap on the row does nothing.
     */
    private OnEnterDetailListener listener;
    @BindView(R.id.icon_iv) ImageView iconIv;
    @BindView(R.id.title_tv) TextView titleTv;
    @BindView(R.id.desc_tv) TextView descTv;
    @BindView(R.id.advancedFieldValueLayout)
    LinearLayout advancedFieldValueLayout;
    @BindView(R.id.root_rl) RelativeLayout rootRl;

    /**
     * These colors, drawables and the string are filled by the generated binding during the
     * ButterKnife.bind call in the constructor.
     */
    @BindColor(R.color.tb_color_grey_22) int textColor;
    @BindColor(R.color.tb_color_grey_64) int emptyTextColor;

    @BindDrawable(R.drawable.ic_multiple_choice) Drawable multiDrawable;
    @BindDrawable(R.drawable.ic_sigle_choice) Drawable singleDrawable;
    @BindDrawable(R.drawable.ic_date) Drawable dateDrawable;
    @BindDrawable(R.drawable.ic_text) Drawable textDrawable;
    @BindDrawable(R.drawable.ic_number) Drawable numberDrawable;
    @BindDrawable(R.drawable.ic_work) Drawable fileDrawable;
    @BindDrawable(R.drawable.icon_series) Drawable seriesDrawable;

    @BindString(R.string.custom_field_wait_add_desc) String waitAddStr;

    private CustomField customField;
    private Context context;

    /**
     * One formatter per holder, giving dates as "yyyy-MM-dd HH:mm" in the default locale.
     */
    private SimpleDateFormat dateFormat;

    /**
     * Supplies the project used for the permission check in enterDetail.
     */
    private CustomFieldAdapter provider;

    public ProjectFieldListHolder(OnEnterDetailListener listener, View itemView,
                                  CustomFieldAdapter provider) {
        super(itemView);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        context = itemView.getContext();
        this.listener = listener;
        // Populates every annotated field and attaches the click handler for root_rl.
        ButterKnife.bind(this, itemView);
        this.provider = provider;
    }

    public void bind(CustomField customField) {
        // Rows are recycled, so this always holds the field from the latest bind, and enterDetail
        // acts on that field.
        this.customField = customField;
        List<CustomFieldValue> customFieldValues = this.customField.getCustomFieldValues();
        // Only the description color and the plain branch's wait text depend on this flag. The
        // date, lookup and work branches decide emptiness from their own values.
        boolean empty = !customField.isFilled();

        titleTv.setText(this.customField.getName());
        String type = this.customField.getType();

        descTv.setTextColor(empty ? emptyTextColor : textColor);
        if ("lookup".equals(type)) {
            // Lookup fields take their icon from the linked advanced field. Every other type,
            // including null or unknown ones, goes through getTypeDrawable.
            iconIv.setImageResource(AdvancedFieldIconUtils.getIconRes(this.customField.getAdvancedCustomField()));
        } else {
            iconIv.setImageDrawable(getTypeDrawable(type));
        }
        boolean isMultiSelect = "dropDown".equals(type) || "multipleChoice".equals(type);
        // Rows are recycled, so value views inflated for the previous field must be cleared before
        // any branch adds new ones.
        advancedFieldValueLayout.removeAllViews();
        if ("date".equals(type)) {
            setDateText(descTv, customField.getSelectedCustomFieldValueTitle());
            descTv.setVisibility(View.VISIBLE);
            advancedFieldValueLayout.setVisibility(View.GONE);
        } else if ("lookup".equals(type)) {
            if (customFieldValues != null) {
                int index = 0;
                int countMax = 5;
                // Shows at most five entries. With 8 values, countCurr is 5 and countMoreIndex is
                // 4, so slots 0 to 3 show values and slot 4 shows the more icon. With exactly 5
                // values, all five are shown. An empty but non-null list adds no views yet still
                // hides descTv.
                int countCurr = Math.min(customFieldValues.size(), countMax);
                int countMoreIndex = countCurr - 1;
                while (index < countCurr) {
                    // Inflated with attachToRoot false so the layout params come from the parent;
                    // the view is then added explicitly below.
                    View advancedDisplayContainer = LayoutInflater.from(context).inflate(R.layout.layout_advanced_custom_field_value, advancedFieldValueLayout, false);
                    TextView valueTv = advancedDisplayContainer.findViewById(R.id.title_tv);
                    ImageView valueIv = advancedDisplayContainer.findViewById(R.id.imageView);
                    // the last slot shows a "more" icon when there are further values
                    if (index == countMoreIndex && this.customField.getCustomFieldValues().size() > countMax) {
                        valueIv.setVisibility(View.VISIBLE);
                        valueIv.setImageResource(R.drawable.ic_more);
                    } else {
                        CustomFieldValue customFieldValue = this.customField.getCustomFieldValues().get(index);
                        // An entry without a thumbnail URL hides the image, so only its title
                        // shows.
                        if (StringUtils.isBlank(customFieldValue.getThumbUrl())) {
                            valueIv.setVisibility(View.GONE);
                        } else {
                            valueIv.setVisibility(View.VISIBLE);
                            ImageLoader2.getInstance().displayImage(customFieldValue.getThumbUrl(), valueIv);
                        }
                        valueTv.setText(customFieldValue.getTitle());
                    }
                    advancedFieldValueLayout.addView(advancedDisplayContainer);
                    index++;
                }
                descTv.setVisibility(View.GONE);
                advancedFieldValueLayout.setVisibility(View.VISIBLE);
            } else {
                descTv.setVisibility(View.VISIBLE);
                advancedFieldValueLayout.setVisibility(View.GONE);
                descTv.setText(waitAddStr);
            }
        } else if ("work".equals(type)) {
            if (this.customField.getWorkValues() != null && this.customField.getWorkValues().size() > 0) {
                int maxCount = 6;
                // Uses the same scheme as lookup but with six slots: 10 files give files in slots
                // 0 to 4 and the more icon in slot 5. A null or empty list shows the wait text
                // instead.
                int currCount = Math.min(this.customField.getWorkValues().size(), maxCount);
                int moreIndex = currCount - 1;
                for (int i = 0; i < currCount; i++) {
                    final View wv = LayoutInflater.from(context).inflate(R.layout.item_field_file_list, advancedFieldValueLayout, false);
                    TextView name = wv.findViewById(R.id.item_work_name);
                    FileTypeView type_logo = wv.findViewById(R.id.item_work_type_logo);

                    if (i == moreIndex && this.customField.getWorkValues().size() > maxCount) {
                        type_logo.setVisibility(View.VISIBLE);
                        type_logo.setFolderInfo(R.drawable.ic_more);
                    } else {
                        Work file = this.customField.getWorkValues().get(i);
                        type_logo.setVisibility(View.VISIBLE);
                        name.setText(file.getFileName());
                        type_logo.setFileInfo(file.getWorkIconUrl(context), file.getFileType());
                    }
                    advancedFieldValueLayout.addView(wv);
                }
                descTv.setVisibility(View.GONE);
                advancedFieldValueLayout.setVisibility(View.VISIBLE);
            } else {
                descTv.setVisibility(View.VISIBLE);
                advancedFieldValueLayout.setVisibility(View.GONE);
                descTv.setText(waitAddStr);
            }
        } else {
            descTv.setVisibility(View.VISIBLE);
            advancedFieldValueLayout.setVisibility(View.GONE);
            // Empty fields show the wait text. dropDown and multipleChoice show
            // getSelectedCustomFieldValueTitles, and all other types show a single selected title.
            descTv.setText(empty ? waitAddStr : isMultiSelect ?
                    this.customField.getSelectedCustomFieldValueTitles() :
                    this.customField.getSelectedCustomFieldValueTitle());
        }
    }

    /**
     * Parses the stored date string with DateUtils.parseDate and reformats it with dateFormat. An
     * empty string shows the wait text instead.
     */
    private void setDateText(TextView descTv, String selectedDateText){
        if (StringUtils.isEmpty(selectedDateText)){
            descTv.setText(waitAddStr);
        } else {
            Date date = DateUtils.parseDate(selectedDateText);
            descTv.setText(dateFormat.format(date));
        }
    }

    private Drawable getTypeDrawable(String type) {
        // Maps type strings to icons. Any type not listed here, null included, falls back to the
        // text icon.
        return "dropDown".equals(type) ? singleDrawable :
                "multipleChoice".equals(type) ? multiDrawable :
                        "text".equals(type) ? textDrawable :
                                "date".equals(type) ? dateDrawable :
                                        "number".equals(type) ? numberDrawable :
                                                "work".equals(type) ? fileDrawable :
                                                        "cascading".equals(type) ? seriesDrawable : textDrawable;
    }

    /**
     * Relies on bind having run first, since customField is read here. The RoleLogic.isAllowed
     * result is passed as the listener's isRead flag.
     */
    @OnClick(R.id.root_rl)
    public void enterDetail() {
        // The check runs on every tap against the adapter's current project, using the field's
        // allowed role ids and allowed member identity ids.
        Project project = provider.getProject();
        if (listener != null) {
            listener.onEnterDetail(customField, RoleLogic.hasProjectPermission(project, this.customField.getAllowedRoleIds(), customField.getAllowedMemberIdentityIds()));
        }
    }

    /**
     * Receives the tapped field and the outcome of RoleLogic.hasProjectPermission computed in
     * enterDetail.
     */
    public interface OnEnterDetailListener {
        void onEnterDetail(CustomField customField, boolean isRead);
    }
}
