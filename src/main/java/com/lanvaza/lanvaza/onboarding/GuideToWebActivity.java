/*
 * Shows a static screen with a toolbar and picks between two layouts by the GrayscaleFeatures
 * always-allowed flag. onCreate must set the content view before the toolbar can be looked up.
 */
package com.lanvaza.lanvaza.onboarding;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.R;
import com.lanvaza.domain.grayscale.GrayscaleFeatures;
import com.lanvaza.lanvaza.common.BaseActivity;

import java.util.LinkedHashMap;
import java.util.Map;

public final class GuideToWebActivity extends BaseActivity {

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    protected int getStatusBarThemeType() {
        return 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A true flag selects activity_guide_to_web; otherwise the gray_regression variant is
        // used.
        setContentView(GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.layout.activity_guide_to_web : R.layout.gray_regression_activity_guide_to_web);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setToolbar(toolbar);
    }


}
