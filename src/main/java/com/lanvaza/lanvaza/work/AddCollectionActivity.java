/*
 * Lets the user create a collection or rename one, depending on whether a Collection was passed in
 * the intent. onCreate reads the intent extras, wires an AddCollectionPresenter to this view and
 * prefills the title when editing. The done menu item validates the title and the project id
 * before calling the presenter. The presenter then answers through the AddCollectionView
 * callbacks, which either show a toast or hand the saved collection back to the caller and close.
 */
package com.lanvaza.lanvaza.work;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.R;
import com.lanvaza.model.Collection;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.utils.KeyboardUtils;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.utils.ValidationUtils;

import app.common.Analytics;


public class AddCollectionActivity extends BaseActivity implements AddCollectionView {
    /**
     * Intent extra keys read in onCreate; a null collection under the first key puts the screen in
     * create mode.
     */
    private static final String COLLECTION_DATA_KEY = "AddCollectionActivity.collection";
    private static final String PROJECT_ID_KEY = "AddCollectionActivity.projectId";
    private static final String COLLECTION_ID_KEY = "AddCollectionActivity.collectionId";

    Toolbar toolbar;
    EditText titleEdit;

    private Collection collection;

    /**
     * Passed to the presenter in both create and update, unlike collection, which only picks the
     * mode.
     */
    private String collectionId;
    private String projectId;
    private AddCollectionPresenter presenter;

    @Override
    public void showUpdateError() {
        onPrompt(R.string.edit_folder_failed);
    }

    @Override
    public void showSavedCollection(Collection collection) {
        // The caller gets the collection under "data_obj" with RESULT_OK; showCollection below
        // returns it the same way.
        Intent intent = new Intent();
        intent.putExtra("data_obj", collection);
        setResult(RESULT_OK, intent);
        onBackPressed();
    }

    @Override
    public void showCreateError() {
        onPrompt(R.string.text_add_collection_activity_6c2);
    }

    @Override
    public void showUpdateNotice() {
        onPrompt(R.string.edit_folder_suc);
    }

    @Override
    public void showCreateNotice() {
        onPrompt(R.string.text_add_collection_activity_6c3);
    }

    @Override
    public void showCollection(Collection collection) {
        Intent intent = new Intent();
        intent.putExtra("data_obj", collection);
        setResult(RESULT_OK, intent);
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Hides the soft keyboard opened for the title field before the activity closes, on every
        // exit path: toolbar up, the back button and a successful save.
        KeyboardUtils.hideKeyboard(titleEdit);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_collection);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleEdit = (EditText) findViewById(R.id.collection_title);
        titleEdit.requestFocus();
        // A first keyboard request; the same request is repeated 200 ms later at the end of
        // onCreate, since a request made this early can come before the window accepts input.
        KeyboardUtils.showKeyboard(titleEdit);
        presenter = new AddCollectionPresenter();
        presenter.setView(this);
        collection = (Collection) getIntent().getSerializableExtra(COLLECTION_DATA_KEY);
        collectionId = getIntent().getStringExtra(COLLECTION_ID_KEY);
        projectId = getIntent().getStringExtra(PROJECT_ID_KEY);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(com.lanvaza.account.R.drawable.ic_back);
            // The title resource depends on the mode: one for creating (collection null), another
            // for editing.
            actionBar.setTitle(collection == null ? R.string.text_add_collection_activity_837 : R.string.text_add_collection_activity_12db);
        }
        if (collection != null) {
            titleEdit.setText(collection.getTitle());
        }
        // Logs an analytics event each time the field gains focus, not when it loses it.
        titleEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                Analytics.newEvent()
                        .putResource(com.lanvaza.todo.R.string.a_eprop_page, R.string.text_add_collection_activity_456)
                        .putResource(R.string.a_eprop_control, R.string.a_control_edit_text)
                        .track(R.string.a_event_edit_title);
            }
        });
        titleEdit.postDelayed(() -> KeyboardUtils.showKeyboard(titleEdit), 200L);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.lanvaza.todo.R.menu.menu_done_active, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case com.lanvaza.todo.R.id.menu_done:
                // Trimmed, so "  Notes " is sent as "Notes" and a title of only spaces is treated
                // as blank.
                String title = titleEdit.getText().toString().trim();
                if (collection == null) {
                    if (ValidationUtils.isBlank(title)) {
                        onPrompt(R.string.text_add_task_group_activity_1504);
                        return true;
                    }
                    // Both modes refuse a blank projectId, each with its own failure message; no
                    // presenter call is made then.
                    if (ValidationUtils.isBlank(projectId)) {
                        onPrompt(R.string.text_add_collection_activity_6c2);
                        return true;
                    }
                    // Only the create path, and only after both checks pass, logs the
                    // added-content event.
                    Analytics.newEvent()
                            .putResource(R.string.a_eprop_type, R.string.text_search_item_opener_4e9)
                            .putResource(com.lanvaza.todo.R.string.a_eprop_page, R.string.text_add_collection_activity_456)
                            .putResource(R.string.a_eprop_control, R.string.a_control_options_item)
                            .putResource(com.lanvaza.todo.R.string.a_eprop_method, R.string.text_comment_presenter_419)
                            .track(R.string.a_event_added_content);
                    // The presenter reports the outcome through the AddCollectionView callbacks
                    // above.
                    presenter.createCollection(projectId, title, collectionId);
                } else {
                    if (ValidationUtils.isBlank(title)) {
                        onPrompt(R.string.text_add_task_group_activity_1504);
                        return true;
                    }
                    if (ValidationUtils.isBlank(projectId)) {
                        onPrompt(R.string.edit_folder_failed);
                        return true;
                    }
                    // Argument order differs from createCollection: the collection id comes first
                    // here, the project id first there.
                    presenter.updateCollection(collectionId, title, projectId);
                }
                break;
        }
        // Handled items still fall through to the superclass, whose return value is passed on.
        return super.onOptionsItemSelected(item);
    }

    private void onPrompt(int stringId) {
        ToastUtils.showToastRes(stringId);
    }
}
