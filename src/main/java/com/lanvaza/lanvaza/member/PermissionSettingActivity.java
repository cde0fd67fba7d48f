/*
 * Shows the roles available to one project member and lets the user change that member's role.
 * onCreate reads the project and user ids and calls the presenter's init. The adapter exists only
 * after initView runs, so every callback that touches the adapter, and the save action, depend on
 * initView having run first. The save menu item is shown when the presenter marks the role
 * editable and enabled when the picked role differs from the current one. Pressing save sends the
 * adapter's selected role to the presenter, and the two completion callbacks set RESULT_OK and
 * finish.
 */
package com.lanvaza.lanvaza.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ActivityNavigator;
import dialog.MemberActionDialog;
import com.lanvaza.account.R;
import com.lanvaza.domain.grayscale.GrayscaleFeatures;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.others.CommonBrowserActivity;
import com.lanvaza.utils.ToastUtils;

import java.util.List;

/**
 * Description:权限设置
 **/
public class PermissionSettingActivity extends BaseActivity implements MemberRoleView, RoleSelectAdapter.RoleSelectListener, MemberActionDialog.Listener {
    RecyclerView recyclerView;

    Toolbar toolbar;

    private MemberRolePresenter presenter;

    private RoleSelectAdapter adapter;

    /**
     * Both flags start false, so the save item stays hidden and disabled until the presenter and
     * the user's pick change them. onPrepareOptionsMenu applies them after each menu invalidation.
     */
    private boolean saveVisible = false;

    private boolean saveEnabled = false;

    /**
     * Plain launch. Use startForResult when the caller needs the outcome that onRoleUpdated or
     * onRoleUpdateDone returns.
     */
    public static void start(Activity activity, String projectId, String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("projectId", projectId);
        bundle.putString("userId", userId);
        ActivityNavigator.startActivityWithExtras(activity, PermissionSettingActivity.class, bundle);
    }

    public static void startForResult(Activity activity, int requestCode, String projectId, String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("projectId", projectId);
        bundle.putString("userId", userId);
        ActivityNavigator.startActivityForResultWithExtras(activity, PermissionSettingActivity.class, requestCode, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_permission);
        toolbar = (Toolbar) findViewById(com.google.android.gms.R.id.toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_89c);

        String projectId = getIntent().getStringExtra("projectId");
        String userId = getIntent().getStringExtra("userId");

        presenter = new MemberRolePresenter(this, projectId, userId);
        presenter.init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.project_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.save_project) {
            // Sends the role the adapter currently has selected to the presenter.
            presenter.changeRole(adapter.getSelectedRoleId());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.save_project);
        if (item != null) {
            item.setVisible(saveVisible);
            item.setEnabled(saveEnabled);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void showRoles(List<RoleItem> roles) {
        adapter.setRoles(roles);
    }

    @Override
    public void onHeaderClick() {
        Bundle bundle = new Bundle();
        // Opens a fixed web page in the in-app browser, passing the address under the loadUrl
        // extra.
        bundle.putString("loadUrl", "https://www.vendor.example/pricing");
        ActivityNavigator.startActivityWithExtras(this, CommonBrowserActivity.class, bundle);
    }

    @Override
    public void onRoleSelected(String roleId) {
        // For example, with current role A, picking B enables save and picking A again disables
        // it. The menu rebuild applies the new state.
        saveEnabled = presenter.isNotCurrentRole(roleId);
        invalidateOptionsMenu();
    }

    @Override
    public void setDeleteEnabled(boolean enabled) {
        adapter.setFooterVisible(enabled);
    }

    @Override
    public void setTransferable(boolean transferable) {
        adapter.setAddButtonVisible(transferable);
    }

    @Override
    public void setRoleEditable(boolean editable) {
        // Controls visibility only; whether the item is enabled still depends on saveEnabled.
        this.saveVisible = editable;
        ActivityCompat.invalidateOptionsMenu(this);
    }

    @Override
    public void onRoleUpdated(String role) {
        Intent intent = new Intent();
        // Returns the adapter's selected role id, not the role argument.
        intent.putExtra("roleId", adapter.getSelectedRoleId());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onRoleUpdateDone() {
        ToastUtils.showToastRes(R.string.change_member_role_success);
        // Shows a success toast and returns RESULT_OK with no role id, unlike onRoleUpdated.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    @Override
    public boolean isRoleSelectable() {
        return presenter.canPutMember();
    }

    @Override
    public void onFooterClick() {
        // This activity is registered as the dialog's listener.
        MemberActionDialog.newInstance(presenter.getMember()).show(getSupportFragmentManager(), this);
    }

    @Override
    public void onInheritChanged(boolean inherited) {
        presenter.updateMemberStatus(inherited);
    }

    @Override
    public void initView() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
            actionBar.setDisplayShowTitleEnabled(true);
            // The title depends on the grayscale feature flag.
            actionBar.setTitle(GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.string.joined_projects : R.string.project_permissions);
        }
        adapter = new RoleSelectAdapter(this, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }
}
