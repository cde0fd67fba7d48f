/*
 * Shows the about screen layout; its setup method has no body yet.
 */
package com.lanvaza.lanvaza.activity;

import android.os.Bundle;

import com.lanvaza.lanvaza.R;

public class AboutAppActivity extends BaseActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_app);
    	initComponent();
    }
    
    private void initComponent() {
    	
    }
}
