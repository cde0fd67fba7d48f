/*
 * Lets the user pick a workspace and returns it to the launching activity or fragment. onCreate
 * starts the presenter's organization request and sets up the list, and the presenter answers
 * through showWorkspaces or getWorkspacesFailed. A workspace comes back when tapped, or
 * automatically when it is the only one and the preference allows. After a new organization is
 * created, that screen's result is passed back as this screen's result.
 */
package com.lanvaza.account.org;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.account.AccountFacade;
import com.lanvaza.account.R;
import com.lanvaza.account.base.AccountBaseActivity;
import com.lanvaza.account.model.Workspace;
import com.lanvaza.utils.ToastUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class ChooseWorkspaceActivity extends AccountBaseActivity implements ChooseWorkspaceView {
    /**
     * Request code shared by both launchForResult variants.
     */
    public static final int REQUEST_CHOOSE_WORKSPACE = 888;
    public static final String EXTRA_WORKSPACE = "extra_workspace";
    private ChooseWorkspaceAdapter adapter;
    private ChooseWorkspacePresenter presenter;

    Toolbar mToolbar;
    RecyclerView mRecyclerView;
    LinearLayout mEmptyLayout;

    private void initView() {
        mToolbar.setTitle(R.string.account_choose_organization);
        setToolbar(mToolbar);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.account_color_grey_85)
                .sizeResId(R.dimen.account_divider_height)
                .showLastDivider()
                .marginResId(R.dimen.account_space_large_3, R.dimen.account_space_zero)
                .visibilityProvider((i, recyclerView) -> i == adapter.getItemCount() - 1).build());

        adapter = new ChooseWorkspaceAdapter();
        // Puts the tapped workspace into the result Intent and closes with RESULT_OK.
        adapter.setOnItemClickListener((position, workspace) -> {
            Intent data = new Intent();
            data.putExtra(EXTRA_WORKSPACE, workspace);
            setResult(RESULT_OK, data);
            finish();
        });
        mRecyclerView.setAdapter(adapter);

    }

    @Override
    public void showWorkspaces(List<Workspace> workspaces) {
        // A null or empty list shows the empty layout in place of the list.
        if (workspaces == null || workspaces.isEmpty()) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            // With exactly one workspace and auto-enter on, the list is never shown; the screen
            // returns that workspace and finishes at once.
            if (workspaces.size() == 1
                    && AccountFacade.getPreference().isAutoEnterWorkSpace()) { // 只有一个 workspace 的情况下自动进入
                Intent data = new Intent();
                data.putExtra(EXTRA_WORKSPACE, workspaces.get(0));
                setResult(RESULT_OK, data);
                finish();
                return;
            }
            mRecyclerView.setVisibility(View.VISIBLE);
            mEmptyLayout.setVisibility(View.GONE);
            adapter.setWorkspaces(workspaces);
        }
    }
    /**
     * Internal request code for NewOrgActivity; its result is handled in onActivityResult below.
     */
    private static final int REQUEST_NEW_ORG = 999;

    public static void launchForResult(Activity activity) {
        Intent intent = new Intent(activity, ChooseWorkspaceActivity.class);
        activity.startActivityForResult(intent, REQUEST_CHOOSE_WORKSPACE);
    }

    /**
     * Uses the framework Fragment, so the result is delivered to that fragment's onActivityResult.
     */
    public static void launchForResult(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), ChooseWorkspaceActivity.class);
        fragment.startActivityForResult(intent, REQUEST_CHOOSE_WORKSPACE);
    }

    @Override
    public void getWorkspacesFailed(String msg) {
        // Finishing without setResult gives the caller RESULT_CANCELED.
        ToastUtils.showToast(msg);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A created organization's data is forwarded unchanged as this screen's result; a
        // cancelled creation leaves the chooser open.
        if (resultCode == RESULT_OK && requestCode == REQUEST_NEW_ORG) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    void onClickNewOrg() {
        NewOrgActivity.launchForResult(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_choose_workspace);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mEmptyLayout = (LinearLayout) findViewById(R.id.layout_empty);
        Button newOrgBtn = (Button) findViewById(R.id.bt_new_org);
        newOrgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickNewOrg();
            }
        });
        presenter = new ChooseWorkspacePresenter(this);
        // Starts the request before initView; the presenter shows its progress dialog as soon as
        // it subscribes.
        presenter.getWorkSpaces(this);
        initView();
    }
}
