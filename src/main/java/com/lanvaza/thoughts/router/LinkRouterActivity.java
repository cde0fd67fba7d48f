/*
 * Applies dark status bar styling to this activity, then hands the launching intent to
 * IntentRouter, which decides where the link leads.
 */
package com.lanvaza.thoughts.router;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import routing.IntentRouter;

import com.lanvaza.utils.StatusBarUtils;

public class LinkRouterActivity extends AppCompatActivity {

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarUtils.setStatusBarDarkMode(this, true);
		IntentRouter.route(this, getIntent());
	}
}
