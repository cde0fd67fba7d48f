/*
 * Hosts two fragments in one container and switches between them: a collaborator list (page 1000)
 * and an add-member screen (page 1001). One NodeMembersViewModel, built from the organization,
 * workspace and node ids passed in the intent, is shared by both fragments. Fragments call back
 * through ActionCallback: onCancel opens the add screen, onDismiss returns to the list, and
 * onConfirm refreshes the list. Back from the add screen returns to the list instead of closing
 * the activity. Fragments restored by the framework are found by tag and rewired before the first
 * page is shown.
 */
package com.lanvaza.thoughts.collaborator;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.thoughts.member.AddNodeMemberFragment;
import app.thoughts.member.CollaboratorFragment;

import com.lanvaza.thoughts.R;
import com.lanvaza.utils.StatusBarUtils;

import app.listener.ActionCallback;

import app.viewmodel2.NodeMembersViewModel;

import java.util.HashMap;
import java.util.Map;

public class CollaboratorActivity extends AppCompatActivity implements ActionCallback {

    private String organizationId;
    private String workspaceId;
    private String nodeId;
    private String parentTitle;
    private String analyticsPreviousPageType;

    private NodeMembersViewModel presenter;
    /**
     * Keyed by the same tags used in the fragment transactions, so showFragment can reuse an
     * existing fragment rather than adding a second one.
     */
    private Map<String, Fragment> fragments = new HashMap<>();
    /**
     * Records the last page passed to showFragment, which onBackPressed reads to decide whether to
     * close.
     */
    private int currentPage;

    /**
     * Launched for a result from a fragment; the extras written here are the ones onCreate reads
     * back by the same keys.
     */
    public static void start(Fragment fragment, String parentTitle, String organizationId,
                             String workspaceId, String nodeId, int requestCode, String analyticsPreviousPageType) {
        Intent intent = new Intent(fragment.getActivity(), CollaboratorActivity.class);
        intent.putExtra("organizationId", organizationId);
        intent.putExtra("workspaceId", workspaceId);
        intent.putExtra("workspaceId", workspaceId);
        intent.putExtra("parentTitle", parentTitle);
        intent.putExtra("nodeId", nodeId);
        intent.putExtra("analytics_previous_page_type", analyticsPreviousPageType);
        fragment.startActivityForResult(intent, requestCode);
    }

    // Page 1000 is the collaborator list, page 1001 the add-member screen.
    private void showFragment(int page) {
        currentPage = page;
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Every known fragment is hidden first, so only the requested page is visible after
        // commit.
        for (Fragment fragment : fragments.values()) {
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }

        String key = null;
        Fragment fragment = null;

        if (page == 1000) {
            key = "CollaboratorFragment";
            fragment = fragments.get(key);
            if (fragment == null) {
                CollaboratorFragment collaboratorFragment = CollaboratorFragment
                        .newInstance(workspaceId, nodeId, analyticsPreviousPageType);
                // Both the add listener and the shared view model are set only when the fragment
                // is first created here; reused instances keep what they were given earlier or in
                // onCreate.
                collaboratorFragment.setAddListener(this);
                collaboratorFragment.setParentTitle(parentTitle);
                fragment = collaboratorFragment;
                collaboratorFragment.setViewModel(presenter);
                transaction.add(R.id.container_fl, fragment, key);
            } else {
                transaction.show(fragment);
            }
        } else if (page == 1001) {
            key = "AddNodeMemberFragment";
            fragment = fragments.get(key);
            if (fragment == null) {
                AddNodeMemberFragment switchMemberFragment = AddNodeMemberFragment
                        .newInstance(workspaceId, nodeId, analyticsPreviousPageType);
                switchMemberFragment.setCallback(this);
                fragment = switchMemberFragment;
                switchMemberFragment.setViewModel(presenter);
                transaction.add(R.id.container_fl, fragment, key);
            } else {
                transaction.show(fragment);
            }
            // The search input is reset on every visit to the add screen, whether the fragment is
            // new or reused.
            AddNodeMemberFragment addNodeMemberFragment = (AddNodeMemberFragment) fragment;
            addNodeMemberFragment.resetSearchInput();
        }

        fragments.put(key, fragment);
        // Committing allowing state loss lets a page switch made after state is saved still apply,
        // while a destroyed manager skips the commit entirely.
        if (!manager.isDestroyed()) {
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onCancel() {
        showFragment(1001);
    }

    @Override
    public void onConfirm() {
        // Only the collaborator list reacts to a confirm, by refreshing.
        for (Fragment fragment : fragments.values()) {
            if (fragment instanceof CollaboratorFragment) {
                ((CollaboratorFragment) fragment).onRefresh();
            } else if (fragment instanceof AddNodeMemberFragment) {
            }
        }
    }

    @Override
    public void onBackPressed() {
        // From the add screen, back shows the list; from the list, back closes the activity.
        if (currentPage == 1001) {
            showFragment(1000);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarDarkMode(this, true);
        setContentView(R.layout.container);
        organizationId = getIntent().getStringExtra("organizationId");
        workspaceId = getIntent().getStringExtra("workspaceId");
        nodeId = getIntent().getStringExtra("nodeId");
        parentTitle = getIntent().getStringExtra("parentTitle");
        analyticsPreviousPageType = getIntent().getStringExtra("analytics_previous_page_type");
        // Without all three ids the view model cannot be built, so the activity closes
        // immediately.
        if (TextUtils.isEmpty(organizationId) || TextUtils.isEmpty(workspaceId) || TextUtils.isEmpty(nodeId)) {
            finish();
            return;
        }

        presenter = new NodeMembersViewModel(organizationId, workspaceId, nodeId);
        FragmentManager manager = getSupportFragmentManager();
        // After recreation the framework restores fragments by tag but not the references handed
        // in through setters, so listeners and the new view model are set again and the fragments
        // are registered in the map before showFragment runs.
        Fragment restored = manager.findFragmentByTag("CollaboratorFragment");
        if (restored instanceof CollaboratorFragment) {
            ((CollaboratorFragment) restored).setAddListener(this);
            ((CollaboratorFragment) restored).setParentTitle(parentTitle);
            ((CollaboratorFragment) restored).setViewModel(presenter);
            fragments.put("CollaboratorFragment", restored);
        }
        restored = manager.findFragmentByTag("AddNodeMemberFragment");
        if (restored instanceof AddNodeMemberFragment) {
            ((AddNodeMemberFragment) restored).setCallback(this);
            ((AddNodeMemberFragment) restored).setViewModel(presenter);
            fragments.put("AddNodeMemberFragment", restored);
        }
        showFragment(1000);

        // Role and node are loaded after the list fragment has been given the view model.
        presenter.loadRole();
        presenter.loadNode();
    }

    @Override
    public void onDismiss() {
        showFragment(1000);
    }
}
