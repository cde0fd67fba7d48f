package com.lanvaza.lanvaza.finder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.base.BaseListActivity;
import com.lanvaza.lanvaza.common.base.BaseListPresenter;
import com.lanvaza.lanvaza.relate.RelateFeatureItemHolder;
import com.lanvaza.model.Feature;
import com.lanvaza.model.RelateFeatureItem;
import com.lanvaza.model.RelateFeatureMenu;
import com.lanvaza.model.StandardIntegration;
import com.lanvaza.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The items of one menu of a related feature, opened from RelateFeatureMenuHolder with request 2.
 * Up to 10 items can be checked; done turns them into integrations (StandardIntegrationPresenter)
 * and hands them back under "data_obj", which RelateFeatureMenuListActivity forwards to its caller.
 */
public class RelateFeatureItemListActivity extends BaseListActivity<Object> implements StandardIntegrationView {
    private static final int MAX_SELECTED = 10;

    private final List<RelateFeatureItem> selectedItems = new ArrayList<>();
    private final List<RelateFeatureItem> items = new ArrayList<>();
    private Feature feature;
    private RelateFeatureMenu menu;
    private StandardIntegrationPresenter integrationPresenter;
    private LoadMoreAdapter adapter;

    public static void start(Activity activity, Feature feature, RelateFeatureMenu menu) {
        Intent intent = new Intent(activity, RelateFeatureItemListActivity.class);
        intent.putExtra("relateFeature", feature);
        intent.putExtra("relateFeatureMenu", menu);
        activity.startActivityForResult(intent, 2);
    }

    @Override
    protected BaseListPresenter createPresenter() {
        // Read here because the presenter needs them; onCreate runs this before the first load.
        feature = getIntent().getParcelableExtra("relateFeature");
        menu = getIntent().getParcelableExtra("relateFeatureMenu");
        integrationPresenter = new StandardIntegrationPresenter(this, feature, menu.itemsUrl);
        return integrationPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setTitle(menu.title);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new LoadMoreAdapter();
        // The item holder reads its check listener under "listener".
        Map<String, Object> params = new HashMap<>();
        params.put("listener", (RelateFeatureItemHolder.ItemCheckListener) this::onItemChecked);
        adapter.registerHolder(RelateFeatureItemHolder.class, R.layout.item_relate_feature_item, params);
        recyclerView.setAdapter(adapter);
    }

    private void onItemChecked(RelateFeatureItem item, int position, boolean isChecked) {
        if (isChecked) {
            // The box is already ticked by the tap, so a refused item is unticked by rebinding.
            if (selectedItems.size() >= MAX_SELECTED) {
                ToastUtils.showToastRes(R.string.exceed_linked_limit);
                item.isChecked = false;
                adapter.notifyDataSetChanged();
                return;
            }
            item.isChecked = true;
            selectedItems.add(item);
        } else {
            item.isChecked = false;
            selectedItems.remove(item);
        }
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu optionsMenu) {
        getMenuInflater().inflate(R.menu.menu_done_with_badge, optionsMenu);
        MenuItem done = optionsMenu.findItem(R.id.menu_done);
        // Done counts the checked items and is usable only with at least one.
        done.setTitle(getString(R.string.bt_confirm) + (selectedItems.isEmpty() ? "" : " (" + selectedItems.size() + ")"));
        done.setEnabled(!selectedItems.isEmpty());
        return super.onCreateOptionsMenu(optionsMenu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_done) {
            integrationPresenter.setItems(new ArrayList<>(selectedItems));
            integrationPresenter.search(feature.consumerId);
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDataLoaded(List<Object> data) {
        super.onDataLoaded(data);
        items.clear();
        selectedItems.clear();
        adapter.clearItems();
        appendItems(data);
        invalidateOptionsMenu();
    }

    @Override
    public void onMoreLoaded(List<Object> data) {
        super.onMoreLoaded(data);
        adapter.removeLoadMore();
        appendItems(data);
    }

    private void appendItems(List<Object> data) {
        List<RelateFeatureItem> page = new ArrayList<>();
        if (data != null) {
            for (Object o : data) {
                if (o instanceof RelateFeatureItem) {
                    page.add((RelateFeatureItem) o);
                }
            }
        }
        items.addAll(page);
        adapter.appendItems(RelateFeatureItemHolder.class, page);
        // hasMore() is the presenter's end flag: the footer stays only while pages may follow.
        if (integrationPresenter.hasMore()) {
            adapter.removeLoadMore();
        } else {
            adapter.addLoadMore();
        }
    }

    @Override
    public void onError() {
        super.onError();
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void showIntegrations(List<StandardIntegration> integrations) {
        Intent data = new Intent();
        data.putExtra("data_obj", new ArrayList<>(integrations));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // With a selection, back clears it instead of leaving.
        if (!selectedItems.isEmpty()) {
            for (RelateFeatureItem item : items) {
                item.isChecked = false;
            }
            selectedItems.clear();
            adapter.notifyDataSetChanged();
            invalidateOptionsMenu();
        } else {
            super.onBackPressed();
        }
    }
}
