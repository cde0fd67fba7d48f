/*
 * Opens a single document or a folder in a detail fragment, with custom entry and exit animations.
 * Static launchers write workspaceId, documentId or folderId and a numeric documentType into the
 * intent; 6000 is the default document type and 6001 marks a folder. onCreate reads these back,
 * closes if the workspace id is missing, logs an analytics event for non-folder opens, and places
 * a DocumentDetailFragment in the container.
 */
package com.lanvaza.thoughts.document;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.lanvaza.thoughts.R;
import com.lanvaza.utils.StatusBarUtils;

import app.common.Analytics;

import app.document.DocumentDetailFragment;

public class DocumentDetailActivity extends AppCompatActivity {

    private DocumentDetailFragment documentFragment;

    /**
     * Same as startFromFragmentWithType with the default type 6000.
     */
    public static void startFromFragment(Fragment fragment, String workspaceId, String docId, int requestCode) {
        startFromFragmentWithType(fragment, workspaceId, docId, 6000, requestCode);
    }

    public static void startFromFragmentWithType(Fragment fragment, String workspaceId, String docId, int docType, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), DocumentDetailActivity.class);
        intent.putExtra("workspaceId", workspaceId);
        intent.putExtra("documentId", docId);
        intent.putExtra("documentType", docType);
        fragment.startActivityForResult(intent, requestCode);
        // The entry animation has to be set right after starting the activity to replace the
        // default transition.
        fragment.requireActivity().overridePendingTransition(R.anim.doc_activity_entry, 0);
    }

    public static void start(Activity activity, String workspaceId, String docId) {
        startWithType(activity, workspaceId, docId, 6000);
    }

    public static void startWithType(Activity activity, String workspaceId, String docId, int docType) {
        Intent intent = new Intent(activity, DocumentDetailActivity.class);
        intent.putExtra("workspaceId", workspaceId);
        intent.putExtra("documentId", docId);
        intent.putExtra("documentType", docType);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.doc_activity_entry, 0);
    }

    /**
     * Folder launch sends a folderId and type 6001 but no documentId, so onCreate reads a null
     * docId in this case.
     */
    public static void startFromFolder(Fragment fragment, String workspaceId, String folderId, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), DocumentDetailActivity.class);
        intent.putExtra("workspaceId", workspaceId);
        intent.putExtra("folderId", folderId);
        intent.putExtra("documentType", 6001);
        fragment.startActivityForResult(intent, requestCode);
        fragment.requireActivity().overridePendingTransition(R.anim.doc_activity_entry, 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back plays the exit animation after the default handling has finished the activity.
        overridePendingTransition(0, R.anim.doc_activity_exit);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarDarkMode(this, true);
        setContentView(R.layout.container);

        String workspaceId = getIntent().getStringExtra("workspaceId");
        String docId = getIntent().getStringExtra("documentId");
        String folderId = getIntent().getStringExtra("folderId");
        // A missing type falls back to 6000, matching the default launchers.
        int type = getIntent().getIntExtra("documentType", 6000);
        // Only the workspace id is required, since folder launches carry no document id.
        if (TextUtils.isEmpty(workspaceId)) {
            finish();
            return;
        }

        // Type 6001 opens a folder, which is not tracked as a document open.
        if (type != 6001) {
            Analytics.newEvent()
                    .putResource(R.string.b_eprop_action, R.string.b_action_open_detail)
                    .putResource(R.string.b_eprop_page, R.string.b_thoughts_page)
                    .putResource(R.string.b_eprop_type, R.string.b_type_document)
                    .putResource(R.string.b_eprop_from, R.string.b_from_lanvaza)
                    .track(R.string.b_action_open_detail);
        }

        // The field is always null on a new activity instance, so a fresh fragment is created;
        // replace then swaps out any fragment restored into container_fl.
        if (documentFragment == null) {
            documentFragment = DocumentDetailFragment.newInstance(workspaceId, docId, type, folderId);
        }
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container_fl, documentFragment, DocumentDetailFragment.class.getSimpleName())
                .commit();
    }
}
