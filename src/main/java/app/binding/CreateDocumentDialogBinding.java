/*
 * Holds typed references to the title and subtitle text views of the create-document dialog
 * layout, plus a bindable listener slot whose setter a subclass supplies. The static entry point
 * binds an already inflated root view through the default binding component and casts the result
 * of bind for layout frag_create_documment_bottom_dialog.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvaza.thoughts.R;

import document.CreateDocumentBottomSheet.CreateDocumentListener;

public abstract class CreateDocumentDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Returned as-is by getViewModel; it stays null unless assigned.
   */
  @Bindable
  protected CreateDocumentListener viewModel;

  protected CreateDocumentDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  public abstract void setViewModel(@Nullable CreateDocumentListener viewModel);

  @Nullable
  public CreateDocumentListener getViewModel() {
    return viewModel;
  }

  /**
   * Nothing is inflated here: root must already hold the layout, and the call goes straight to
   * bindView with the default component.
   */
  public static CreateDocumentDialogBinding inflate(@NonNull View root) {
    return bindView(root, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CreateDocumentDialogBinding bindView(@NonNull View root, @Nullable Object bindingComponent) {
    return (CreateDocumentDialogBinding)bind(bindingComponent, root, R.layout.frag_create_documment_bottom_dialog);
  }
}
