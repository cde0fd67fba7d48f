/*
 * Previews a photo stored at a fixed file on external storage, then uploads it to a collection or
 * discards it. initData posts a runnable that points mStrProAvatar at the temp file and queues
 * GONE_PROGRESS_LAYOUT. The handler then decodes a downsampled bitmap into the preview and hides
 * the progress overlay. Send uploads the file, turns the server's JSON reply into a Work and posts
 * it with the collection id. Once that post succeeds, setBackParam deletes the temp file and
 * finishes with a refresh flag. Cancel takes the same exit without the flag. mStrProAvatar is
 * shared state: it links the decode step to the upload step.
 */
package com.lanvaza.lanvaza.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.lanvaza.model.Work;
import com.lanvaza.dto.UploadReback;
import com.lanvaza.httpclient.AsyncResultHandler;
import com.lanvaza.httpclient.NetApi;
import com.lanvaza.lanvaza.R;
import com.lanvaza.util.AndroidUtil;
import com.lanvaza.util.JsonUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class UploadPreviewAct extends BaseActivity {

    private File mTempFile;
    private Button mCancelBtn, mSendBtn;
    private String mStrProAvatar;
    private ImageView mPicImg;
    private String mTempFilePath, mCollectionId;
    /**
     * The only message code mHandler acts on; it is sent once from initData.
     */
    private static final int GONE_PROGRESS_LAYOUT = 10011;
    private boolean isRefresh = false;
    private RelativeLayout progressLayout;

    /**
     * Created as a field while the activity is built, so its messages run on the thread that
     * constructed the activity, where the image view and overlay can be touched.
     */
    Handler mHandler = new Handler() {
        @Override

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GONE_PROGRESS_LAYOUT:
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPreferredConfig = Bitmap.Config.RGB_565;
                        // The first pass reads only the image's dimensions into options, so a
                        // sample factor can be chosen before any pixels load.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(mStrProAvatar, options);
                        // The size limit is the product of the two screen dimensions, e.g. 1080 ×
                        // 1920 = 2,073,600 pixels.
                        options.inSampleSize = PostAddActivity.computeSampleSize(options, -1,
                                AndroidUtil.getScreenSize(UploadPreviewAct.this, true)
                                        * AndroidUtil.getScreenSize(UploadPreviewAct.this, false));
                        // The second pass decodes real pixels at the chosen sample size in
                        // RGB_565.
                        options.inJustDecodeBounds = false;
                        Bitmap bitmap = BitmapFactory.decodeFile(mStrProAvatar, options);
                        mPicImg.setImageBitmap(bitmap);
                    } catch (Exception e) {
                    }
                    // Runs whether or not decoding threw, so the overlay is always hidden even
                    // when no preview is set.
                    progressLayout.setVisibility(View.GONE);
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.upload_preview);
        initComponent();
        initData();
    }

    private void initData() {
        // Requires extras containing mCollectionId; the value is later sent as _collectionId.
        mCollectionId = getIntent().getExtras().getString("mCollectionId");
        // The same fixed path that setBackParam deletes when the screen exits.
        mTempFilePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "temp_lanvaza.jpg";
        mTempFile = new File(mTempFilePath);
        // Posting defers the work until after onCreate. The message is sent from inside the
        // runnable, so mStrProAvatar is already set by the time the handler decodes it.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                taskPic();
                Message msg = new Message();
                msg.what = GONE_PROGRESS_LAYOUT;
                mHandler.sendMessage(msg);
            }
        });
    }

    private void initComponent() {
        mCancelBtn = (Button) findViewById(R.id.cancel_preview_btn);
        mSendBtn = (Button) findViewById(R.id.send_preview_btn);
        mPicImg = (ImageView) findViewById(R.id.pic_preview_img);
        progressLayout = (RelativeLayout) this.findViewById(R.id.gone_progress_preview_layout);

        OperateListener listener = new OperateListener();
        mCancelBtn.setOnClickListener(listener);
        mSendBtn.setOnClickListener(listener);
        // The overlay covers the screen from the start until the decode step hides it; uploadFile
        // shows it again.
        progressLayout.setVisibility(View.VISIBLE);
    }

    private class OperateListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cancel_preview_btn:
                    setBackParam(false);
                    break;
                case R.id.send_preview_btn:
                    uploadFile();
                    break;
            }
        }
    }

    private void taskPic() {
        mStrProAvatar = mTempFilePath;
    }

    private void uploadFile() {
        // mStrProAvatar is null until the posted runnable has run, so an earlier tap on send does
        // nothing.
        if (null != mStrProAvatar) {
            progressLayout.setVisibility(View.VISIBLE);
            File file = new File(mStrProAvatar);
            RequestParams params = new RequestParams();
            try {
                // If the file is missing, the stack trace is printed and the request still goes
                // out without the file part.
                params.put("file", file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            try {// 可能会有 outOfMemory 问题
                NetApi.uploadFile(params, new AsyncResultHandler() {
                    public void onSuccess(int statusCode, String content) {
                        // The reply body is parsed into an UploadReback; postWork ignores a null
                        // result.
                        postWork(JsonUtil.jsonToObj(content, UploadReback.class));
                    }
                });
            } catch (OutOfMemoryError e) {
                Toast.makeText(this, "please, Upload picture again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The parameter shadows the field of the same name. Both cancel and a successful post go
     * through here, so the temp file is removed on either path.
     */
    private void setBackParam(boolean isRefresh) {
        try {
            if (mTempFile.exists()) {
                mTempFile.delete();
            }
        } catch (Exception e) {
        }
        Intent intent = new Intent();
        intent.putExtra("isRefresh", isRefresh);
        // The result code is the same on both paths; only the isRefresh extra tells the caller
        // whether to reload.
        this.setResult(30034, intent);
        this.finish();
    }

    private void postWork(UploadReback ur) {
        if (ur != null) {
            Work work = new Work();
            work.setFileName(ur.getFileName());
            work.setFileType(ur.getFileType());
            work.setFileSize(ur.getSize());
            work.setDownloadUrl(ur.getDownloadUrl());
            work.setThumbnailUrl(ur.getThumbnailUrl());
            work.setFileCategory(ur.getFileCategory());
            RequestParams params = new RequestParams();
            String strWork = JsonUtil.objToJson(work);
            // The works list holds the serialized Work followed by an empty string as a second
            // entry.
            ArrayList<String> works = new ArrayList<String>();
            works.add(strWork);
            works.add("");
            params.put("_collectionId", this.mCollectionId);
            params.put("works", works);
            NetApi.postByClass(Work.class, params, new AsyncResultHandler() {
                public void onSuccess(int statusCode, String content) {
                    setBackParam(true);
                }

            });
        }
    }
}
