/*
 * Lists the relate-feature menus of the Feature passed in the intent, paging them through
 * RelateFeatureMenuPresenter into a LoadMoreAdapter. createPresenter reads the feature and builds
 * the presenter, and onCreate uses both only after super.onCreate, so createPresenter must have
 * run by then. After each page, the footer is set from the presenter's hasMore. A result from a
 * child screen or any load error closes this screen with a result for the caller.
 */
package com.lanvaza.lanvaza.finder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.account.R;
import com.lanvaza.model.Feature;
import com.lanvaza.model.RelateFeatureMenu;
import com.lanvaza.lanvaza.common.base.BaseListActivity;
import com.lanvaza.lanvaza.common.base.BaseListPresenter;
import com.lanvaza.utils.ToastUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RelateFeatureMenuListActivity extends BaseListActivity<RelateFeatureMenu> implements RelateFeatureMenuView {
    private Feature feature;
    private RelateFeatureMenuPresenter menuPresenter;
    private LoadMoreAdapter adapter;

    /**
     * Used as the divider visibility provider, where true hides a divider, so the final row gets
     * none even though showLastDivider is set.
     */
    private boolean isLastItem(int position, RecyclerView recyclerView) {
        return position == adapter.getItemCount() - 1;
    }

    public static void start(Activity activity, Feature feature) {
        Intent intent = new Intent(activity, RelateFeatureMenuListActivity.class);
        intent.putExtra("relateFeature", feature);
        // The caller matches request code 1357 in its own onActivityResult. The feature travels
        // under "relateFeature", the key createPresenter reads.
        activity.startActivityForResult(intent, 1357);
    }

    public static void startFromFragment(Fragment fragment, Feature feature) {
        Intent intent = new Intent(fragment.getActivity(), RelateFeatureMenuListActivity.class);
        intent.putExtra("relateFeature", feature);
        fragment.startActivityForResult(intent, 1357);
    }

    private void initRecyclerView() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this)
                        .colorResId(R.color.tb_color_grey_85)
                        .sizeResId(R.dimen.tb_divider_height)
                        .marginResId(R.dimen.tb_space_normal, R.dimen.tb_space_zero)
                        .visibilityProvider(this::isLastItem)
                        .showLastDivider().build());
        // The same "relateFeature" key hands the feature to each registered
        // RelateFeatureMenuHolder through the models map.
        Map<String, Object> models = new HashMap<>();
        models.put("relateFeature", feature);
        adapter = new LoadMoreAdapter();
        adapter.registerHolder(RelateFeatureMenuHolder.class, R.layout.item_relate_feature_menu, models);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected BaseListPresenter createPresenter() {
        // Precondition: the intent carries a Feature under "relateFeature", as start and
        // startFromFragment provide.
        feature = getIntent().getParcelableExtra("relateFeature");
        return new RelateFeatureMenuPresenter(this, feature.id);
    }

    @Override
    public void onDataLoaded(List<RelateFeatureMenu> items) {
        super.onDataLoaded(items);
        invalidateOptionsMenu();

        List<RelateFeatureMenu> relateFeatureMenu = new ArrayList<>();
        if (items != null) {
            for (RelateFeatureMenu menu : items) {
                menu.enabled = true;
                relateFeatureMenu.add(menu);
            }
        }
        adapter.clearItems();
        adapter.addItems(RelateFeatureMenuHolder.class, relateFeatureMenu);
        adapter.notifyDataSetChanged();
        // hasMore returns the presenter's isEnd flag, so a finished list drops the footer and an
        // unfinished one gets it.
        if (menuPresenter.hasMore())
            adapter.removeLoadMore();
        else
            adapter.addLoadMore();
    }

    @Override
    public void onUnauthorized() {
        ToastUtils.showToastRes(R.string.toast_relate_feature_menu_list_activity_12b1);
    }

    @Override
    public void onMoreLoaded(List<RelateFeatureMenu> items) {
        super.onMoreLoaded(items);
        // The footer is removed first so appended rows go above it; a null or empty page leaves no
        // footer.
        adapter.removeLoadMore();
        if (items != null && !items.isEmpty()) {
            List<RelateFeatureMenu> relateFeatureMenuPlugins = new ArrayList<>();
            for (RelateFeatureMenu menu : items) {
                menu.enabled = true;
                relateFeatureMenuPlugins.add(menu);
            }
            adapter.appendItems(RelateFeatureMenuHolder.class, relateFeatureMenuPlugins);
            if (menuPresenter.hasMore())
                adapter.removeLoadMore();
            else
                adapter.addLoadMore();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request code 2 is passed on unchanged as this screen's own result
        // before it finishes.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setTitle(feature.name);
        initRecyclerView();
        menuPresenter = (RelateFeatureMenuPresenter) presenter;
    }

    @Override
    public void onError() {
        super.onError();
        setResult(RESULT_CANCELED);
        finish();
    }
}
