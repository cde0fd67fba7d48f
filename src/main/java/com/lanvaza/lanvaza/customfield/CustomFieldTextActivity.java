/*
 * Edits one custom field value as free text or as a signed decimal number, chosen by the mode
 * extra. The static starters put the mode, the field and a required flag in the intent. onCreate
 * reads them, sets up the input and prefills the current value. Tapping done logs an analytics
 * event, writes the entered value into the field and returns the field under custom_field with
 * RESULT_OK, unless a required field is blank. Each text change invalidates the options menu, so
 * the done icon shows whether a required field is still blank.
 */
package com.lanvaza.lanvaza.customfield;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.lanvaza.account.R;
import com.lanvaza.model.CustomField;
import com.lanvaza.model.CustomFieldValue;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.utils.KeyboardUtils;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;

import app.common.Analytics;

import io.reactivex.BackpressureStrategy;

import java.util.ArrayList;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;

public class CustomFieldTextActivity extends BaseActivity {

    Toolbar toolbar;
    EditText valueInput;

    // 0: text, 1: number (at most 15 characters)
    private int mode;
    private CustomField customField;
    private boolean isRequired;

    /**
     * Starts the screen in mode 1, the numeric editor, for a result on REQ_CODE.
     */
    public static void startEdit(Activity activity, int REQ_CODE, CustomField customField, boolean isRequired) {
        Intent intent = new Intent(activity, CustomFieldTextActivity.class);
        intent.putExtra("mode", 1);
        intent.putExtra("custom_field", customField);
        intent.putExtra("is_required", isRequired);
        launchForResult(activity, intent, REQ_CODE);
    }

    /**
     * Same as startEdit, but the result is delivered to the fragment.
     */
    public static void startEditFromFragment(Fragment fragment, int REQ_CODE, CustomField customField, boolean isRequired) {
        Intent intent = new Intent(fragment.getActivity(), CustomFieldTextActivity.class);
        intent.putExtra("mode", 1);
        intent.putExtra("custom_field", customField);
        intent.putExtra("is_required", isRequired);
        fragment.startActivityForResult(intent, REQ_CODE);
    }

    /**
     * Starts the screen in mode 0, the plain text editor.
     */
    public static void startCreate(Activity activity, int REQ_CODE, CustomField customField, boolean isRequired) {
        Intent intent = new Intent(activity, CustomFieldTextActivity.class);
        intent.putExtra("mode", 0);
        intent.putExtra("is_required", isRequired);
        intent.putExtra("custom_field", customField);
        launchForResult(activity, intent, REQ_CODE);
    }

    /**
     * Text-mode variant whose result is delivered to the fragment.
     */
    public static void startCreateFromFragment(Fragment fragment, int REQ_CODE, CustomField customField, boolean isRequired) {
        Intent intent = new Intent(fragment.getActivity(), CustomFieldTextActivity.class);
        intent.putExtra("mode", 0);
        intent.putExtra("is_required", isRequired);
        intent.putExtra("custom_field", customField);
        fragment.startActivityForResult(intent, REQ_CODE);
    }

    private static void launchForResult(Activity activity, Intent intent, int REQ_CODE) {
        activity.startActivityForResult(intent, REQ_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        toolbar = (Toolbar) findViewById(com.google.android.gms.R.id.toolbar);
        valueInput = (EditText) findViewById(R.id.et_value);
        initData();
        initView();
        // Each text change runs refreshOptionsMenu; LATEST keeps only the newest event if handling
        // falls behind.
        RxTextView.textChangeEvents(valueInput).toFlowable(BackpressureStrategy.LATEST).subscribe(this::refreshOptionsMenu);
    }

    private void initData() {
        // Missing extras give mode 0 (text) and a field that is not required.
        mode = getIntent().getIntExtra("mode", 0);
        customField = (CustomField) getIntent().getSerializableExtra("custom_field");
        isRequired = getIntent().getBooleanExtra("is_required", false);
        // finish only schedules the close, so initView checks for a missing field again.
        if (customField == null) {
            finish();
        }
    }

    private void initView() {
        if (customField == null) {
            return;
        }
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
            actionBar.setTitle(customField.getName());
        }
        // Number mode allows one line, a signed decimal keyboard and at most 15 characters.
        if (mode == 1) {
            valueInput.setMaxLines(1);
            valueInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                    | InputType.TYPE_NUMBER_FLAG_SIGNED);
            valueInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        }
        // Prefills the currently selected value, if it is not blank, and puts the cursor at its
        // end.
        String oldvalue = customField.getSelectedCustomFieldValueTitle();
        if (!StringUtils.isBlank(oldvalue)) {
            // The value is cut to 15 characters before display so that setSelection never points
            // past what the length filter lets into the field. For example, a 20-character value
            // shows its first 15 with the cursor at 15.
            if (mode == 1 && oldvalue.length() > 15) {
                oldvalue = oldvalue.substring(0, 15);
            }
            valueInput.setText(oldvalue);
            valueInput.setSelection(oldvalue.length());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.lanvaza.todo.R.menu.menu_done_active, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        } else if (itemId == R.id.menu_done) {
            // Both modes log the same edited-field event and differ only in the category, text or
            // number.
            if (mode == 0) {
                Analytics.newEvent()
                        .putResource(com.lanvaza.todo.R.string.a_eprop_page, R.string.text_comment_presenter_483)
                        .putResource(R.string.a_eprop_type, R.string.text_custom_field_text_activity_4d5)
                        .putResource(com.lanvaza.todo.R.string.a_eprop_category, R.string.a_category_text)
                        .track(R.string.a_event_edited_customfields);
            } else if (mode == 1) {
                Analytics.newEvent()
                        .putResource(com.lanvaza.todo.R.string.a_eprop_page, R.string.text_comment_presenter_483)
                        .putResource(R.string.a_eprop_type, R.string.text_custom_field_text_activity_4d5)
                        .putResource(com.lanvaza.todo.R.string.a_eprop_category, R.string.a_category_number)
                        .track(R.string.a_event_edited_customfields);
            }
            // Whitespace-only input counts as empty. A required field left empty shows a toast and
            // stays open. Otherwise the typed text is stored as it is, or all values are cleared
            // when the input is empty.
            boolean isEmpty = StringUtils.isBlank(valueInput.getText().toString());
            if (isEmpty && isRequired) {
                ToastUtils.showToastRes(R.string.toast_custom_field_text_activity_12f5);
            } else {
                Intent intent = new Intent();
                if (!isEmpty) {
                    customField.changeCustomFieldValues(new CustomFieldValue(valueInput.getText().toString()), false);
                } else {
                    customField.setCustomFieldValues(new ArrayList<>());
                }
                // The modified field goes back in the result under the same key it arrived with.
                intent.putExtra("custom_field", customField);
                setResult(Activity.RESULT_OK, intent);
                KeyboardUtils.hideKeyboard(this);
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.menu_done);
        if (menuItem != null) {
            // The alternative icon appears exactly when tapping done would only show the
            // required-field toast.
            menuItem.setIcon(
                    isRequired && StringUtils.isBlank(valueInput.getText().toString()) ?
                            R.drawable.ic_post_finder_fragment_29f :
                            com.lanvaza.todo.R.drawable.ic_done_active
            );
        }
        return super.onPrepareOptionsMenu(menu);
    }

    private void refreshOptionsMenu(TextViewTextChangeEvent event) throws Exception {
        // Invalidating makes the framework call onPrepareOptionsMenu again, which updates the done
        // icon.
        invalidateOptionsMenu();
    }
}
