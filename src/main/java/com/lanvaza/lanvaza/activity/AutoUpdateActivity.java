/*
 * Takes an APK URL from the "apkURL" extra, uses the last path segment of that URL as the file
 * name to save, starts UpdateService to download it, shows a toast and closes itself whether or
 * not starting the service worked.
 */
package com.lanvaza.lanvaza.activity;

import android.net.Uri;
import android.os.Bundle;

import com.lanvaza.service.UpdateService;
import com.lanvaza.lanvaza.R;
import com.lanvaza.util.AndroidUtil;

public class AutoUpdateActivity extends BaseActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_update);
    	initComponent();
    }
    
    private void initComponent() {
        String url = getIntent().getExtras().getString("apkURL");

        Uri apkUrl = null;
        try {
            //String ==> Uri
            apkUrl = Uri.parse(url);
            //Uri.getLastPathSegment() ==> String
            String updateSaveName = apkUrl.getLastPathSegment();
            String updateAppName = "Lanvaza";

            // 调用启动服务service，将要下载的apk的url传过去
            UpdateService.actionStart(AutoUpdateActivity.this, url, updateSaveName, updateAppName);
            AndroidUtil.showToast(AutoUpdateActivity.this, "Update begin……");
        } catch (Exception e) {
            AndroidUtil.showToast(AutoUpdateActivity.this, "Update ERROR");
        } finally {
            // Runs after both the success path and the error path, so this screen only ever shows
            // the toast.
            AutoUpdateActivity.this.finish();
        }
    }
}
