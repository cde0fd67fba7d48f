/*
 * Collects files to add and opens the file fragment for them once storage permission is granted.
 * The files come either from this app's own extras, which leave the list empty, or from a system
 * share intent with one or several stream URIs, each resolved to a path string by ShareHelper.
 * Every branch of handleIntent ends in exactly one initView call. initView reads the project,
 * collection, path and global flag, sets up the toolbar and puts a BaseFragment built from all of
 * these into the container. If permission is denied, the activity finishes without showing
 * anything.
 */
package com.lanvaza.lanvaza.work;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.mobile.auth.R;
import com.lanvaza.model.Collection;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.util.devicepermission.PermissionCallback;

import app.common.ShareHelper;

import app.util.PermissionHelper2;
import app.util.StringArrayCallback;

import java.util.ArrayList;

import app.activity.comment.BaseFragment;

public class AddFileActivity extends BaseActivity implements PermissionCallback {

    Toolbar toolbar;

    private FragmentManager fragmentManager;
    private Project project;
    private Collection collection;
    private String path;
    private boolean isGlobal;
    /**
     * Resolved paths from a share intent; stays empty when the activity is opened without streams,
     * and the fragment gets it as is.
     */
    private ArrayList<String> filePaths = new ArrayList<>();

    private void handleSingleStream(Intent intent) {
        // A single shared item arrives as one Uri in EXTRA_STREAM; a missing extra just adds
        // nothing.
        Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        if (imageUri != null) {
            filePaths.add(ShareHelper.resolveShareUri(this, imageUri));
        }
        initView();
    }

    private void handleMultipleStreams(Intent intent) {
        // A multi-item share carries a list of Uris under the same EXTRA_STREAM key; each one is
        // resolved in order.
        ArrayList<Uri> imageUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        if (imageUris != null) {
            for (Uri imageUri : imageUris) {
                filePaths.add(ShareHelper.resolveShareUri(this, imageUri));
            }
        }
        initView();
    }

    private void handleIntent() {
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        // SEND with a non-text type reads one stream, SEND with "text/plain" adds no file,
        // SEND_MULTIPLE reads a list, and any other action or a null type goes straight to
        // initView.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            // shared plain text adds no files
            if (!"text/plain".equals(type)) {
                handleSingleStream(intent);
            } else {
                initView();
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
            handleMultipleStreams(intent);
        } else {
            initView();
        }
    }

    /**
     * commitAllowingStateLoss lets the fragment be placed even when a permission result arrives
     * after the state has been saved, where commit would throw IllegalStateException.
     */
    private void showFileFragment() {
        fragmentManager.beginTransaction()
                .replace(R.id.container, BaseFragment.newInstance(project, collection, path, filePaths, isGlobal))
                .commitAllowingStateLoss();
    }

    /**
     * Must run after filePaths is filled, since showFileFragment passes the list to the fragment
     * as it is at that moment.
     */
    public void initView() {
        project = (Project) getIntent().getSerializableExtra("project");
        collection = (Collection) getIntent().getSerializableExtra("collection");
        path = getIntent().getStringExtra("path");
        isGlobal = getIntent().getBooleanExtra("is_global", false);
        if (isGlobal) {
            // In global mode the "project" extra is replaced by "default_project", even when that
            // extra is absent and the result is null.
            project = (Project) getIntent().getSerializableExtra("default_project");
        }
        fragmentManager = getSupportFragmentManager();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(com.lanvaza.account.R.drawable.ic_back);
        getSupportActionBar().setTitle(R.string.text_custom_field_file_finder_activity_106f);
        showFileFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_file);
        // Only found here; setSupportActionBar uses it later, in initView.
        toolbar = (Toolbar) findViewById(com.google.android.gms.R.id.toolbar);
        setTitle(R.string.title_add_file_activity_14cf);

        // Storage permission gates all intent handling. A granted permission goes on; any other result
        // closes the activity. The PermissionCallback methods below lead to the same two outcomes.
        PermissionHelper2.requestStoragePermission(this, new StringArrayCallback() {
            @Override
            public void onArrayItemChosen(int requestCode, String[] permissions, int grantResult) {
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    handleIntent();
                } else {
                    AddFileActivity.this.finish();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsGranted(int requestCode) {
        handleIntent();
    }

    @Override
    public void onRequestPermissionsRejected(int requestCode) {
        finish();
    }
}
