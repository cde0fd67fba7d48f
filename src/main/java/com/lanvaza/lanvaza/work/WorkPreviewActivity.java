package com.lanvaza.lanvaza.work;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.project.ProjectDetailActivity;
import com.lanvaza.model.AbsWork;
import com.lanvaza.model.Work;

import app.activity.comment.WorkChangeListener;
import app.common.ActivityNavigator;

/**
 * Hosts WorkPreviewFragment2 in R.id.container and hands it the launching extras as its arguments
 * (REQUEST_KEY, data_obj, data_obj_id, WORK_LIST, WORK_ID_LIST or detail_param, read in that
 * order by the fragment), and is its callback: the Share sheet's rows open the file's project.
 */
public class WorkPreviewActivity extends BaseActivity implements WorkChangeListener {

    /**
     * Key under which callers pass the SelectionManager cache key of the works to page through.
     */
    public static final String EXTRA_CACHE_KEY = "REQUEST_KEY";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_preview);
        // On recreation the fragment manager restores the fragment itself.
        if (savedInstanceState != null) {
            return;
        }
        WorkPreviewFragment2 fragment = new WorkPreviewFragment2();
        fragment.setArguments(getIntent().getExtras());
        fragment.setCallback(this);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, fragment).commit();
    }

    /**
     * Back returns RESULT_OK to the caller, which reloads its list after a preview.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    /** Opens the project with that id, on the tab that initFlag names (fragmentInitFlag.projectFile: Files). */
    @Override
    public void openNode(String nodeId, @Nullable String initFlag) {
        Bundle extras = new Bundle();
        extras.putString("data_obj_id", nodeId);
        extras.putString("fragmentInitFlag", initFlag);
        ActivityNavigator.startActivity(this, ProjectDetailActivity.class, extras);
    }

    // Every way out of the preview is onBackPressed, whose RESULT_OK has the caller reload its
    // list, so a change to the works needs nothing more here.
    @Override
    public void onWorkChanged(AbsWork work) {
    }

    @Override
    public void onWorkRemoved(AbsWork work) {
    }

    @Override
    public void onWorkAdded(AbsWork work) {
    }

    @Override
    public void onFieldChanged(String field, @Nullable String value) {
    }

    @Override
    public void onWorkLoaded(Work work) {
    }
}
