/*
 * Abstract base for an editor screen's binding that holds its seven views as public final fields,
 * set once in the constructor and read directly by callers. It keeps no state or binding logic of
 * its own. A concrete subclass maps the views and passes them in, along with the local field count
 * that is forwarded to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class EditorBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final FrameLayout containerView;

  @NonNull
  public final AppCompatEditText inputView;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final RelativeLayout bottomBar;

  protected EditorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView iconView, ImageView imageView, TextView titleView,
      FrameLayout containerView, AppCompatEditText inputView, RelativeLayout topBar,
      RelativeLayout bottomBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.imageView = imageView;
    this.titleView = titleView;
    this.containerView = containerView;
    this.inputView = inputView;
    this.topBar = topBar;
    this.bottomBar = bottomBar;
  }
}
