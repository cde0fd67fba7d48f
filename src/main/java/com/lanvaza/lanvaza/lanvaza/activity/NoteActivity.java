/*
 * Shows a note as rich text and lets the user edit and save it, all set up from intent extras.
 * onCreate reads the extras. The edit toolbar's listeners compare the editor text with the stored
 * content, and the done action either returns the text through the activity result (mode 1) or
 * sends it to NotePresenter according to the object type. The presenter answers through the
 * NoteView callbacks, which update the stored content, set the result and either finish or leave
 * edit mode. The content field is shared by all of these steps as the last saved text.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.utils.KeyboardUtils;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.h.NotePresenter;
import com.lanvaza.lanvaza.widget.NoteView;
import com.lanvaza.lanvaza.widget.TBRichTextView;

public class NoteActivity extends BaseActivity implements NoteView {
    @BindView(R.id.tb_rich_text_view)
    TBRichTextView tbRichTextView;
    @BindView(R.id.toolbar_edit)
    Toolbar editBar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Identifier passed to the presenter together with the edited text when saving.
     */
    private String objectId;
    /**
     * Selects the presenter update call: 0, 1 and 2 each map to one update method, and any other
     * value saves nothing.
     */
    private int objectType;

    private NotePresenter notePresenter;
    /**
     * Last saved text. It starts empty, is replaced by the "content" extra (which can be null),
     * and is updated after a successful save or delete.
     */
    private String content = "";
    /**
     * Taken from the "mode" extra, or -1 when absent. Mode 0 finishes the screen on cancel or
     * after a save; mode 1 returns the text as the result instead of saving through the presenter.
     */
    private int mode;
    private boolean enableEdit;
    private InputMethodManager inputMethodManager;

    private MenuItem doneMenuItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note);
        ButterKnife.bind(this);
        // Without an object type there is nothing to save against, so the screen closes before
        // reading any other extras.
        if (!getIntent().hasExtra("object_type")) {
            finish();
        } else {
            setupToolbar();
            notePresenter = new NotePresenter(this);

            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            objectType = getIntent().getIntExtra("object_type", 0);
            objectId = getIntent().getStringExtra("object_id");
            content = getIntent().getStringExtra("content");
            enableEdit = getIntent().getBooleanExtra("enable_edit", false);
            mode = getIntent().getIntExtra("mode", -1);
            tbRichTextView.setContent(content);
            // Edit mode opens at once only when editing is allowed and either there is no note yet
            // or mode is 0. Otherwise the note is shown read-only until the edit menu item is
            // used.
            if (enableEdit && (StringUtils.isEmpty(content) || mode == 0)) {
                tbRichTextView.enterEditMode();
                editBar.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.note);

        editBar.setNavigationIcon(R.drawable.ic_cross);
        editBar.inflateMenu(R.menu.menu_done_active);
        // Kept in a field so the text watcher can enable or disable it as the text changes.
        doneMenuItem = editBar.getMenu().findItem(R.id.menu_done);

        tbRichTextView.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (doneMenuItem != null) {
                    // Null content counts as empty. For example, with saved text "abc", typing
                    // "abcd" enables done with the active icon, and deleting back to "abc"
                    // disables it again.
                    boolean changed = !s.toString().equals(content == null ? "" : content);
                    doneMenuItem.setEnabled(changed);
                    doneMenuItem.setIcon(changed ? R.drawable.ic_done_active : R.drawable.ic_done_disable);
                }
            }
        });


        editBar.setNavigationOnClickListener(v -> {
            // Cancelling with nothing written and nothing saved just closes the screen. Otherwise
            // mode 0 closes it, and any other mode discards the edit by restoring the saved text
            // and hiding the edit bar.
            if (StringUtils.isEmpty(tbRichTextView.getContent()) && StringUtils.isEmpty(content)) {
                finish();
            } else {
                if (mode == 0) {
                    finish();
                    return;
                }
                tbRichTextView.setContent(content);
                KeyboardUtils.hideKeyboard(tbRichTextView);
                editBar.setVisibility(View.GONE);
            }
        });

        editBar.setOnMenuItemClickListener(item -> {
            boolean result = false;
            switch (item.getItemId()) {
                case R.id.menu_done:
                    result = true;
                    // Mode 1 skips the presenter and returns the edited text in the "content"
                    // extra.
                    if (mode == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("content", tbRichTextView.getContent());
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        switch (objectType) {
                            case 0:
                                notePresenter.updateFirstTypeNote(objectId, tbRichTextView.getContent());
                                break;
                            case 1:
                                notePresenter.updateSecondTypeNote(objectId, tbRichTextView.getContent());
                                break;
                            case 2:
                                notePresenter.updateThirdTypeNote(objectId, tbRichTextView.getContent());
                                break;
                        }
                    }
                    // The keyboard is hidden on every done press, whichever path was taken. The
                    // outcome of a presenter save arrives later through onNoteUpdated or
                    // onNoteUpdateFailed.
                    KeyboardUtils.hideKeyboard(tbRichTextView);
                    break;
            }
            return result;
        });
    }

    @Override
    public void onNoteDeleted() {
        // A deleted note is reported to the caller as an empty "content" result.
        content = "";
        Intent intent = new Intent();
        intent.putExtra("content", content);
        setResult(RESULT_OK, intent);
        if (mode == 0) {
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void onNoteUpdated(final String content) {
        // The saved text becomes the new baseline for the done button's change check.
        this.content = content;
        ToastUtils.show(R.string.update_note_suc);
        Intent intent = new Intent();
        intent.putExtra("content", content);
        setResult(RESULT_OK, intent);
        if (mode == 0) {
            finish();
        } else {
            // Saving an empty note closes the screen. Saving text keeps the screen open in read
            // mode, showing the saved note.
            if (StringUtils.isEmpty(content)) {
                finish();
            } else {
                editBar.setVisibility(View.GONE);
                tbRichTextView.setContent(content);
            }
        }
    }

    @Override
    public void onNoteUpdateFailed() {
        // Only a toast is shown, so the editor, its text and the stored content stay as they were
        // and the user can retry.
        ToastUtils.show(R.string.update_note_fail);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_note, menu);
        // The edit action is offered only when the "enable_edit" extra was true.
        menu.findItem(R.id.menu_edit).setVisible(enableEdit);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_edit:
                tbRichTextView.enterEditMode();
                editBar.setVisibility(View.VISIBLE);
                // Unlike the automatic edit mode in onCreate, this path also opens the keyboard.
                KeyboardUtils.showKeyboard(tbRichTextView);
                break;
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
