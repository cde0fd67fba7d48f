/*
 * Stand-in for the DingTalk share/sign-in SDK (com.android.dingtalk.share.ddsharemodule), which no
 * Maven registry serves. A shared picture, kept as PNG bytes.
 */
package com.android.dingtalk.share.ddsharemodule.message;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class DDImageMessage {
    public byte[] mImageData;

    public DDImageMessage(Bitmap bitmap) {
        if (bitmap != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            mImageData = out.toByteArray();
        }
    }
}