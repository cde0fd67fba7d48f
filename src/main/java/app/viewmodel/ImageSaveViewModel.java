/*
 * Holds an image name and a generated QR-code bitmap for data binding, and reports a finished save
 * through saved. loadImage builds the bitmap on the io scheduler, hands it to the bitmap field on
 * the main thread, and logs failures. saveImage writes only once a name is set and a bitmap has
 * been loaded.
 */
package app.viewmodel;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.lanvaza.thoughts.base2.BaseViewModel;

import com.lanvaza.utils.LogUtils;
import com.lanvaza.utils.StringUtils;

import rxutil.EmptyConsumers;

import ih.ImageSaver;
import ih.QrCodeUtils;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import io.reactivex.schedulers.Schedulers;

import schedulers.SchedulerProvider;

public class ImageSaveViewModel extends BaseViewModel {

	private static final String TAG = "r";

	public ObservableField<String> imageName = new ObservableField<String>();

	public ObservableField<Bitmap> bitmap = new ObservableField<Bitmap>();

	public MutableLiveData<Boolean> saved = new MutableLiveData<Boolean>();

	private void setBitmap(Bitmap bitmap) throws Exception {
		this.bitmap.set(bitmap);
	}

	/**
	 * Any generation exception is turned into onError, so the Single signals failure rather than
	 * throwing out of create.
	 */
	private static void createBitmap(String url, int size, SingleEmitter<Bitmap> emitter) throws Exception {
		try {
			emitter.onSuccess(QrCodeUtils.createQrCode(url, size));
		} catch (Exception ex) {
			emitter.onError(ex);
		}
	}

	private static void logError(Throwable throwable) throws Exception {
		LogUtils.error(TAG, throwable, throwable);
	}

	public void saveImage(Context context, Bitmap bitmap) {
		// Returns without setting saved when the name is empty or nothing has loaded yet; the
		// bitmap argument, not the field, is what gets written.
		if (StringUtils.isEmpty(imageName.get()) || this.bitmap.get() == null) {
			return;
		}
		ImageSaver.save(context, bitmap, imageName.get());
		saved.setValue(true);
	}

	public void setImageName(String name) {
		imageName.set(name);
	}

	public void loadImage(String url, int size) {
		// Because observeOn comes before doOnSuccess and doOnError, both setBitmap and logError
		// run on the main thread.
		Single.<Bitmap>create(emitter -> createBitmap(url, size, emitter))
				.subscribeOn(Schedulers.io())
				.observeOn(SchedulerProvider.mainThread())
				.doOnError(ImageSaveViewModel::logError)
				.doOnSuccess(this::setBitmap)
				.subscribe(EmptyConsumers.empty());
	}

}
