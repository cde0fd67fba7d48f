/*
 * Edits a task list's title and description on one screen used both to create and to rename a
 * list. The mode comes from the launching intent: any extras bundle means rename, which pre-fills
 * both fields and sets the action bar title. The release menu item checks the title, hands both
 * strings back to the caller with a result code for the mode, and closes the screen. onCreate must
 * call initWidget before initData, since initData writes into the widgets that initWidget looks
 * up.
 */
package com.lanvaza.lanvaza.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.lanvaza.lanvaza.R;
import com.lanvaza.util.AndroidUtil;

public class TasklistEditActivity extends BaseActivity {

    private EditText mEditTitle, mEditDescription;
    private ActionBar mActionBar;
    /**
     * Stays false for create mode; initData sets it true only when the intent carries an extras
     * bundle.
     */
    private boolean mIsTasklistRename = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collection_add);

        initWidget();
        initData();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // Any extras bundle selects rename mode, even one without the two keys read below.
        if (null != bundle) {
            mIsTasklistRename = true;
            mEditTitle.setText(bundle.getString("tasklist_title"));
            mEditDescription.setText(bundle.getString("tasklist_description"));
        }
        String title;
        if (mIsTasklistRename) {
            title = getString(R.string.tasklist_rename);
        } else {
            title = getString(R.string.tasklist_creator);
        }
        mActionBar.setTitle(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                break;
            case R.id.menu_release:
                editCollection();
                break;
        }
        // The event still goes to the superclass, even after finish() has been called for either
        // item.
        return super.onOptionsItemSelected(item);
    }

    private void editCollection() {
        String title = mEditTitle.getText().toString();
        String desc = mEditDescription.getText().toString();
        // A title that is empty or only whitespace shows a toast and leaves the screen open. A
        // title that passes is returned untrimmed, so " a " comes back as " a ".
        if ("".equals(title.trim())) {
            AndroidUtil.showToast(this, getString(R.string.please_add_tasklist_title));
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("tasklist_title", title);
            bundle.putString("tasklist_description", desc);
            intent.putExtras(bundle);
            // The caller tells the two outcomes apart by code: 105 after a rename, 104 after a
            // create.
            if (mIsTasklistRename) {
                this.setResult(105, intent);
            } else {
                this.setResult(104, intent);
            }
            this.finish();
        }

    }

    private void initWidget() {
        mActionBar = getActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mEditTitle = (EditText) findViewById(R.id.collection_add_title);
        mEditDescription = (EditText) findViewById(R.id.collection_add_description);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.release_menu, menu);
        return true;
    }
}
