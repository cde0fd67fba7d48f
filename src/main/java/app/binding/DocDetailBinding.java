/*
 * Holds the five action rows of the document actions sheet as final fields, plus the bindable
 * viewModel variable. A generated subclass supplies the rows in its constructor and implements
 * setViewModel. getViewModel only returns the field.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import document2.LoadingViewModel;

/**
 * Views of the document actions sheet (frag_dialog_doc_detail): the open, rename, share, download
 * and delete rows; and its viewModel variable.
 */
public abstract class DocDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView openButton;

  @NonNull
  public final TextView renameButton;

  @NonNull
  public final TextView shareButton;

  @NonNull
  public final TextView downloadButton;

  @NonNull
  public final TextView deleteButton;

  /**
   * Written by the subclass's setViewModel, and null until a model is set.
   */
  @Bindable
  protected LoadingViewModel viewModel;

  /**
   * The rows must be passed in the order open, rename, share, download, delete. All five are
   * TextViews, so passing them in another order would still compile but attach each field to the
   * wrong row.
   */
  protected DocDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView openButton,
      TextView renameButton,
      TextView shareButton,
      TextView downloadButton,
      TextView deleteButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.openButton = openButton;
    this.renameButton = renameButton;
    this.shareButton = shareButton;
    this.downloadButton = downloadButton;
    this.deleteButton = deleteButton;
  }

  public abstract void setViewModel(@Nullable LoadingViewModel viewModel);

  @Nullable
  public LoadingViewModel getViewModel() {
    return viewModel;
  }
}
