/*
 * Shows a paged grid of works with sticky headers and lets the user select up to nine of them to
 * download. WorkDownloadPresenter loads pages of 30 using the request key, origin and page type
 * from the intent; scrolling near the end asks for the next page while hasMore holds. Selection
 * lives in the shared SelectionManager, acquired in onCreate and released in onDestroy. The share
 * button hands the selection to the presenter, which may call showDownloadPrompt. Confirming that
 * prompt opens WorkDownloadFragment, whose onWorksSelected replaces the selection and starts the
 * download. Tapping a work opens WorkPreviewActivity on the loaded list.
 */
package com.lanvaza.lanvaza.work;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mobile.auth.R;
import com.lanvaza.model.Work;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.widget.OnRcvScrollListener;
import com.lanvaza.utils.ToastUtils;

import app.common.ActivityNavigator;
import app.common.Analytics;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import java.util.List;

import app.activity.comment.SelectionManager;
import app.activity.comment.WorkDownloadPresenter;
import app.activity.comment.WorkDownloadView;

public class FileOverviewActivity extends BaseActivity
        implements WorkAdapter.ActionListener, View.OnClickListener, WorkDownloadView,
        WorkDownloadFragment.WorksCallback {

    Toolbar toolbar;
    RecyclerView recyclerView;
    TextView selectText;
    RelativeLayout bottomBar;
    ImageView shareButton;

    /**
     * A shared instance; the acquire in onCreate and the release in onDestroy bracket this
     * screen's use of it.
     */
    private SelectionManager workSelection = SelectionManager.getInstance();
    private WorkAdapter adapter;
    private WorkDownloadPresenter presenter;
    /**
     * pageType, requestKey and workOrigin come from the intent once and are reused for every page
     * request and for the preview.
     */
    private String pageType;
    private String requestKey;
    private String workOrigin;
    /**
     * Set from the size of the last page in showWorks; loadMore and openPreview both depend on it.
     */
    private boolean hasMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_overview);
        selectText = (TextView) findViewById(R.id.file_select_text);
        toolbar = (Toolbar) findViewById(com.google.android.gms.R.id.toolbar);
        recyclerView = (RecyclerView) findViewById(com.lanvaza.todo.R.id.recycler_view);
        bottomBar = (RelativeLayout) findViewById(R.id.bottom_bar);
        shareButton = (ImageView) findViewById(R.id.share_button);

        presenter = new WorkDownloadPresenter(this, this);
        workSelection.acquire();
        initViews();
        initData();
    }

    @Override
    public void onDestroy() {
        workSelection.release();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSelectModeChanged(boolean selectMode) {
        // Leaving select mode also clears the selection, so the next select session starts empty.
        selectText.setText(selectMode ? com.lanvaza.account.R.string.cancel : R.string.text_file_overview_activity_1351);
        bottomBar.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        if (!selectMode) {
            workSelection.clearSelection();
        }
    }

    @Override
    public void onItemClicked(int position) {
        openPreview(position);
    }

    @Override
    public void onMoreClicked(View v, int position) {
        Work work = adapter.getWork(position);
        if (work == null) {
            return;
        }
        // Caps the selection at 9: with 9 selected, tapping an unselected work shows a toast,
        // while tapping a selected one still deselects it, leaving 8.
        if (workSelection.getSelectedCount() >= 9 && !workSelection.isSelected(work)) {
            ToastUtils.showToastRes(R.string.toast_file_overview_activity_f9d);
            return;
        }
        workSelection.toggleSelection(work);
        // The view's selected state follows the manager after the toggle, so the two stay in step.
        v.setSelected(workSelection.isSelected(work));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.file_select_text:
                adapter.toggleSelectMode();
                break;
            case R.id.share_button:
                Analytics.newEvent().putResource(com.lanvaza.todo.R.string.a_eprop_page, R.string.text_file_overview_activity_43b)
                        .track(R.string.a_event_download_file);
                presenter.downloadAll(workSelection.getSelectedWorks());
                break;
        }
    }

    @Override
    public void showDownloadPrompt() {
        new MaterialDialog.Builder(this)
                .content(R.string.text_file_overview_activity_13e2)
                .positiveText(R.string.text_file_overview_activity_795)
                .negativeText(com.lanvaza.todo.R.string.bt_cancel)
                .onPositive(this::onMoveConfirmed)
                .build()
                .show();
    }

    @Override
    public void showShareFailed() {
        ToastUtils.showToastRes(R.string.toast_file_overview_activity_13da);
    }

    /**
     * Runs only for the positive button; it logs the event and then opens the collection picker.
     */
    private void onMoveConfirmed(MaterialDialog dialog, DialogAction action) {
        Analytics.newEvent()
                .putResource(com.lanvaza.todo.R.string.a_eprop_page, R.string.text_file_overview_activity_43b)
                .track(R.string.a_event_downloaded_file);
        showCollectionSelector();
    }

    private void showCollectionSelector() {
        Bundle data = new Bundle();
        // The fragment receives the current selection under "data_obj"; adding it to the back
        // stack lets back close it and return to the grid.
        data.putSerializable("data_obj", workSelection.getSelectedWorks());
        WorkDownloadFragment downloadFragment = new WorkDownloadFragment();
        downloadFragment.setListener(this);
        downloadFragment.setArguments(data);
        getSupportFragmentManager().beginTransaction().add(R.id.container, downloadFragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onWorksSelected(List<Work> works) {
        // The fragment's choice replaces the selection; all items are then rebound so their
        // selected marks match before the download starts.
        workSelection.setSelection(works);
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        presenter.downloadFiles(works);
    }

    @Override
    public void showWorks(List<Work> works, boolean load) {
        // A null or empty page ends paging; when it answered a load-more request, the loading row
        // is removed.
        if (works == null || works.size() == 0) {
            hasMore = false;
            if (load) {
                adapter.removeLoading();
            }
            return;
        }
        // a full page of 30 means more may follow
        hasMore = 30 == works.size();
        if (load) {
            adapter.appendWorks(hasMore, adapter.getItemCount(), works);
        } else {
            adapter.setWorks(hasMore, works);
        }
    }

    @Override
    public void showLoadError(boolean load) {
        ToastUtils.showToastRes(R.string.toast_task_event_list_fragment_f64);
        // A failed first load closes the screen, while a failed next page only shows the toast and
        // keeps what is already listed.
        if (!load) {
            finish();
        }
    }

    private void initData() {
        Intent intent = getIntent();
        requestKey = intent.getStringExtra("REQUEST_KEY");
        workOrigin = intent.getStringExtra("WORK_ORIGIN");
        pageType = intent.getStringExtra("PAGE_TYPE");
        // false marks the first load, so showWorks replaces the list instead of appending.
        presenter.loadWorks(pageType, requestKey, workOrigin, false);
    }

    private void initViews() {
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeAsUpIndicator(R.drawable.ic_photo_operate_activity_251);
            ab.setDisplayShowTitleEnabled(false);
        }

        selectText.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        adapter = new WorkAdapter(this, this, presenter);
        recyclerView.setAdapter(adapter);
        adapter.setShowHeaders(true);
        adapter.setSelectMode(false);

        recyclerView.setHasFixedSize(true);
        final GridLayoutManager layoutManager = new GridLayoutManager(this, adapter.getSpanCount(), GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The loading row spans the full row; every other item takes one cell out of getSpanCount.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.isLoadingItem(position)
                        ? adapter.getSpanCount() : 1;
            }
        });
        disableItemAnimations();
        recyclerView.addItemDecoration(new StickyHeaderDecoration(adapter));
        // onLoadMore routes to loadMore, which ignores the call once hasMore is false;
        // onScrollStateChanged only passes through.
        recyclerView.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onLoadMore() {
                FileOverviewActivity.this.loadMore();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    public void loadMore() {
        if (hasMore) {
            presenter.loadWorks(pageType, requestKey, workOrigin, true);
        }
    }

    /**
     * Zero durations and no change animations make rebinds such as the full-range refresh in
     * onWorksSelected redraw in place. The cast relies on the animator being a SimpleItemAnimator,
     * as the RecyclerView default is.
     */
    public void disableItemAnimations() {
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        animator.setAddDuration(0L);
        animator.setChangeDuration(0L);
        animator.setMoveDuration(0L);
        animator.setRemoveDuration(0L);
        ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
    }

    private void openPreview(int position) {
        // Stores the loaded list in the shared manager under requestKey, the same key sent in the
        // extras below.
        workSelection.putWorkList(requestKey, adapter.getWorks());
        Bundle data = new Bundle();
        data.putInt("CURRENT_INDEX", position);
        data.putString("REQUEST_KEY", requestKey);
        data.putString("WORK_ORIGIN", workOrigin);
        data.putBoolean("is_from_file_overview", true);
        // The page number is passed only while more pages remain to load.
        if (hasMore) {
            data.putInt("CURRENT_PAGE_NUMBER", presenter.getPageNumber());
        }
        ActivityNavigator.startActivityWithExtras(this, WorkPreviewActivity.class, data);
    }
}
