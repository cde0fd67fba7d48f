/*
 * Lets the user edit one block of text and hands it back to the calling screen as an activity
 * result. onCreate fills the field from the "data_obj" string extra. The done menu item returns
 * the trimmed text under the same "data_obj" key with RESULT_OK. The toolbar's up arrow returns
 * RESULT_CANCELED with an empty intent. Both paths finish the activity, so the caller reads the
 * outcome in its result callback.
 */
package com.lanvaza.lanvaza.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.R;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.utils.KeyboardUtils;
import com.lanvaza.utils.ValidationUtils;

public class NoteEditActivity extends BaseActivity {

    Toolbar toolbar;

    EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_edit);

        toolbar = findViewById(R.id.toolbar);
        editText = findViewById(R.id.edit_text_705);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(com.lanvaza.account.R.drawable.ic_back);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setTitle(R.string.title_note_edit_activity_10e9);
        }

        Intent intent = getIntent();
        String data = intent.getStringExtra("data_obj");
        // A blank incoming note leaves the field empty. Otherwise the cursor goes to
        // data.length(), so "abc" gives selection 3 and typing continues after the last character.
        if (!ValidationUtils.isBlank(data)){
            editText.setText(data);
            int pos = data.length();
            editText.setSelection(pos);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.lanvaza.todo.R.menu.menu_done_active, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow counts as a cancel, so any edits are dropped and no text is returned.
        if (item.getItemId() == android.R.id.home) {
            setResult(Activity.RESULT_CANCELED, new Intent());
            finish();
        } else if ((item.getItemId() == R.id.menu_done)) {
            // The keyboard is closed before the result is sent. Trimming means "  hi " comes back
            // as "hi", and an entry of only spaces comes back as an empty string, not null.
            KeyboardUtils.hideKeyboard(editText);
            String note = editText.getText().toString().trim();
            Intent intent = new Intent();
            intent.putExtra("data_obj", note);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
