/*
 * Lists the sub-menus of one feature, fetched page by page by a presenter built for the feature's
 * id, and opens an item list when a menu is tapped. Every menu is shown enabled here, since this
 * screen has no selection. An OK result from a nested item list is handed back to the caller, and
 * a load error closes the screen with RESULT_CANCELED.
 */
package com.lanvaza.lanvaza.relate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.model.Feature;
import com.lanvaza.model.RelateFeatureMenu;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.report.base.BaseListActivity;
import com.lanvaza.lanvaza.report.base.ListPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RelateFeatureMenuListActivity extends BaseListActivity<RelateFeatureMenu> implements RelateFeatureMenuView {

    private Feature feature;
    private RelateFeatureAdapter adapter;
    private RelateFeatureMenuPresenter presenter4;

    /**
     * Both starters use request code 1357, so callers match results against that value. The
     * fragment variant routes the result to the fragment's own onActivityResult.
     */
    public static void start(Activity context, Feature feature) {
        Intent intent = new Intent(context, RelateFeatureMenuListActivity.class);
        intent.putExtra("relateFeature", feature);
        context.startActivityForResult(intent, 1357);
    }

    public static void startFromFragment(Fragment fragment, Feature feature) {
        Context context = fragment.getActivity();
        Intent intent = new Intent(context, RelateFeatureMenuListActivity.class);
        intent.putExtra("relateFeature", feature);
        fragment.startActivityForResult(intent, 1357);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setTitle(feature.name);
        setupRecyclerView();

        presenter4 = (RelateFeatureMenuPresenter) presenter;
    }

    @Override
    protected ListPresenter createPresenter() {
        // feature is stored here, and onCreate reads feature.name after super.onCreate, so this
        // needs to run first.
        feature = (Feature) getIntent().getParcelableExtra("relateFeature");
        return new RelateFeatureMenuPresenter(this, feature.id);
    }

    private void setupRecyclerView() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // No divider below the last row
        HorizontalDividerItemDecoration.Builder divider = new HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.tb_color_grey_85).sizeResId(R.dimen.tb_divider_height)
                .marginResId(R.dimen.tb_space_normal, R.dimen.tb_space_zero).visibilityProvider((FlexibleDividerDecoration.VisibilityProvider) (position, parent) -> position == adapter.getItemCount() - 1);
        recyclerView.addItemDecoration(divider.showLastDivider().build());

        // Each menu row receives the feature and consumer ids so its click can open the item list
        // for that menu.
        Map<String, Object> params = new HashMap<>();
        params.put("relateFeatureId", feature.id);
        params.put("relateFeatureConsumerId", feature.consumerId);
        adapter = new RelateFeatureAdapter();
        adapter.a(RelateFeatureMenuHolder.class, R.layout.item_relate_feature_menu, params);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDataLoaded(List<RelateFeatureMenu> data) {
        super.onDataLoaded(data);
        invalidateOptionsMenu();
        List<RelateFeatureMenu> menus = new ArrayList<>();
        if (data != null) {
            for (RelateFeatureMenu menu : data) {
                // enabled is set to true on every load because menus are disabled only by a
                // selection in the item list screen.
                menu.enabled = true;
                menus.add(menu);
            }
        }
        adapter.e();
        adapter.c(RelateFeatureMenuHolder.class, menus);
        adapter.notifyDataSetChanged();
        if (presenter4.isAllLoaded()) {
            adapter.b();
        } else {
            adapter.a();
        }
    }

    @Override
    public void onMoreDataLoaded(List<RelateFeatureMenu> data) {
        super.onMoreDataLoaded(data);
        adapter.b();
        if (data != null && !data.isEmpty()) {
            List<RelateFeatureMenu> menus = new ArrayList<>();
            for (RelateFeatureMenu menu : data) {
                menu.enabled = true;
                menus.add(menu);
            }
            adapter.a(RelateFeatureMenuHolder.class, menus);
            if (presenter4.isAllLoaded()) {
                adapter.b();
            } else {
                adapter.a();
            }
        }
    }

    @Override
    public void onLoadError() {
        super.onLoadError();
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Menu rows start the nested item list with code 2. Only its OK result is forwarded, and
        // this screen then finishes so the data reaches the 1357 caller.
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        }
    }

    @Override
    public void onUnauthenticated() {
        // The screen stays open after this toast; only a load error finishes it.
        ToastUtils.show(R.string.related_feature_unauthenticated);
    }
}
