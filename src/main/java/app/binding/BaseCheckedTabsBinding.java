/*
 * Holds the three checkable text tabs and their row container for a layout binding. Subclasses
 * look up the inflated views and pass them to the constructor, which stores each one in a final
 * public field.
 */
package app.binding;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BaseCheckedTabsBinding extends ViewDataBinding {
  // field values
  @NonNull
  public final CheckedTextView docCheck;
  @NonNull
  public final CheckedTextView fileCheck;
  @NonNull
  public final CheckedTextView folderCheck;
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * The component, root and local field count go to ViewDataBinding unchanged, and the four views
   * are kept exactly as passed.
   */
  protected BaseCheckedTabsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckedTextView docCheck, CheckedTextView fileCheck, CheckedTextView folderCheck,
      LinearLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.docCheck = docCheck;
    this.fileCheck = fileCheck;
    this.folderCheck = folderCheck;
    this.rootLayout = rootLayout;
  }
}
