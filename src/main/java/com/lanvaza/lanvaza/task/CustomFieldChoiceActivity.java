/*
 * Lets the user pick values for a custom field from choices loaded by CustomFieldChoicesPresenter,
 * and returns the updated CustomField as "custom_field" with RESULT_OK. The four static starters
 * differ only in whether they launch from a fragment or an activity and in mode. In mode 0 the
 * activity returns as soon as the adapter reports a change, while in mode 1 choices can be toggled
 * and the done menu item returns them. Both paths turn the adapter's selected choices into
 * CustomFieldValue objects and stay open with a toast when the field is required but not filled.
 */
package com.lanvaza.lanvaza.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.Analytics;

import com.lanvaza.account.R;
import com.lanvaza.model.CustomField;
import com.lanvaza.model.CustomFieldValue;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.utils.IterableKt;
import com.lanvaza.utils.ToastUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class CustomFieldChoiceActivity extends BaseActivity implements CustomFieldChoiceAdapter.ChoiceChangeListener, CustomFieldChoiceView {
    CustomField customField;
    /**
     * Read from "is_required"; while the field is unfilled it blocks finishing, and with nothing
     * selected it changes the done icon.
     */
    boolean required;
    private static final String MODE = "mode";
    private static final int MODE_0_IN_EDIT = 0;
    private static final int MODE_1_SINGLE_ADD = 1;
    /**
     * Mode 0 or 1 from the "mode" extra; the adapter also receives it.
     */
    private int mode;
    /**
     * Passed on to the choice-loading request only.
     */
    private String orgId;
    private CustomFieldChoiceAdapter adapter;
    RecyclerView recyclerView;
    Toolbar toolbar;

    public static void startFromFragment(Fragment fragment, int reqCode, CustomField customField, boolean required, String orgId) {
        Intent intent = new Intent(fragment.getActivity(), CustomFieldChoiceActivity.class);
        intent.putExtra(MODE, MODE_0_IN_EDIT);
        intent.putExtra("custom_field", customField);
        intent.putExtra("is_required", required);
        intent.putExtra("org_id", orgId);
        // Launching through the fragment delivers the result to that fragment's onActivityResult.
        fragment.startActivityForResult(intent, reqCode);
    }

    public static void startFromActivity(Activity activity, int reqCode, CustomField customField, boolean required, String orgId) {
        Intent intent = new Intent(activity, CustomFieldChoiceActivity.class);
        intent.putExtra(MODE, MODE_0_IN_EDIT);
        intent.putExtra("custom_field", customField);
        intent.putExtra("is_required", required);
        intent.putExtra("org_id", orgId);
        launchForResult(activity, intent, reqCode);
    }

    public static void startFromActivityMode1(Activity activity, int reqCode, CustomField customField, boolean required, String orgId) {
        Intent intent = new Intent(activity, CustomFieldChoiceActivity.class);
        intent.putExtra(MODE, MODE_1_SINGLE_ADD);
        intent.putExtra("custom_field", customField);
        intent.putExtra("is_required", required);
        intent.putExtra("org_id", orgId);
        launchForResult(activity, intent, reqCode);
    }

    public static void startFromFragmentMode1(Fragment fragment, int reqCode, CustomField customField, boolean required, String orgId) {
        Intent intent = new Intent(fragment.getActivity(), CustomFieldChoiceActivity.class);
        intent.putExtra(MODE, MODE_1_SINGLE_ADD);
        intent.putExtra("custom_field", customField);
        intent.putExtra("is_required", required);
        intent.putExtra("org_id", orgId);
        fragment.startActivityForResult(intent, reqCode);
    }

    private static void launchForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    private void initData() {
        // A missing mode extra falls back to 0, the immediate-return mode.
        mode = getIntent().getIntExtra(MODE, 0);
        customField = (CustomField) getIntent().getSerializableExtra("custom_field");
        required = getIntent().getBooleanExtra("is_required", false);
        orgId = getIntent().getStringExtra("org_id");
    }

    private void initView() {
        // The adapter gets the field and this activity as its listener, so toggles come back
        // through onChoicesChanged.
        adapter = new CustomFieldChoiceAdapter(mode, customField, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.tb_color_grey_85).sizeResId(R.dimen.tb_divider_height).marginResId(R.dimen.tb_space_normal, R.dimen.tb_space_zero).build());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onChoicesChanged(CustomField customField) {
        // The field reported by the adapter replaces the stored one before either mode's handling
        // runs.
        this.customField = customField;
        // Outside mode 0 the choice is confirmed through the done menu item
        if (mode != MODE_0_IN_EDIT) {
            // Rebuilding the menu lets onPrepareOptionsMenu refresh the done icon from the new
            // selection.
            invalidateOptionsMenu();
            return;
        }
        // When no choices were loaded into the field, its values are left as they were.
        if (customField.getChoices() != null) {
            customField.setCustomFieldValues(
                    IterableKt.map(adapter.getSelectedChoices(), CustomFieldChoiceActivity::choiceToFieldValue)
            );
        }
        // If the field is required and isFilled reports false, the toast is shown and the activity
        // stays open for another pick.
        if (required && !customField.isFilled()) {
            ToastUtils.showToastRes(R.string.toast_custom_field_text_activity_12f5);
            return;
        }
        Analytics.newEvent().putResource(com.lanvaza.todo.R.string.a_eprop_page, R.string.text_comment_presenter_483).putResource(R.string.a_eprop_type, R.string.text_custom_field_text_activity_4d5).putResource(com.lanvaza.todo.R.string.a_eprop_category, R.string.a_category_dropDown).track(R.string.a_event_edited_customfields);
        Intent intent = new Intent();
        intent.putExtra("custom_field", customField);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_choice);
        toolbar = findViewById(com.google.android.gms.R.id.toolbar);
        recyclerView = findViewById(R.id.recycler_view);
        // Runs before the action bar setup, which reads customField.getName() for the title, and
        // before initView, which hands mode and customField to the adapter.
        initData();
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeAsUpIndicator(R.drawable.ic_back);
            supportActionBar.setTitle(customField.getName());
        }
        initView();
        // Loaded choices come back through showChoices, which fills both the field and the
        // adapter.
        new CustomFieldChoicesPresenter(this).loadChoices(orgId, customField.get_customfieldId(), customField.getCustomFieldEntityId());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.lanvaza.todo.R.menu.menu_done_active, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Done is visible only in mode 1 (see onPrepareOptionsMenu), so this branch serves
            // that mode.
            case R.id.menu_done:
                Analytics
                        .newEvent()
                        .putResource(com.lanvaza.todo.R.string.a_eprop_page, R.string.text_comment_presenter_483)
                        .putResource(R.string.a_eprop_type, R.string.text_custom_field_text_activity_4d5)
                        .putResource(com.lanvaza.todo.R.string.a_eprop_category, R.string.a_category_multipleChoice)
                        .track(R.string.a_event_edited_customfields);
                if (customField.getChoices() != null) {
                    customField.setCustomFieldValues(
                            IterableKt.map(adapter.getSelectedChoices(), CustomFieldChoiceActivity::choiceToFieldValueOnDone)
                    );
                }
                if (required && !customField.isFilled()) {
                    ToastUtils.showToastRes(R.string.toast_custom_field_text_activity_12f5);
                    // The break keeps the home case from running; super is still called afterwards
                    // either way.
                    break;
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("custom_field", customField);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                }
            case android.R.id.home:
                finish();
                break;
        }
        // Reached for every item, including after finish() in the cases above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.menu_done);
        if (item != null) {
            // Example: in mode 1 with required true and no selected choice, the item shows
            // ic_post_finder_fragment_29f; after one choice is picked and the menu is invalidated,
            // it switches to ic_done_active.
            item.setVisible(mode == MODE_1_SINGLE_ADD);
            item.setIcon(required && adapter.getSelectedChoices().isEmpty()
                    ? R.drawable.ic_post_finder_fragment_29f : com.lanvaza.todo.R.drawable.ic_done_active);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Mode 0 and the done path use separate mappers with the same body, each turning a choice's
     * value into a CustomFieldValue.
     */
    private static CustomFieldValue choiceToFieldValue(CustomField.Choice choice) {
        return new CustomFieldValue(choice.getValue());
    }

    @Override
    public void showChoices(@NonNull List<CustomField.Choice> list) {
        // The list is stored on the field so that getChoices() is non-null when selections are
        // later converted.
        if (customField != null) {
            customField.setChoices(list);
        }
        adapter.setChoices(this, list);
    }

    private static CustomFieldValue choiceToFieldValueOnDone(CustomField.Choice choice) {
        return new CustomFieldValue(choice.getValue());
    }
}
