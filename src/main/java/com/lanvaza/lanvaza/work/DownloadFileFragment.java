/*
 * Shows a bottom sheet of files being downloaded and, once the user confirms, hands the chosen
 * works back through FilesCallback. The sheet is expanded after setup, and its first full
 * expansion reads the file list from the arguments and asks DownloadPresenter to load it.
 * onDataLoaded then fills the adapter and subscribes to file events and presenter events. Download
 * updates arrive in onDownloadUpdate and redraw only the matching visible row. Collapsing the
 * sheet or tapping close goes back, and the presenter is started, paused and released along with
 * the fragment's resume, pause and view destruction.
 */
package com.lanvaza.lanvaza.work;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lanvaza.model.Work;
import com.lanvaza.service.DownloadService;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.util.event.EventBus;
import com.lanvaza.util.widget.fragment.BaseFragment;

import java.util.List;

public class DownloadFileFragment extends BaseFragment implements View.OnClickListener, DownloadFileAdapter.ItemDeleteListener, DownloadView {
    @BindView(R.id.close) ImageView close;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.ic_done) ImageView icDone;
    @BindView(R.id.title_layout) RelativeLayout titleLayout;
    @BindView(R.id.download_recycler) RecyclerView downloadRecycler;
    @BindView(R.id.bottom_sheet) RelativeLayout bottomSheet;
    @BindView(R.id.root_view) FrameLayout rootView;

    private DownloadPresenter presenter;
    private DownloadFileAdapter adapter;
    private LinearLayoutManager layoutManager;

    private FilesCallback callback;
    private BottomSheetBehavior bottomSheetBehavior;
    /**
     * Stays true until the sheet first reaches the expanded state, so the file list is loaded only
     * once.
     */
    private boolean loadPending = true;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_download_file, container, false);
        ButterKnifeBind(this, view);
        return view;
    }

    /**
     * Must be set before the presenter reports chosen files, because onFilesChosen calls it
     * without a null check.
     */
    public void setCallback(FilesCallback callback) {
        this.callback = callback;
    }

    private void initViews() {
        title.setText(R.string.download_file);
        close.setOnClickListener(this);
        icDone.setOnClickListener(this);
        // Done starts disabled, and the presenter enables it through setDoneEnabled.
        icDone.setEnabled(false);
        adapter = new DownloadFileAdapter(this);
        downloadRecycler.setAdapter(adapter);
        downloadRecycler.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        downloadRecycler.setLayoutManager(layoutManager);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        // Posted to the recycler's queue, so the expansion runs after this setup returns. Reaching
        // the expanded state then triggers the one-time load in the callback below.
        downloadRecycler.post(this::expandSheet);

        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Dragging the sheet down to collapsed leaves the screen the same way the close
                // button does.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                } else if (newState == BottomSheetBehavior.STATE_EXPANDED && loadPending) {
                    // load the files only once, the first time the sheet is fully expanded
                    loadPending = false;
                    List files = null;
                    if (getArguments() != null) {
                        // Without arguments, loadData receives null.
                        files = (List) getArguments().getSerializable("data_obj");
                    }
                    presenter.loadData(files);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
    }

    private void expandSheet() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Created before initViews, because the sheet callback and the adapter's listener both
        // lead into the presenter.
        presenter = new DownloadPresenter(getContext(), this);
        initViews();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        presenter.start();
        super.onResume();
    }

    @Override
    public void onPause() {
        presenter.pause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached from this view and then released as the views go away.
        presenter.detach();
        presenter.release();
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;

            case R.id.ic_done:
                EventTracker.getInstance()
                        .putProperty(R.string.a_eprop_page, R.string.a_page_files_preview)
                        .track(R.string.a_event_finish_download_file);
                // Submits the adapter's live list, including any rows deleted on this screen.
                presenter.submit(adapter.getItems());
                break;

            default:
                break;
        }
    }

    @Override
    public void onDownloadUpdate(DownloadService.DownloadUpdate downloadUpdate) {
        // The item's index in the adapter list, or negative when the update matches no item.
        final int position = presenter.findPosition(downloadUpdate, adapter.getItems());
        if (position >= 0) {
            DownloadItem item = adapter.getItem(position);
            presenter.updateItem(item, downloadUpdate);
            // Turns the list position into a child index, counting from the first visible row. For
            // example, position 7 with first visible 5 gives child 2. Rows above the screen give a
            // negative index and are not redrawn, but their item state was still updated above and
            // is shown on their next bind.
            final int childIndex = position - layoutManager.findFirstVisibleItemPosition();
            if (childIndex >= 0) {
                View holder = downloadRecycler.getChildAt(childIndex);
                if (holder != null) {
                    RecyclerView.ViewHolder viewHolder = downloadRecycler.getChildViewHolder(holder);
                    // A recycled child may be showing another work, so the URL tag is compared to
                    // avoid drawing this update onto the wrong row.
                    if (item.getWork().getDownloadUrl().equals(viewHolder.itemView.getTag())) {
                        adapter.rebindHolder(position, viewHolder);
                    }
                }
            }
        }
    }

    @Override
    public void onFilesChosen(List<Work> choseOnes) {
        callback.onFilesChosen(choseOnes);
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onDataLoaded(List<DownloadItem> list) {
        adapter.replaceItems(list);
        presenter.showItems(list);
        // Each FileEvent makes the presenter reload the list.
        EventBus.observe(this, FileEvent.class).subscribe(this::onFileEvent);
        presenter.subscribeEvents();
    }

    private void onFileEvent(FileEvent event) throws Exception {
        presenter.reload();
    }

    @Override
    public void setDoneEnabled(boolean enabled) {
        icDone.setEnabled(enabled);
    }

    @Override
    public void onItemDelete(int position) {
        DownloadItem item = adapter.getItem(position);
        // An item with no download state is just removed from the list.
        if (item.getState() == null) {
            adapter.removeItem(position);
            return;
        }
        // For a failed download the button acts as retry, matching the failed icon the adapter
        // shows, and the row stays. Otherwise the download is cancelled and the row removed.
        if (item.getState().signal == DownloadService.Signal.ERROR) {
            presenter.retry(item.getWork());
        } else {
            presenter.cancel(item);
            adapter.removeItem(position);
        }
    }

    interface FilesCallback {
        void onFilesChosen(List<Work> choseOnes);
    }
}
