/*
 * Screen for creating a folder (Collection) or renaming an existing one. The mode is chosen by
 * whether the launching intent carries a collection. That choice sets the toolbar title, the
 * prefilled text and which presenter call the done item makes. The done item checks the trimmed
 * title and the project id, then hands the work to the presenter. The presenter answers through
 * onCollectionCreated or onCollectionUpdated, which return the resulting collection to the caller
 * and close the screen. Validation and presenter messages appear as toasts through showMessage.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.model.Collection;
import com.lanvaza.lanvaza.presenter.AddCollectionPresenter;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.util.StringUtils;
import com.lanvaza.lanvaza.view.AddCollectionView;

public class AddCollectionActivity extends BaseActivity implements AddCollectionView {

    /**
     * Non-null means rename mode. Null means create mode.
     */
    private Collection collection;
    /**
     * Passed unchanged to both presenter calls. This class never checks it, so it may be null.
     */
    private String collectionId;

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.folder_name_input)
    EditText folderInput;

    private String projectId;
    private AddCollectionPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_collection);
        ButterKnife.inject(this);

        presenter = new AddCollectionPresenter(this);

        // The extra keys must match the ones the launching screen uses; a missing extra leaves the
        // field null.
        collection = (Collection) getIntent().getSerializableExtra("AddCollectionActivity.collection");
        collectionId = getIntent().getStringExtra("AddCollectionActivity.collectionId");
        projectId = getIntent().getStringExtra("AddCollectionActivity.projectId");

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setTitle(collection == null ? R.string.create_folder : R.string.rename_folder);

        if (collection != null) {
            folderInput.setText(collection.getTitle());
        }

        // Tracks an edit event only when the field gains focus. Losing focus records nothing.
        folderInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_new_folder_page)
                            .putProperty(R.string.a_eprop_control, R.string.a_control_edit_text)
                            .track(R.string.a_event_edit_title);
                }
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done_active, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menu_done:
                // Trimming makes a whitespace-only entry count as empty: "   " becomes "" and
                // shows title_empty_tip.
                String title = folderInput.getText().toString().trim();

                if (collection == null) {
                    if (StringUtils.isEmpty(title)) {
                        showMessage(R.string.title_empty_tip);
                        return true;
                    }
                    // Checked after the title, so when both are missing the empty-title message is
                    // the one shown.
                    if (StringUtils.isEmpty(projectId)) {
                        showMessage(R.string.add_folder_failed);
                        return true;
                    }
                    EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_folder)
                            .putProperty(R.string.a_eprop_page, R.string.a_page_new_folder_page)
                            .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                            .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                            .track(R.string.a_event_added_content);
                    // The screen stays open. It finishes only when the presenter calls
                    // onCollectionCreated.
                    presenter.createCollection(collectionId, projectId, title);
                } else {
                    if (StringUtils.isEmpty(title)) {
                        showMessage(R.string.title_empty_tip);
                        return true;
                    }
                    if (StringUtils.isEmpty(projectId)) {
                        showMessage(R.string.edit_folder_failed);
                        return true;
                    }
                    // Rename uses the ids from the intent, not the collection object; the result
                    // arrives through onCollectionUpdated.
                    presenter.updateCollection(collectionId, projectId, title);
                }
                break;
        }
        // Validation failures return true early. Otherwise the handled item still falls through to
        // the superclass result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showMessage(int stringId) {
        // Uses MainApp's helper, so the presenter can report from a background thread.
        MainApp.showToastRes(stringId);
    }

    @Override
    public void onCollectionCreated(Collection c) {
        Intent i = new Intent();
        i.putExtra("data_obj", c);
        setResult(RESULT_OK, i);
        finish();
    }

    @Override
    public void onCollectionUpdated(Collection c) {
        Intent i = new Intent();
        i.putExtra("data_obj", c);
        setResult(RESULT_OK, i);
        finish();
    }
}
