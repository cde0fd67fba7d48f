/*
 * Sends user feedback as a ticket to the integration API and uploads local files as attachments.
 * Both calls come from the Client singleton, deliver on the main thread and report through
 * FeedbackView. A progress dialog covers only the ticket submission, and each uploaded attachment
 * is handed back to the view.
 */
package com.lanvaza.lanvaza.presenter;

import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.client.Client;
import com.lanvaza.lanvaza.client.data.FeedBackCreateData;
import com.lanvaza.lanvaza.client.data.FeedbackUploadResponse;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.lanvaza.view.FeedbackView;

import java.io.File;

import retrofit.mime.TypedFile;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class FeedbackPresenter extends BasePresenter {

    private FeedbackView callBack;

    public FeedbackPresenter(FeedbackView callBack) {
        this.callBack = callBack;
    }

    /**
     * The uploads array is passed unchanged into FeedBackCreateData together with the user, email,
     * title and content.
     */
    public void submitFeedback(String user, String email, String title, String content, String[] uploads) {
        callBack.showProgressDialog(R.string.wait);
        Client.getInstance().getIntegrationApi()
                .createTicket(new FeedBackCreateData(user, email, title, content, uploads))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object response) {
                        callBack.dismissProgressDialog();
                        callBack.feedbackSuc();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressDialog();
                        // Every failure shows the same fixed English message instead of the
                        // throwable's text.
                        callBack.onError("Sorry, Something unexpected happened");
                    }
                });
    }

    /**
     * Does nothing, and makes no callback, when no file exists at path.
     */
    public void uploadFile(final String path) {
        File file = new File(path);
        if (file.exists()) {
            Uri uri = Uri.fromFile(file);
            // Derives the MIME type from the file's extension: "/sdcard/shot.png" gives "png" and
            // then "image/png"; an unknown extension gives null.
            String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            String type = mime.getMimeTypeFromExtension(extension);

            //if cannot get content type from file
            if (StringUtils.isBlank(type)) {
                // For example, a file named "notes" with no extension is sent as
                // application/octet-stream.
                type = "application/octet-stream";
            }

            final TypedFile typedFile = new TypedFile(type, file);
            Client.getInstance().getIntegrationApi().uploadAttachment(typedFile)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<FeedbackUploadResponse>() {
                        @Override
                        public void call(FeedbackUploadResponse feedbackUploadResponse) {
                            // Overwrites the server's content_url with the local path before the
                            // upload is handed on, so the view gets the on-device location.
                            feedbackUploadResponse.upload.attachment.content_url = path;
                            callBack.onUploadSuc(feedbackUploadResponse.upload);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Unlike submitFeedback, this shows the throwable's own message, and
                            // getMessage can return null.
                            callBack.onError(throwable.getMessage());
                        }
                    });
        }
    }

}
