/*
 * Shows a mixed list of selectable feature items and sub-menus, lets the user select up to ten
 * items, and submits them through the presenter. Each loaded page is split into items and menus,
 * and selectedItems holds the checked items. While selectedItems is non-empty every menu is
 * disabled, and the toolbar shows a cross plus a done button with a count badge. Back clears the
 * selection first. A successful submit, or an OK result from a nested item list opened with
 * request code 2, is returned to the caller and the screen finishes.
 */
package com.lanvaza.lanvaza.relate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageButton;

import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.model.RelateFeatureItem;
import com.lanvaza.model.RelateFeatureMenu;
import com.lanvaza.model.StandardIntegration;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.report.base.BaseListActivity;
import com.lanvaza.lanvaza.report.base.ListPresenter;
import com.lanvaza.lanvaza.widget.BadgeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RelateFeatureItemListActivity extends BaseListActivity<Object> implements RelateFeatureItemView {

    private RelateFeatureItemPresenter presenter3;
    /**
     * Holds only items whose isChecked is true, never more than ten of them, and is emptied on
     * reload and on back.
     */
    private List<RelateFeatureItem> selectedItems = new ArrayList<>();
    private List<RelateFeatureItem> items = new ArrayList<>();
    private List<RelateFeatureMenu> menus = new ArrayList<>();
    private RelateFeatureAdapter adapter;
    private RelateFeatureMenu featureMenu;
    private String featureId;
    private String consumerId;

    /**
     * Uses request code 2, the code onActivityResult checks, so a nested list opened from one of
     * this screen's menu rows reports back here.
     */
    public static void start(Activity context, String featureId, String consumerId, RelateFeatureMenu menu) {
        Intent intent = new Intent(context, RelateFeatureItemListActivity.class);
        intent.putExtra("relateFeatureId", featureId);
        intent.putExtra("relateFeatureConsumerId", consumerId);
        intent.putExtra("relateFeatureMenu", menu);
        context.startActivityForResult(intent, 2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // featureMenu and presenter are read right after super.onCreate, so this needs
        // createPresenter to have already run by then.
        toolbar.setTitle(featureMenu.title);
        setupRecyclerView();

        presenter3 = (RelateFeatureItemPresenter) presenter;
    }

    @Override
    protected ListPresenter createPresenter() {
        featureId = getIntent().getStringExtra("relateFeatureId");
        consumerId = getIntent().getStringExtra("relateFeatureConsumerId");
        featureMenu = (RelateFeatureMenu) getIntent().getParcelableExtra("relateFeatureMenu");
        return new RelateFeatureItemPresenter(this, featureId, featureMenu.itemsUrl);
    }

    private void setupRecyclerView() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // No divider below the last row
        HorizontalDividerItemDecoration.Builder divider = new HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.tb_color_grey_85).sizeResId(R.dimen.tb_divider_height)
                .marginResId(R.dimen.tb_space_normal, R.dimen.tb_space_zero).visibilityProvider((FlexibleDividerDecoration.VisibilityProvider) (position, parent) -> position == adapter.getItemCount() - 1);
        recyclerView.addItemDecoration(divider.showLastDivider().build());

        adapter = new RelateFeatureAdapter();
        // The check callback keeps selectedItems, each item's isChecked and the menus' enabled
        // flags in step, then redraws the list and the toolbar.
        adapter.a(RelateFeatureItemHolder.class, R.layout.item_relate_feature_item, "listener", (RelateFeatureItemHolder.ItemCheckListener)(item, position, isChecked) -> {
            item.isChecked = isChecked;
            if (!isChecked) {
                for (RelateFeatureItem i : selectedItems) {
                    // The loop breaks straight after remove because continuing to iterate the
                    // ArrayList after a removal may throw ConcurrentModificationException; only
                    // the first equal entry is removed.
                    if (i.equals(item)) {
                        selectedItems.remove(i);
                        break;
                    }
                }
            } else {
                // Example: with ten items already selected, checking an eleventh shows a toast,
                // resets its isChecked to false and redraws. bind then restores the box to
                // unchecked with the listener detached, so selectedItems stays at ten.
                if (selectedItems.size() >= 10) {
                    ToastUtils.show(R.string.exceed_linked_limit);
                    item.isChecked = false;
                    adapter.notifyDataSetChanged();
                    return;
                } else {
                    selectedItems.add(item);
                }
            }
            // Menus can only be opened while nothing is selected
            if (selectedItems.size() > 0) {
                for (RelateFeatureMenu menu : menus) {
                    menu.enabled = false;
                }
            } else {
                for (RelateFeatureMenu menu : menus) {
                    menu.enabled = true;
                }
            }
            adapter.notifyDataSetChanged();
            invalidateOptionsMenu();
        });

        Map<String, Object> params = new HashMap<>();
        params.put("relateFeatureId", featureId);
        params.put("relateFeatureConsumerId", consumerId);
        // Menu rows get the feature and consumer ids so a tap can open a nested item list for
        // them.
        adapter.a(RelateFeatureMenuHolder.class, R.layout.item_relate_feature_menu, params);

        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The cross is shown while something is selected, because back then clears the selection
        // instead of leaving.
        if (selectedItems.size() > 0) {
            toolbar.setNavigationIcon(R.drawable.ic_cross);
        } else {
            toolbar.setNavigationIcon(R.drawable.ic_back);
        }
        getMenuInflater().inflate(R.menu.menu_done_with_badge, menu);

        MenuItem done = menu.findItem(R.id.menu_done);
        ImageButton doneIb = (ImageButton) done.getActionView().findViewById(R.id.done);
        // Example: with three items selected, done is enabled and the badge shows "3"; with none
        // selected, done is disabled and the badge is hidden.
        boolean enable = selectedItems.size() != 0;
        doneIb.setEnabled(enable);

        BadgeView badge = (BadgeView) done.getActionView().findViewById(R.id.badge);
        badge.setTextLength(1);
        badge.setBadgeBackgroundColor(ContextCompat.getColor(this, R.color.tb_color_blue));
        badge.setStrokWidth(0);

        doneIb.setOnClickListener(menuItem -> {
            // The selection must be handed over before submit; the result comes back through
            // onSubmitted.
            presenter3.setSelectedItems(selectedItems);
            presenter3.submit(consumerId);
        });

        if (enable) {
            if (selectedItems.size() < 10) {
                badge.setTextLength(1);
            }
            badge.show();
            badge.setText(String.valueOf(selectedItems.size()));
        } else {
            badge.hide();
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDataLoaded(List<Object> data) {
        super.onDataLoaded(data);
        items.clear();
        menus.clear();
        // A reload drops the selection because the checked objects belong to the old list, and the
        // options menu is redrawn so the badge disappears.
        selectedItems.clear();
        invalidateOptionsMenu();
        if (data != null) {
            for (Object o : data) {
                if (o instanceof RelateFeatureItem) {
                    RelateFeatureItem featureItem = (RelateFeatureItem) o;
                    items.add(featureItem);
                } else {
                    // Every element that is not a RelateFeatureItem is cast to RelateFeatureMenu,
                    // so any other type throws ClassCastException.
                    RelateFeatureMenu featureMenu = (RelateFeatureMenu) o;
                    featureMenu.enabled = true;
                    menus.add(featureMenu);
                }
            }
        }
        adapter.e();
        adapter.c(RelateFeatureItemHolder.class, items);
        adapter.c(RelateFeatureMenuHolder.class, menus);
        adapter.notifyDataSetChanged();
        if (presenter3.isAllLoaded()) {
            adapter.b();
        } else {
            adapter.a();
        }
    }

    @Override
    public void onMoreDataLoaded(List<Object> data) {
        super.onMoreDataLoaded(data);
        adapter.b();
        if (data != null && !data.isEmpty()) {
            List<RelateFeatureItem> moreItems = new ArrayList<>();
            List<RelateFeatureMenu> moreMenus = new ArrayList<>();
            for (Object o : data) {
                if (o instanceof RelateFeatureItem) {
                    RelateFeatureItem featureItem = (RelateFeatureItem) o;
                    items.add(featureItem);
                    moreItems.add(featureItem);
                } else {
                    RelateFeatureMenu featureMenu = (RelateFeatureMenu) o;
                    // Menus arriving on a later page follow the same rule: they are enabled only
                    // while no item is selected.
                    featureMenu.enabled = selectedItems.isEmpty();
                    menus.add(featureMenu);
                    moreMenus.add(featureMenu);
                }
            }
            adapter.a(RelateFeatureItemHolder.class, moreItems);
            adapter.a(RelateFeatureMenuHolder.class, moreMenus);
            if (presenter3.isAllLoaded()) {
                adapter.b();
            } else {
                adapter.a();
            }
        }
    }

    @Override
    public void onLoadError() {
        super.onLoadError();
        // A failed load ends the screen with RESULT_CANCELED, so no data reaches the caller.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void onSubmitted(List<StandardIntegration> data) {
        Intent intent = new Intent();
        intent.putExtra("data_obj", new ArrayList<>(data));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from a nested item list is passed up unchanged, and this screen then
        // finishes too, so a chain of lists closes back to the first caller. A cancelled nested
        // list leaves this screen open.
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With a selection, back clears it instead of leaving the screen
        if (selectedItems.size() > 0) {
            selectedItems.clear();
            // Unchecks every loaded item and re-enables all menus, matching the state after a
            // fresh load.
            for (RelateFeatureItem item : items) {
                item.isChecked = false;
            }
            for (RelateFeatureMenu menu : menus) {
                menu.enabled = true;
            }
            adapter.notifyDataSetChanged();
            invalidateOptionsMenu();
        } else {
            super.onBackPressed();
        }
    }
}
