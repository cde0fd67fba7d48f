/*
 * Shows a preview of the picture stored at a fixed external-storage path and, when the user sends
 * it, uploads it as an avatar and then sends a PUT to "/users" with the saved profile fields plus
 * the returned thumbnail URL. The activity's Handler drives the flow. A runnable posted during
 * setup queues the decode message. Message code 3 carries the updated User back from the PUT, and
 * code 6 shows a failure toast. Both cancel and a successful update finish the activity through
 * setBackParam, with result code 30034 and a DataFromPreview extra.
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
import com.lanvaza.model.User;
import com.lanvaza.dto.DataFromPreview;
import com.lanvaza.dto.UploadReback;
import com.lanvaza.httpclient.AsyncResultHandler;
import com.lanvaza.httpclient.NetApi;
import com.lanvaza.httpclient.TBRequest;
import com.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.R;
import com.lanvaza.util.AndroidUtil;
import com.lanvaza.util.DateUtil;
import com.lanvaza.util.JsonUtil;

import java.io.File;
import java.io.FileNotFoundException;

public class PreviewUserImgAct extends BaseActivity {
    /**
     * Message code that decodes the preview into mPicImg and then hides the progress overlay.
     */
    private static final int GONE_PROGRESS_LAYOUT = 10011;

    private Button mCancelBtn;
    private Button mSendBtn;

    private ImageView mPicImg;
    private RelativeLayout progressLayout;

    private User mSaveUserInfo;
    private String mTempFilePath;
    /**
     * Path of the picture to show and upload. It stays null until the posted runnable runs, so a
     * send before then makes uploadFile return without doing anything.
     */
    private String mStrProAvatar;

    /**
     * Thumbnail URL from the upload response. It is sent in the profile PUT and handed back to the
     * caller when the result is a refresh.
     */
    private String mAvatarURL;

    /**
     * Created while the activity is constructed, so it processes messages on the main thread and
     * may touch views directly.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // Code 3 is the value passed to sendCmdByPut in sendCmdDoPut. A null User leaves
            // MainApp's user unchanged, but the activity still finishes with refresh set to true.
            case 3:
                User user = (User)msg.obj;
                if(user != null){
                    MainApp.userItem.setUser(user);
                }
                PreviewUserImgAct.this.setBackParam(true);

                break;
            // Hiding the overlay keeps the activity open, so the user can press send again.
            case 6:
                AndroidUtil.showToast(PreviewUserImgAct.this, "Upload failed");
                PreviewUserImgAct.this.progressLayout.setVisibility(View.GONE);

                break;
            case GONE_PROGRESS_LAYOUT:
                Bitmap bitmap = null;
                try {
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inPreferredConfig = Bitmap.Config.RGB_565;
                    // This pass reads only the image dimensions into opts and returns no bitmap.
                    opts.inJustDecodeBounds = true;
                    bitmap = BitmapFactory.decodeFile(PreviewUserImgAct.this.mStrProAvatar, opts);

                    // The sample size is computed from those dimensions, using the product of the
                    // two getScreenSize values as the pixel limit, so a large camera photo is
                    // decoded at reduced resolution.
                    opts.inSampleSize = PostAddActivity.computeSampleSize(
                            opts, -1, AndroidUtil.getScreenSize(PreviewUserImgAct.this, true) *
                            AndroidUtil.getScreenSize(PreviewUserImgAct.this, false));

                    opts.inJustDecodeBounds = false;
                    bitmap = BitmapFactory.decodeFile(PreviewUserImgAct.this.mStrProAvatar, opts);

                    mPicImg.setImageBitmap(bitmap);
                } catch(Exception e) {
                    // A decode failure is only logged, and the overlay is still hidden below,
                    // leaving an empty preview.
                    e.printStackTrace();
                }

                PreviewUserImgAct.this.progressLayout.setVisibility(View.GONE);

                break;
            }

            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to run before setContentView; requesting a window feature after content is
        // added throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.upload_preview);

        initComponent();
        initData();
    }

    private void initData() {
        // The path of the captured picture
        this.mTempFilePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "temp_lanvaza.jpg";

        // Precondition: the starting intent must carry a Serializable User under "mSaveUserInfo".
        // sendCmdDoPut reads every profile field from it.
        mSaveUserInfo = (User)this.getIntent().getExtras()
                .getSerializable("mSaveUserInfo");

        // The post defers work until onCreate has returned. The runnable then queues the decode
        // message, so decoding happens in a later pass of the main loop.
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                mStrProAvatar = mTempFilePath;

                Message msg = new Message();
                msg.what = GONE_PROGRESS_LAYOUT;
                mHandler.sendMessage(msg);
            }
        });
    }

    private void initComponent() {
        mCancelBtn = (Button)this.findViewById(R.id.cancel_preview_btn);
        mSendBtn = (Button)this.findViewById(R.id.send_preview_btn);
        mPicImg = (ImageView)this.findViewById(R.id.pic_preview_img);
        progressLayout = (RelativeLayout)this.findViewById(R.id.gone_progress_preview_layout);

        OperateListener lsn = new OperateListener();

        mCancelBtn.setOnClickListener(lsn);
        mSendBtn.setOnClickListener(lsn);

        // The overlay stays visible until the GONE_PROGRESS_LAYOUT message hides it.
        this.progressLayout.setVisibility(View.VISIBLE);
    }

    private class OperateListener implements Button.OnClickListener {
        @Override
        public void onClick(View v) {
            switch(v.getId()) {
            case R.id.cancel_preview_btn:
                // Cancel returns refresh false with an empty avatar URL.
                PreviewUserImgAct.this.setBackParam(false);
                break;
            case R.id.send_preview_btn:
                uploadFile();
                break;
            }
        }
    }

    private void uploadFile() {
        if(mStrProAvatar == null){
            return;
        }

        // Add user's avatar.
        this.progressLayout.setVisibility(View.VISIBLE);
        File file = new File(mStrProAvatar);
        RequestParams param = new RequestParams();
        try {
            // If the file is missing, the exception is only logged and the upload goes out without
            // the file part.
            param.put("file", file);
            param.put("avatar", String.valueOf(true));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        try {
            // Only success is handled here. It parses the JSON into UploadReback, stores the
            // thumbnail URL, and chains the profile PUT.
            NetApi.uploadFile(param, new AsyncResultHandler(){

                @Override
                public void onSuccess(int statusCode, String content) {
                    UploadReback reBack = JsonUtil.jsonToObj(content, UploadReback.class);
                    mAvatarURL = reBack.getThumbnailUrl();
                    sendCmdDoPut();
                }

            });
        } catch(OutOfMemoryError e) {
            // Catching OutOfMemoryError here only covers building and starting the request, not
            // the later callback.
            Toast.makeText(this, "please, Upload picture again", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * With isREF true the caller receives mAvatarURL; with false it receives an empty string.
     * Either way the activity finishes.
     */
    private void setBackParam(boolean isREF) {
        DataFromPreview reBackParam = new DataFromPreview();
        if(isREF)
            reBackParam.setAvatarUrl(mAvatarURL);
        else
            reBackParam.setAvatarUrl("");
        reBackParam.setIsrefresh(isREF);

        Intent intent = new Intent();
        intent.putExtra("DataFromPreview", reBackParam);
        this.setResult(30034, intent);
        this.finish();
    }

    private void sendCmdDoPut(){
        RequestParams param = new RequestParams();
        param.put("name", mSaveUserInfo.getName());
        param.put("location", mSaveUserInfo.getLocation());
        param.put("website", mSaveUserInfo.getWebsite());
        param.put("title", mSaveUserInfo.getTitle());
        param.put("avatarUrl", mAvatarURL);
        param.put("email", mSaveUserInfo.getEmail());
        param.put("phone", mSaveUserInfo.getPhone());

        String mStrBirthday;
        // Precondition: the birthday must be non-null. An empty string leaves the birthday out of
        // the request; otherwise it is reformatted to the ISO-like pattern.
        if(!mSaveUserInfo.getBirthday().equals("")){
            mStrBirthday = DateUtil.formatDate(mSaveUserInfo.getBirthday(), "yyyy-MM-dd'T'HH:mm:ss.SSS");
            param.put("birthday", mStrBirthday);
        }

        // The response is delivered to mHandler with what set to 3.
        TBRequest.getInstance().sendCmdByPut("/users", param, User.class, 3, mHandler);
    }
}
