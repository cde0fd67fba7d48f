/*
 * Shows one entry passed in the intent and lets the user edit its content, amount, category, date,
 * note and tags. Focusing the content or amount field switches into edit mode. There the toolbar
 * save item appears, and each text change re-checks whether it is enabled. Content, amount,
 * category, date and tag changes go through EntryPresenter, whose EntryView callbacks write the
 * returned values into the local entry and the views. Category, tags and note are edited in other
 * activities started for a result and handled in onActivityResult. EntryActionGuard decides
 * whether taps on the fields do anything; otherwise a no-permission toast appears.
 */
package com.lanvaza.lanvaza.entry;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.account.R;
import com.lanvaza.model.Entry;
import com.lanvaza.model.EntryCategory;
import com.lanvaza.model.Project;
import com.lanvaza.model.Tag;
import com.lanvaza.model.response.UpdateTagResponse;
import com.lanvaza.permission.entry.EntryAction;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.common.event.ExitEvent;
import com.lanvaza.lanvaza.common.event.HiddenEvent;
import com.lanvaza.lanvaza.tag.TagDetailActivity;
import com.lanvaza.lanvaza.task.NoteActivity;
import com.lanvaza.lanvaza.widget.TBRichTextView;
import com.lanvaza.lanvaza.widget.TagView;
import com.lanvaza.utils.DateKt;
import com.lanvaza.utils.IterableKt;
import com.lanvaza.utils.KeyboardUtils;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.utils.ValidationUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import app.common.ActivityNavigator;
import app.permission2.EntryActionGuard;
import app.rxbus.RxBus;
import app.util.DateFormatUtils;
import app.util.PickerDialogUtils;

import entry.EntryPresenter;
import entry.EntryView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class EntryEditActivity extends BaseActivity implements View.OnClickListener, EntryView, TagView.TagListener {

    Toolbar toolbar;
    EditText amountInput;
    EditText contentInput;
    TextView categoryHint;
    TextView categoryView;
    TextView dateHint;
    TextView dateView;
    View noteButton;
    TBRichTextView noteEditor;
    TextView noteHint;
    TextView contentHint;
    NestedScrollView scrollView;
    TagView tagView;

    /**
     * Entry being edited, read from the "data_obj" extra. It is handed back as the result when the
     * activity finishes.
     */
    private Entry entry;
    private Project project;
    /**
     * Category sent with every content update. It is set only by showCategory or by the category
     * picker's result, so saves are skipped until one of those has run.
     */
    private EntryCategory category;
    /**
     * True while in edit mode. It controls the save item's visibility and whether text changes
     * refresh the menu.
     */
    private boolean editing;
    /**
     * Set when a HiddenEvent arrives and cleared by refreshProject on the next resume, which
     * reloads the project's tags once.
     */
    private boolean needsProjectRefresh;
    private EntryPresenter presenter;
    /**
     * Stays null when the intent has no "data_obj" extra, because only initData creates it.
     */
    private EntryActionGuard permissionChecker;

    /**
     * Callers must make sure category is non-null, since its id is read here without a check.
     */
    private void updateEntry(String content, String amount, String note) {
        this.presenter.updateEntry(this.entry.get_id(), content, amount, note, this.category.get_id());
    }

    /**
     * Joins the day chosen in the date picker with the time chosen in the time picker. An update
     * is sent only when the result differs from the stored date; the presenter's reply arrives in
     * onUpdateDateSuccess.
     */
    private void onDateTimeSet(int year, int month, int day, TimePickerDialog view, int hourOfDay, int minute, int second) {
        Date date = DateKt.createDate(year, month, day, hourOfDay, minute, second);
        if (!date.equals(this.entry.getDate())) {
            this.presenter.updateEntryDate(this.entry.get_id(), date);
        }
    }

    /**
     * Reload happens only when a HiddenEvent was seen and a project exists. The flag is cleared
     * first, so repeated resumes do not reload again.
     */
    private void refreshProject() {
        if (this.needsProjectRefresh && this.project != null) {
            this.needsProjectRefresh = false;
            this.presenter.loadTags(this.project.get_id());
        }
    }

    private static void doNothing() {
    }

    /**
     * Read-only means a guard exists and it denies UPDATE. With no guard, the fields count as
     * editable.
     */
    private boolean isReadOnly() {
        EntryActionGuard entryActionGuard = this.permissionChecker;
        return entryActionGuard != null && !entryActionGuard.isAllowed(EntryAction.UPDATE);
    }

    /**
     * A HiddenEvent only marks tags for a reload on the next resume. An ExitEvent reloads the
     * entry's tags at once.
     */
    private void registerEvents() {
        RxBus.observeOwner(this, HiddenEvent.class).subscribe(event -> onProjectEvent(event));
        RxBus.observeOwner(this, ExitEvent.class).subscribe(event -> onEntryEvent(event));
    }

    /**
     * The parameter works in reverse to the name: true leaves edit mode (clears focus and cursors,
     * hides the keyboard, shows the back icon), and false enters it (shows the cross icon). Either
     * way the menu is rebuilt, so the save item follows editing.
     */
    private void setEditMode(boolean readMode) {
        if (readMode) {
            this.contentInput.setCursorVisible(false);
            this.contentInput.clearFocus();
            this.editing = false;
            this.amountInput.setCursorVisible(false);
            this.amountInput.clearFocus();
            if (getSupportActionBar() != null) {
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
            }
            KeyboardUtils.hideKeyboard(this.contentInput);
        } else {
            this.editing = true;
            if (getSupportActionBar() != null) {
                getSupportActionBar().setHomeAsUpIndicator(com.lanvaza.todo.R.drawable.ic_cross);
            }
        }
        ActivityCompat.invalidateOptionsMenu(this);
    }

    /**
     * Sends the current field texts and note with the current category id. The views are refreshed
     * in onEntryUpdated, which also leaves edit mode.
     */
    private void saveChanges() {
        if (this.entry != null && this.category != null) {
            String content = this.contentInput.getText().toString();
            String amount = this.amountInput.getText().toString();
            String note = this.noteEditor.getContent();
            this.presenter.updateEntry(this.entry.get_id(), content, amount, note, this.category.get_id());
        }
    }

    /**
     * A hint shows only when its field is empty and the user may not update the entry. With UPDATE
     * permission the empty field stays for input instead.
     */
    private void updateViewVisibility() {
        boolean hideContentHint = false;
        // Returns before any entry access when initData did not run, which is the only case where
        // the guard is null.
        if (this.permissionChecker == null) {
            return;
        }
        if (!ValidationUtils.isBlank(this.entry.get_entryCategoryId()) || this.permissionChecker.isAllowed(EntryAction.UPDATE)) {
            this.categoryHint.setVisibility(View.GONE);
        } else {
            this.categoryHint.setVisibility(View.VISIBLE);
        }
        if (this.entry.getDate() != null || this.permissionChecker.isAllowed(EntryAction.UPDATE)) {
            this.dateHint.setVisibility(View.GONE);
        } else {
            this.dateHint.setVisibility(View.VISIBLE);
        }
        if (!ValidationUtils.isBlank(this.entry.getContent()) || this.permissionChecker.isAllowed(EntryAction.UPDATE)) {
            hideContentHint = true;
        }
        if (hideContentHint) {
            this.contentHint.setVisibility(View.GONE);
        } else {
            this.contentHint.setVisibility(View.VISIBLE);
        }
        // Tag editing follows UPDATE_TAG, a separate permission from the other fields.
        this.tagView.setCanPutTag(this.permissionChecker.isAllowed(EntryAction.UPDATE_TAG));
    }

    /**
     * Opens the time picker, starting at the hour and minute of date. Year, month and day are
     * captured from date here and passed, with the chosen time, to onDateTimeSet.
     */
    private void showDatePicker(Date date) {
        if (this.entry != null && date != null) {
            final int year = DateKt.getField(date, 1);
            final int month = DateKt.getField(date, 2);
            final int day = DateKt.getField(date, 5);
            PickerDialogUtils.showTimePicker(this, DateKt.getField(date, 11), DateKt.getField(date, 12),
                    (radialPickerLayout, hourOfDay, minute, second) -> onDateTimeSet(year, month, day, radialPickerLayout, hourOfDay, minute, second));
        }
    }

    /**
     * A null date shows a placeholder string instead of a formatted date.
     */
    private void refreshDateText() {
        if (this.entry.getDate() != null) {
            this.dateView.setText(DateFormatUtils.formatSmartDate(this.entry.getDate(), this, true));
        } else {
            this.dateView.setText(getString(R.string.label_entry_detail_activity_1097));
        }
    }

    private void setTags(List<Tag> tags) {
        TagView tagView2 = this.tagView;
        if (tagView2 != null) {
            tagView2.renderTags(tags, false);
        }
    }

    /**
     * The guard is built from the presenter's token plus the entry and project, so the presenter
     * must exist first. The fields are filled only when the entry extra is present.
     */
    private void initData() {
        this.presenter = new EntryPresenter(this);
        this.entry = (Entry) getIntent().getSerializableExtra("data_obj");
        this.project = (Project) getIntent().getSerializableExtra("project");
        this.permissionChecker = new EntryActionGuard(this.presenter.getToken());
        this.permissionChecker.setEntry(this.entry);
        this.permissionChecker.setProject(this.project);
        if (this.entry != null) {
            this.contentInput.setText(this.entry.getContent());
            this.amountInput.setText(this.entry.getAmount());
            // Type -1 gets one amount colour and every other type gets the other.
            if (this.entry.getType() == -1) {
                this.amountInput.setTextColor(getResources().getColor(R.color.color_favorites_adapter_7b));
            } else {
                this.amountInput.setTextColor(getResources().getColor(R.color.color_favorites_adapter_7a));
            }
            refreshDateText();
            this.presenter.loadEntryTags(this.entry.get_id());
            this.noteEditor.setContent(this.entry.getNote());
            // The note hint is checked 1000 ms later instead of right after setContent above.
            this.noteHint.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EntryEditActivity.this.updateNoteVisibility();
                }
            }, 1000);
            // Categories and tags load only when a project came with the intent. Without one,
            // category stays null and saves are skipped.
            if (this.project != null) {
                this.presenter.loadCategories(this.project.get_id(), this.entry.get_entryCategoryId());
                this.presenter.loadTags(this.project.get_id());
            }
        }
    }

    private void bindListeners() {
        // Shared by both inputs. Each change rebuilds the menu while editing, so updateMenuItem
        // re-checks whether save is enabled.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (EntryEditActivity.this.editing) {
                    ActivityCompat.invalidateOptionsMenu(EntryEditActivity.this);
                }
            }
        };
        // Focus on either input enters edit mode and shows the cursor only in the focused field.
        View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    int id = v.getId();
                    EntryEditActivity.this.setEditMode(false);
                    EntryEditActivity.this.amountInput.setCursorVisible(id == R.id.entry_content_amount);
                    EntryEditActivity.this.contentInput.setCursorVisible(id == R.id.entry_content_edit);
                }
            }
        };
        View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                // When read-only, consuming ACTION_DOWN keeps the field from taking focus, so
                // edit mode and the keyboard never start. ACTION_UP shows the no-permission
                // toast and is consumed in that case too. Other actions pass through.
                if (action == MotionEvent.ACTION_DOWN) {
                    return EntryEditActivity.this.isReadOnly();
                }
                if (action != MotionEvent.ACTION_UP) {
                    return false;
                }
                return EntryEditActivity.this.checkEditable();
            }
        };
        this.contentInput.setOnTouchListener(touchListener);
        this.contentInput.setOnFocusChangeListener(focusChangeListener);
        this.contentInput.addTextChangedListener(watcher);
        this.amountInput.setOnTouchListener(touchListener);
        this.amountInput.setOnFocusChangeListener(focusChangeListener);
        this.amountInput.addTextChangedListener(watcher);
        this.categoryView.setOnClickListener(this);
        this.dateView.setOnClickListener(this);
        this.noteButton.setOnClickListener(this);
        this.tagView.setListener(this);
        this.scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // ACTION_MOVE: scrolling hides the keyboard. Returning false lets the scroll
                // view still scroll.
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    KeyboardUtils.hideKeyboard(EntryEditActivity.this.contentInput);
                }
                return false;
            }
        });
    }

    /**
     * Save is enabled when content is non-blank and content or amount differs from the stored
     * entry. Example: stored "Lunch" with "12"; changing the amount to "15" enables it, and
     * clearing the content disables it whatever the amount.
     */
    private void updateMenuItem(Menu menu) {
        MenuItem save = menu.findItem(R.id.action_save);
        save.setVisible(this.editing);
        String content = this.contentInput.getText().toString();
        String amount = this.amountInput.getText().toString();
        boolean readyToSave = !ValidationUtils.isBlank(content) && (!content.equals(this.entry.getContent()) || !amount.equals(this.entry.getAmount()));
        if (readyToSave) {
            save.setIcon(com.lanvaza.todo.R.drawable.ic_done_active);
            save.setEnabled(true);
            return;
        }
        save.setIcon(R.drawable.ic_post_finder_fragment_29f);
        save.setEnabled(false);
    }

    /**
     * Returns true when editing is blocked, after showing the toast. Callers go ahead only when it
     * returns false.
     */
    private boolean checkEditable() {
        boolean result = isReadOnly();
        if (result) {
            ToastUtils.showToastRes(R.string.toast_entry_detail_activity_10b9);
        }
        return result;
    }

    /**
     * The positive button saves, and onEntryUpdated then leaves edit mode. The negative button
     * leaves edit mode and puts back the stored content and amount.
     */
    private void showDiscardDialog() {
        new MaterialDialog.Builder(this).content(R.string.text_entry_edit_activity_12b3).positiveText(R.string.text_entry_edit_activity_79a).negativeText(com.lanvaza.todo.R.string.bt_cancel).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                EntryEditActivity.this.saveChanges();
            }
        }).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                EntryEditActivity.this.setEditMode(true);
                if (EntryEditActivity.this.entry != null) {
                    EntryEditActivity.this.contentInput.setText(EntryEditActivity.this.entry.getContent());
                    EntryEditActivity.this.amountInput.setText(EntryEditActivity.this.entry.getAmount());
                }
            }
        }).show();
    }

    private void setupToolbar() {
        setSupportActionBar(this.toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle(R.string.edit_entry);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(true);
            supportActionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        }
    }

    /**
     * Used by showTags to keep only tags whose ids are in the entry's tag id list.
     */
    private Boolean isTagSelected(Tag tag) {
        return this.entry.getTagIds().contains(tag.get_id());
    }

    /**
     * The hint's visibility follows whether the note editor reports being at its maximum height.
     * It does nothing if either view is missing.
     */
    private void updateNoteVisibility() {
        TextView textView = this.noteHint;
        if (textView != null && this.noteEditor != null) {
            textView.setVisibility(this.noteEditor.isAtMaxHeight() ? 0 : 8);
        }
    }

    private void onProjectEvent(HiddenEvent it) throws Exception {
        this.needsProjectRefresh = true;
    }

    /**
     * The date picker opens only for an entry that already has a date. Choosing a day then opens
     * the time picker through showDatePicker, and dismissing the dialog does nothing.
     */
    private void showDatePickerDialog() {
        if (!checkEditable() && this.entry != null) {
            final Date entryDate = this.entry.getDate();
            if (entryDate != null) {
                PickerDialogUtils.showDatePicker(this, entryDate, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int month, int dayOfMonth) {
                        // keep the entry's time of day unless it is midnight
                        int hour = DateKt.getField(entryDate, 11);
                        int min = DateKt.getField(entryDate, 12);
                        // Example: an entry at 09:30 moved to another day gives createDate(year,
                        // month, day, 9, 30, 0), so the time picker opens at 09:30. An entry at
                        // 00:00 uses createDefaultDate for the chosen day instead.
                        Date date = hour != 0 || min != 0 ? DateKt.createDate(year, month, dayOfMonth, hour, min, 0) : DateFormatUtils.createDefaultDate(year, month, dayOfMonth);
                        EntryEditActivity.this.showDatePicker(date);
                    }
                }, () -> doNothing());
            }
        }
    }

    /**
     * Request code 1 comes back to onActivityResult, which stores the chosen category and resends
     * the entry with it.
     */
    private void openCategoryPicker() {
        if (!checkEditable() && this.entry != null) {
            Bundle params = new Bundle();
            params.putString("project_id", this.entry.get_projectId());
            params.putString("category_id", this.entry.get_entryCategoryId());
            params.putInt("category_type", this.entry.getType());
            ActivityNavigator.startActivityForResultWithExtras(this, EntryCategoryActivity.class, 1, params);
        }
    }

    /**
     * Request code 8087 comes back to onActivityResult, which stores the returned note locally.
     */
    private void openNoteEditor() {
        if (!checkEditable() && this.entry != null) {
            Bundle params = new Bundle();
            params.putString("object_id", this.entry.get_id());
            params.putInt("object_type", 2);
            params.putString("content", this.entry.getNote());
            params.putBoolean("enable_edit", this.permissionChecker.isAllowed(EntryAction.UPDATE));
            params.putBoolean("enable_md", this.noteEditor.isEditable());
            params.putInt("mode", 0);
            ActivityNavigator.startActivityForResultWithExtras(this, NoteActivity.class, 8087, params);
        }
    }

    /**
     * Reloads the entry's tags so that changes made elsewhere show up here.
     */
    private void onEntryEvent(ExitEvent it) throws Exception {
        if (this.entry != null) {
            this.presenter.loadEntryTags(this.entry.get_id());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Runs again after every invalidateOptionsMenu, so the save item's state is rebuilt each
        // time.
        getMenuInflater().inflate(R.menu.menu_entry_edit_activity, menu);
        updateMenuItem(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Home goes through onBackPressed, so in edit mode it leaves edit mode instead of
        // finishing.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (menuItem.getItemId() == R.id.action_save) {
            saveChanges();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onTagsUpdated(UpdateTagResponse tagResponse) {
        // Replaces the entry's tag ids with the returned array, then reloads the tags so showTags
        // filters with the new ids.
        if (this.entry != null && tagResponse != null && tagResponse.getTagIds() != null) {
            ArrayList<String> tagIds = new ArrayList<>(tagResponse.getTagIds().length);
            Collections.addAll(tagIds, tagResponse.getTagIds());
            this.entry.setTagIds(tagIds);
            this.presenter.loadEntryTags(this.entry.get_id());
        }
    }

    @Override
    public void onUpdateTagsError() {
    }

    @Override
    public void onUpdateError() {
    }

    /**
     * A field that comes back empty keeps the local value. A non-empty one replaces it in both the
     * entry and the view. The amount is shown as stored, with no prefix. Always ends in read mode.
     */
    @Override
    public void onEntryUpdated(Entry entry2) {
        // The current category's title and id are applied to the local entry before the response
        // is looked at, even when the response is null.
        EntryCategory entryCategory = this.category;
        if (entryCategory != null) {
            this.categoryView.setText(entryCategory.getTitle());
            this.entry.set_entryCategoryId(this.category.get_id());
        }
        if (!(this.entry == null || entry2 == null)) {
            if (TextUtils.isEmpty(entry2.getContent())) {
                this.contentInput.setText(this.entry.getContent());
            } else {
                this.entry.setContent(entry2.getContent());
                this.contentInput.setText(entry2.getContent());
            }
            if (TextUtils.isEmpty(entry2.getAmount())) {
                this.amountInput.setText(this.entry.getAmount());
            } else {
                this.amountInput.setText(entry2.getAmount());
                this.entry.setAmount(entry2.getAmount());
            }
            if (TextUtils.isEmpty(entry2.getNote())) {
                this.noteEditor.setContent(this.entry.getNote());
            } else {
                this.noteEditor.setContent(entry2.getNote());
                this.entry.setNote(entry2.getNote());
            }
        }
        setEditMode(true);
    }

    @Override
    public void onUpdateDateSuccess(Entry entry2) {
        // A reply without a date leaves the stored date and its text unchanged.
        if (!(this.entry == null || entry2 == null || entry2.getDate() == null)) {
            this.entry.setDate(entry2.getDate());
            refreshDateText();
        }
    }

    @Override
    public void onUpdateDateError() {
    }

    @Override
    public void showCategory(EntryCategory category2) {
        // A null category is ignored, and the previous one stays in place for saving.
        if (category2 != null) {
            this.category = category2;
            this.categoryView.setText(category2.getTitle());
        }
    }

    @Override
    public void showTags(List<Tag> tags) {
        setTags(IterableKt.filter(tags, tag -> isTagSelected(tag)));
    }

    @Override
    public void onCategoriesError() {
    }

    /**
     * Request code 0 comes back to onActivityResult, which sends the selected tag ids to the
     * presenter.
     */
    @Override
    public void onTagClick(boolean requires) {
        if (!checkEditable()) {
            Entry entry2 = this.entry;
            if (entry2 != null) {
                Bundle params = new Bundle();
                String[] ids = new String[entry2.getTagIds().size()];
                this.entry.getTagIds().toArray(ids);
                params.putSerializable("data_obj", this.project);
                params.putBoolean("is_required", requires);
                params.putStringArray("selected_tag_id", ids);
                ActivityNavigator.startActivityForResultWithExtras(this, TagDetailActivity.class, 0, params);
            }
        }
    }

    /**
     * In edit mode, back only leaves edit mode: blank content restores the stored texts, changed
     * content or amount opens the discard dialog, and unchanged fields need nothing more. Outside
     * edit mode, the entry is returned with RESULT_OK and the activity finishes. With no entry,
     * the press does nothing.
     */
    @Override
    public void onBackPressed() {
        if (this.entry != null) {
            if (this.editing) {
                setEditMode(true);
                String content = this.contentInput.getText().toString();
                String amount = this.amountInput.getText().toString();
                if (ValidationUtils.isBlank(content)) {
                    this.contentInput.setText(this.entry.getContent());
                    this.amountInput.setText(this.entry.getAmount());
                } else if (!content.equals(this.entry.getContent()) || !amount.equals(this.entry.getAmount())) {
                    showDiscardDialog();
                }
                return;
            }
            Intent data = new Intent();
            data.putExtra("data_obj", this.entry);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. Code 1 is category, 0 is tags and 8087 is note, matching
        // the codes used when each picker starts.
        if (resultCode == RESULT_OK) {
            if (requestCode != 1) {
                if (requestCode != 0) {
                    if (requestCode == 8087) {
                        // The note is stored locally and shown; no update is sent from here.
                        String newNote = data.getStringExtra("content");
                        this.entry.setNote(newNote);
                        this.noteEditor.setContent(newNote);
                    }
                } else {
                    // onTagsUpdated applies the presenter's reply.
                    this.presenter.updateTags(this.entry.get_id(), data.getStringArrayExtra("selected_tag_id"));
                }
            } else {
                // The new category is saved by resending the stored content, amount and note along
                // with its id.
                this.category = (EntryCategory) data.getSerializableExtra("category_object");
                if (this.entry != null && this.category != null) {
                    updateEntry(this.entry.getContent(), this.entry.getAmount(), this.entry.getNote());
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.entry_category_name) {
            openCategoryPicker();
        } else if (vid == R.id.entry_date) {
            showDatePickerDialog();
        } else if (vid == R.id.entry_note) {
            openNoteEditor();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are looked up before initData fills them. Without the "data_obj" extra, presenter
        // and guard stay null, and updateViewVisibility returns early.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry_edit);
        this.toolbar = (Toolbar) findViewById(com.google.android.gms.R.id.toolbar);
        this.amountInput = (EditText) findViewById(R.id.entry_content_amount);
        this.contentInput = (EditText) findViewById(R.id.entry_content_edit);
        this.categoryHint = (TextView) findViewById(R.id.entry_category_hint);
        this.categoryView = (TextView) findViewById(R.id.entry_category_name);
        this.dateHint = (TextView) findViewById(R.id.entry_date_hint);
        this.dateView = (TextView) findViewById(R.id.entry_date);
        this.noteButton = findViewById(R.id.entry_note);
        this.noteEditor = (TBRichTextView) findViewById(R.id.entry_note_edit);
        this.noteHint = (TextView) findViewById(R.id.entry_note_hint);
        this.contentHint = (TextView) findViewById(R.id.entry_content_hint);
        this.scrollView = (NestedScrollView) findViewById(com.mobile.auth.R.id.scrollView);
        this.tagView = (TagView) findViewById(R.id.layout_tag);
        if (getIntent().getSerializableExtra("data_obj") != null) {
            initData();
        }
        setupToolbar();
        bindListeners();
        registerEvents();
        updateViewVisibility();
    }

    @Override
    protected void onResume() {
        // Applies any tag reload deferred by a HiddenEvent.
        super.onResume();
        refreshProject();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
