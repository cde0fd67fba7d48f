/*
 * Screen for viewing and editing one project's settings: name, description, cover image,
 * visibility, tags, start and end dates, notification and privacy switches, and the archive,
 * suspend, quit and delete actions. onCreate reads a project ID from the launching intent and
 * hands it to a ProjectSettingPresenter, which calls back through the ProjectSettingView methods
 * below to fill fields, show or hide sections, and close the screen with a result code. Most row
 * click listeners are attached only when the presenter calls showLoading, hideLoading or
 * setEditable(true). The image and tag picker screens report back through onActivityResult. Every
 * onDestroy posts a ProjectsReloadEvent on RxBus.
 */
package com.lanvaza.lanvaza.project;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.domain.grayscale.GrayscaleFeatures;
import com.lanvaza.model.Organization;
import com.lanvaza.model.Project;
import com.lanvaza.model.ProjectTag;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.Work;
import com.lanvaza.model.response.ProjectPushStatusResponse;
import com.lanvaza.account.R;
import com.lanvaza.lanvaza.account.AccountManager2;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.common.event.RefreshEvent;
import com.lanvaza.lanvaza.imageselector.SelectImageActivity;
import com.lanvaza.lanvaza.project.tag.ProjectTagPickerActivity;
import com.lanvaza.lanvaza.widget.ProgressImageView;
import com.lanvaza.utils.CalendarKt;
import com.lanvaza.utils.DateKt;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.utils.ValidationUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import app.common.ActivityNavigator;
import app.common.DialogUtils;
import app.image.ImageLoaderHelper;
import app.rxbus.RxBus;
import app.util.DateFormatUtils;
import app.util.PickerDialogUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import events.ProjectsReloadEvent;

public class ProjectSettingActivity extends BaseActivity implements View.OnClickListener, ProjectSettingView {

    Toolbar toolbar;
    ProgressImageView progressImage;
    ImageView projectImage;
    Button selectImageButton;
    EditText nameInput;
    EditText descriptionInput;
    View deleteView;
    ImageView notificationIcon;
    SwitchCompat notificationSwitch;

    TextView visibilityText;
    TextView visibilityDescription;
    View visibilityView;

    View permissionContainer;
    TextView tagsText;
    View tagsDivider;
    View tagsContainer;
    FrameLayout archiveLayout;
    FrameLayout suspendLayout;
    FrameLayout unarchiveLayout;
    TextView statusText;
    TextView statusDescription;
    RelativeLayout powerUpLayout;
    View powerUpView;

    TextView ownerText;
    SwitchCompat privacySwitch;

    TextView endDateText;
    View endDateView;
    TextView startDateText;
    View startDateView;

    /**
     * Owner name passed in the intent; showOwner uses it only when the project has no
     * organization.
     */
    private String ownerMemberName;
    /**
     * Visibility type picked in the dialog but not yet applied; it reaches the presenter only when
     * the dialog's confirm button is pressed.
     */
    private String selectedVisibility;
    /**
     * Styled rows for the visibility dialog, rebuilt by showDescriptionState and kept
     * index-aligned with the presenter's visibility types array, so row i stands for type i.
     */
    private List<CharSequence> dialogItems = new ArrayList<>();
    /**
     * Plain labels kept parallel to dialogItems, one per row.
     */
    private List<CharSequence> dialogValues = new ArrayList<>();
    /**
     * Current tag selection; replaced by tag picker results and by showTags, and mapped to IDs by
     * getTags when saving.
     */
    private List<ProjectTag> tags = new ArrayList<>();

    private ProjectSettingPresenter presenter;

    @Override
    protected void onActivityResult(int reqCode, int resCode, Intent data) {
        // Only successful results are handled; a cancelled picker leaves the screen unchanged.
        if (RESULT_OK == resCode) {
            // 2: image picked in SelectImageActivity
            if (2 == reqCode) {
                // The picker was opened in single-choice mode, so the first path is the chosen
                // image.
                ArrayList<String> selectedImages = data.getStringArrayListExtra("select_images");
                String imgPath = selectedImages.get(0);
                // The progress view takes over from the static image while it shows the local
                // file; showTagName switches the two back.
                projectImage.setVisibility(View.INVISIBLE);
                progressImage.setVisibility(View.VISIBLE);
                progressImage.setLocalImageUrl(imgPath);
            }
            else if (reqCode == 30124) {
                // The tag picker returns the whole edited list, which replaces the current one
                // before it is displayed.
                tags = (List<ProjectTag>) data.getSerializableExtra("extra_project_tags");
                showTags(tags);
            }
        }

        // The superclass still sees every result, including the ones handled above.
        super.onActivityResult(reqCode, resCode, data);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's ID; showLoading registers this activity as listener for
        // these rows.
        switch (view.getId()) {
            case R.id.power_up:
                Project project = presenter.getProject();
                ActivityNavigator.startActivityWithObject(this, PowerUpActivity.class, project);
                break;
            case R.id.select_image:
                // Request code 2 matches the branch in onActivityResult. x_axis 3 and y_axis 1
                // match the 600 by 200 thumbnail size that showTagName rewrites to.
                Bundle args = new Bundle();
                args.putBoolean("tag_single_choice", true);
                args.putBoolean("need_crop", true);
                args.putInt("x_axis", 3);
                args.putInt("y_axis", 1);
                ActivityNavigator.startActivityForResultWithExtras(this, SelectImageActivity.class, 2, args);
                break;
            case R.id.visibility_view:
                // Finds the index of the current visibility in the types array, falling back to 0
                // when there is no match. For example, with types {"project", "all"} and
                // visibility "all", the dialog opens with row 1 preselected.
                int selectedPosition = 0;
                for (int i = 0, c = presenter.getVisibilityTypes().length; i < c; i++) {
                    if (presenter.getVisibilityTypes()[i].equals(presenter.getVisibility())) {
                        selectedPosition = i;
                        break;
                    }
                }
                showVisibilityDialog(selectedPosition);
                break;
            case R.id.archived:
                // The confirm text depends on whether the project is already archived; either way,
                // confirming calls toggleArchive.
                String message = presenter.getProjectStatus() == ProjectSettingPresenter.ProjectStatus.isArchive
                        ? getString(R.string.label_project_setting_activity_130a)
                        : getString(R.string.label_task_event_list_fragment_1046);
                DialogUtils.showConfirmDialog(this, message, this::onArchiveConfirmed);
                break;
            case R.id.suspend:
                // Picks one of four texts from two inputs: the suspended state and the grayscale
                // feature flag. Confirming always calls toggleSuspend.
                String confirmText = presenter.getProjectStatus() == ProjectSettingPresenter.ProjectStatus.isSuspended
                        ? getString(GrayscaleFeatures.INSTANCE.isEnabled() ? R.string.text_project_setting_activity_7bb : R.string.text_project_setting_activity_b4e)
                        : getString(GrayscaleFeatures.INSTANCE.isEnabled() ? R.string.text_project_setting_activity_1493 : R.string.text_project_setting_activity_c22);
                DialogUtils.showConfirmDialog(this, confirmText, this::onSuspendConfirmed);
                break;
            case R.id.show:
                // Acts only while the project is archived; confirming calls presenter.quitProject.
                if (presenter.getProjectStatus() == ProjectSettingPresenter.ProjectStatus.isArchive)
                    DialogUtils.showConfirmDialog(this, getString(R.string.quit_project_hint), this::onUnarchiveConfirmed);
                break;
            case R.id.delete:
                // Deletion goes through the presenter only after the user confirms.
                DialogUtils.showConfirmDialog(this, getString(R.string.hint_delete_project), new DialogUtils.ConfirmCallback() {
                    @Override
                    public void onResult(boolean isConfirm) {
                        if (isConfirm) {
                            presenter.deleteCurrentProject();
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    private void onSuspendConfirmed(boolean isConfirm) {
        if (isConfirm) presenter.toggleSuspend();
    }

    private void onUnarchiveConfirmed(boolean isConfirm) {
        if (isConfirm) presenter.quitProject();
    }

    private void onArchiveConfirmed(boolean isConfirm) {
        if (isConfirm) presenter.toggleArchive();
    }

    /**
     * Driven by the presenter's starred LiveData. Null values are ignored. Because initView
     * already attached onPrivacyChanged, a state change here also runs that listener.
     */
    private void setPrivacyChecked(Boolean starred) {
        if (starred != null) {
            privacySwitch.setChecked(starred);
        }
    }

    void openTagPicker(View view) {
        // Users who cannot manage the project and have no tags to view get no picker. The picker
        // receives a copy of the list and a flag for whether edits are allowed.
        if (tags.isEmpty() && !presenter.canManageProject()) {
            return;
        }

        ProjectTagPickerActivity.start(this, new ArrayList<>(tags), presenter.canManageProject());
    }

    void pickStartDate(View view) {
        // Passes the start field's current date, plus the end field's date as a calendar for the
        // range. getEndDate reads the start text field and getStartDate reads the end text field,
        // as their bodies show.
        PickerDialogUtils.showDatePickerWithRange(
                ProjectSettingActivity.this,
                getEndDate(),
                CalendarKt.toCalendar(getStartDate()),
                null,
                true,
                this::onStartDateSet,
                this::onStartDateCleared);
    }

    void pickEndDate(View view) {
        // Mirror of pickStartDate: passes the end field's date, plus the start field's date as the
        // other range calendar.
        PickerDialogUtils.showDatePickerWithRange(
                ProjectSettingActivity.this,
                getStartDate(),
                null,
                CalendarKt.toCalendar(getEndDate()),
                false,
                this::onEndDateSet,
                this::onEndDateCleared);
    }

    private void onStartDateSet(DatePickerDialog view, int year, int month, int day) {
        // Writes the picked day, at midnight, into the start text field through setEndDateState,
        // which is the method that owns that field.
        setEndDateState(true, DateKt.createDate(year, month, day, 0, 0, 0));
    }

    private void onStartDateCleared() {
        // Clearing still keeps the row visible and passes a null date to the formatter.
        setEndDateState(true, null);
    }

    private void onEndDateSet(DatePickerDialog view, int year, int month, int day) {
        // Writes the picked day, at midnight, into the end text field through setDateState.
        setDateState(true, DateKt.createDate(year, month, day, 0, 0, 0));
    }

    private void onEndDateCleared() {
        setDateState(true, null);
    }

    private void onPrivacyChanged(CompoundButton switchCompat, boolean check) {
        // Ignores switch changes before the presenter has loaded, so initial state updates are not
        // sent back as user edits.
        if (presenter.isLoaded()) {
            presenter.updateCustomVisibility(check);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The grayscale flag chooses between two layouts. Every ID looked up below must exist in
        // both.
        setContentView(GrayscaleFeatures.INSTANCE.isEnabled() ? R.layout.activity_project_setting : R.layout.gray_regression_activity_project_setting);
        toolbar = (Toolbar) findViewById(com.google.android.gms.R.id.toolbar);
        progressImage = (ProgressImageView) findViewById(R.id.project_image_progress);
        projectImage = (ImageView) findViewById(R.id.project_image);
        selectImageButton = (Button) findViewById(R.id.select_image);
        nameInput = (EditText) findViewById(R.id.project_name);
        descriptionInput = (EditText) findViewById(R.id.project_description);
        deleteView = findViewById(R.id.delete);
        notificationIcon = (ImageView) findViewById(R.id.notification_image);
        notificationSwitch = (SwitchCompat) findViewById(R.id.notification_switch_layout);

        visibilityText = (TextView) findViewById(R.id.visibility);
        visibilityDescription = (TextView) findViewById(R.id.visibility_description);
        visibilityView = findViewById(R.id.visibility_view);

        permissionContainer = findViewById(R.id.permission);
        tagsText = (TextView) findViewById(R.id.tags);
        tagsDivider = findViewById(R.id.tags_divider);
        tagsContainer = findViewById(R.id.tags_view);
        archiveLayout = (FrameLayout) findViewById(R.id.archived);
        suspendLayout = (FrameLayout) findViewById(R.id.suspend);
        unarchiveLayout = (FrameLayout) findViewById(R.id.show);
        statusText = (TextView) findViewById(R.id.status_text);
        statusDescription = (TextView) findViewById(R.id.status_description);
        powerUpLayout = findViewById(R.id.power_up);
        powerUpView = findViewById(R.id.power_up_divider);

        ownerText = (TextView) findViewById(R.id.owner);
        privacySwitch = (SwitchCompat) findViewById(R.id.privacy_switch_layout);

        startDateText = (TextView) findViewById(R.id.start_date);
        startDateView = findViewById(R.id.start_date_view);
        endDateText = (TextView) findViewById(R.id.end_date);
        endDateView = findViewById(R.id.end_date_view);

        String projectID = getIntent().getStringExtra("project");
        ownerMemberName = getIntent().getStringExtra("ownerMemberName");

        // finish() only schedules the activity to close; the lines below still run with the same
        // ID.
        if (TextUtils.isEmpty(projectID)) {
            finish();
        }

        presenter = new ProjectSettingPresenter(this, projectID);
        // init starts the presenter, which fills the screen through the view callbacks.
        presenter.init();

        // The observer is tied to this activity's lifecycle, so updates stop after it is
        // destroyed.
        presenter.getStarredLiveData().observe(this, this::setPrivacyChecked);
    }

    @Override
    public void initView() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.title_project_setting_activity_646);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(com.lanvaza.account.R.drawable.ic_back);
        }
        // Attached here rather than in XML so it can check presenter.isLoaded before forwarding.
        privacySwitch.setOnCheckedChangeListener(this::onPrivacyChanged);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.lanvaza.todo.R.menu.menu_done_active, menu);
        MenuItem mi = menu.findItem(R.id.menu_done);
        // The done action stays hidden when the presenter reports that info cannot be changed.
        // setPushEnabled invalidates the menu so this check runs again.
        if (!presenter.canPutInfo()) {
            mi.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Posted on every destroy, including configuration changes, so project lists elsewhere
        // reload.
        RxBus.post(new ProjectsReloadEvent());
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up button leaves with RESULT_CANCELED and saves nothing; done asks the presenter to
        // save and then falls through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_CANCELED, new Intent());
            finish();
            return true;
        } else if (item.getItemId() == R.id.menu_done) {
            presenter.saveChanges();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setPublicState(boolean isPublic) {
        // The delete row shows only when the presenter passes true.
        deleteView.setVisibility(isPublic ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showDeleteDialog() {
        // Callers tell the outcomes apart by result code: 202 save, 203 showDatePicker, 204
        // hideSettings, 205 delete, RESULT_OK showProject.
        RxBus.post(new RefreshEvent());
        setResult(205, new Intent());
        finish();
    }

    @Override
    public void showStatus(ProjectSettingPresenter.ProjectStatus status) {
        // The blue colour is set only in the archived and suspended branches; the normal branch
        // leaves the existing text colours as they are.
        switch (status) {
            case normal:
                statusText.setText(GrayscaleFeatures.INSTANCE.isEnabled() ? R.string.text_project_setting_activity_1492 : R.string.text_project_setting_activity_c21);
                statusDescription.setText(R.string.text_project_setting_activity_1045);
                break;
            case isArchive:
                statusText.setText(GrayscaleFeatures.INSTANCE.isEnabled() ? R.string.text_project_setting_activity_1049 : R.string.text_project_setting_activity_ba6);
                statusDescription.setText(GrayscaleFeatures.INSTANCE.isEnabled() ? R.string.text_project_setting_activity_1311 : R.string.text_project_setting_activity_c01);
                statusDescription.setTextColor(ContextCompat.getColor(this, com.lanvaza.account.R.color.tb_color_blue));
                break;
            case isSuspended:
                statusText.setText(R.string.project_status_suspend);
                statusText.setTextColor(ContextCompat.getColor(this, com.lanvaza.account.R.color.tb_color_blue));
                statusDescription.setText(R.string.text_project_setting_activity_1045);
                break;
            default:
                break;
        }
    }

    @Override
    public void showError(String visibility) {
        // Maps the visibility key to a label and description. Null or unknown keys blank both
        // fields.
        if ("project".equals(visibility)) {
            visibilityText.setText(R.string.setting_project_visibility_projectMembers);
            visibilityDescription.setText(GrayscaleFeatures.INSTANCE.isEnabled() ? R.string.text_project_setting_activity_123b : R.string.text_project_setting_activity_bf1);
        } else if ("organization".equals(visibility)) {
            visibilityText.setText(R.string.setting_project_visibility_orgMembers);
            visibilityDescription.setText(GrayscaleFeatures.INSTANCE.isEnabled() ? R.string.text_project_setting_activity_1239 : R.string.text_project_setting_activity_bf0);
        } else if ("all".equals(visibility)) {
            visibilityText.setText(R.string.project_visibility_all);
            visibilityDescription.setText(GrayscaleFeatures.INSTANCE.isEnabled() ? R.string.text_project_setting_activity_1237 : R.string.text_project_setting_activity_bef);
        } else {
            visibilityText.setText("");
            visibilityDescription.setText("");
        }
    }

    @Override
    public Date getEndDate() {
        // Parses the start text field as yyyy-MM-dd, the same format formatIsoDate writes there.
        // Empty text gives null.
        if (!ValidationUtils.isEmpty(startDateText.getText())) {
            return DateFormatUtils.parseDate(startDateText.getText().toString(), "yyyy-MM-dd");
        }
        return null;
    }

    @Override
    public void setEndDateState(boolean show, Date endDate) {
        // Hiding only collapses the row; the text stays and can still be read by getEndDate.
        if (show) {
            startDateText.setText(DateFormatUtils.formatIsoDate(endDate));
            startDateView.setVisibility(View.VISIBLE);
        } else {
            startDateView.setVisibility(View.GONE);
        }
    }

    @Override
    public Date getStartDate() {
        // Parses the end text field as yyyy-MM-dd; empty text gives null.
        if (!ValidationUtils.isEmpty(endDateText.getText())) {
            return DateFormatUtils.parseDate(endDateText.getText().toString(), "yyyy-MM-dd");
        }
        return null;
    }

    @Override
    public void setDateState(boolean show, Date date) {
        // Hiding keeps the text, so getStartDate still returns the last value.
        if (show) {
            endDateText.setText(DateFormatUtils.formatIsoDate(date));
            endDateView.setVisibility(View.VISIBLE);
        } else {
            endDateView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setArchivedState(boolean isArchive) {
        // These three setters only toggle row visibility; the click handlers check the presenter's
        // status themselves.
        archiveLayout.setVisibility(isArchive ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSuspendedState(boolean isSuspended) {
        suspendLayout.setVisibility(isSuspended ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setVisibleState(boolean isVisible) {
        unarchiveLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void hideSettings() {
        RxBus.post(new RefreshEvent());
        setResult(204, new Intent());
        finish();
    }

    @Override
    public void showDatePicker() {
        // Closes the screen with result code 203 rather than opening a picker.
        setResult(203, new Intent());
        finish();
    }

    @Override
    public void showSaveResult() {
        setResult(202, new Intent());
        finish();
    }

    @Override
    public void hideLoading() {
        // The tags row becomes clickable only after the presenter signals loading is done.
        tagsContainer.setOnClickListener(this::openTagPicker);
    }

    @Override
    public void setEditable(boolean isEditable) {
        // Turning off clickable, long-click and both focus flags makes the EditText read-only
        // without greying it out.
        nameInput.setClickable(isEditable);
        nameInput.setLongClickable(isEditable);
        nameInput.setFocusable(isEditable);
        nameInput.setFocusableInTouchMode(isEditable);

        descriptionInput.setClickable(isEditable);
        descriptionInput.setLongClickable(isEditable);
        descriptionInput.setFocusable(isEditable);
        descriptionInput.setFocusableInTouchMode(isEditable);

        selectImageButton.setEnabled(isEditable);
        visibilityView.setEnabled(isEditable);

        startDateView.setEnabled(isEditable);
        endDateView.setEnabled(isEditable);

        // Date rows get their picker listeners only in the editable case.
        if (isEditable) {
            startDateView.setOnClickListener(this::pickStartDate);
            endDateView.setOnClickListener(this::pickEndDate);
        }
    }

    @Override
    public void setName(String name) {
        nameInput.setText(name);
        // Places the cursor after the last character of the restored name.
        nameInput.setSelection(name.length());
    }

    @Override
    public String getName() {
        return nameInput.getText().toString().trim();
    }

    @Override
    public void showLogo(String description) {
        // Fills the description field with the given text.
        descriptionInput.setText(description);
    }

    @Override
    public void setTagState(boolean isTag) {
        // A true value hides the permission, visibility, tag and date sections; false changes
        // nothing.
        if (isTag) {
            permissionContainer.setVisibility(View.GONE);
            visibilityView.setVisibility(View.GONE);
            tagsContainer.setVisibility(View.GONE);
            tagsDivider.setVisibility(View.GONE);
            startDateView.setVisibility(View.GONE);
            endDateView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProject(Project project) {
        // Closes the screen with RESULT_OK.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void showMembers() {
        ToastUtils.showToastRes(GrayscaleFeatures.INSTANCE.isEnabled() ? R.string.text_project_setting_activity_1218 : R.string.text_project_setting_activity_bde);
    }

    @Override
    public String getDescription() {
        return descriptionInput.getText().toString().trim();
    }

    @Override
    public void showLoading() {
        // Routes every listed row to onClick. The notification switch forwards each change to
        // presenter.updateStar.
        selectImageButton.setOnClickListener(this);
        visibilityView.setOnClickListener(this);
        archiveLayout.setOnClickListener(this);
        suspendLayout.setOnClickListener(this);
        unarchiveLayout.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        powerUpLayout.setOnClickListener(this);
        notificationSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> presenter.updateStar(isChecked));
    }

    @Override
    public void showTagName(String localImageUrl) {
        // Switches back from the progress view to the static image and loads the given URL into
        // it.
        projectImage.setVisibility(View.VISIBLE);
        progressImage.setVisibility(View.INVISIBLE);
        ImageLoaderHelper.getImageLoader().displayImage(localImageUrl, projectImage);
        // After an upload, the size segment in the returned thumbnail URL is widened, for example
        // ".../w/200/h/200" becomes ".../w/600/h/200", and the result becomes the project logo. If
        // the segment is missing, the logo is not updated.
        progressImage.setOnUploadFinishListener(new ProgressImageView.OnUploadFinishListener() {
            @Override
            public void onUploadFinish(Work work, String localImageUrl) {
                String thumbnailUrl = work.getThumbnailUrl();
                // use a wider cover thumbnail than the default square one
                Matcher m = Pattern.compile("/w/200/h/200").matcher(thumbnailUrl);
                if (m.find()) {
                    thumbnailUrl = m.replaceAll("/w/600/h/200");
                    presenter.setLogo(thumbnailUrl);
                }
            }
        });
    }

    @Override
    public void showTags(List<ProjectTag> projectTags) {
        // Projects without an organization ID get no tags row, and in that branch the tags field
        // is left unchanged.
        if (ValidationUtils.isBlank(presenter.getProject().get_organizationId())) {
            tagsContainer.setVisibility(View.GONE);
        } else {
            tags = projectTags;

            // Joins names with ", ", so tags A, B and C read "A, B, C". A null or empty list shows
            // the no-tag placeholder instead.
            StringBuilder text = new StringBuilder();

            if (projectTags != null && !projectTags.isEmpty()) {
                for (int i = 0; i < projectTags.size(); i++) {
                    text.append(projectTags.get(i).getName());
                    if (i != projectTags.size() - 1) {
                        text.append(", ");
                    }
                }
            } else {
                text.append(getString(R.string.no_project_tag));
            }
            tagsText.setText(text);
        }
    }

    @Override
    public List<String> getTags() {
        // Returns the tag IDs in list order, for the presenter to send when saving.
        List<String> tagIds = new ArrayList<>(tags.size());
        for (ProjectTag tag : tags) {
            tagIds.add(tag.get_id());
        }
        return tagIds;
    }

    @Override
    public void setPushEnabled(boolean enabled) {
        // The icon and switch are inverted relative to the argument: true shows the off icon and
        // unchecks the switch. If showLoading has attached its listener, a switch change here also
        // calls presenter.updateStar.
        notificationIcon.setImageResource(enabled ? R.drawable.ic_notification_off : com.lanvaza.todo.R.drawable.ic_notification);
        notificationSwitch.setChecked(!enabled);
        showOwner(presenter.getProject());
        // Rebuilds the menu so onCreateOptionsMenu re-checks canPutInfo.
        ActivityCompat.invalidateOptionsMenu(this);
    }

    @Override
    public void showPushStatus(ProjectPushStatusResponse pushStatus) {
        // The server push flag drives the icon and switch directly: false means off and unchecked.
        if (!pushStatus.isPushStatus()) {
            notificationIcon.setImageResource(R.drawable.ic_notification_off);
            notificationSwitch.setChecked(false);
        } else {
            notificationIcon.setImageResource(com.lanvaza.todo.R.drawable.ic_notification);
            notificationSwitch.setChecked(true);
        }
    }

    @Override
    public void showDescriptionState(boolean canChangeVisibility, String selectedVisibility) {
        // Each dialog row is a bold-style title and a grey description on two lines, built from
        // the same three label and description pairs that showError uses.
        TextAppearanceSpan title = new TextAppearanceSpan(this, com.lanvaza.todo.R.style.TextAppearance_Lanvaza_T1);
        TextAppearanceSpan description = new TextAppearanceSpan(this, com.lanvaza.todo.R.style.TextAppearance_Lanvaza_T2_Grey);
        SpannableString inviteTitle = new SpannableString(getString(R.string.setting_project_visibility_projectMembers));
        inviteTitle.setSpan(title, 0, inviteTitle.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        SpannableString inviteDescription = new SpannableString(getString(GrayscaleFeatures.INSTANCE.isEnabled() ? R.string.text_project_setting_activity_123b : R.string.text_project_setting_activity_bf1));
        inviteDescription.setSpan(description, 0, inviteDescription.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        SpannableString orgTitle = new SpannableString(getString(R.string.setting_project_visibility_orgMembers));
        orgTitle.setSpan(title, 0, orgTitle.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        SpannableString orgDescription = new SpannableString(getString(GrayscaleFeatures.INSTANCE.isEnabled() ? R.string.text_project_setting_activity_1239 : R.string.text_project_setting_activity_bf0));
        orgDescription.setSpan(description, 0, orgDescription.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        SpannableString allTitle = new SpannableString(getString(R.string.project_visibility_all));
        allTitle.setSpan(title, 0, allTitle.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        SpannableString allDescription = new SpannableString(getString(GrayscaleFeatures.INSTANCE.isEnabled() ? R.string.text_project_setting_activity_1237 : R.string.text_project_setting_activity_bef));
        allDescription.setSpan(description, 0, allDescription.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        SpannableStringBuilder inviteItems = new SpannableStringBuilder().append(inviteTitle).append("\n").append(inviteDescription);
        SpannableStringBuilder orgItems = new SpannableStringBuilder().append(orgTitle).append("\n").append(orgDescription);
        SpannableStringBuilder allItems = new SpannableStringBuilder().append(allTitle).append("\n").append(allDescription);
        dialogItems.clear();
        dialogValues.clear();
        dialogItems.add(inviteItems);
        dialogValues.add(getString(R.string.setting_project_visibility_projectMembers));
        // The organization row and the "organization" type are added together so rows and types
        // stay aligned. For example, with canChangeVisibility false, row 1 is "all" and the types
        // are {"project", "all"}.
        if (canChangeVisibility) {
            dialogItems.add(orgItems);
            dialogValues.add(getString(R.string.setting_project_visibility_orgMembers));
            presenter.setVisibilityTypes(new String[]{"project", "organization", "all"});
        } else {
            presenter.setVisibilityTypes(new String[]{"project", "all"});
        }
        dialogItems.add(allItems);
        dialogValues.add(getString(R.string.project_visibility_all));

    }

    private void showOwner(Project project) {
        // Owner fallback order: the organization name, then the name passed in the intent, then
        // the current user's name, then the unknown label.
        Organization organization = project.getOrganization();
        if (organization != null) {
            ownerText.setText(organization.getName());
        } else if (!TextUtils.isEmpty(ownerMemberName)) {
            ownerText.setText(ownerMemberName);
        } else {
            SimpleUser currentUser = AccountManager2.getInstance().getCurrentUser();
            ownerText.setText(currentUser != null ? currentUser.getName() : getResources().getString(R.string.unknown));
        }
    }

    private void showVisibilityDialog(int selectedPosition) {
        SingleChoiceAdapter singleChoiceAdapter = new SingleChoiceAdapter(this, dialogItems, selectedPosition);
        final String[] visibilityTypes = presenter.getVisibilityTypes();
        // Seeds the pending choice with the preselected type, so confirming without tapping keeps
        // the current visibility.
        if (visibilityTypes != null && visibilityTypes.length > selectedPosition && selectedPosition >= 0) {
            selectedVisibility = visibilityTypes[selectedPosition];

        }
        // The choices are a list view in the dialog's content area.
        ListView choiceList = new ListView(ProjectSettingActivity.this);
        choiceList.setAdapter(singleChoiceAdapter);
        // The index from the clicked row selects the type from the array captured above. The
        // adapter is updated so the radio mark moves.
        choiceList.setOnItemClickListener((parent, view, i, id) -> {
            if (i >= 0 && i < presenter.getVisibilityTypes().length) {
                selectedVisibility = visibilityTypes[i];
                singleChoiceAdapter.setSelectedPosition(i);
                singleChoiceAdapter.notifyDataSetChanged();
            }
        });
        // The second argument of customView turns off the dialog's scroll wrapper, because the
        // ListView scrolls by itself. Cancel leaves the pending choice unapplied, and it is reset
        // when the dialog next opens.
        new MaterialDialog.Builder(ProjectSettingActivity.this).customView(choiceList, false).title(GrayscaleFeatures.INSTANCE.isEnabled() ? R.string.text_project_setting_activity_1236 : R.string.text_project_setting_activity_bee).titleColorRes(com.lanvaza.todo.R.color.tb_color_grey_22)
                .positiveText(com.lanvaza.todo.R.string.confirm)
                .negativeText(com.lanvaza.account.R.string.cancel).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                if (selectedVisibility != null) {
                    presenter.setVisibility(selectedVisibility);
                }
            }
        }).show();
    }

}
