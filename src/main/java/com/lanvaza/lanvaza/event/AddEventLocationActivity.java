/*
 * Edits a single event location string and returns it. start passes the current value in
 * location_extra, and onCreate prefills the input with it; a TextWatcher then copies every edit
 * into the location field through setLocation. The done menu item returns that field in
 * location_extra with RESULT_OK, while back navigation only calls onBackPressed and sets no result
 * here.
 */
package com.lanvaza.lanvaza.event;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.lanvaza.account.R;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.utils.ValidationUtils;

public class AddEventLocationActivity extends BaseActivity {
    Toolbar toolbar;
    EditText locationInput;
    /**
     * Mirrors the input text; it stays null if the launcher passed no location and the user has
     * not typed.
     */
    private String location;

    public static void start(Activity activity, String location, int requestCode) {
        Intent intent = new Intent(activity, AddEventLocationActivity.class);
        intent.putExtra("location_extra", location);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(com.lanvaza.todo.R.menu.menu_done_active, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Returns the value as it stands, so an untouched prefill or null is sent back unchanged.
        if(menuItem.getItemId() == R.id.menu_done) {
            Intent intent = new Intent();
            // This holds the prefilled value until the user edits the text.
            intent.putExtra("location_extra", this.location);
            this.setResult(RESULT_OK, intent);
            this.finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    private void onNavigationClick(View view) {
        this.onBackPressed();
    }

    private void setupToolbar() {
        this.setSupportActionBar(this.toolbar);
        this.toolbar.setNavigationIcon(R.drawable.ic_back);
        this.toolbar.setTitle(R.string.title_add_event_location_activity_f83);
        this.toolbar.setNavigationOnClickListener((View view) -> { this.onNavigationClick(view); });
    }

    /**
     * Static setter that the anonymous TextWatcher uses to write the field of the given activity.
     */
    static void setLocation(AddEventLocationActivity activity, String location) {
        activity.location = location;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_add_event_location);
        this.toolbar = (Toolbar)this.findViewById(com.google.android.gms.R.id.toolbar);
        this.locationInput = (EditText)this.findViewById(R.id.et_name);
        this.setupToolbar();
        String location = this.getIntent().getStringExtra("location_extra");
        this.location = location;
        // Puts the cursor after the prefilled text; for "Room 4" it sits at index 6.
        if(!ValidationUtils.isEmpty(location)) {
            this.locationInput.setText(location);
            this.locationInput.setSelection(location.length());
        }
        // Registered after setText, so the prefill does not trigger setLocation; location already
        // holds that value from the assignment above.
        this.locationInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                setLocation(AddEventLocationActivity.this, editable.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int off, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int off, int count, int after) {
            }

        });
    }
}
