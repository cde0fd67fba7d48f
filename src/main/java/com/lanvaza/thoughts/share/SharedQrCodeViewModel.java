/*
 * Builds a QR code bitmap for a string off the main thread and publishes it to qrCode, and saves a
 * bitmap together with the content text through QrCodeSaver. saveQrCode does nothing until
 * setContent has stored non-empty text and generateQrCode has produced a bitmap.
 */
package com.lanvaza.thoughts.share;

import androidx.lifecycle.MutableLiveData;
import android.content.Context;
import androidx.databinding.ObservableField;
import android.graphics.Bitmap;

import rxutil.EmptyConsumers;
import com.lanvaza.thoughts.base2.BaseViewModel;
import com.lanvaza.thoughts.qrcode.QrCodeGenerator;
import com.lanvaza.thoughts.qrcode.QrCodeSaver;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.utils.StringUtils;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SharedQrCodeViewModel extends BaseViewModel {

  private static final String TAG = SharedQrCodeViewModel.class.getSimpleName();

  public ObservableField<String> content = new ObservableField<>();
  public ObservableField<Bitmap> qrCode = new ObservableField<>();
  public MutableLiveData<Boolean> saved = new MutableLiveData<>();

  public void setContent(String content) {
    this.content.set(content);
  }

  public void generateQrCode(String content, int size) {
      // Generation runs on the io scheduler and the bitmap arrives on the main thread. On failure
      // the error is only logged and qrCode keeps its previous value.
      Single.create((SingleOnSubscribe<Bitmap>) emitter -> generateBitmap(content, size, emitter))
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .doOnError(SharedQrCodeViewModel::logError)
              .doOnSuccess(this::showQrCode)
              .subscribe(EmptyConsumers.empty());
  }

  private static void generateBitmap(String shareUrl, int size, SingleEmitter<Bitmap> emitter)
          throws Exception {
    // Catching here turns a generator exception into the Single's error signal instead of a throw
    // out of the subscribe callback.
    try {
      Bitmap image = QrCodeGenerator.generate(shareUrl, size);
      emitter.onSuccess(image);
    } catch (Exception e) {
      emitter.onError(e);
    }
  }

  private static void logError(Throwable t) throws Exception {
    LogUtils.error(TAG, t, t);
  }

  private void showQrCode(Bitmap image) throws Exception {
    qrCode.set(image);
  }

  public void saveQrCode(Context context, Bitmap qrCode) {
    // Returns without saving when content is null or empty or no bitmap has been generated yet.
    // The bitmap written is the argument, not the stored field.
    if (StringUtils.isEmpty(content.get()) || this.qrCode.get() == null) {
      return;
    }

    QrCodeSaver.save(context, qrCode, content.get());
    saved.setValue(true);
  }
}
