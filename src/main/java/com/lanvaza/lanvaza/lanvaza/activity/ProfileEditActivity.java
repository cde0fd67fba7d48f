/*
 * Lets the user edit their profile. The presenter fills the fields through the setters and show
 * methods, reads them back through the getters, and drives the loading overlay, the date picker
 * and the avatar upload. Edits flow back as markChanged calls from the text watchers and the date
 * picker. The presenter answers with refreshOptionsMenu, which rebuilds the Done item. The avatar
 * is picked in SelectImageActivity and the returned path goes to the presenter for upload;
 * finishWithUser hands the saved User back to the calling screen.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.account.util.PhoneNumberFormatter;
import com.lanvaza.logic.PushRepository;
import com.lanvaza.model.User;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.presenter.ProfileEditPresenter;
import com.lanvaza.lanvaza.util.DateFormatter;
import com.lanvaza.lanvaza.util.DatePickerHelper;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.lanvaza.view.ProfileEditView;
import com.lanvaza.upload.UploadManager;
import com.lanvaza.utils.StringUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.Date;

public class ProfileEditActivity extends BaseActivity
        implements View.OnClickListener, ProfileEditView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.avatar_layout)
    View avatarLayout;
    @BindView(R.id.name)
    TextView nameInput;
    @BindView(R.id.title)
    TextView titleInput;
    @BindView(R.id.phone)
    TextView phoneInput;
    @BindView(R.id.location)
    TextView locationInput;
    @BindView(R.id.website)
    TextView websiteInput;
    @BindView(R.id.birthday)
    TextView birthdayTv;
    @BindView(R.id.mask)
    ImageView mask;
    @BindView(R.id.percentage)
    TextView percentage;
    @BindView(R.id.load_text)
    TextView loadText;

    /**
     * Created and attached in onCreate, before start and before any menu or click callback here
     * uses it.
     */
    private ProfileEditPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_edit);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeAsUpIndicator(R.drawable.ic_back);
            ab.setTitle(R.string.edit_personal_profile);
        }
        avatarLayout.setOnClickListener(this);
        // attachView runs before start, so the presenter already holds this view when start runs.
        presenter = new ProfileEditPresenter(new PushRepository(), PhoneNumberFormatter.getInstance());
        presenter.attachView(this);
        presenter.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done_active, menu);
        MenuItem item = menu.findItem(R.id.menu_done);
        // Done is enabled only when the presenter reports a change and the trimmed name is
        // non-empty. A name of only spaces trims to empty, so Done stays disabled even after other
        // fields change. This check reruns each time refreshOptionsMenu invalidates the menu.
        boolean enabled = presenter.isModified() && !StringUtils.isEmpty((CharSequence) getName());
        item.setIcon(enabled ? R.drawable.ic_done_active : R.drawable.ic_done_disable);
        item.setEnabled(enabled);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menu_done:
                // Saving is left to the presenter, which can end the screen through
                // finishWithUser.
                presenter.save();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // 4321 is the request code used when picking a new avatar
        if (requestCode == 4321) {
            if (resultCode == Activity.RESULT_OK) {
                // Only the first path of the returned select_images list is uploaded; the picker
                // was opened in single-choice mode in onClick.
                String mImagePath = data.getExtras().getStringArrayList("select_images").get(0);
                presenter.uploadAvatar(mImagePath, UploadManager.getInstance());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatar_layout:
                {
                    Intent intent = new Intent(this, SelectImageActivity.class);
                    // Single choice without cropping; the result comes back to onActivityResult
                    // under the same request code.
                    intent.putExtra("tag_single_choice", true);
                    intent.putExtra("need_crop", false);
                    startActivityForResult(intent, 4321);
                }

                break;
            case R.id.birthday:
                // The birthday field gets its click listener only in bindTextWatchers, so this
                // case is reachable only after that call.
                presenter.pickBirthday();
                break;
            default:
                break;
        }
    }

    @Override
    public void showAvatar(String url) {
        ImageLoader2.loadImage(url, avatar);
    }

    @Override
    public void showBirthday(Date birthday) {
        // A null date leaves whatever text the field already shows.
        if (birthday != null) {
            birthdayTv.setText(DateFormatter.format(birthday));
        }
    }

    @Override
    public void finishWithUser(User user) {
        Intent data = new Intent();
        // The caller receives the saved User under data_obj together with RESULT_OK.
        data.putExtra("data_obj", user);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * The mask, percentage and load text are shown and hidden together. showProgressText only
     * changes the percentage text, so that text is visible only between showLoading and
     * hideLoading.
     */
    @Override
    public void showLoading() {
        mask.setVisibility(View.VISIBLE);
        percentage.setVisibility(View.VISIBLE);
        loadText.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mask.setVisibility(View.GONE);
        percentage.setVisibility(View.GONE);
        loadText.setVisibility(View.GONE);
    }

    @Override
    public void showProgressText(final String text) {
        percentage.setText(text);
    }

    @Override
    public void refreshOptionsMenu() {
        // Invalidating makes the system call onCreateOptionsMenu again, which recomputes whether
        // Done is enabled.
        ActivityCompat.invalidateOptionsMenu(this);
    }

    @Override
    public void bindTextWatchers() {
        // Watchers are attached here rather than in onCreate, so setName and the other setters
        // used before this call never reach markChanged. Each field gets its own watcher instance
        // because each one keeps its own lastText.
        avatarLayout.setOnClickListener(this);
        birthdayTv.setOnClickListener(this);
        nameInput.addTextChangedListener(new TextChangeWatcher());
        titleInput.addTextChangedListener(new TextChangeWatcher());
        phoneInput.addTextChangedListener(new TextChangeWatcher());
        locationInput.addTextChangedListener(new TextChangeWatcher());
        websiteInput.addTextChangedListener(new TextChangeWatcher());
    }

    @Override
    public void showDatePicker(Date birthday, Calendar startDate, Calendar endDate) {
        DatePickerHelper.showDatePicker(this,
                birthday,
                startDate, endDate, true, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int month, int day) {
                        // The picked date is shown at once and counted as a change, since birthday
                        // edits do not pass through the text watchers.
                        showBirthday(DateFormatter.toDate(year, month, day));
                        presenter.markChanged();
                    }
                }, null);
    }

    @Override
    public String getName() {
        // Each getter returns the trimmed field text, so leading and trailing spaces never reach
        // the presenter.
        return nameInput.getText().toString().trim();
    }

    @Override
    public void setName(String name) {
        nameInput.setText(name);
    }

    @Override
    public String getTitleText() {
        return titleInput.getText().toString().trim();
    }

    @Override
    public void setTitleText(String title) {
        titleInput.setText(title);
    }

    @Override
    public String getPhone() {
        return phoneInput.getText().toString().trim();
    }

    @Override
    public void setPhone(String phone) {
        phoneInput.setText(phone);
    }

    @Override
    public String getLocation() {
        return locationInput.getText().toString().trim();
    }

    @Override
    public void setLocation(String location) {
        locationInput.setText(location);
    }

    @Override
    public String getWebsite() {
        return websiteInput.getText().toString().trim();
    }

    @Override
    public void setWebsite(String website) {
        websiteInput.setText(website);
    }

    @Override
    public String getBirthday() {
        // Returns the displayed text, which showBirthday and the picker fill through
        // DateFormatter, rather than a Date.
        return birthdayTv.getText().toString().trim();
    }

    /**
     * Reports a change only when the text differs from what it was just before the edit. For
     * example, setText("Ann") on a field already holding "Ann" gives equal strings in
     * beforeTextChanged and afterTextChanged, so markChanged is not called. Typing one letter
     * makes the strings differ and marks the profile as changed.
     */
    private class TextChangeWatcher implements TextWatcher {
        String lastText;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            lastText = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!s.toString().equals(lastText)) {
                presenter.markChanged();
            }
        }
    }
}
