package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of a document row with a picture (item_folder_child_doc_text_image): the row itself, its
 * picture, title, content and description; the content sits directly in the row, a RelativeLayout.
 */
public abstract class DocumentItemBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView descTv;

  protected DocumentItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout,
      ImageView iconIv,
      TextView titleTv,
      TextView contentTv,
      TextView descTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.iconIv = iconIv;
    this.titleTv = titleTv;
    this.contentTv = contentTv;
    this.descTv = descTv;
  }
}
