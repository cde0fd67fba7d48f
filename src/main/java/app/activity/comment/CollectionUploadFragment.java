/*
 * Uploads files the user picked into a chosen collection, creates works from them, and returns
 * those works to the calling activity. Pressing send in onOptionsItemSelected checks the route,
 * the paths, the project and the collection, stamps the target ids on workData, resets the upload
 * counters and starts the container's uploads. Each onWorkUploaded callback adds one response.
 * When the count reaches the number of paths, the works are created, followers are updated where
 * needed, and the results go back as the activity result. uploadedCount and uploadedWorks are
 * shared between send and the callbacks, so they must be reset before each start.
 */
package app.activity.comment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import app.common.Analytics;
import schedulers.SchedulerProvider;

import com.lanvaza.domain.grayscale.GrayscaleFeatures;
import com.lanvaza.file.FileResponseHelper;
import com.lanvaza.file.response.FileUploadResponse;
import com.lanvaza.logic.WorkLogic;
import com.lanvaza.model.Collection;
import com.lanvaza.model.Project;
import com.lanvaza.model.TbObject;
import com.lanvaza.model.Work;
import com.lanvaza.model.response.UserCollectionData;
import com.lanvaza.lanvaza.widget.FileUploadContainer;
import com.lanvaza.todo.R;
import com.lanvaza.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;

public class CollectionUploadFragment extends BaseFragment implements FileUploadContainer.UploadFileView.OnUploadFinishListener {

    /**
     * Creates the works and updates their followers once every file has uploaded.
     */
    private WorkLogic workLogic = new WorkLogic();
    /**
     * Counts onWorkUploaded callbacks since the last send and is compared with the number of
     * selected paths.
     */
    private int uploadedCount = 0;
    /**
     * Upload responses in the order the callbacks arrive, passed as a batch to
     * createUploadedWorks.
     */
    private List<FileUploadResponse> uploadedWorks = new ArrayList<>();

    /**
     * Puts the arguments under the keys "project", "collection", "path", "URI" and "isGlobal";
     * project and collection go in through putSerializable.
     */
    public static CollectionUploadFragment newInstance(Project project,
                                                       Collection collection,
                                                       String path,
                                                       ArrayList<String> uri,
                                                       boolean isGlobal) {
        CollectionUploadFragment fragment = new CollectionUploadFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("project", project);
        bundle.putSerializable("collection", collection);
        bundle.putString("path", path);
        bundle.putStringArrayList("URI", uri);
        bundle.putBoolean("isGlobal", isGlobal);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * With no involved members, teams or groups, the work passes through unchanged; otherwise
     * followers and visibility are updated and the fetched work is emitted, so each work inside
     * the flatMap costs at most one extra request.
     */
    private ObservableSource<Work> apply(UserCollectionData userCollectionData, String visible, Work w) throws Exception {
        if (userCollectionData.isEmpty()) {
            return Observable.just(w);
        } else {
            return workLogic.updateFollowersAndFetch(w.get_id(), true, visible, userCollectionData);
        }
    }

    /**
     * Wraps only the work id, tagged with the type "work", for the result list.
     */
    private static TbObject toTbObject(Work it) throws Exception {
        return new TbObject("work", it.get_id());
    }

    /**
     * Returns the collected objects under "data_obj" with RESULT_OK and closes the activity; if
     * the fragment is no longer attached, nothing is delivered.
     */
    private void startDownload4Observable(ArrayList<TbObject> objects) throws Exception {
        Intent intent = new Intent();
        intent.putExtra("data_obj", objects);
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    @Override
    public void onWorkUploaded(Work work, String path) {
        this.uploadedCount++;
        uploadedWorks.add(FileResponseHelper.convertFileResponse(work));
        // A fresh list on every callback; only the last callback's chain fills it and hands it
        // back.
        ArrayList<TbObject> objects = new ArrayList<>();

        // Fires on the callback that completes the batch; with two paths, the first call sees a
        // count of 1 and skips, and the second sees 2 and creates the works.
        if (uploadedCount == uploadContainer.getPaths().size()) {
            Analytics.newEvent()
                    .putResource(R.string.a_category_collection, R.string.a_action_collection_attachment)
                    .putResource(R.string.a_category_attachment_upload, R.string.a_action_attachment_upload)
                    .putResource(R.string.a_eprop_segment, R.string.a_eprop_page_message_private)
                    .track(R.string.a_ekey_adding_work);

            UserCollectionData userCollectionData = new UserCollectionData(
                    workData.getInvolveMemberList(),
                    workData.getInvolveTeamList(),
                    workData.getInvolveGroupList());

            String visible = workData.getVisible();
            // The created list is split into single works; observeOn moves the adds and the final
            // finish onto the main thread, and doOnComplete runs only after every work has been
            // mapped; because flatMap can interleave inner sources, objects may not follow upload
            // order.
            workLogic.createUploadedWorks(route.getProjectId(),
                    route.getCollectionId(),
                    uploadedWorks)
                    .flatMap(Observable::fromIterable)
                    .flatMap(w -> apply(userCollectionData, visible, w))
                    .map(CollectionUploadFragment::toTbObject)
                    .observeOn(SchedulerProvider.mainThread())
                    .doOnNext(objects::add)
                    .doOnComplete(() -> startDownload4Observable(objects))
                    .subscribe();
        }
    }

    @Override
    public void onOssFileUploaded(@NonNull String originalFilePath, @NonNull String fileKey, @NonNull String fileName, @NonNull String mimeType, long fileSize) {

    }

    @Override
    protected void initView() {
        super.initView();
        // Routes the container's finish events to onWorkUploaded and onOssFileUploaded.
        uploadContainer.setOnUploadFinishListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each failed check shows a toast and returns true, so the user has to press send again
        // after fixing it; a successful start falls through to return false.
        if (item.getItemId() == R.id.action_send) {
            if (this.route == null) {
                ToastUtils.showToastRes(R.string.body_no_selected_collection);
                return true;
            }
            ArrayList<String> paths = uploadContainer.getPaths();
            if (paths == null || paths.size() == 0) {
                ToastUtils.showToastRes(R.string.message_no_file_selected);
                return true;
            }

            // A missing or mismatched project starts a load and blocks the upload; the toast text
            // depends on the grayscale flag.
            if (project == null || !project.get_id().equals(route.getProjectId())) {
                presenter.loadProject(route.getProjectId());
                ToastUtils.showToastRes(GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.string.message_request_join_project_long_del : R.string.message_request_join_project_long);
                return true;
            }
            if (collection == null || !collection.get_id().equals(route.getCollectionId())) {
                presenter.loadCollection(route.getCollectionId());
                ToastUtils.showToastRes(R.string.message_entry_collection_to_reupload);
                return true;
            }

            // Stamps the target project and collection before any upload starts.
            workData.set_projectId(route.getProjectId());
            workData.set_parentId(route.getCollectionId());

            // Resets the counters so the completion check in onWorkUploaded starts again from
            // zero.
            uploadedCount = 0;
            uploadedWorks.clear();
            uploadContainer.startUploads();
        }
        return false;
    }
}
