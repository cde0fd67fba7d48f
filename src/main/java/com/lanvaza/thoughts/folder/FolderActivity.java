/*
 * Hosts a FolderDetailFragment for one folder, passing it the workspace id and folder id from the
 * intent. Two static launchers set those extras, one of them with a request code for a result.
 * onCreate reuses a fragment restored under the "FolderFragment" tag, so recreation does not stack
 * copies, and it records an open-detail analytics event.
 */
package com.lanvaza.thoughts.folder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lanvaza.thoughts.R;
import com.lanvaza.utils.StatusBarUtils;

import app.common.Analytics;

import folderpage.FolderDetailFragment;

public class FolderActivity extends AppCompatActivity {

    public static void start(Activity activity, String workSpaceId, String folderId) {
        Intent intent = new Intent(activity, FolderActivity.class);
        intent.putExtra("workSpaceId", workSpaceId);
        intent.putExtra("folderId", folderId);
        activity.startActivity(intent);
    }

    /**
     * The requestCode comes back to the caller's onActivityResult.
     */
    public static void startForResult(Activity activity, String workSpaceId, String folderId, int requestCode) {
        Intent intent = new Intent(activity, FolderActivity.class);
        intent.putExtra("workSpaceId", workSpaceId);
        intent.putExtra("folderId", folderId);
        activity.startActivityForResult(intent, requestCode);
    }

    private FolderDetailFragment folderFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.setStatusBarDarkMode(this, false);
        setContentView(R.layout.activity_folder);

        // The keys are spelled "workSpaceId" and "folderId" and must match the launchers above.
        String workSpaceId = getIntent().getStringExtra("workSpaceId");
        String folderId = getIntent().getStringExtra("folderId");

        if (folderFragment == null) {
            // After recreation, the fragment manager restores the fragment under this tag, so it
            // is looked up before a new one is built.
            folderFragment = (FolderDetailFragment) getSupportFragmentManager().findFragmentByTag("FolderFragment");
        }
        if (folderFragment == null) {
            folderFragment = FolderDetailFragment.newInstance(workSpaceId, folderId);
        }

        // Tracked on every onCreate, including recreation after a configuration change.
        Analytics.newEvent()
                .putResource(R.string.b_eprop_action, R.string.b_action_open_detail)
                .putResource(R.string.b_eprop_page, R.string.b_thoughts_page)
                .putResource(R.string.b_eprop_type, R.string.b_type_folder)
                .putResource(R.string.b_eprop_from, R.string.b_from_lanvaza)
                .track(R.string.b_action_open_detail);

        // A restored fragment is already added, so the transaction runs only for a newly created
        // one, which avoids a second copy in container_fl.
        if (!folderFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container_fl, folderFragment, "FolderFragment")
                    .commit();
        }
    }
}
