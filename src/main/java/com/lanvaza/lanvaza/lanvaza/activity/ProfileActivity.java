/*
 * Shows one person's profile within a project and lets the viewer act on it. onCreate reads the
 * person, project, organization and role code from the launching intent, resolves the role label
 * in updatePermissionText, and fills the screen in bindProfile. The presenter calls back through
 * the ProfileView methods after loading roles or removing a member. Edits return under request
 * code 2002 and role changes under 2003; onActivityResult rebinds or relabels the screen and
 * reports RESULT_OK to the caller. Taps on contact rows open the dialer, a mail chooser or a
 * browser, but only when the profile is not the signed-in user's own.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.data.UserInfo;
import com.lanvaza.lanvaza.presenter.ProfilePresenter;
import com.lanvaza.lanvaza.view.ProfileView;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.model.Role;
import com.lanvaza.model.User;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import app.common.ActivityNavigator;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.utils.DateUtils;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.lanvaza.util.PermissionCallback;
import com.lanvaza.lanvaza.util.PermissionHelper;
import com.lanvaza.utils.StringUtils;

public class ProfileActivity extends BaseActivity implements View.OnClickListener, ProfileView {

    @InjectView(R.id.avatar)
    ImageView avatar;

    @InjectView(R.id.name)
    TextView name;

    @InjectView(R.id.email_value)
    TextView email;

    @InjectView(R.id.birth_value)
    TextView birth;

    @InjectView(R.id.phone_value)
    TextView mobile;

    @InjectView(R.id.website_value)
    TextView website;

    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @InjectView(R.id.mobile_layout)
    RelativeLayout mobileLayout;

    @InjectView(R.id.email_layout)
    RelativeLayout emailLayout;

    @InjectView(R.id.website_layout)
    RelativeLayout websiteLayout;

    @InjectView(R.id.birthDay_layout)
    RelativeLayout birthDayLayout;

    @InjectView(R.id.permission_layout)
    RelativeLayout permissionLayout;

    @InjectView(R.id.permission_value)
    TextView permissionTv;

    /**
     * The person shown, whose runtime type decides the menu. A User gets Edit; anything else gets
     * a possible Remove and is cast to Member after a role change.
     */
    private UserInfo userShowInfo;
    /**
     * Comes from the launcher; when false, Remove stays hidden even for other members.
     */
    private boolean removeEnabled;
    private ProfilePresenter presenter;
    private String projectId;
    private String organizationId;
    /**
     * Label for the role row. It starts empty and is filled either synchronously by
     * updatePermissionText or later by onRoleLoaded.
     */
    private String permissionText = "";
    /**
     * Raised once an edit returns a new User, so the toolbar Up action reports RESULT_OK.
     */
    private boolean dataChanged = false;
    /**
     * Role code of the shown member in the project; when empty or absent, the role row is hidden.
     */
    private String roleId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ButterKnife.inject(this);
        // The extras are read first because updatePermissionText and bindProfile depend on them.
        // userShowInfo must be non-null, or bindProfile throws.
        userShowInfo = (UserInfo) getIntent().getSerializableExtra("ProfileActivity.userShowInfo");
        removeEnabled = getIntent().getBooleanExtra("ProfileActivity.isRemoveEnable", false);
        projectId = getIntent().getStringExtra("ProfileActivity.projectId");
        organizationId = getIntent().getStringExtra("OrganizationId");
        roleId = getIntent().getStringExtra("roleId");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back_white);
        actionBar.setDisplayShowTitleEnabled(false);

        // The presenter must exist before updatePermissionText, which may ask it to load a role
        // whose code is not 0, 1 or 2.
        presenter = new ProfilePresenter(this);

        // Runs before bindProfile so that a known role code already has its label when the role
        // row is filled.
        updatePermissionText();
        bindProfile();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_profile, menu);
        MenuItem editItem = menu.findItem(R.id.menu_edit);
        MenuItem removeItem = menu.findItem(R.id.menu_remove);
        // Example: a Member other than the signed-in user, opened with removeEnabled true, shows
        // only Remove. A Member whose id equals the current user's shows neither item.
        if (userShowInfo instanceof User) {
            removeItem.setVisible(false);
        } else {
            editItem.setVisible(false);
            if (presenter.getCurrentUserId().equals(userShowInfo.get_id())) {
                removeItem.setVisible(false);
            } else if (!removeEnabled) {
                removeItem.setVisible(false);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        if (item.getItemId() == android.R.id.home) {
            // Only this Up path sets the result; a system back press does not go through here.
            if (dataChanged) {
                setResult(RESULT_OK);
            }
            onBackPressed();
            result = true;
        } else if (item.getItemId() == R.id.menu_edit) {
            // The edited User comes back in onActivityResult under request code 2002.
            ActivityNavigator.openActivityForResult(this, ProfileEditActivity.class, userShowInfo, 2002);
            result = super.onOptionsItemSelected(item);
        } else if (item.getItemId() == R.id.menu_remove) {
            // Without a project id the tap is ignored. A successful removal arrives later through
            // onRemoveSuccess.
            if (StringUtils.isNotEmpty(projectId)) {
                presenter.removeMember(projectId, userShowInfo.get_id());
            }
            result = super.onOptionsItemSelected(item);
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both branches need RESULT_OK, so a canceled child leaves the screen as it was. data is
        // used without a null check, so the child must return an Intent.
        if (requestCode == 2002 && resultCode == RESULT_OK) {
            User user = (User) data.getSerializableExtra("data_obj");
            if (user != null) {
                userShowInfo = user;
                bindProfile();
                dataChanged = true;
            }
        } else if (requestCode == 2003 && resultCode == RESULT_OK) {
            // For codes other than 0, 1 and 2, the label set next is still the previous one until
            // onRoleLoaded replaces it. The cast below requires userShowInfo to be a Member.
            roleId = data.getStringExtra("roleId");
            updatePermissionText();
            permissionTv.setText(permissionText);
            ((Member) userShowInfo).set_roleId(roleId);
            // The role change is reported to the caller at once, whereas an edit is reported only
            // through the Up action.
            setResult(RESULT_OK, new Intent());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void bindProfile() {
        // Each optional row is shown only when its value exists, so a row hides again if a rebind
        // after an edit clears its value. The email row always stays visible.
        ImageLoader2.load(userShowInfo.getAvatarUrl(), avatar);
        name.setText(userShowInfo.getName());
        email.setText(userShowInfo.getEmail());
        if (userShowInfo.getBirthday() != null) {
            birthDayLayout.setVisibility(View.VISIBLE);
            birth.setText(DateUtils.formatDate(userShowInfo.getBirthday()));
        } else {
            birthDayLayout.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(userShowInfo.getPhone())) {
            mobileLayout.setVisibility(View.VISIBLE);
            mobile.setText(userShowInfo.getPhone());
        } else {
            mobileLayout.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(userShowInfo.getWebsite())) {
            websiteLayout.setVisibility(View.VISIBLE);
            website.setText(userShowInfo.getWebsite());
        } else {
            websiteLayout.setVisibility(View.GONE);
        }

        // The role row follows roleId, not the person, and shows whatever permissionText holds at
        // this moment.
        if (StringUtils.isEmpty(roleId)) {
            permissionLayout.setVisibility(View.GONE);
        } else {
            permissionLayout.setVisibility(View.VISIBLE);
            permissionTv.setText(permissionText);
        }

        // Listeners are set on every bind, but each set replaces the previous one, so repeated
        // binds leave one listener per view.
        permissionLayout.setOnClickListener(this);
        mobileLayout.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
        websiteLayout.setOnClickListener(this);
        birthDayLayout.setOnClickListener(this);
        avatar.setOnClickListener(this);
    }

    @Override
    public void openPermissionSetting(Project project) {
        if (project == null || project.getRole() == null) {
            return;
        }
        // only an owner (role "2") may change the role of another member
        if (!userShowInfo.get_id().equals(presenter.getCurrentUserId())
                && project.getRole() != null && "2".equals(project.getRole().get_id())) {
            Bundle bundle = new Bundle();
            bundle.putString("organizationId", organizationId);
            bundle.putString("projectId", projectId);
            bundle.putString("roleId", roleId);
            bundle.putString("memberId", userShowInfo.get_memberId());
            ActivityNavigator.openActivityForResult(this, PermissionSettingActivity.class, 2003, bundle);
        }
    }

    @Override
    public void onRemoveSuccess() {
        // Sets RESULT_OK with an empty Intent before closing, so the caller sees a successful
        // result.
        MainApp.showToastRes(R.string.remove_member_suc);
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onRoleLoaded(Role role) {
        // A null role hides only the value text; the row itself stays visible and clickable.
        if (role != null) {
            permissionText = role.getName();
            permissionTv.setText(permissionText);
        } else {
            permissionTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(final View view) {
        // On one's own profile every row and the avatar ignore taps, including their tracking
        // events.
        if (userShowInfo.get_id().equals(presenter.getCurrentUserId())) {
            return;
        }

        if (view.getId() == R.id.mobile_layout) {
            // The row is disabled for 500 ms so a double tap cannot launch the target twice. The
            // same guard repeats for the email, website and role rows.
            view.setEnabled(false);
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setEnabled(true);
                }
            }, 500);
            EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_profile).track(R.string.a_event_tap_phone);
            requestCallPermission();
        } else if (view.getId() == R.id.email_layout) {
            view.setEnabled(false);
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setEnabled(true);
                }
            }, 500);
            EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_profile).track(R.string.a_event_tap_email);
            sendEmail();
        } else if (view.getId() == R.id.website_layout) {
            view.setEnabled(false);
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setEnabled(true);
                }
            }, 500);
            EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_profile).track(R.string.a_event_tap_website);
            openWebsite();
        } else if (view.getId() == R.id.permission_layout) {
            view.setEnabled(false);
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setEnabled(true);
                }
            }, 500);
            // Without a member id no role lookup is made, and the tap does nothing beyond the 500
            // ms disable.
            if (!StringUtils.isEmpty(userShowInfo.get_memberId())) {
                presenter.loadProjectRole(projectId);
            }
        } else if (view.getId() == R.id.birthDay_layout) {
            // Birthday and avatar taps are only tracked and open nothing.
            EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_profile).track(R.string.a_event_tap_birthday);
        } else if (view.getId() == R.id.avatar) {
            EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_profile).track(R.string.a_event_tap_avatar);
        }
    }

    private void updatePermissionText() {
        // Codes 0, 1 and 2 map to built-in labels at once. Any other non-empty code is fetched and
        // arrives in onRoleLoaded. An empty code leaves permissionText unchanged.
        if ("0".equals(roleId)) {
            permissionText = getString(R.string.permission_member);
        } else if ("1".equals(roleId)) {
            permissionText = getString(R.string.permission_administrator);
        } else if ("2".equals(roleId)) {
            permissionText = getString(R.string.permission_owner);
        } else if (StringUtils.isNotEmpty(roleId)){
            presenter.loadRole(roleId);
        }
    }

    private void openWebsite() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        String url = website.getText().toString().trim();
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        intent.setData(Uri.parse(url));
        startActivity(Intent.createChooser(intent, getString(R.string.choose_browser)));
    }

    private void sendEmail() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // EXTRA_EMAIL takes an array of recipients; here it holds only the displayed address, with
        // no subject or body.
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email.getText().toString().trim()});
        startActivity(Intent.createChooser(intent, getString(R.string.send_email_choose_tip)));
    }

    private void requestCallPermission() {
        // Dials at once when CALL_PHONE is already granted. Otherwise it asks under request code 4
        // and dials only from onPermissionGranted; a denial does nothing.
        if (PermissionHelper.hasPermission(this, Manifest.permission.CALL_PHONE)) {
            // 已经获得权限
            callMobile();
        } else {
            // 请求权限
            PermissionHelper.newRequest()
                    .with(this)
                    .permission(Manifest.permission.CALL_PHONE)
                    .reason(getString(R.string.permission_reason_phone))
                    .requestCode(4)
                    .callback(new PermissionCallback() {
                        @Override
                        public void onPermissionGranted() {
                            callMobile();
                        }

                        @Override
                        public void onPermissionDenied() {

                        }
                    }).request();
        }
    }

    final void callMobile(){
        // ACTION_CALL places the call directly, which is why CALL_PHONE is checked first. Example:
        // a displayed " 555 0100 " becomes "tel:555 0100".
        String url = "tel:" + mobile.getText().toString().trim();
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }
}
