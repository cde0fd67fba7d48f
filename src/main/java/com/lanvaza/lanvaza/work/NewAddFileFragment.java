/*
 * Fragment that collects files for a project collection, uploads them, and turns the uploads into
 * works. The send menu action checks that a destination exists, that there are files, and that the
 * loaded project and collection match the destination. It then resets the batch counters and
 * starts the uploads. Each finished upload adds one converted response; when the count equals the
 * number of paths, it creates the works, optionally updates their visibility and involved users,
 * and finishes the activity with references to the works. uploadCount and uploadedFiles are shared
 * between the send action and the upload callbacks.
 */
package com.lanvaza.lanvaza.work;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.lanvaza.domain.grayscale.GrayscaleAgent;
import com.lanvaza.file.FileResponseHelper;
import com.lanvaza.file.response.FileUploadResponse;
import com.lanvaza.logic.WorkLogic;
import com.lanvaza.model.Collection;
import com.lanvaza.model.Project;
import com.lanvaza.model.TbObject;
import com.lanvaza.model.Work;
import com.lanvaza.model.response.UserCollectionData;
import app.common.Analytics;
import com.lanvaza.lanvaza.widget.FileUploadContainer;
import com.lanvaza.todo.R;
import com.lanvaza.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class NewAddFileFragment extends AddFileFragment implements FileUploadContainer.UploadFileView.OnUploadFinishListener {
    private WorkLogic workLogic = new WorkLogic();

    /**
     * Number of upload callbacks in the current batch, compared with the number of selected paths
     * to detect the last upload.
     */
    private int uploadCount = 0;
    private List<FileUploadResponse> uploadedFiles = new ArrayList<>();

    /**
     * Stores the arguments under the keys "project", "collection", "path", "URI" and "isGlobal";
     * the reading side has to use the same keys. activityId is the value put under "path".
     */
    public static NewAddFileFragment newInstance(Project project, Collection collection, String activityId, ArrayList<String> paths, boolean enableCollectionSelect) {
        NewAddFileFragment addFileFragment = new NewAddFileFragment();
        Bundle args = new Bundle();
        args.putSerializable("project", project);
        args.putSerializable("collection", collection);
        args.putString("path", activityId);
        args.putStringArrayList("URI", paths);
        args.putBoolean("isGlobal", enableCollectionSelect);
        addFileFragment.setArguments(args);
        return addFileFragment;
    }

    /**
     * Nothing happens when a file is added; only finished uploads feed the batch.
     */
    @Override
    public void onFileAdded(@NonNull String path,
                            @NonNull String fileSize,
                            @NonNull String fileName,
                            @NonNull String videoLengthUri,
                            long videoLength) {

    }

    /**
     * Called once per finished upload. Only the call that brings uploadCount to the path count,
     * for example the third of three, creates the works; earlier calls just collect their
     * response.
     */
    @Override
    public void onFileUploaded(Work fileUploadResponse, String path) {
        uploadCount ++;
        uploadedFiles.add(FileResponseHelper.convertFileResponse(fileUploadResponse));
        final ArrayList<TbObject> list = new ArrayList<>();
        if (uploadCount == uploadView.getPaths().size()) {
            Analytics.EventBuilder eventBuilder = Analytics.newEvent();
            eventBuilder.putResource(R.string.a_eprop_template_id, R.string.text_comment_presenter_4e5);
            eventBuilder.putResource(R.string.a_eprop_app, R.string.a_control_group_chat);
            eventBuilder.putResource(R.string.a_eprop_segment, R.string.text_new_add_file_fragment_49c);
            eventBuilder.track(R.string.a_event_add_voice);


            final UserCollectionData data = new UserCollectionData(workDraft.getInvolveMemberList(), workDraft.getInvolveTeamList(), workDraft.getInvolveGroupList());
            final String version = workDraft.getVisible();
            // createWorks emits the list of created works. The list is flattened, each work is
            // updated when involvement data exists, and each is mapped to a "work" TbObject. The
            // results are gathered on the main thread, and the activity finishes once the stream
            // completes.
            workLogic.createWorks(destination.getProjectId(), destination.getCollectionId(), uploadedFiles)
                    .flatMap(Observable::fromIterable)
                    .flatMap(work -> uploadWorkForCollection(data, version, work))
                    .map(work -> new TbObject("work", work.get_id()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(list::add)
                    .doOnComplete(() -> finishWithResult(list))
                    .subscribe();
            return;
        }
    }

    /**
     * Skips the update request and passes the work through when no members, teams or groups are
     * involved.
     */
    private ObservableSource<Work> uploadWorkForCollection(UserCollectionData data,
                                            String version,
                                            Work work) throws Exception {
        if (data.isEmpty()) {
            return Observable.just(work);
        }
        return workLogic.updateWork(work.get_id(), true, version, data);
    }

    /**
     * Returns RESULT_OK with the created work references as "data_obj"; it does nothing when the
     * fragment is no longer attached to an activity.
     */
    private void finishWithResult(ArrayList<TbObject> workList) throws Exception {
        Intent intent = new Intent();
        intent.putExtra("data_obj", workList);
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }


    /**
     * Registers the listener after super.initView, which the code relies on to have created
     * uploadView.
     */
    @Override
    protected void initView() {
        super.initView();
        uploadView.setOnUploadFinishListener(this);
    }

    /**
     * Each failed check shows a toast and returns true, which consumes the menu event. After
     * uploads start, the method falls through and returns false.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_send) {
            if (destination == null) {
                ToastUtils.showToast(R.string.toast_new_add_file_fragment_13de);
                return true;
            }

            ArrayList<String> paths = uploadView.getPaths();

            if (paths == null || paths.size() == 0) {
                ToastUtils.showToast(R.string.toast_new_add_file_fragment_1522);
                return true;
            }

            // A project that is missing or has a different id from the destination's project is
            // reported to the presenter, and the send is stopped.
            if ((project == null || !project.get_id().equals(destination.getProjectId()))) {
                presenter.onProjectMissing(destination.getProjectId());
                ToastUtils.showToast(GrayscaleAgent.INSTANCE.isEnabled() ?
                        R.string.toast_photo_operate_activity_ec8 : R.string.text_new_add_file_fragment_af4);
                return true;
            }

            if (collection == null || !collection.get_id().equals(destination.getCollectionId())) {
                presenter.onCollectionMissing(destination.getCollectionId());
                ToastUtils.showToast(R.string.toast_new_add_file_fragment_ebd);
                return true;
            }

            workDraft.set_projectId(destination.getProjectId());
            workDraft.set_parentId(destination.getCollectionId());

            // Resets the batch state so the upload count compares against this send's paths, then
            // starts uploading them.
            uploadCount = 0;
            uploadedFiles.clear();
            uploadView.startUploads();
        }
        return false;
    }

}
