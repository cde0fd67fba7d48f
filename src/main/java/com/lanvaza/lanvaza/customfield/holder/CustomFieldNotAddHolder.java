/*
 * Shows one custom field that has not been added yet, using the same row layout and the same
 * type-icon mapping as the added-field row, with an add button in place of the remove button.
 * Tapping the button passes the project id from the dependency map and the id of the field stored
 * by bind to a SubmitPresenter. This row has no drag or selection handling.
 */
package com.lanvaza.lanvaza.customfield.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvaza.lanvaza.R;
import com.lanvaza.model.CustomField;

import app.project.ui.SubmitPresenter;

import java.util.Map;

import zhan.auto_adapter.AutoHolder;

public class CustomFieldNotAddHolder extends AutoHolder<CustomField> {

  RelativeLayout container;
  ImageView addButton;
  TextView nameText;
  ImageView typeIcon;

  Drawable addIcon;
  Drawable multipleChoiceIcon;
  Drawable dropDownIcon;
  Drawable numberIcon;
  Drawable dateIcon;
  Drawable textIcon;

  private SubmitPresenter presenter;
  private String projectId;
  private CustomField customField;

  public CustomFieldNotAddHolder(View itemView, Map<String, Object> dependencies) {
    super(itemView, dependencies);
    multipleChoiceIcon = ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_custom_field_added_holder_375);
    dropDownIcon = ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_custom_field_added_holder_420);
    dateIcon = ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_history_adapter_28b);
    textIcon = ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_custom_field_added_holder_45e);
    numberIcon = ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_custom_field_added_holder_394);
    addIcon = ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_custom_field_not_add_holder_4d4);
    typeIcon = itemView.findViewById(R.id.icon_iv);
    nameText = itemView.findViewById(R.id.title_tv);
    // The add button reuses the view with the delete_button id from the shared layout; bind
    // replaces its image with the add icon.
    addButton = itemView.findViewById(R.id.delete_button);
    container = itemView.findViewById(R.id.root_rl);
    addButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        addField();
      }
    });
    projectId = (String) getExtra("projectId");
    // The dependency keys match those of the added-field row, but here "Presenter" must hold a
    // SubmitPresenter or this cast fails.
    presenter = (SubmitPresenter) getExtra("Presenter");
  }

  /**
   * An unmatched or null type shows the text icon; for example "date" shows the date icon and
   * "Date" shows the text icon.
   */
  private void setTypeIcon(String type) {
    Drawable typeIconResource =
        "dropDown".equals(type) ? dropDownIcon :
        "multipleChoice".equals(type) ? multipleChoiceIcon:
        "text".equals(type) ? textIcon :
        "date".equals(type) ? dateIcon :
        "number".equals(type) ? numberIcon :
        textIcon;
    typeIcon.setImageDrawable(typeIconResource);
  }

  @Override
  public void bind(int position, CustomField data) {
    customField = data;
    setTypeIcon(customField.getType());
    nameText.setText(customField.getName());
    addButton.setImageDrawable(addIcon);
  }

  /**
   * Submits the field stored by the latest bind, so bind must have run before the button is
   * tapped.
   */
  public void addField() {
    presenter.submit(projectId, customField.get_id());
  }
}
