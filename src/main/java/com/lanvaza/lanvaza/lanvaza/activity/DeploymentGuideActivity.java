/*
 * Shows a full-screen guide image and then forwards to the home screen or the welcome screen
 * depending on login state. The image URL comes from the "guide_image_url" extra, and the forward
 * is posted on the image view after a delay.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.lanvaza.utils.StringUtils;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.lanvaza.account.AccountManager2;
import com.lanvaza.lanvaza.home.HomeActivity;
import com.lanvaza.lanvaza.login.WelcomeActivity;
import app.common.ActivityNavigator;

public class DeploymentGuideActivity extends AppCompatActivity {

    @BindView(R.id.deployment_guide_image)
    ImageView guideImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_deployment_guide);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        String url = intent.getStringExtra("guide_image_url");
        ImageLoader2.getInstance().displayImage(url, guideImage);
        // The image stays up for 3000 ms; with an empty URL the delay drops to 0, so the next
        // screen opens as soon as the posted task runs.
        long second = 3000;
        if (StringUtils.isEmpty(url)) {
            second = 0;
        }
        guideImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Login state is read when the delay expires, not in onCreate, so it reflects any
                // change made during the wait.
                if (AccountManager2.getInstance().isLogin()) {
                    ActivityNavigator.navigate(DeploymentGuideActivity.this, HomeActivity.class);
                } else {
                    ActivityNavigator.navigate(DeploymentGuideActivity.this, WelcomeActivity.class);
                }
            }
        }, second);
    }
}
