/*
 * Lets the user pick a project's entry category of one type and return it to the caller. onCreate
 * reads the project id, category type and preselected id from the intent, sets up the list and
 * asks CategoryPresenter to load the categories. showCategories keeps only those of the requested
 * type, and tapping a row marks it selected. The Done menu item returns the selected category as
 * "category_object" with RESULT_OK. A new category is created through the presenter and appended
 * to the list when the presenter reports it created.
 */
package com.lanvaza.lanvaza.entry;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanvaza.model.EntryCategory;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.widget.ContextMenuRecyclerView;
import com.lanvaza.todo.R;
import com.lanvaza.utils.KeyboardUtils;
import com.lanvaza.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import entry.CategoryPresenter;
import entry.CategoryView;

import app.util.ThemeUtils;

public class EntryCategoryActivity extends BaseActivity implements CategoryView,
    SwipeRefreshLayout.OnRefreshListener,
    EntryCategoryAdapter.CategoryListener {
  Toolbar toolbar;
  SwipeRefreshLayout swipeRefreshLayout;
  ContextMenuRecyclerView recyclerView;

  private CategoryPresenter presenter;
  private EntryCategoryAdapter adapter;
  private EntryCategory selectedCategory;
  private String projectId;
  /**
   * Defaults to 0 when the extra is absent; a value of 1 picks one toolbar title and any other
   * value picks the other.
   */
  private int categoryType;
  /**
   * Id passed in by the caller; it preselects a row and decides whether the Done icon looks
   * active.
   */
  private String categoryId;

  /**
   * Null until onCreateOptionsMenu runs, so onCategoryClick checks it before changing the icon.
   */
  private MenuItem doneMenuItem;

  /**
   * The first and last rows get divider_color and the rows between get the other drawable; with 5
   * items, positions 0 and 4 use divider_color.
   */
  private Drawable getDividerDrawable(int itemPosition, RecyclerView recyclerView) {
    return (itemPosition == 0 || itemPosition == adapter.getItemCount() - 1) ?
       getResources().getDrawable(R.drawable.divider_color) :
        getResources().getDrawable(R.drawable.ic_entry_category_activity_1d1);
  }


  @Override
  public void onCategoryClick(EntryCategory category) {
    if (doneMenuItem != null) {
      // The active icon appears only when the tapped category differs from the one passed in;
      // tapping the original again shows the inactive icon, yet Done still returns it because
      // selectedCategory is set.
      doneMenuItem.setIcon(!TextUtils.equals(categoryId, category.get_id()) ?
          R.drawable.ic_done_active : R.drawable.ic_post_finder_fragment_29f);
    }
    selectedCategory = category;
    adapter.setSelectedId(category.get_id());
    adapter.updateSelection();
  }

  @Override public void onCreateCategoryError() {
    ToastUtils.showToastRes(R.string.toast_entry_category_activity_832);
  }

  @Override public void onCategoriesError() {

  }

  @Override
  public void onCategoryCreate(String name) {
    presenter.createCategory(projectId, categoryType, name);
  }

  @Override
  public void onCategoryCreated(EntryCategory category) {
    ToastUtils.showToastRes(R.string.toast_entry_category_activity_833);
    // The created category is appended to the list directly, without reloading it.
    adapter.addCategory(category);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_entry_category);
    projectId = getIntent().getStringExtra("project_id");
    categoryType = getIntent().getIntExtra("category_type", 0);
    categoryId = getIntent().getStringExtra("category_id");
    toolbar = findViewById(com.google.android.gms.R.id.toolbar);
    swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout_9e8);
    recyclerView = findViewById(R.id.recyclerview);

    setSupportActionBar(toolbar);
    final ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setHomeAsUpIndicator(com.lanvaza.account.R.drawable.ic_back);
      actionBar.setTitle(categoryType == 1 ? R.string.text_entry_category_activity_eae : R.string.text_entry_category_activity_a60);
    }
    adapter = new EntryCategoryAdapter();
    adapter.setSelectedId(categoryId);
    adapter.setListener(this);

    recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    recyclerView.setAdapter(adapter);
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The keyboard is hidden as soon as scrolling starts, whether dragging or settling.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
          KeyboardUtils.hideKeyboard(recyclerView);
        }
      }
    });
    // showLastDivider also draws a divider after the final row, which getDividerDrawable styles
    // like the first.
    recyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this)
        .drawableProvider(this::getDividerDrawable)
        .sizeResId(com.lanvaza.account.R.dimen.tb_divider_height)
        .showLastDivider()
        .build());

    swipeRefreshLayout.setOnRefreshListener(this);
    swipeRefreshLayout.setColorSchemeColors(ThemeUtils.getAccentColor(this));

    presenter = new CategoryPresenter(this);
    presenter.loadCategories(projectId);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Item id 0 is the id that the case 0 branch of onOptionsItemSelected matches.
    doneMenuItem = menu.add(Menu.NONE, 0, Menu.NONE, R.string.done);
    doneMenuItem.setIcon(R.drawable.ic_post_finder_fragment_29f);
    doneMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        break;
      case 0:
        // Done does nothing until a row is tapped, even when a category was preselected from the
        // intent.
        if (selectedCategory != null) {
          Intent data = new Intent();
          data.putExtra("category_object", selectedCategory);
          setResult(RESULT_OK, data);
          finish();
        }
        break;
      default:
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onRefresh() {
    presenter.loadCategories(projectId);
  }

  @Override
  public void showCategories(List<EntryCategory> categories) {
    // The refresh spinner stops before the null check, so a null result still clears it.
    swipeRefreshLayout.setRefreshing(false);
    if (categories == null) {
      return;
    }
    // Example: with categoryType 1 and loaded types [0, 1, 1], the two categories of type 1 are
    // kept.
    List<EntryCategory> filterdCategories = new ArrayList<>(categories.size());
    for (EntryCategory category : categories) {
      if (categoryType == category.getType()) {
        filterdCategories.add(category);
      }
    }
    adapter.setCategories(filterdCategories);
  }
}
