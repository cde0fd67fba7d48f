/*
 * Lets the user pick or create an entry category of one type for a project and returns the choice
 * to the caller. The intent supplies the project id, the category type (1 shows the income title,
 * any other value the expense title) and the id of the currently chosen category. The presenter
 * loads categories for the project, showCategories keeps only those of this screen's type, and the
 * adapter reports taps and create requests back through the listener methods. The done menu item
 * returns the picked category as the "category_object" extra with RESULT_OK; swipe to refresh
 * reloads the list.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.divider.decoration.DividerDecoration;
import com.divider.decoration.HorizontalDividerDecoration;
import com.lanvaza.utils.KeyboardUtils;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.model.EntryCategory;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.presenter.EntryCategoryPresenter;
import com.lanvaza.lanvaza.view.EntryCategoryView;
import com.lanvaza.lanvaza.lanvaza.adapter.EntryCategoryAdapter;
import com.lanvaza.lanvaza.util.ThemeUtils;
import com.lanvaza.lanvaza.widget.ContextMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class EntryCategoryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, EntryCategoryView, EntryCategoryAdapter.OnItemSelectedListener{
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerview)
    ContextMenuRecyclerView recyclerView;

    private EntryCategoryPresenter presenter;
    /**
     * Null until a row is tapped; while null the done item does nothing.
     */
    private EntryCategory selectedCategory;
    private EntryCategoryAdapter adapter;
    /**
     * Null until onCreateOptionsMenu runs, so onCategorySelected checks it before changing the
     * icon.
     */
    private MenuItem doneMenuItem;
    private String projectId;
    /**
     * Defaults to 0 when the extra is missing; it is compared with each category's getType() to
     * filter the list.
     */
    private int categoryType;
    /**
     * The caller's current choice, used to preselect a row and to decide the done icon.
     */
    private String categoryId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry_category);
        projectId = getIntent().getStringExtra("project_id");
        categoryType = getIntent().getIntExtra("category_type", 0);
        categoryId = getIntent().getStringExtra("category_id");

        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setTitle(categoryType == 1 ? R.string.income_category : R.string.expense_category);

        adapter = new EntryCategoryAdapter();
        // Marks the caller's category as selected before any data has loaded.
        adapter.setSelectedId(categoryId);
        adapter.setListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any drag or fling hides the soft keyboard; the idle state is ignored so that
                // stopping the scroll does not close it again.
                if(newState != RecyclerView.SCROLL_STATE_IDLE) {
                    KeyboardUtils.hideKeyboard(recyclerView);
                }
            }
        });

        recyclerView.addItemDecoration(new HorizontalDividerDecoration.Builder(this)
                .drawableProvider(new DividerDecoration.DrawableProvider() {
                    @Override
                    public Drawable getDrawable(int position, RecyclerView parent) {
                        // The first and last dividers use divider_color and the rest
                        // divider_normal; for example, with 5 items, positions 0 and 4 are
                        // colored.
                        if (position == 0 || position == adapter.getItemCount() - 1) {
                            return getResources().getDrawable(R.drawable.divider_color);
                        } else {
                            return getResources().getDrawable(R.drawable.divider_normal);
                        }
                    }
                })
                .sizeResId(R.dimen.tb_divider_height)
                .showLastDivider()
                .build());
        swipeRefreshLayout.setOnRefreshListener(this);
        // The refresh spinner uses the theme color.
        swipeRefreshLayout.setColorSchemeColors(new int[]{ThemeUtils.getThemeColor(this)});

        presenter = new EntryCategoryPresenter(this);
        // Initial load; onRefresh repeats the same call.
        presenter.loadCategories(projectId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 0 is what onOptionsItemSelected matches as done; it starts with the disabled
        // icon.
        doneMenuItem = menu.add(0, 0, 0, R.string.done);
        doneMenuItem.setIcon(R.drawable.ic_done_disable);
        doneMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 0:
                // The icon does not block taps; this null check is what makes done a no-op before
                // a choice is made.
                if (selectedCategory != null) {
                    Intent intent = new Intent();
                    intent.putExtra("category_object", selectedCategory);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
            case android.R.id.home:
                onBackPressed();
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showCategories(List<EntryCategory> categories) {
        // The spinner stops even for a null list, which leaves the adapter's current rows in
        // place.
        swipeRefreshLayout.setRefreshing(false);
        if (categories != null) {
            List<EntryCategory> resultList = new ArrayList<>(categories.size());
            for (EntryCategory category : categories) {
                // Only rows of this screen's type are kept, for example only type 1 rows on the
                // income screen.
                if (categoryType == category.getType()) {
                    resultList.add(category);
                }
            }
            adapter.setCategories(resultList);
        }
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onRefresh() {
        presenter.loadCategories(projectId);
    }

    @Override
    public void onCreateCategory(String name) {
        // The outcome arrives later via onCreateSuccess or onCreateFailed.
        presenter.createCategory(projectId, categoryType, name);
    }

    @Override
    public void onCategorySelected(EntryCategory category) {
        if (doneMenuItem != null) {
            // Re-tapping the caller's own category keeps the disabled icon, yet selectedCategory
            // is still set, so done would still return it.
            doneMenuItem.setIcon(TextUtils.equals(categoryId, category.get_id()) ?
                    R.drawable.ic_done_disable : R.drawable.ic_done_active);
        }
        selectedCategory = category;
        // The adapter's selected id moves to the tapped row, replacing the preselected one, and
        // refresh is asked for afterwards.
        adapter.setSelectedId(category.get_id());
        adapter.refresh();
    }

    @Override
    public void onCreateSuccess(EntryCategory category) {
        ToastUtils.showToast(R.string.create_entry_category_suc);
        // Added to the adapter directly without reloading or filtering, since it was created with
        // this screen's type.
        adapter.addCategory(category);
    }

    @Override
    public void onCreateFailed() {
        ToastUtils.showToast(R.string.create_entry_category_failed);
    }
}
