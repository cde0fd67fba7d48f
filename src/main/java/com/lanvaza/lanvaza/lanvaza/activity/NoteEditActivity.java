/*
 * Plain-text note editor that takes its starting text from the "data_obj" extra and returns the
 * edited text under the same key. Done returns RESULT_OK with the trimmed text, and the up button
 * returns RESULT_CANCELED with an empty intent.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.utils.KeyboardUtils;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.lanvaza.R;

public class NoteEditActivity extends BaseActivity {
    @BindView(R.id.note_input)
    EditText noteInput;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_edit);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(R.string.note);

        String input = getIntent().getStringExtra("data_obj");
        // Empty or absent input leaves the field blank. Otherwise the cursor is moved to the end,
        // so for "hello" the selection is placed at 5.
        if (StringUtils.isNotEmpty(input)) {
            noteInput.setText(input);
            int length = input.length();
            noteInput.setSelection(length);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done_active, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The intent set on cancel has no extras, so callers find no "data_obj" value.
            setResult(RESULT_CANCELED, new Intent());
            finish();
        } else if (item.getItemId() == R.id.menu_done) {
            KeyboardUtils.hideKeyboard(noteInput);
            // Surrounding whitespace is dropped, so "  hi " comes back as "hi" and blank input
            // comes back as an empty string.
            String input = noteInput.getText().toString().trim();
            Intent intent = new Intent();
            intent.putExtra("data_obj", input);
            setResult(RESULT_OK, intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
