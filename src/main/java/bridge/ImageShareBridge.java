/*
 * Answers a web page's image request by opening a cancelable attachment sheet, then encoding the
 * first picked file as a Base64 PNG and returning it through the stored JavaScript callback.
 * handle stores the callback and shows the sheet, and onActivityResult hands the picker result to
 * AttachmentHelper, which reports back through onFilesSelected or onCancel. Encoding runs on the
 * io scheduler and the reply is sent on the main thread. Any error in that chain falls back to
 * onCancel, which sends a failure response.
 */
package bridge;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.lanvaza.model.response.BridgeResponse;
import com.lanvaza.lanvaza.comment.AttachmentHelper;
import com.lanvaza.lanvaza.common.BaseActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import jscallback.JsCallback;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import schedulers.SchedulerProvider;
import app.webview.WebViewFragment;

public class ImageShareBridge extends JsHandler
        implements AttachmentHelper.CancelableOptionListener, AttachmentHelper.FilesSelectedListener {

    /**
     * Pending callback of the current request. handle sets it, and it is cleared after one success
     * or failure reply, so a later cancel sends nothing.
     */
    private JsCallback jsCallback;

    public ImageShareBridge(BaseActivity activity, WebViewFragment fragment) {
        super(activity, fragment);
    }

    @Override
    public void onTakePhoto() {

    }

    @Override
    public void onPickImage() {

    }

    @Override
    public void onFilesSelected(List<String> files) {
        Observable.<String>create(e -> encodeImageBase64(files, e))
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::sendImageBase64, t -> onCancel());
    }

    /**
     * Only files.get(0) is used. The bitmap is re-encoded as PNG, a lossless format, so the
     * quality value of 100 has no effect.
     */
    private static void encodeImageBase64(List<String> files, ObservableEmitter<String> e) throws Exception {
        String imagePath = files.get(0);
        Bitmap bm = BitmapFactory.decodeFile(imagePath);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bytes=baos.toByteArray();
        String base64= Base64.encodeToString(bytes, Base64.DEFAULT);
        e.onNext(base64);
        e.onComplete();

    }

    private void sendImageBase64(String base64) throws Exception {
        Map<String,Object> data=new HashMap<>();
        data.put("imgBase64",base64);
        BridgeResponse imageShareResponse=new BridgeResponse(true,data);
        jsCallback.onResult(imageShareResponse.toString());
        jsCallback=null;
    }

    @Override
    public void onCancel() {
        if (jsCallback != null) {
            BridgeResponse imageShareFailed = new BridgeResponse(false, null);
            jsCallback.onResult(imageShareFailed.toString());
            jsCallback = null;
        }
    }

    @Override
    public void handle(String name, String data, JsCallback callback) {
        this.jsCallback = callback;
        AttachmentHelper.showCancelableSheet(this, activity, this.callback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        AttachmentHelper.handleActivityResult(requestCode, resultCode, intent, this);
    }
}
