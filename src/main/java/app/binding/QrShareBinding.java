package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.ImageSaveViewModel;

/**
 * Views of the shared QR code screen (activity_shared_qr_code): the toolbar, the card that is
 * saved or shared as a picture, the QR image in it and the save and share buttons; and its
 * viewModel variable.
 */
public abstract class QrShareBinding extends ViewDataBinding {

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View qrCodeCard;

  @NonNull
  public final ImageView qrCodeImage;

  @NonNull
  public final View saveButton;

  @NonNull
  public final View shareButton;

  @Bindable
  protected ImageSaveViewModel viewModel;

  protected QrShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar, View qrCodeCard, ImageView qrCodeImage, View saveButton, View shareButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.qrCodeCard = qrCodeCard;
    this.qrCodeImage = qrCodeImage;
    this.saveButton = saveButton;
    this.shareButton = shareButton;
  }

  public abstract void setViewModel(@Nullable ImageSaveViewModel viewModel);

  @Nullable
  public ImageSaveViewModel getViewModel() {
    return viewModel;
  }
}
