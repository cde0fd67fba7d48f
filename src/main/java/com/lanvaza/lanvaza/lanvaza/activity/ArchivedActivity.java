/*
 * Lists the archived projects passed in the all_archived extra and lets the user unarchive them
 * after confirming. ArchivedAdapter draws the rows and reports back through
 * ArchivedAdapterListener. ArchivePresenter performs the change and calls back through
 * ArchivedView. On confirmation the presenter is asked to set the project's archived flag to
 * false. removeArchivedProject then drops the row and posts a ProjectUpdateEvent on the shared
 * bus.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.MaterialDialog.Builder;
import com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.client.response.ProjectPushStatusResponse;
import com.lanvaza.lanvaza.presenter.ArchivePresenter;
import com.lanvaza.lanvaza.view.ArchivedView;
import com.lanvaza.model.Project;
import com.lanvaza.util.event.EventBus;
import com.lanvaza.lanvaza.lanvaza.common.event.ProjectUpdateEvent;
import com.lanvaza.lanvaza.lanvaza.adapter.ArchivedAdapter;
import com.lanvaza.lanvaza.lanvaza.adapter.ArchivedAdapterListener;

import java.util.ArrayList;

public class ArchivedActivity extends BaseActivity implements ArchivedView, ArchivedAdapterListener {
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.recycle_view)
    RecyclerView recyclerView;
    ArchivePresenter presenter;
    private ArchivedAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_archived);
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        actionBar.setTitle(R.string.archive_project);
        // The list comes only from the intent; nothing in this class loads it.
        ArrayList<Project> projectArrayList = (ArrayList<Project>) getIntent().getSerializableExtra("all_archived");
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ArchivedAdapter(projectArrayList, this);
        recyclerView.setAdapter(adapter);
        // The presenter receives this activity as its view, and the dialog's positive button calls
        // into it.
        presenter = new ArchivePresenter(this);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and nulls toolbar and recyclerView through the generated
        // reset.
        ButterKnife.reset(this);
    }


    @Override
    public void onProjectClicked(Project project) {

    }

    @Override
    public void showUnarchiveDialog(final Project project) {
        // Both buttons use blue text, and only the positive one changes anything.
        new Builder(this)
                .title(R.string.menu_cancel_archive)
                .content(R.string.unarchive_dialog_content)
                .positiveText(R.string.ok)
                .positiveColorRes(R.color.blue)
                .negativeText(R.string.cancel)
                .negativeColorRes(R.color.blue)
                .onPositive(new SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Passing false asks the presenter to unarchive the project whose id the
                        // dialog captured.
                        presenter.setProjectArchived(project.get_id(), false);
                    }
                })
                .onNegative(new SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Cancelling only closes the dialog and leaves the project archived.
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onLoadError() {

    }

    @Override
    public void onProjectChanged(Project project) {

    }

    @Override
    public void removeArchivedProject(String targetArchivedProjectId) {
        // Removes the row whose project has this id, then tells bus subscribers that the projects
        // changed.
        adapter.removeProject(targetArchivedProjectId);
        EventBus.getBus().post(new ProjectUpdateEvent());

    }

    @Override
    public void onPushStatusLoaded(ProjectPushStatusResponse response) {

    }
}
