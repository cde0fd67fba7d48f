package com.lanvaza.lanvaza.customfield.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvaza.model.CustomField;

import app.project.ui.SubmitPresenter;

import java.util.Map;

import zhan.auto_adapter.AutoHolder;

/**
 * Row for a custom field that is not yet added. Tapping the button submits it to the project. This
 * row has no drag support.
 */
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
    multipleChoiceIcon = ContextCompat.getDrawable(itemView.getContext(), 2131231605);
    dropDownIcon = ContextCompat.getDrawable(itemView.getContext(), 2131231776);
    dateIcon = ContextCompat.getDrawable(itemView.getContext(), 2131231371);
    textIcon = ContextCompat.getDrawable(itemView.getContext(), 2131231838);
    numberIcon = ContextCompat.getDrawable(itemView.getContext(), 2131231636);
    addIcon = ContextCompat.getDrawable(itemView.getContext(), 2131231956);
    typeIcon = itemView.findViewById(2131297317);
    nameText = itemView.findViewById(2131299022);
    // The button shares its view id with the delete button in CustomFieldAddedHolder.
    addButton = itemView.findViewById(2131298454);
    container = itemView.findViewById(2131298493);
    addButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        addField();
      }
    });
    projectId = (String) getExtra("projectId");
    presenter = (SubmitPresenter) getExtra("Presenter");
  }

  /**
   * A null or unrecognised type falls back to the text icon, the same as in the added row.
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
   * Submits the field from the most recent bind. Before any bind, customField is still null.
   */
  public void addField() {
    presenter.submit(projectId, customField.get_id());
  }
}
