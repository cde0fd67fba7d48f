/*
 * Form for creating a project: a name, a description, a category picked from a dialog list, and an
 * optional avatar from the camera or the gallery. Choosing an avatar records its local path and
 * sets mIsUploadAvatar. Pressing done then either uploads the avatar first and returns the fields
 * from the upload callback, or returns them immediately. Both routes return the fields through
 * clickRightBtn with result code 100. The temp file, avatar path, upload flag and login token are
 * saved across recreation, and the token is pushed back into MainApp.userItem so later requests
 * keep working.
 */
package com.lanvaza.lanvaza.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.loopj.android.http.RequestParams;
import com.lanvaza.dto.UploadReback;
import com.lanvaza.httpclient.AsyncResultHandler;
import com.lanvaza.httpclient.NetApi;
import com.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.R;
import com.lanvaza.util.AndroidUtil;
import com.lanvaza.util.JsonUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ProjectAddActivity extends BaseActivity implements View.OnClickListener {

    private static final int REQUEST_CODE_TAKE_PICTURE_PREVIEW = 30024;

    private EditText mEditTitle;
    private EditText mEditContent;

    private ImageView mProjectIcon;
    private ImageView mImgBelong;
    private TextView mTextBelong;


    private RelativeLayout mlayoutBelongsBg;
    private LinearLayout mLayoutAvatar;

    /**
     * Both arrays load R.array.category_ch. mPosition indexes them, mArrayDrawable and
     * R.array.category_en, so all four must share the same length and order.
     */
    private String[] mArrayBelong;
    private String[] mArrayCategoryZh;
    private String mCategory = "";
    private int mPosition = 0;
    private int[] mArrayDrawable = {R.drawable.icon_project_design, R.drawable.icon_project_education,
            R.drawable.icon_project_web,R.drawable.icon_project_medica,
            R.drawable.icon_project_mobile,R.drawable.icon_project_other};
    private DialogAdapter dialogAdapter;
    private AlertDialog dialog;

    /**
     * Local path of the chosen avatar. It starts empty, and the gallery route can set it to null
     * when the media row has no DATA column.
     */
    private String mStrProAvatar = "";
    /**
     * Stays empty when no avatar was uploaded, and that empty value is what the caller receives.
     */
    private String mStrThumbnailUrl = "";
    private File mTempFile;

    private ActionBar mActionBar;

    private List<Bitmap> mBitmapList;
    private ArrayList<Bitmap> mTempBitmaps;

    /**
     * Starts as 94 in dp and is converted to pixels in getIntentData. It is used as the icon's
     * pixel budget when decoding.
     */
    private int mImgWidth = 94;
    /**
     * Set once an avatar path has been picked. It decides whether done uploads first or returns
     * straight away.
     */
    private boolean mIsUploadAvatar = false;

    /**
     * Copies of the login state, kept so that the token survives recreation through the saved
     * bundle.
     */
    private String mTempToken = "";
    private boolean mTempLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.project_creator);

        initWidget();

        this.getIntentData();

        // To judge if mainapp contains any data
        if(savedInstanceState != null) {
            mTempLogin = savedInstanceState.getBoolean("mTempLogin");
            mTempToken = savedInstanceState.getString("mTempToken");

            if(mTempLogin) {
                MainApp.userItem.setAccessToken(mTempToken);
            }

        } else if(savedInstanceState == null)
            setAccessToken();
    }

    private void setAccessToken() {
        // Mode 0 is MODE_PRIVATE. The token is applied only when "tb_login" is true; otherwise
        // MainApp.userItem is left as it is.
        SharedPreferences sett1ngs = this.getSharedPreferences("preference_sett1ngs", 0);
        boolean tempLogin = sett1ngs.getBoolean("tb_login", false);

        if(tempLogin) {
            String tempToken = sett1ngs.getString("tb_access_token", "");

            this.mTempLogin = tempLogin;
            this.mTempToken = tempToken;
            MainApp.userItem.setAccessToken(tempToken);
        }
    }
    
    private void getIntentData() {
        DisplayMetrics mMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mMetrics);
        // Converts dp to pixels with rounding. For example, density 2.0 gives 2.0 * 94 + 0.5 =
        // 188.5, which truncates to 188.
        mImgWidth = (int) (mMetrics.density * mImgWidth + 0.5f);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.project_layout_avatar:
                this.chooseProjectPhoto();
                break;
            case R.id.project_layout_belongs:
                setCategoruOfProject();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Finishes without setting a result, so the caller sees the default cancelled result.
            case android.R.id.home:
                finish();
            break;

            case R.id.menu_done:
                createBtnClick();
            break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void createBtnClick() {
        // With an avatar, the result is returned only after the upload succeeds, from uploadFile's
        // callback.
        if(mIsUploadAvatar) {
            uploadFile();
            LogUtils.d(" createBtnClick uploadFile");
        } else{
            LogUtils.d(" createBtnClick clickRightBtn");
            this.clickRightBtn();
        }
    }

    private void chooseProjectPhoto() {
        String[] items = this.getResources().getStringArray(R.array.select_photo_type);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(this.getString(R.string.select_photo));
        // The item index follows the order of R.array.select_photo_type: 0 opens the camera and 1
        // opens the gallery. Any other index does nothing.
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                selectPhoto(item);
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void selectPhoto(int flag) {
        if (flag == 0) {
            // This is the same fixed path that taskPic decodes from, and the same one
            // PreviewUserImgAct previews.
            mTempFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator + "temp_lanvaza.jpg");
            Uri uri = Uri.fromFile(mTempFile);

            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // Request codes 12 (camera) and 13 (gallery) are matched in onActivityResult.
            this.startActivityForResult(cameraIntent, 12);
        } else if (flag == 1) {
            Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
            galleryIntent.setType("image/*");
            this.startActivityForResult(galleryIntent, 13);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intentData) {
        super.onActivityResult(requestCode, resultCode, intentData);
        switch(requestCode) {
            case 12:
                // Only RESULT_OK with an existing file loads it, so a cancelled camera leaves an
                // old temp file unused. mTempFile may have come back through onRestoreInstanceState
                // if the activity was recreated while the camera was open.
                if(resultCode == RESULT_OK && mTempFile.exists()) {
                    taskPic();
                }
            break;

            case 13:
                // The gallery result is passed on whatever resultCode is; choosePic ignores null
                // data.
                choosePic(intentData);
            break;
        }
    }

    private void taskPic() {
        // Without an SD card nothing is loaded and the upload flag stays unchanged.
        if(AndroidUtil.isSdCardNotExisted()) {
            return;
        } else {
            String strPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator + "temp_lanvaza.jpg";
            File tempFile = new File(strPath);
            Bitmap bitmap = null;
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inPreferredConfig = Bitmap.Config.RGB_565;
                opts.inJustDecodeBounds = true;
                // This bounds-only pass fills opts with the image size and returns no bitmap.
                bitmap = BitmapFactory.decodeFile(strPath, opts);

                // The pixel budget is the icon size squared, for example 188 * 188 = 35344, so a
                // full camera photo is decoded subsampled to roughly icon size.
                opts.inSampleSize = PostAddActivity.computeSampleSize(opts, -1, mImgWidth * mImgWidth);
                opts.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeFile(strPath, opts);

                mStrProAvatar = strPath;
                mProjectIcon.setImageBitmap(bitmap);
                // mBitmapList keeps a reference to every decoded camera bitmap for the life of the
                // activity.
                mBitmapList.add(bitmap);

                isChangeAvatar();
        }
    }

    /**
     * Only a null path is rejected, so the initial empty string would still count. In practice
     * both callers set a real path or null just before.
     */
    private void isChangeAvatar() {
        if(mStrProAvatar != null){
            mIsUploadAvatar = true;
        }
    }

    private void choosePic(Intent data) {
        if (data != null) {
            ContentResolver resolver = getContentResolver();
            Uri originalUri = data.getData(); // get image uri

            try {
                // The gallery image is loaded at full size with no sampling. It is shown as the
                // background, and the foreground image is cleared so the two don't overlap.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(resolver, originalUri);
                BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                mProjectIcon.setImageDrawable(null);
                mProjectIcon.setBackgroundDrawable(bitmapDrawable);

                String[] proj = { MediaStore.Images.Media.DATA };
                Cursor cursor = managedQuery(originalUri, proj, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    // A missing DATA column leaves the path null, and isChangeAvatar then leaves
                    // the upload flag unchanged.
                    mStrProAvatar = column_index >= 0 ? cursor.getString(column_index) : null; //返回avatar路径

                    isChangeAvatar();
                }

            } catch (IOException e) { e.printStackTrace(); }
        }
    }

    private void uploadFile() {
        // Add the project's avatar.
        if(mStrProAvatar == null){
            // A null path returns before anything is sent, so pressing done has no visible effect
            // in that case.
            return;
        }

        File file = new File(mStrProAvatar);
        RequestParams param = new RequestParams();
        try {
            param.put("avatar", "true");
            param.put("file", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // Only success is handled. The result is returned only when the response parses; otherwise
        // the activity stays open.
        NetApi.uploadFile(param, new AsyncResultHandler(){
            @Override
            public void onSuccess(int statusCode, String content) {
                UploadReback reBack = JsonUtil.jsonToObj(content, UploadReback.class);
                if(reBack != null) {
                    mStrThumbnailUrl = reBack.getThumbnailUrl();
                    clickRightBtn();
                }
            }
        });
    }

    private void setCategoruOfProject() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // setContentView is called after show() because AlertDialog installs its own layout the
        // first time it is shown, which would replace a layout set earlier.
        dialog = builder.create();
        dialog.setTitle(mArrayCategoryZh[mPosition]);
        dialog.show();
        dialog.setContentView(R.layout.dialog_view);
        ListView listView = (ListView)dialog.findViewById(R.id.dialog_listview);
        listView.setAdapter(dialogAdapter);
        TextView textView = (TextView)dialog.findViewById(R.id.dialog_title);
        textView.setText(R.string.project_belongs_to);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position,long id) {
                mPosition = position;
                // Redraws the rows so the selected mark moves to the new position.
                dialogAdapter.notifyDataSetChanged();
                mTextBelong.setText(mArrayCategoryZh[position]);
                mImgBelong.setImageResource(mArrayDrawable[position]);
                dialog.dismiss();
            }
        });
    }

    /*
     * Returns the new project's name, description, category and avatar to the caller
     * and finishes; shows a hint instead when no name was entered.
     */
    private void clickRightBtn(){
        String title = mEditTitle.getText().toString();
        String[] category = this.getResources().getStringArray(R.array.category_en);
        // The caller receives the English category name, while the label shows the category_ch
        // entry at the same index.
        mCategory = category[mPosition];

        // A name made only of whitespace counts as empty, but a valid name is returned untrimmed.
        if(!"".equals(title.trim())){
            Intent intent=new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("creator_project_name", title);
            bundle.putString("creator_project_content", mEditContent.getText().toString());
            bundle.putString("creator_project_category", mCategory);
            bundle.putString("creator_project_avatar", mStrThumbnailUrl);
            intent.putExtras(bundle);
            // Result code 100, with the four "creator_project_*" keys in the extras.
            setResult(100, intent);

            try{
                // Deletes only the camera temp file. mTempFile is set only on the camera route, so
                // gallery files are never touched.
                if((mTempFile != null) && mTempFile.exists())
                    mTempFile.delete();

            } catch (Exception e) { e.printStackTrace(); }

            finish();
        }else{
            AndroidUtil.showToast(ProjectAddActivity.this, getString(R.string.please_input_name));
        }
    }

    protected void initWidget() {
        mActionBar = getActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setTitle(R.string.project_creator);
        
        mlayoutBelongsBg = (RelativeLayout)ProjectAddActivity.this.findViewById(R.id.project_layout_belongs);
        mLayoutAvatar = (LinearLayout)ProjectAddActivity.this.findViewById(R.id.project_layout_avatar);

        mProjectIcon = (ImageView)ProjectAddActivity.this.findViewById(R.id.project_creator_avatar);
        mImgBelong = (ImageView)ProjectAddActivity.this.findViewById(R.id.project_icon_belongs_to);

        mTextBelong = (TextView)ProjectAddActivity.this.findViewById(R.id.project_text_belongs_to);
        mEditTitle = (EditText)ProjectAddActivity.this.findViewById(R.id.project_creator_title);
        mEditContent = (EditText)ProjectAddActivity.this.findViewById(R.id.project_creator_description);

        mlayoutBelongsBg.setOnClickListener(this);
        mLayoutAvatar.setOnClickListener(this);

        mArrayBelong = this.getResources().getStringArray(R.array.category_ch);
        mArrayCategoryZh = this.getResources().getStringArray(R.array.category_ch);
        dialogAdapter = new DialogAdapter();
        // The label and icon start at index 0, matching the default mPosition.
        mTextBelong.setText(mArrayBelong[0]);
        mImgBelong.setImageResource(mArrayDrawable[0]);


        mBitmapList = new ArrayList<Bitmap>();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private class DialogAdapter extends BaseAdapter {
        /**
         * A single holder field is reassigned on every getView call, so it is valid only inside
         * the current call.
         */
        private ViewHolder mHolder;

        @Override
        public int getCount() {
            return mArrayCategoryZh == null ? 0:mArrayCategoryZh.length;
        }

        @Override
        public Object getItem(int position) {
            return 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // New rows inflate the layout and cache their views in a holder stored as the tag;
            // recycled rows read the holder back from the tag.
            if(convertView == null){
                mHolder = new ViewHolder();
                convertView = LayoutInflater.from(ProjectAddActivity.this).inflate(R.layout.dialog_listview, null);

                mHolder.text = (TextView)convertView.findViewById(R.id.dialog_listview_text_item);
                mHolder.img = (ImageView)convertView.findViewById(R.id.dialog_listview_img);
                mHolder.sign = (ImageView)convertView.findViewById(R.id.dialog_listview_sign);

                convertView.setTag(mHolder);
            }else{
                mHolder = (ViewHolder)convertView.getTag();
            }

            // Marks the row whose index equals the current category.
            if (position == mPosition)
                mHolder.img.setSelected(true);
            else
                mHolder.img.setSelected(false);

            mHolder.sign.setImageResource(mArrayDrawable[position]);
            mHolder.text.setText(mArrayCategoryZh[position]);

            return convertView;
        }

        class ViewHolder {
            TextView text;
            ImageView img;
            ImageView sign;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // File is Serializable, so the camera target survives recreation while the camera app is
        // in front.
        outState.putSerializable("mTempFile", mTempFile);
        outState.putBoolean("mIsUploadAvatar", mIsUploadAvatar);
        outState.putString("mStrProAvatar", mStrProAvatar);

        outState.putString("mTempToken", mTempToken);
        outState.putBoolean("mTempLogin", mTempLogin);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        this.mTempFile = (File)savedInstanceState.getSerializable("mTempFile");
        this.mTempLogin = savedInstanceState.getBoolean("mTempLogin");
        this.mTempToken = savedInstanceState.getString("mTempToken");

        if(mTempLogin) {
            MainApp.userItem.setAccessToken(mTempToken);
        }

        mStrProAvatar = savedInstanceState.getString("mStrProAvatar");
        // Re-decodes the avatar with the same sampling as taskPic, because a bitmap set in code is
        // not restored with the view. A gallery pick comes back here as a foreground image instead
        // of a background.
        if(mStrProAvatar != null && new File(mStrProAvatar).exists()){
            String strPath = mStrProAvatar;
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            opts.inJustDecodeBounds = true;
            Bitmap bitmap = BitmapFactory.decodeFile(strPath, opts);

            opts.inSampleSize = PostAddActivity.computeSampleSize(opts, -1, mImgWidth * mImgWidth);
            opts.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(strPath, opts);

            mStrProAvatar = strPath;
            mProjectIcon.setImageBitmap(bitmap);
        }

        // The flag is restored whether or not the file still exists.
        mIsUploadAvatar = savedInstanceState.getBoolean("mIsUploadAvatar");

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
