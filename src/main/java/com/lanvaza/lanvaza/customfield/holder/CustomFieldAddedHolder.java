/*
 * Shows one custom field that is already added, as a row with a type icon, the field's name and a
 * remove button. The constructor reads the ItemTouchHelper, project id and presenter from the
 * adapter's dependency map once, and bind stores the current field. Confirming the remove dialog
 * passes the project id and the stored field's id to the presenter's loadStatusSettings. A long
 * press starts a drag through the ItemTouchHelper, and the onItemSelected and onItemClear
 * callbacks tint the row grey while it is dragged and white again afterwards.
 */
package com.lanvaza.lanvaza.customfield.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.model.CustomField;
import com.lanvaza.todo.R;

import app.project.ui.ProjectStatusPresenter;

import java.util.Map;

import zhan.auto_adapter.AutoHolder;

import itemtouch.ItemTouchViewHolder;

public class CustomFieldAddedHolder extends AutoHolder<CustomField> implements ItemTouchViewHolder {

  private ItemTouchHelper itemTouchHelper;
  private ProjectStatusPresenter presenter;
  private String projectId;
  /**
   * Null until bind runs; deleteField reads it, so the remove dialog relies on bind having been
   * called for this holder.
   */
  private CustomField customField;

  RelativeLayout container;
  ImageView deleteButton;
  TextView nameText;
  ImageView typeIcon;

  Drawable removeIcon;
  Drawable multipleChoiceIcon;
  Drawable dropDownIcon;
  Drawable numberIcon;
  Drawable dateIcon;
  Drawable textIcon;
  int selectedColor;
  int normalColor;

  /**
   * Drawables and colours are resolved once per holder, so each bind only swaps references instead
   * of loading resources again.
   */
  public CustomFieldAddedHolder(View itemView, Map<String, Object> dependencies) {
    super(itemView, dependencies);
    multipleChoiceIcon = ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_custom_field_added_holder_375);
    dropDownIcon = ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_custom_field_added_holder_420);
    dateIcon = ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_history_adapter_28b);
    textIcon = ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_custom_field_added_holder_45e);
    numberIcon = ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_custom_field_added_holder_394);
    removeIcon = ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_custom_field_added_holder_4d6);
    selectedColor = ContextCompat.getColor(itemView.getContext(), R.color.tb_color_grey_f5);
    normalColor = ContextCompat.getColor(itemView.getContext(), android.R.color.white);
    typeIcon = itemView.findViewById(R.id.icon_iv);
    nameText = itemView.findViewById(R.id.title_tv);
    deleteButton = itemView.findViewById(R.id.delete_button);
    container = itemView.findViewById(R.id.root_rl);
    deleteButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        showDeleteDialog();
      }
    });
    container.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View view) {
        beginDrag();
        // Returning false leaves the long click unconsumed; the true returned by beginDrag is
        // ignored here.
        return false;
      }
    });
    // A missing "ItemTouchHelper" entry leaves this null, and beginDrag then skips both the drag
    // and the vibration.
    itemTouchHelper = (ItemTouchHelper) getExtra("ItemTouchHelper");
    projectId = (String) getExtra("projectId");
    presenter = (ProjectStatusPresenter) getExtra("Presenter");
  }

  private void setTypeIcon(String type) {
    // Matching is exact and case-sensitive, and the literal is the receiver, so a null type is
    // handled; any unmatched value, for example "Number" or null, falls back to the text icon.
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
    // The remove icon is set again on every bind, so a recycled row always shows it.
    deleteButton.setImageDrawable(removeIcon);
  }

  public void showDeleteDialog() {
    new MaterialDialog.Builder(itemView.getContext())
        .title(R.string.text_custom_field_added_holder_869)
        .content(R.string.text_custom_field_added_holder_868)
        .positiveText(R.string.bt_ok)
        .negativeText(R.string.bt_cancel)
        .onPositive((dialog, which) -> deleteField(dialog, which))
        .onNegative((dialog, which) -> dismissDialog(dialog, which))
        .show();
  }

  /**
   * Static because it only closes the dialog and touches no holder state.
   */
  private static void dismissDialog(MaterialDialog dialog, DialogAction which) {
    dialog.dismiss();
  }

  /**
   * The dialog and action arguments are unused; the id comes from the field stored by the most
   * recent bind.
   */
  private void deleteField(MaterialDialog dialog, DialogAction which) {
    presenter.loadStatusSettings(projectId, customField.get_id());
  }

  /**
   * Vibrating needs the VIBRATE permission, which lint cannot see being granted here, so that
   * check is suppressed.
   */
  @SuppressLint("MissingPermission")
  public boolean beginDrag() {
    if (itemTouchHelper != null) {
      itemTouchHelper.startDrag(this);
      Vibrator vibrator = (Vibrator) itemView.getContext()
          .getSystemService(Context.VIBRATOR_SERVICE);
      // A 70 ms pulse gives haptic feedback that the drag has started.
      vibrator.vibrate(70L);
    }
    return true;
  }

  /**
   * Called through ItemTouchViewHolder while the row is being dragged; onItemClear puts back the
   * normal white background.
   */
  @Override public void onItemSelected() {
    container.setBackgroundColor(selectedColor);
  }

  @Override public void onItemClear() {
    container.setBackgroundColor(normalColor);
  }
}
