/*
 * Takes an app-link intent, hands it to DeepLinkHandler, and closes the activity once that work
 * ends.
 */
package com.lanvaza.lanvaza.router;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.deeplink.DeepLinkHandler;

import schedulers.SchedulerProvider;

/**
 * 处理app-link
 */
public class LinkRouterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // doFinally calls finish after completion, error or disposal, so the activity closes even
        // when the link cannot be handled.
        DeepLinkHandler.handleViewIntent(this, getIntent())
                .observeOn(SchedulerProvider.getIoScheduler())
                .doFinally(this::finish)
                .subscribe();
    }
}
