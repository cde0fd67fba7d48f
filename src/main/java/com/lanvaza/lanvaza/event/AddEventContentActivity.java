/*
 * Lets the user pick one field type for an event and returns it to the caller. start packs the
 * project, event and scene fields into the Intent. onCreate sets up the toolbar and a three-column
 * grid, then initData passes the extras to EventFieldsPresenter, which reports back through
 * onFieldsReady to fill the adapter. A tap arrives in onFieldClick, which returns the type in
 * event_field_extra with RESULT_OK and finishes.
 */
package com.lanvaza.lanvaza.event;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.account.R;
import com.lanvaza.model.AppFieldType;
import com.lanvaza.model.Event;
import com.lanvaza.model.Project;
import com.lanvaza.model.scenefieldconfig.SceneField;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.task.CustomFieldAdapter;
import com.lanvaza.lanvaza.widget.GridSpacingItemDecoration;

import app.event.EventFieldsPresenter;
import app.event.FieldsCallback;

import app.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class AddEventContentActivity extends BaseActivity implements CustomFieldAdapter.FieldClickListener, FieldsCallback {
    Toolbar toolbar;
    RecyclerView recyclerView;
    private CustomFieldAdapter adapter;

    /**
     * The caller gets requestCode back in onActivityResult; fields is cast to ArrayList to be
     * stored as Serializable, so passing another List type throws ClassCastException.
     */
    public static void start(Activity activity, Project project, Event item, List<SceneField> fields, int requestCode){
        Intent intent = new Intent(activity, AddEventContentActivity.class);
        intent.putExtra("event_extra", item);
        intent.putExtra("project_extra", project);
        intent.putExtra("scene_fields_extra", (ArrayList) fields);
        activity.startActivityForResult(intent, requestCode);
    }

    private void onNavigationClick(View view) {
        this.onBackPressed();
    }

    private void initData() {
        Project project = (Project)this.getIntent().getSerializableExtra("project_extra");
        Event event = (Event)this.getIntent().getSerializableExtra("event_extra");
        List<SceneField> fields = (List<SceneField>)this.getIntent().getSerializableExtra("scene_fields_extra");
        // The presenter is not kept in a field and reaches this activity only through the
        // FieldsCallback passed as this.
        new EventFieldsPresenter(this, project, event, fields).start();
    }

    private void initRecyclerView() {
        this.adapter = new CustomFieldAdapter(this, this);
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The 2dp gap is converted to pixels for the screen density, with the column count
        // matching the grid's 3.
        this.recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtil.dpToPx(this, 2.0f), true));
        this.recyclerView.setAdapter(this.adapter);
    }

    private void setupToolbar() {
        this.toolbar.setTitle(R.string.title_add_event_content_activity_6b7);
        this.toolbar.setNavigationIcon(R.drawable.ic_back);
        this.toolbar.setNavigationOnClickListener((View view) -> { this.onNavigationClick(view); });
    }

    @Override
    public void onFieldClick(AppFieldType fieldType) {
        Intent intent = new Intent();
        intent.putExtra("event_field_extra", fieldType);
        // Leaving by back navigation returns RESULT_CANCELED with no
        // field.
        this.setResult(RESULT_OK, intent);
        this.finish();
    }

    @Override
    public void onFieldsReady(List<AppFieldType> fields) {
        this.adapter.setFieldTypes(fields);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_add_content);
        this.toolbar = (Toolbar)this.findViewById(com.google.android.gms.R.id.toolbar);
        this.recyclerView = this.findViewById(R.id.recyclerView);
        this.setupToolbar();
        // Runs after initRecyclerView because onFieldsReady writes into the adapter created there.
        this.initRecyclerView();
        this.initData();
    }
}
