/*
 * Runs a project settings screen. It reads a project id and an optional owner name from the
 * launching intent, closes at once when the id is empty, and otherwise gives the id to a
 * ProjectSettingPresenter and starts it. The presenter pushes state back through the
 * ProjectSettingView methods here, while clicks, the push switch, the menu and the dialogs become
 * presenter calls. The visibility dialog maps a row index straight into the presenter's
 * visibilities array, so prepareVisibilityOptions must fill itemTexts in that same order. Each
 * finishing action returns its own result code to the caller before closing.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.model.Organization;
import com.lanvaza.model.Project;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.Work;
import com.lanvaza.model.response.ProjectPushStatusResponse;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.ImageLoader2;
import com.lanvaza.lanvaza.account.AccountManager;
import com.lanvaza.lanvaza.presenter.ProjectSettingPresenter;
import com.lanvaza.lanvaza.view.ProjectSettingView;
import com.lanvaza.lanvaza.lanvaza.bus.RxBus;
import com.lanvaza.lanvaza.lanvaza.bus.event.PostChangedEvent;
import com.lanvaza.lanvaza.lanvaza.adapter.SingleChoiceAdapter;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.ToggleUtil;
import com.lanvaza.lanvaza.widget.ProgressImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts both as the click listener for the settings rows and as the view the presenter drives. The
 * bound view fields are filled by ButterKnife.bind in onCreate, so they are null before that call.
 */
public class ProjectSettingActivity extends BaseActivity implements View.OnClickListener, ProjectSettingView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.project_logo_upload)
    ProgressImageView projectLogoUpload;
    @BindView(R.id.project_logo)
    ImageView projectLogo;
    @BindView(R.id.btn_change)
    Button btnChange;
    @BindView(R.id.project_name_input)
    EditText nameInput;
    @BindView(R.id.project_des_input)
    EditText desInput;
    @BindView(R.id.leave_layout)
    View leaveLayout;
    @BindView(R.id.delete_layout)
    View deleteLayout;
    @BindView(R.id.badge_iv)
    ImageView badgeIv;
    @BindView(R.id.project_badge_switch)
    SwitchCompat switchCompat;
    @BindView(R.id.project_visible_value_tv)
    TextView projectVisibleValueTv;
    @BindView(R.id.project_visible_description_tv)
    TextView projectVisibleDescriptionTv;
    @BindView(R.id.project_visible_layout)
    View projectVisibleLayout;
    @BindView(R.id.archive_layout)
    FrameLayout archiveLayout;
    @BindView(R.id.power_ups_layout)
    RelativeLayout powerUpsLayout;
    @BindView(R.id.power_ups_line)
    View powerUpsLine;
    @BindView(R.id.setting_owner_tv)
    TextView settingOwnerTv;

    /**
     * Assigned only in onCreate after the project id check. When the id is empty the activity
     * finishes while this is still null.
     */
    private ProjectSettingPresenter presenter;

    /**
     * Styled rows for the visibility dialog, index-aligned with the presenter's visibilities array
     * and rebuilt by prepareVisibilityOptions.
     */
    private List<CharSequence> itemTexts = new ArrayList<>();
    /**
     * Plain titles, kept in the same order as itemTexts.
     */
    private List<CharSequence> itemTitles = new ArrayList<>();
    /**
     * The choice pending in the open visibility dialog. It reaches the presenter only when the
     * positive button is pressed.
     */
    private String selectedVisibility;
    /**
     * Optional owner name from the intent, used by updateOwnerText when the project has no
     * organization.
     */
    private String ownerName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_setting);
        ButterKnife.bind(this);
        String projectId = getIntent().getStringExtra("project");
        ownerName = getIntent().getStringExtra("ownerMemberName");

        // TextUtils.isEmpty covers both a missing extra and an empty string, and the early return
        // skips creating the presenter.
        if (TextUtils.isEmpty(projectId)) {
            finish();
            return;
        }

        // The presenter is created only when an id was given, so start() runs with that id.
        presenter = new ProjectSettingPresenter(this, projectId);
        presenter.start();
    }

    @Override
    public void setupToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.action_setting);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        }
    }

    @Override
    public void bindListeners() {
        btnChange.setOnClickListener(this);
        projectVisibleLayout.setOnClickListener(this);
        archiveLayout.setOnClickListener(this);

        leaveLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        powerUpsLayout.setOnClickListener(this);
        // Checked means push is enabled, so the switch state goes to the presenter unchanged. The
        // setChecked calls in updatePushState and showPushStatus also land here whenever they
        // change the state.
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.updatePushStatus(isChecked);
            }
        });
    }

    /**
     * Locks the name, the description, the logo button and the visibility row together. The leave,
     * delete and archive rows and the push switch are not affected.
     */
    @Override
    public void setInputsEnabled(boolean enabled) {
        nameInput.setEnabled(enabled);
        desInput.setEnabled(enabled);
        btnChange.setEnabled(enabled);
        projectVisibleLayout.setEnabled(enabled);
    }

    @Override
    public void setArchiveVisible(boolean visible) {
        archiveLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLeaveVisible(boolean visible) {
        leaveLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setDeleteVisible(boolean visible) {
        deleteLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showProjectLogo(String url) {
        // Shows the remote logo and hides the upload view. onActivityResult swaps these two back
        // when a new image is picked.
        projectLogo.setVisibility(View.VISIBLE);
        projectLogoUpload.setVisibility(View.INVISIBLE);
        ImageLoader2.getInstance().displayImage(url, projectLogo);

        projectLogoUpload.setOnUploadFinishListener(new ProgressImageView.UploadFinishListener() {
            @Override
            public void onUploadFinished(Work work, String localImagePath) {
                String thumbnailUrl = work.getThumbnailUrl();
                // After an upload, the thumbnail URL's 200 by 200 size segment is rewritten to 600
                // by 200, matching the 3:1 crop asked for in onClick; for example
                // '.../w/200/h/200/...' becomes '.../w/600/h/200/...'. When the segment is absent
                // nothing is sent to the presenter, so the logo stays as it was.
                Pattern pattern = Pattern.compile("/w/200/h/200");
                Matcher m = pattern.matcher(thumbnailUrl);
                if (m.find()) {
                    thumbnailUrl = m.replaceAll("/w/600/h/200");
                    presenter.updateLogo(thumbnailUrl);
                }
            }
        });
    }

    @Override
    public void showProjectName(String name) {
        nameInput.setText(name);
        // Places the cursor after the last character of the name.
        nameInput.setSelection(name.length());
    }

    @Override
    public void showProjectDescription(String description) {
        desInput.setText(description);
    }

    @Override
    public void showVisibility(String visible) {
        // Matches the presenter's visibility codes. A null or any other value blanks both labels
        // rather than leaving stale text.
        if ("project".equals(visible)) {
            projectVisibleValueTv.setText(R.string.project_visibility_project_title);
            projectVisibleDescriptionTv.setText(R.string.project_visibility_project_description);
        } else if ("organization".equals(visible)) {
            projectVisibleValueTv.setText(R.string.project_visibility_organization_title);
            projectVisibleDescriptionTv.setText(R.string.project_visibility_organization_description);
        } else if ("all".equals(visible)) {
            projectVisibleValueTv.setText(R.string.project_visibility_all_title);
            projectVisibleDescriptionTv.setText(R.string.project_visibility_all_description);
        } else {
            projectVisibleValueTv.setText("");
            projectVisibleDescriptionTv.setText("");
        }
    }

    @Override
    public String getProjectName() {
        // Surrounding whitespace is dropped, so a name made only of spaces comes back empty.
        return nameInput.getText().toString().trim();
    }

    @Override
    public String getProjectDescription() {
        return desInput.getText().toString().trim();
    }

    @Override
    public void updatePushState(boolean muted) {
        // A muted project shows the mute icon and an unchecked switch. The owner label is
        // refreshed, and the options menu is rebuilt so that onCreateOptionsMenu reads
        // presenter.canEdit() again.
        badgeIv.setImageResource(muted ? R.drawable.ic_mute : R.drawable.ic_notification);

        switchCompat.setChecked(!muted);

        updateOwnerText(presenter.getProject());
        ActivityCompat.invalidateOptionsMenu(this);
    }

    /**
     * Owner label precedence: first the project's organization name, then the ownerName extra,
     * then the current user's name, and finally the localized 'me' string when getCurrentUser
     * returns null.
     */
    private void updateOwnerText(Project project) {
        Organization organization = project.getOrganization();
        if (organization != null) {
            settingOwnerTv.setText(organization.getName());
        } else if (!TextUtils.isEmpty(ownerName)) {
                settingOwnerTv.setText(ownerName);
        } else {
            SimpleUser user = AccountManager.getInstance().getCurrentUser();
            settingOwnerTv.setText(user != null ? user.getName() : getResources().getString(R.string.me));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done_active, menu);
        MenuItem menuDone = menu.findItem(R.id.menu_done);
        // The done item stays in the menu but is hidden when the presenter says the project cannot
        // be edited.
        if (!presenter.canEdit()) {
            menuDone.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // Up navigation leaves without saving and reports RESULT_CANCELED.
        if (item.getItemId() == android.R.id.home) {
            setResult(Activity.RESULT_CANCELED, new Intent());
            finish();
            result = true;
        } else {
            // Done asks the presenter to save, and the activity finishes later through
            // onProjectUpdated. The item still falls through to the superclass, which supplies the
            // return value.
            if (item.getItemId() == R.id.menu_done) {
                presenter.updateProject();
            }
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 is the one used for SelectImageActivity in onClick. Only the first path
        // in the 'select_images' list is used, and the upload view takes the logo's place and
        // receives that local path.
        if (2 == requestCode && Activity.RESULT_OK == resultCode) {
            ArrayList<String> picTokenList = data.getStringArrayListExtra("select_images");

            String localImagePath = picTokenList.get(0);
            projectLogo.setVisibility(View.INVISIBLE);
            projectLogoUpload.setVisibility(View.VISIBLE);
            projectLogoUpload.setLocalImageUrl(localImagePath);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Asks the picker for a single image, cropped to a 3:1 aspect ratio (x 3 by y 1),
            // under request code 2.
            case R.id.btn_change:
                Bundle bundle = new Bundle();
                bundle.putBoolean("tag_single_choice", true);
                bundle.putBoolean("need_crop", true);
                bundle.putInt("x_axis", 3);
                bundle.putInt("y_axis", 1);
                ActivityNavigator.startActivityForResult(this, SelectImageActivity.class, 2, bundle);
                break;
            case R.id.leave_layout:
                // Each of the leave, delete and archive actions waits for its confirm dialog and
                // runs only when the toggle reports true.
                ToggleUtil.showConfirmDialog(this, getString(R.string.confirm_to_quit), new ToggleUtil.OnToggleListener() {
                    @Override
                    public void onToggle(boolean on) {
                        if (on) {
                            presenter.quitProject();
                        }
                    }
                });
                break;
            case R.id.delete_layout:
                ToggleUtil.showConfirmDialog(this, getString(R.string.delete_project), new ToggleUtil.OnToggleListener() {
                    @Override
                    public void onToggle(boolean on) {
                        if (on) {
                            presenter.deleteProject();
                        }
                    }
                });
                break;
            case R.id.archive_layout:
                ToggleUtil.showConfirmDialog(this, getString(R.string.confirm_archive), new ToggleUtil.OnToggleListener() {
                    @Override
                    public void onToggle(boolean on) {
                        if (on) {
                            presenter.archiveProject(true);
                        }
                    }
                });
                break;
            case R.id.power_ups_layout:
                // Hands the presenter's current project object to PowerUpActivity.
                ActivityNavigator.startActivityWithObject(this, PowerUpActivity.class, presenter.getProject());
                break;
            case R.id.project_visible_layout:
                // Finds where the current visibility sits in the presenter's array and falls back
                // to 0 when it is absent. With {"project", "all"} and a current value of "all",
                // the dialog opens with row 1 selected.
                int selectedIndex = 0;
                int size = presenter.getVisibilities().length;
                for (int i = 0; i < size; i++) {
                    if (presenter.getVisibilities()[i].equals(presenter.getVisibility())) {
                        selectedIndex = i;
                        break;
                    }
                }
                showVisibilityDialog(selectedIndex);
                break;

            default:
                break;
        }
    }

    @Override
    public void onProjectUpdated(Project project) {
        // Every finishing callback sets a result before finish, so the caller can tell the
        // outcomes apart: OK here, 202, 203 and 204 below.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onProjectArchived() {
        setResult(202, new Intent());
        finish();
    }

    @Override
    public void onProjectLeft() {
        setResult(203, new Intent());
        finish();
    }

    @Override
    public void onProjectDeleted() {
        // Only deletion also posts a PostChangedEvent on the RxBus, in addition to result code
        // 204.
        RxBus.getInstance().post(new PostChangedEvent());
        setResult(204, new Intent());
        finish();
    }

    @Override
    public void showPushStatus(ProjectPushStatusResponse projectPushStatusResponse) {
        // Push off maps to the mute icon and an unchecked switch, the same mapping that
        // updatePushState uses.
        if (!projectPushStatusResponse.isPushStatus()) {
            badgeIv.setImageResource(R.drawable.ic_mute);
            switchCompat.setChecked(false);
        } else {
            badgeIv.setImageResource(R.drawable.ic_notification);
            switchCompat.setChecked(true);
        }
    }

    @Override
    public void prepareVisibilityOptions(boolean includeOrganization, String projectType) {
        // Each dialog row is a T1-styled title and a grey T2 description joined by a newline, with
        // each span covering its whole string.
        TextAppearanceSpan appearance1 = new TextAppearanceSpan(this,
                R.style.TextAppearance_Lanvaza_T1);
        TextAppearanceSpan appearance2 = new TextAppearanceSpan(this,
                R.style.TextAppearance_Lanvaza_T2_Grey);
        SpannableString projectVisibleTitle = new SpannableString(
                getString(R.string.project_visibility_project_title));
        projectVisibleTitle.setSpan(appearance1, 0, projectVisibleTitle.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        SpannableString projectVisibleDescription = new SpannableString(
                getString(R.string.project_visibility_project_description));
        projectVisibleDescription.setSpan(appearance2, 0, projectVisibleDescription.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        SpannableString orgVisibleTitle = new SpannableString(
                getString(R.string.project_visibility_organization_title));
        orgVisibleTitle.setSpan(appearance1, 0, orgVisibleTitle.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        SpannableString orgVisibleDescription = new SpannableString(
                getString(R.string.project_visibility_organization_description));
        orgVisibleDescription.setSpan(appearance2, 0, orgVisibleDescription.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        SpannableString allVisibleTitle = new SpannableString(
                getString(R.string.project_visibility_all_title));
        allVisibleTitle.setSpan(appearance1, 0, allVisibleTitle.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        SpannableString allVisibleDescription = new SpannableString(
                getString(R.string.project_visibility_all_description));
        allVisibleDescription.setSpan(appearance2, 0, allVisibleDescription.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        SpannableStringBuilder projectVisibleText = new SpannableStringBuilder().append(
                projectVisibleTitle).append("\n").append(projectVisibleDescription);
        SpannableStringBuilder orgVisibleText = new SpannableStringBuilder().append(
                orgVisibleTitle).append("\n").append(orgVisibleDescription);
        SpannableStringBuilder allVisibleText = new SpannableStringBuilder().append(
                allVisibleTitle).append("\n").append(allVisibleDescription);

        // Cleared first so that repeated calls rebuild the lists instead of appending a second
        // set.
        itemTexts.clear();
        itemTitles.clear();

        itemTexts.add(projectVisibleText);
        itemTitles.add(getString(R.string.project_visibility_project_title));

        // The organization row and the 'organization' code are added together, which keeps row i
        // paired with visibilities[i]. That gives three rows when an organization is included and
        // two otherwise, with 'all' last in both cases.
        if (includeOrganization) {
            itemTexts.add(orgVisibleText);
            itemTitles.add(getString(R.string.project_visibility_organization_title));

            presenter.setVisibilities(new String[] {"project", "organization", "all"});
        } else {
            presenter.setVisibilities(new String[] {"project", "all"});
        }

        itemTexts.add(allVisibleText);
        itemTitles.add(getString(R.string.project_visibility_all_title));
    }

    @Override
    public void showNameEmptyTip() {
        ToastUtils.showToast(R.string.project_name_empty_tip);
    }

    /**
     * Opens a single-choice dialog over itemTexts with the given row preselected.
     */
    private void showVisibilityDialog(int selectedIndex) {
        final SingleChoiceAdapter adapter = new SingleChoiceAdapter(this, itemTexts, selectedIndex);
        final String[] visibilities = presenter.getVisibilities();
        // Preloads the pending choice with the current row, so confirming without a tap resends
        // the current visibility. An index outside the array leaves the previous value in place.
        if (visibilities != null && visibilities.length > selectedIndex && selectedIndex >= 0) {
            selectedVisibility = visibilities[selectedIndex];
        }

        new MaterialDialog.Builder(this)
                .adapter(adapter, new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View v, int i, CharSequence text) {
                        // Taps outside the presenter's array are ignored. A valid tap only moves
                        // the highlight, and the dialog stays open until a button is pressed.
                        if (i < 0 || i >= presenter.getVisibilities().length) {
                            return;
                        }
                        selectedVisibility = visibilities[i];
                        adapter.setSelectedIndex(i);
                        adapter.notifyDataSetChanged();
                    }
                })
                .title(R.string.project_visibility)
                .titleColorRes(R.color.tb_color_grey_22)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Null only when no pending choice was ever set, for example when the
                        // visibilities array was missing or empty.
                        if (selectedVisibility == null) {
                            return;
                        }
                        presenter.updateVisibility(selectedVisibility);
                    }
                })
                .show();
    }
}
