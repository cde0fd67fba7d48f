/*
 * Extends the work list fragment with live upload rows whose parent is the current collection. On
 * resume it subscribes to UploadEvent on the RxBus until pause, reloads the list and starts an
 * upload check. Each event is routed by state to a progress, failure or success handler. These
 * handlers update the UploadListAdapter and the visible row tagged with the event's path. Clicks
 * on uploading or failed rows cancel or retry the upload instead of opening the work.
 */
package app.activity.comment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.model.Collection;
import com.lanvaza.model.Project;
import com.lanvaza.model.WorkShowInfo;
import com.lanvaza.lanvaza.common.event.UploadEvent;
import com.lanvaza.lanvaza.work.UploadService;
import com.lanvaza.util.lifecycle.CustomLifecycle;
import com.lanvaza.utils.LogUtils;
import work.WorkListAdapter;

import app.rxbus.RxBus;

import schedulers.SchedulerProvider;

public class WorkListFragment2 extends WorkListFragment {

    private static final String TAG = "rf";

    /**
     * The arguments go to SharedStateHolder as WorkLaunchParams, not into the fragment's
     * arguments Bundle.
     */
    public static WorkListFragment2 newInstance4(@NonNull Project project, String mainCollectionId, Collection childCollection, String role) {
        WorkListFragment2 workListFragment2 = new WorkListFragment2();
        // The launch parameters are handed to the SharedStateHolder singleton here, before the
        // fragment is attached.
        SharedStateHolder.getInstance().setState(new WorkLaunchParams(project, mainCollectionId, childCollection, role));
        return workListFragment2;
    }

    /**
     * Upload rows are cleared before onRefresh, so the reload starts without stale entries; other
     * adapter types are only refreshed.
     */
    private void refreshAdapter() {
        UploadListAdapter uploadAdapter = null;
        WorkListAdapter adapter = this.getAdapter();
        if (adapter instanceof UploadListAdapter) {
            uploadAdapter = (UploadListAdapter) adapter;
        }
        if (uploadAdapter != null) {
            uploadAdapter.clearItems();
        }
        onRefresh();
    }

    /**
     * Adds or updates the upload in the adapter, then pushes the new progress straight to the
     * matching attached row without rebinding the list.
     */
    private void onUploadProgress(UploadEvent event) {
        UploadListAdapter uploadAdapter = null;
        WorkListAdapter adapter = this.getAdapter();
        if (adapter instanceof UploadListAdapter) {
            uploadAdapter = (UploadListAdapter) adapter;
        }
        if (uploadAdapter != null) {
            uploadAdapter.addUpload(event);
            updateEmptyView();
            // Only attached child views are scanned; the first holder whose itemView tag equals
            // the event path gets the update and the loop stops.
            int childCount = recyclerView.getChildCount();
            for (int i = 0; i < childCount; ++i) {
                View view = recyclerView.getChildAt(i);
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                if (holder instanceof UploadListAdapter.UploadViewHolder && event.getPath().equals(holder.itemView.getTag())) {
                    ((UploadListAdapter.UploadViewHolder) holder).showProgress(event.getProgress());
                    break;
                }
            }
        }
    }

    /**
     * Upload rows act as controls: a click cancels an upload in progress or restarts a failed one,
     * and neither case reaches the superclass. Any other row, including a finished upload, falls
     * through to the normal click. A null adapter ignores the click.
     */
    @Override
    public void onItemClick(int i) {
        WorkListAdapter watchAdapter = this.getAdapter();
        if (watchAdapter == null) {
            return;
        }
        WorkShowInfo work = watchAdapter.getWork(i);
        if (work instanceof UploadEvent) {
            UploadEvent uploadEvent = (UploadEvent) work;
            if (uploadEvent.isUploading()) {
                UploadService.startCancel(getContext(), uploadEvent.getPath());
                return;
            }

            if (uploadEvent.isFailed()) {
                UploadService.startReupload(getContext(), uploadEvent.getPath());
                return;
            }
        }

        super.onItemClick(i);
    }

    /**
     * Records the failed upload with putUpload and hides the progress on its visible row, found
     * the same way as in onUploadProgress.
     */
    private void onUploadFailed(UploadEvent event) {
        UploadListAdapter uploadAdapter = null;
        WorkListAdapter adapter = this.getAdapter();
        if (adapter instanceof UploadListAdapter) {
            uploadAdapter = (UploadListAdapter) adapter;
        }

        if (uploadAdapter != null) {
            uploadAdapter.putUpload(event);
            updateEmptyView();
            int childCount = recyclerView.getChildCount();
            for (int i = 0; i < childCount; ++i) {
                View view = recyclerView.getChildAt(i);
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                if (holder instanceof UploadListAdapter.UploadViewHolder && event.getPath().equals(holder.itemView.getTag())) {
                    ((UploadListAdapter.UploadViewHolder) holder).hideProgress();
                    break;
                }
            }
        }
    }

    /**
     * Drops the finished upload from the adapter by path, then reloads the list in every case so
     * the uploaded work can appear as a normal item.
     */
    private void onUploadSucceeded(UploadEvent event) {
        UploadListAdapter uploadAdapter = null;
        WorkListAdapter adapter = this.getAdapter();
        if (adapter instanceof UploadListAdapter) {
            uploadAdapter = (UploadListAdapter) adapter;
        }

        if (uploadAdapter != null) {
            uploadAdapter.removeByPath(event.getPath());
        }

        onRefresh();
    }

    /**
     * The adapter built here is an UploadListAdapter, the type that the upload handlers and
     * refreshAdapter check for before touching upload rows.
     */
    @Override
    @NonNull
    protected WorkListAdapter createAdapter() {
        return new UploadListAdapter(getContext(), this);
    }

    /**
     * Used as the bus filter; with a null collectionId no event passes, so no upload rows are
     * shown.
     */
    private boolean isSameParent(UploadEvent event) throws Exception {
        return collectionId != null && collectionId.equals(event.get_parentId());
    }

    /**
     * Any event that is neither uploading nor failed is treated as a success.
     */
    private void handleUploadEvent(UploadEvent event) throws Exception {
        if (event.isUploading()) {
            onUploadProgress(event);
        } else if (event.isFailed()) {
            onUploadFailed(event);
        } else {
            onUploadSucceeded(event);
        }
    }

    /**
     * Error handler for the bus subscription; it only logs under TAG.
     */
    private static void logError(Throwable error) throws Exception {
        LogUtils.error(TAG, "onError", error);
    }

    /**
     * The subscription lives from resume until the ON_PAUSE event, so each resume opens a new one.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Events are filtered by parent, buffered under backpressure, and delivered on the main
        // thread, where the adapter and RecyclerView can be changed.
        RxBus.observeUntil(this, UploadEvent.class, CustomLifecycle.Event.ON_PAUSE)
            .filter(this::isSameParent)
            .onBackpressureBuffer()
            .observeOn(SchedulerProvider.mainThread())
            .subscribe(this::handleUploadEvent, WorkListFragment2::logError);

        // The bus subscription is set up before the list reload and the upload check are started.
        refreshAdapter();
        UploadService.startCheck(getContext());
    }
}
