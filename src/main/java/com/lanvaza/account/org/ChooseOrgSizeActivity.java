/*
 * Shows a list of organization sizes and returns the one the user taps to the launching activity.
 * The caller starts it with launchForResult, onCreate binds the views before initView sets up the
 * list, and a tap puts the chosen OrganizationSize into the result Intent and finishes.
 */
package com.lanvaza.account.org;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.account.R;
import com.lanvaza.account.base.AccountBaseActivity;
import com.lanvaza.account.model.OrganizationSize;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class ChooseOrgSizeActivity extends AccountBaseActivity {
    /**
     * Result Intent key for the chosen size; it is set only together with RESULT_OK.
     */
    public static final String EXTRA_ORGANIZATION_SIZE = "orgSize";
    /**
     * Request code passed to startActivityForResult, so the caller's onActivityResult can tell
     * this result apart.
     */
    public static final int REQUEST_CHOOSE_SIZE = 1;
    private OrgSizeAdapter adapter;

    RecyclerView recyclerView;
    Toolbar toolbar;

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.account_color_grey_85)
                .sizeResId(R.dimen.account_divider_height)
                .showLastDivider()
                .marginResId(R.dimen.account_space_normal, R.dimen.account_space_zero)
                .visibilityProvider(new FlexibleDividerDecoration.VisibilityProvider() {
                    @Override
                    public boolean shouldHideDivider(int i, RecyclerView recyclerView) {
                        // Hides the divider under the last row; adapter is read only when dividers
                        // are drawn, which happens after it is assigned below.
                        return i == adapter.getItemCount() - 1;
                    }
                }).build());

        adapter = new OrgSizeAdapter(this);
        adapter.setOnItemClickListener(new OrgSizeAdapter.OnItemClickListener() {
            @Override
            public void onClickItem(int position, OrganizationSize size) {
                Intent data = new Intent();
                data.putExtra(EXTRA_ORGANIZATION_SIZE, size);
                // Only a tap sets RESULT_OK; leaving with back finishes without a result, so the
                // caller sees RESULT_CANCELED.
                setResult(RESULT_OK, data);
                finish();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public static void launchForResult(Activity activity) {
        Intent intent = new Intent(activity, ChooseOrgSizeActivity.class);
        activity.startActivityForResult(intent, REQUEST_CHOOSE_SIZE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_choose_org_size);
        // recyclerView must be found before initView, which dereferences it.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.rv_org_size);
        toolbar.setTitle(R.string.account_choose_organization_size);
        setToolbar(toolbar);
        initView();
    }
}
