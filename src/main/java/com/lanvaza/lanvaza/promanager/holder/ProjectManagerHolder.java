/*
 * Renders one project row: its name and logo, plus one inflated name/value line per filter group,
 * coloured and ticked when the group is selected. Each group's custom field is turned into display
 * text by its type. Dates go through formatDate, dropDown and multipleChoice through a choice-id
 * lookup, and anything else by joining the raw values. Tapping the row opens the detail screen for
 * the project stored by the latest bind.
 */
package com.lanvaza.lanvaza.promanager.holder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import recycler.adapter.BaseHolder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvaza.utils.DateUtils;
import com.lanvaza.model.CustomField;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.lanvaza.dto.FilterGroup;
import com.lanvaza.lanvaza.dto.ProjectItem2;
import com.lanvaza.lanvaza.lanvaza.activity.ProjectDetailActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ProjectManagerHolder extends BaseHolder<ProjectItem2> {

  @BindView(R.id.icon_iv)
  ImageView iconIv;
  @BindView(R.id.title_tv)
  TextView titleTv;
  @BindView(R.id.root_ll)
  LinearLayout rootLl;
  @BindView(R.id.field_list_ll)
  LinearLayout fieldListLl;

  /**
   * Pattern used for date fields, to the minute; it is shared by every formatDate call on this
   * holder.
   */
  private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
  private ProjectItem2 item;

  private final static int colorGrayLight = Color.parseColor("#FFA6A6A6");
  private final static int colorGrayDark = Color.parseColor("#FF808080");
  private final static int colorBlueLight = Color.parseColor("#FF77C2F8");
  private final static int colorBlue = Color.parseColor("#FF3DA8F5");

  public ProjectManagerHolder(View itemView, Map<String, Object> payloads) {
    super(itemView, payloads);
    ButterKnife.bind(this, itemView);
  }

  @OnClick(R.id.root_ll)
  public void enterDetail() {
    // Reads the item saved by bind, so the row must be bound before it can be clicked.
    ProjectDetailActivity.start(itemView.getContext(), item.getProject().get_id());
  }

  @Override
  public void bind(int position, ProjectItem2 data) {
    this.item = data;

    Project project = this.item.getProject();
    titleTv.setText(project.getName());
    ImageLoader2.getImageLoader().displayImage(project.getLogo(), iconIv, ImageLoader2.LOGO_OPTIONS);

    showFields(this.item.getFields());
  }

  /**
   * 设置筛选项的展示
   */
  private void showFields(List<FilterGroup> groups) {
    // A null or empty list returns before clearing, so the container keeps whatever lines it
    // already holds.
    if (groups == null || groups.isEmpty()) return;
    // Holders are reused for other rows, so old field lines are cleared before the new ones are
    // added.
    fieldListLl.removeAllViews();

    for (FilterGroup group : groups) {
      String name = group.getName();
      CustomField field = group.getCustomField();
      String value = null;
      // A group without a custom field still gets a line, with its null value shown as "-".
      if (field != null) {
        String type = field.getType();
        if ("date".equals(type)) {
          value = formatDate(field.getValues());
        } else if ("dropDown".equals(type) || "multipleChoice".equals(type)) {
          List<CustomField.Choice> choices = field.getChoices();
          // When choices is null, value stays null and the line shows "-".
          if (choices != null) {
            value = joinChoiceValues(field.getValues(), choices);
          }
        } else {
          value = joinValues(field.getValues());
        }
      }

      addFieldView(name, value, group.isSelected());
    }
  }

  /**
   * Output follows the order of choices, not of values, and an id listed twice in values is
   * appended twice. With choices a→Red and b→Blue and values [b, a], the result is "Red、Blue".
   */
  private String joinChoiceValues(List<String> values, List<CustomField.Choice> choices) {
    StringBuilder sb = new StringBuilder();
    if (values != null && choices != null) {
      for (CustomField.Choice choice : choices) {
        String id = choice.get_id();
        for (String val : values) {
          if (id != null && id.equals(val)) {
            sb.append(choice.getValue());
            sb.append("、");
          }
        }
      }
    }
    String result = sb.toString();
    // Drops the last separator, which is a single character.
    if (result.length() > 0) {
      result = result.substring(0, result.length() - 1);
    }
    return result;
  }

  private String formatDate(List<String> dates) {
    if (dates == null || dates.isEmpty()) return "";
    // Only the first entry is shown; any later dates are ignored.
    Date date = DateUtils.parseDate(dates.get(0));
    return dateFormat.format(date);
  }

  /**
   * Values ["x","y","z"] give "x、y、z"; null or empty gives "", which addFieldView shows as "-".
   */
  private String joinValues(List<String> values) {
    if (values == null || values.isEmpty()) return "";
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < values.size(); i++) {
      sb.append(values.get(i));
      if (i != values.size() - 1) {
        sb.append("、");
      }
    }
    return sb.toString();
  }

  private void addFieldView(String name, String value, boolean selected) {
    // rootLl is passed only for layout parameters; attachToRoot is false, and the view is added to
    // fieldListLl below.
    View itemView = LayoutInflater.from(this.itemView.getContext())
        .inflate(R.layout.item_project_manager_field, rootLl, false);

    TextView nameTv = ButterKnife.findById(itemView, R.id.name_tv);
    TextView valueTv = ButterKnife.findById(itemView, R.id.value_tv);
    ImageView selectIv = ButterKnife.findById(itemView, R.id.select_iv);
    nameTv.setText(TextUtils.isEmpty(name) ? "-" : name);
    valueTv.setText(TextUtils.isEmpty(value) ? "-" : value);

    // Selected groups use the blue pair and show the tick; others use grey, and INVISIBLE keeps
    // the tick's space.
    nameTv.setTextColor(selected ? colorBlueLight : colorGrayLight);
    valueTv.setTextColor(selected ? colorBlue : colorGrayDark);
    selectIv.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);

    fieldListLl.addView(itemView);
  }
}
