/*
 * Holds the arguments of one upload so they can be handed on as a ConsumerCallback. When accept
 * receives the token response, it passes the stored arguments and that token to
 * OssFileUploader.uploadWithToken. All fields are final and set once in the constructor.
 */
package com.lanvaza.lanvaza.ossupload;

import android.content.Context;

import com.lanvaza.file.model.TbFile;
import com.lanvaza.model.aws.UploadAwsTokenResponse;

import java.io.File;

import app.functions.ConsumerCallback;

public final class OssUploadConsumer implements ConsumerCallback {
    public final Context context;
    public final File file;
    public final TbFile tbFile;
    public final String objectKey;
    public final OssFileUploader.IFileUploaderListener listener;
    public final String extraInfo;
    public final long fileLength;

    public OssUploadConsumer(Context context, File file, TbFile tbFile, String objectKey, OssFileUploader.IFileUploaderListener listener, String extraInfo, long fileLength) {
        this.context = context;
        this.file = file;
        this.tbFile = tbFile;
        this.objectKey = objectKey;
        this.listener = listener;
        this.extraInfo = extraInfo;
        this.fileLength = fileLength;
    }

    @Override
    public final void accept(Object obj) {
        // The argument is cast to UploadAwsTokenResponse, so a non-null value of any other type
        // throws ClassCastException before the upload starts.
        OssFileUploader.uploadWithToken(this.context, this.file, this.tbFile, this.objectKey, this.listener, this.extraInfo, this.fileLength, (UploadAwsTokenResponse) obj);
    }
}
