package com.lanvaza.lanvaza.task;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.widget.TBRichTextView;
import com.lanvaza.utils.KeyboardUtils;
import com.lanvaza.utils.StringUtils;

import butterknife.ButterKnife;

/**
 * Shows and edits a task's note. The caller passes the text ("content"), a hint ("defaultNote"),
 * whether it may be edited ("enable_edit") and whether it must not be left empty
 * ("is_required"); Done hands the edited text back under "content" with RESULT_OK, and the caller
 * stores it.
 */
public class NoteActivity extends BaseActivity {

    /** Bound by NoteActivity_ViewBinding. */
    Toolbar toolbar;
    Toolbar editBar;
    TBRichTextView tbRichTextView;

    private String content;
    private boolean required;
    private MenuItem doneMenuItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note);
        ButterKnife.bind(this);
        // The layout also holds the precondition screen's text view (same layout number): not shown here.
        findViewById(R.id.tb_rich_text_view).setVisibility(View.GONE);

        content = getIntent().getStringExtra("content");
        content = content == null ? "" : content;
        required = getIntent().getBooleanExtra("is_required", false);
        boolean editable = getIntent().getBooleanExtra("enable_edit", false);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.note);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        }

        tbRichTextView.setEditable(editable);
        tbRichTextView.setContent(content);
        tbRichTextView.getEditText().setHint(getIntent().getStringExtra("defaultNote"));
        if (editable) {
            setupEditBar();
            tbRichTextView.startEditing();
            editBar.setVisibility(View.VISIBLE);
        } else {
            editBar.setVisibility(View.GONE);
        }
    }

    private void setupEditBar() {
        editBar.setNavigationIcon(R.drawable.ic_cross);
        editBar.setNavigationOnClickListener(v -> finish());
        editBar.inflateMenu(R.menu.menu_done_active);
        doneMenuItem = editBar.getMenu().findItem(R.id.menu_done);
        updateDone(content);
        tbRichTextView.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateDone(s.toString());
            }
        });
        editBar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() != R.id.menu_done) {
                return false;
            }
            KeyboardUtils.hideKeyboard(tbRichTextView);
            Intent data = new Intent();
            data.putExtra("content", tbRichTextView.getContent());
            setResult(RESULT_OK, data);
            finish();
            return true;
        });
    }

    /** Done is on once the text differs from what came in, and never for an empty required note. */
    private void updateDone(String text) {
        if (doneMenuItem == null) {
            return;
        }
        boolean enabled = !content.equals(text) && !(required && StringUtils.isBlank(text));
        doneMenuItem.setEnabled(enabled);
        doneMenuItem.setIcon(enabled ? R.drawable.ic_done_active : R.drawable.ic_done_disable);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
