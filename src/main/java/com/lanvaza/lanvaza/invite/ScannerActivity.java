/*
 * Scans a QR code, either live through the camera or from an image the user picks, and returns the
 * decoded text and format to the caller as activity result extras. Live scanning is run by a
 * CaptureManager built from the launching intent, and the activity forwards its lifecycle calls to
 * it. The photo menu action asks for camera permission and then opens a document picker. The
 * chosen file's path is looked up and decoded with ZXing's QRCodeReader on a separate thread,
 * which either finishes with RESULT_OK or shows a not-found toast.
 */
package com.lanvaza.lanvaza.invite;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.lanvaza.account.R;
import com.lanvaza.domain.grayscale.GrayscaleFeatures;
import com.lanvaza.util.devicepermission.PermissionCallback;
import com.lanvaza.utils.StatusBarUtils;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.utils.ValidationUtils;

import app.util.PermissionHelper;
import app.util.PermissionHelper2;
import app.util.StringArrayCallback;
import com.lanvaza.lanvaza.util.permission.PermissionRequest;

import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;

public class ScannerActivity extends AppCompatActivity implements PermissionCallback {
    Toolbar toolbar;
    CompoundBarcodeView barcodeView;
    /**
     * Created in onCreate; it drives the barcode view and receives each later lifecycle call of
     * the activity.
     */
    private CaptureManager capture;
    /**
     * File path of the picked image, set in onActivityResult and read by decodeSelectedImage on
     * the worker thread.
     */
    private String imagePath;

    /**
     * Runs on the worker thread started in onActivityResult. On success the extras use the
     * SCAN_RESULT and SCAN_RESULT_FORMAT keys, and Result.toString() supplies the decoded text.
     */
    private void decodeSelectedImage() {
        Result scanResult = decodeQrCode(this.imagePath);
        if (scanResult == null) {
            // A plain thread has no Looper, so one is prepared to let the toast be shown from it.
            // Looper.loop then blocks this thread, so the return runs only if the loop quits.
            Looper.prepare();
            ToastUtils.showToastRes(R.string.select_pic_no_qr_data_found);
            Looper.loop();
            return;
        }
        Intent result = new Intent();
        result.putExtra("SCAN_RESULT", scanResult.toString());
        result.putExtra("SCAN_RESULT_FORMAT", scanResult.getBarcodeFormat().toString());

        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Opens ACTION_OPEN_DOCUMENT for any image type, wrapped in a chooser; the result comes back
     * to onActivityResult under request code 889.
     */
    private void openImagePicker() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.OPEN_DOCUMENT");
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "选择二维码图片"), 889);
    }

    /**
     * Returns null for a blank path, an unreadable image, or an image in which no QR code decodes.
     * Reader exceptions are caught and printed rather than thrown. The UTF-8 hint sets the
     * character set for the decoded text.
     */
    protected Result decodeQrCode(String path) {
        Result result = null;
        if (ValidationUtils.isBlank(path)) {
            return null;
        }
        Hashtable hashtable = new Hashtable();
        hashtable.put(DecodeHintType.CHARACTER_SET, "utf-8");
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        // outHeight has not been decoded yet, so the sample size falls back to 1
        options.inSampleSize = (int) (options.outHeight / 200.0f);
        if (options.inSampleSize <= 0) {
            options.inSampleSize = 1;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Uses one ARGB int per pixel, so a 1000 x 800 image needs 800,000 ints, about 3.2 MB. The
        // bitmap is recycled once its pixels are copied, since only the array is used afterwards.
        int[] pixels = new int[(width * height)];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        bitmap.recycle();
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        // HybridBinarizer turns the luminance values into the black and white matrix the reader
        // works on.
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
        com.google.zxing.qrcode.QRCodeReader reader = new com.google.zxing.qrcode.QRCodeReader();
        try {
            result = reader.decode(binaryBitmap, hashtable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    protected void applyStatusBarTheme() {
        StatusBarUtils.setStatusBarDarkMode(this, false);
        // Colours the status bar with the primary black resource, next to the black toolbar set in
        // onCreate.
        StatusBarUtils.setStatusBarColor2(this, R.color.tb_color_primary_black);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 889) {
            // The path is read from the "_data" column of the returned content URI. If the intent
            // carries no URI or the query finds no row, imagePath keeps its previous value; when
            // that is null, decodeQrCode returns null and the not-found toast is shown.
            String[] projection = new String[]{"_data"};
            Cursor cursor = (intent == null || intent.getData() == null) ? null : getContentResolver().query(intent.getData(), projection, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    this.imagePath = cursor.getString(cursor.getColumnIndexOrThrow(projection[0]));
                }
                cursor.close();
            }
            // Decoding runs off the main thread because it reads and scans the whole image.
            new Thread(() -> ScannerActivity.this.decodeSelectedImage()).start();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner);
        this.toolbar = (Toolbar) findViewById(com.google.android.gms.R.id.toolbar);
        this.barcodeView = (CompoundBarcodeView) findViewById(R.id.zxing_barcode_scanner);
        setSupportActionBar(this.toolbar);
        applyStatusBarTheme();
        this.toolbar.setBackgroundColor(Color.parseColor("#000000"));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle("QR Code");
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeAsUpIndicator(R.drawable.ic_white_back);
        }
        TextView statusView = this.barcodeView.getStatusView();
        if (statusView != null) {
            // The hint text is chosen by the SCAN_DEPLOYMENT extra first, then by the grayscale
            // feature flag.
            if (getIntent().getBooleanExtra("SCAN_DEPLOYMENT", false)) {
                statusView.setText(R.string.scan_the_qr_code_on_the_enterprise_deployment_page);
            } else if (GrayscaleFeatures.INSTANCE.isAlwaysAllowed()) {
                statusView.setText(R.string.scan_qr_code_for_card_tips);
            } else {
                statusView.setText(R.string.scan_qr_code_for_card_tips_for_ec);
            }
        }
        // The capture manager reads its settings from the launching intent and any saved state;
        // decode() then starts scanning the camera preview.
        this.capture = new CaptureManager(this, this.barcodeView);
        this.capture.initializeFromIntent(getIntent(), savedInstanceState);
        this.capture.decode();
        // Permissions are requested after setup; the answers land in onRequestPermissionsGranted
        // or onRequestPermissionsRejected.
        PermissionHelper.requestPermissions(new PermissionRequest(this, this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_scanner, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.capture.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // The barcode view gets each key first; keys it doesn't consume fall through to default
        // handling.
        return this.barcodeView.onKeyDown(keyCode, keyEvent) || super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        } else if (menuItem.getItemId() == R.id.action_photo) {
            // The picker is opened only after camera permission is granted, and the live capture
            // is resumed at the same time.
            PermissionHelper2.requestCameraPermission(this, new StringArrayCallback() {
                @Override
                public void onArrayItemChosen(int requestCode, String[] permissions, int grantResult) {
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        ScannerActivity.this.capture.onResume();
                        ScannerActivity.this.openImagePicker();
                    } else {
                        ToastUtils.showToastRes(R.string.permission_not_granted);
                    }
                }
            });
        }
        // The superclass result is returned for every item, handled or not.
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.capture.onPause();
    }

    @Override
    public void onRequestPermissionsGranted(int requestCode) {
        // Request code 181 resumes the camera capture and 183 opens the image picker; other codes
        // are ignored.
        if (181 == requestCode) {
            this.capture.onResume();
        } else if (183 == requestCode) {
            openImagePicker();
        }
    }

    @Override
    public void onRequestPermissionsRejected(int requestCode) {
        // Any rejection only shows a toast; the activity stays open.
        ToastUtils.showToastRes(R.string.permission_not_granted);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.capture.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Capture state is saved with the activity so initializeFromIntent can restore it in
        // onCreate.
        this.capture.onSaveInstanceState(bundle);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like Back, and returning true marks it handled.
        onBackPressed();
        return true;
    }
}
