/*
 * Opens WorkContainerActivity in preview mode, then hands the container's result code back to
 * whoever started this activity.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

import com.lanvaza.lanvaza.activity.work.WorkContainerActivity;

public class WorkPreviewActivity extends AppCompatActivity {

    /**
     * These key names are aliased from WorkContainerActivity, so both activities read the same
     * extras.
     */
    public static final String viewModeKey = WorkContainerActivity.viewModeKey;
    public static final String resultKey = WorkContainerActivity.resultKey;
    public static String containerExtra = WorkContainerActivity.containerExtra;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Launched only on first creation; after recreation the container is already open and its
        // result still arrives here.
        if (savedInstanceState == null) {
            launchContainer();
        }
    }

    private void launchContainer() {
        Intent intent = new Intent(this, WorkContainerActivity.class);
        // VIEW_MODE is set before the incoming extras are copied in, so a VIEW_MODE extra from the
        // caller overrides PREVIEW.
        intent.putExtra("VIEW_MODE", "PREVIEW");
        if (getIntent() != null && getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivityForResult(intent, 11);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is passed on; the container's data intent is dropped, and this
        // activity finishes for any request code.
        setResult(resultCode);
        finish();
    }
}
