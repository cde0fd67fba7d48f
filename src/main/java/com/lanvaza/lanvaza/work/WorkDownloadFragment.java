/*
 * Presents the download list as a bottom sheet that expands after layout and presses back when it
 * collapses. The first expansion loads the works passed under "data_obj" and gives the resulting
 * rows to both the adapter and the presenter. The fragment then listens for the service-connected
 * event and binds the service, and that event starts the downloads. Each progress callback updates
 * the matching holder and redraws its row if visible, and the download-all button returns the
 * finished works through WorksCallback and closes. The presenter is created in onViewCreated,
 * polls between onResume and onPause, and in onDestroyView it cancels running downloads and
 * unbinds.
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

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lanvaza.model.Work;
import com.lanvaza.service.DownloadService;
import com.lanvaza.todo.R;
import com.lanvaza.util.widget.fragment.BaseCommonFragment;

import java.util.List;

import app.common.Analytics;
import app.rxbus.RxBus;
import app.activity.comment.PlaceholderModel;
import app.activity.comment.WorkDownloadHolder;

public class WorkDownloadFragment extends BaseCommonFragment implements View.OnClickListener, DownloadView, WorkDownloadAdapter.OnRemoveListener {
    ImageView backButton;
    RelativeLayout bottomSheetView;
    ImageView downloadAllButton;
    TextView titleView;
    private WorkDownloadAdapter adapter;
    private BottomSheetBehavior bottomSheetBehavior;
    RelativeLayout headerLayout;
    RecyclerView listView;
    private LinearLayoutManager manager;
    /**
     * Limits loading to the first expansion of each created view.
     */
    private boolean pendingLoad = true;
    private DownloadPresenter presenter;
    FrameLayout rootView;
    private WorksCallback worksCallback;

    interface WorksCallback {
        void onWorksSelected(List<Work> list);
    }

    private void initView() {
        this.titleView.setText(R.string.download_file);
        this.backButton.setOnClickListener(this);
        this.downloadAllButton.setOnClickListener(this);
        // Stays disabled until the presenter's monitor finds every pending item finished.
        this.downloadAllButton.setEnabled(false);
        this.adapter = new WorkDownloadAdapter(this);
        this.listView.setAdapter(this.adapter);
        this.listView.setHasFixedSize(true);
        this.manager = new LinearLayoutManager(getContext());
        this.listView.setLayoutManager(this.manager);
        this.bottomSheetBehavior = BottomSheetBehavior.from(this.bottomSheetView);
        // The expand is posted so that it runs after the list and the sheet have been laid out.
        this.listView.post(new Runnable() {
            @Override
            public void run() {
                WorkDownloadFragment.this.expandSheet();
            }
        });
        this.bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(@NonNull View view, float slideOffset) {
            }

            @Override
            public void onStateChanged(@NonNull View view, int newState) {
                // A collapsed sheet is treated as closing the screen.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    if (WorkDownloadFragment.this.getActivity() != null) {
                        WorkDownloadFragment.this.getActivity().onBackPressed();
                    }
                } else if (newState == BottomSheetBehavior.STATE_EXPANDED && WorkDownloadFragment.this.pendingLoad) {
                    // Loading happens here and not at view creation, so the work starts only once
                    // the sheet is fully open.
                    WorkDownloadFragment.this.pendingLoad = false;
                    List list = null;
                    if (WorkDownloadFragment.this.getArguments() != null) {
                        list = (List) WorkDownloadFragment.this.getArguments().getSerializable("data_obj");
                    }
                    WorkDownloadFragment.this.presenter.loadWorks(list);
                }
            }
        });
    }

    private void onCancelEvent(PlaceholderModel placeholderModel) throws Exception {
        this.presenter.cancelAll();
    }

    private void expandSheet() {
        // 3 is BottomSheetBehavior.STATE_EXPANDED.
        this.bottomSheetBehavior.setState(3);
    }

    @Override
    public void setDownloadAllEnabled(boolean enabled) {
        this.downloadAllButton.setEnabled(enabled);
    }

    @Override
    public void onDataLoaded(List<WorkDownloadHolder> list) {
        this.adapter.setData(list);
        this.presenter.refreshItems(list);
        // The subscription is made before bindService so it is in place when the connection posts
        // its PlaceholderModel, which makes the presenter start each pending download.
        RxBus.observeOwner(this, PlaceholderModel.class).subscribe(placeholderModel -> this.onCancelEvent(placeholderModel));
        this.presenter.bindService();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The back-button id presses back, and the download-all id logs an analytics event and
        // returns the finished works.
        if (id != R.id.view_work_download_fragment_1d1) {
            if (id == R.id.view_work_download_fragment_411) {
                Analytics.newEvent().putResource(R.string.a_eprop_page, R.string.text_file_overview_activity_43b).track(R.string.a_event_finish_download_file);
                this.presenter.notifyDownloaded(this.adapter.getItems());
            }
        } else if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View root = layoutInflater.inflate(R.layout.fragment_download_file, viewGroup, false);
        this.backButton = (ImageView) root.findViewById(R.id.view_work_download_fragment_1d1);
        this.titleView = (TextView) root.findViewById(butterknife.R.id.title);
        this.downloadAllButton = (ImageView) root.findViewById(R.id.view_work_download_fragment_411);
        this.headerLayout = (RelativeLayout) root.findViewById(R.id.header_layout);
        this.listView = (RecyclerView) root.findViewById(R.id.list_view_2c3);
        this.bottomSheetView = (RelativeLayout) root.findViewById(R.id.bottom_sheet);
        this.rootView = (FrameLayout) root.findViewById(R.id.root_view);
        return root;
    }

    @Override
    public void onDestroyView() {
        // Running downloads are cancelled before unbinding, while the service is still reachable.
        this.presenter.pauseActive();
        this.presenter.unbind();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        this.presenter.disposeSubscriptions();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Polling streams run only while the fragment is resumed, and start creates them again on
        // each resume.
        this.presenter.start();
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        this.presenter = new DownloadPresenter(getContext(), this);
        this.pendingLoad = true;
        initView();
        super.onViewCreated(view, bundle);
    }

    @Override
    public void onWorksCompleted(List<Work> list) {
        // setListener must have been called before any finished works are returned.
        this.worksCallback.onWorksSelected(list);
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onDownloadProgress(DownloadService.DownloadProgress downloadProgress) {
        // The adapter's own list is searched, so the index found is an adapter position.
        int findItemIndex = this.presenter.findItemIndex(downloadProgress, this.adapter.getItems());
        if (findItemIndex >= 0) {
            WorkDownloadHolder item = this.adapter.getItem(findItemIndex);
            this.presenter.updateItem(item, downloadProgress);
            // Converts the adapter position into a child index among the visible rows; with item 7
            // and first visible row 4 the child is at index 3. Rows above the screen give a
            // negative value and are skipped.
            int findFirstVisibleItemPosition = findItemIndex - this.manager.findFirstVisibleItemPosition();
            if (findFirstVisibleItemPosition >= 0) {
                View childAt = this.listView.getChildAt(findFirstVisibleItemPosition);
                if (childAt != null) {
                    RecyclerView.ViewHolder childViewHolder = this.listView.getChildViewHolder(childAt);
                    // The URL tag check avoids redrawing a recycled view that now shows a
                    // different work; rows that are off screen get the new state on their next
                    // normal bind.
                    if (item.getWork().getDownloadUrl().equals(childViewHolder.itemView.getTag())) {
                        this.adapter.rebindItem(findItemIndex, childViewHolder);
                    }
                }
            }
        }
    }

    @Override
    public void onRemoveRequested(int i) {
        // -1 arrives when the tapped row no longer has an adapter position.
        if (i < 0) {
            return;
        }
        WorkDownloadHolder item = this.adapter.getItem(i);
        // A row with no progress yet is simply dropped. An errored row is retried and kept; in any
        // other state the download is cancelled if running and the row is dropped.
        if (item.getDownloader() == null) {
            this.adapter.removeItem(i);
        } else if (item.getDownloader().signal == DownloadService.Signal.ERROR) {
            this.presenter.retryWork(item.getWork());
        } else {
            this.presenter.pauseItem(item);
            this.adapter.removeItem(i);
        }
    }

    public void setListener(WorksCallback worksCallback) {
        this.worksCallback = worksCallback;
    }
}
