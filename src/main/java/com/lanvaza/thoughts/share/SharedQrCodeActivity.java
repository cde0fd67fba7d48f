/*
 * Shows a QR code image for the url extra and lets the user save it to the album or share it, in
 * both cases as a bitmap drawn from the QR card view. The view model loads the image once the view
 * is laid out, and it reports saving through its saved LiveData, which shows a toast. Both actions
 * ask for permission first and do nothing if it is refused.
 */
package com.lanvaza.thoughts.share;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.base2.BaseActivity;
import com.lanvaza.utils.ToastUtils;

import app.viewmodel.ImageSaveViewModel;

import app.binding.QrShareBinding;

import util.BitmapUtils;
import app.common.ShareHelper;

import com.lanvaza.util.devicepermission.PermissionCallback;
import com.lanvaza.util.TBPermissionHelper;
import com.lanvaza.lanvaza.util.permission.PermissionRequest;

import click.NavigationClickListener;

public class SharedQrCodeActivity extends BaseActivity<QrShareBinding, ImageSaveViewModel> {

	private ImageSaveViewModel viewModel4;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_shared_qr_code;
	}

	@Override
	protected Class<ImageSaveViewModel> getViewModelClass() {
		return ImageSaveViewModel.class;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding.toolbar.setTitle(R.string.qr_code);
		this.setToolbar(binding.toolbar);

		String url = getIntent().getStringExtra("url");
		String title = getIntent().getStringExtra("title");

		// The binding is pointed at this instance, so the layout and the save path work on the
		// same view model.
		viewModel4 = new ImageSaveViewModel();
		binding.setViewModel(viewModel4);

		viewModel4.setImageName(title);

		// Posted so it runs after layout; before layout getWidth returns 0, and the image is
		// requested at the measured width.
		binding.qrCodeImage.post(() -> viewModel4.loadImage(url, binding.qrCodeImage.getWidth()));

		setupClickListeners();
		observeViewModel();
	}

	private Bitmap createQrBitmap() {
		// Captures the whole card as it is drawn at click time, so the QR code appears only once
		// loadImage has filled the image view.
		return BitmapUtils.viewToBitmap(binding.qrCodeCard);
	}

	private void observeViewModel() {
		viewModel4.saved.observe(this, SharedQrCodeActivity::showSavedToast);
	}

	private static void showSavedToast(Boolean saved) {
		// A null or false saved value shows nothing.
		if (saved != null && saved) {
			ToastUtils.showToastRes(R.string.img_saved_to_album);
		}
	}

	private void setupClickListeners() {
		binding.saveButton.setOnClickListener(new NavigationClickListener() {
			@Override
			public void onViewClick(View v) {
				TBPermissionHelper.requestPermission(new PermissionRequest(SharedQrCodeActivity.this, new PermissionCallback() {
					@Override
					public void onRequestPermissionsGranted(int requestCode) {
						Bitmap bitmap = createQrBitmap();
						viewModel4.saveImage(SharedQrCodeActivity.this, bitmap);
					}

					// A refused permission silently drops the click.
					@Override
					public void onRequestPermissionsRejected(int requestCode) {
					}
				}));
			}
		});

		binding.shareButton.setOnClickListener(new NavigationClickListener() {
			@Override
			public void onViewClick(View v) {
				TBPermissionHelper.requestPermission(new PermissionRequest(SharedQrCodeActivity.this, new PermissionCallback() {
					@Override
					public void onRequestPermissionsGranted(int requestCode) {
						Bitmap bitmap = createQrBitmap();
						ShareHelper.shareImage(SharedQrCodeActivity.this, bitmap, null);
					}

					@Override
					public void onRequestPermissionsRejected(int requestCode) {
					}
				}));
			}
		});
	}
}
