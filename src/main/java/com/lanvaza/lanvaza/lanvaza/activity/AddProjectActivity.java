/*
 * Screen for creating a project with a name, an owning organization chosen from a spinner, and a
 * visibility switch. onCreate asks the presenter for organizations. onOrganizationsLoaded then
 * builds two parallel lists, with a synthetic personal entry first and only organizations whose
 * plan allows it. It fills the spinner and preselects the organization passed in the intent. The
 * done item checks the name and needs the loaded list, then sends the create request and disables
 * itself. onProjectCreated returns the new project's id to the caller. A text watcher keeps the
 * done icon in step with whether the name is empty.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.model.Organization;
import com.lanvaza.lanvaza.model.Plan;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.presenter.AddProjectPresenter;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.util.EventTracker;
import com.lanvaza.lanvaza.util.Logger;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.lanvaza.view.AddProjectView;

import java.util.ArrayList;
import java.util.List;

public class AddProjectActivity extends BaseActivity implements TextWatcher, View.OnClickListener, AddProjectView {

    private AddProjectPresenter presenter;
    /**
     * Taken from the "data_obj" extra and matched against spinner entries by name, not by id.
     */
    private Organization preselectedOrganization;
    /**
     * Parallel to organizations: the same index refers to the same entry, with index 0 the
     * personal entry.
     */
    private List<String> orgNames;
    /**
     * Null until onOrganizationsLoaded runs; the done handler treats null as "not loaded yet".
     */
    private List<Organization> organizations;
    private ArrayAdapter<String> orgAdapter;
    /**
     * Null until the options menu is created, which is why afterTextChanged checks it.
     */
    private MenuItem doneMenuItem;

    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @InjectView(R.id.projectName_input)
    EditText projectNameInput;
    @InjectView(R.id.organization_spinner)
    Spinner spinner;
    @InjectView(R.id.project_visible_switch)
    SwitchCompat projectVisibleSwitch;
    @InjectView(R.id.project_visible_tv)
    TextView projectVisibleTv;

    /**
     * Spinner position, used directly as an index into organizations because the adapter is filled
     * in the same order. 0 is the personal entry.
     */
    int selectedOrgIndex = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_project);
        ButterKnife.inject(this);

        presenter = new AddProjectPresenter(this);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back_white);
            actionBar.setTitle(R.string.create_project);
        }

        preselectedOrganization = (Organization) getIntent().getSerializableExtra("data_obj");

        // onOrganizationsLoaded uses orgAdapter, which initViews creates. The organization list
        // must therefore arrive after initViews has run.
        loadOrganizations();
        initViews();
    }

    public void initViews() {
        projectNameInput.addTextChangedListener(this);
        projectNameInput.setOnClickListener(this);
        // Backed by a fresh ArrayList, so the later addAll call can grow the adapter.
        orgAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, new ArrayList<String>());
        orgAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(orgAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_new_project_page)
                        .track(R.string.a_event_set_ownership);
                // Because names and organizations share order, this position picks the
                // organization sent with the create request.
                selectedOrgIndex = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        projectVisibleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_new_project_page)
                        .track(R.string.a_event_set_visibility);
                // The label follows the switch. Before the first change it shows whatever the
                // layout sets.
                projectVisibleTv.setText(getString(isChecked ? R.string.project_visible : R.string.project_invisible) );
            }
        });
    }

    public void loadOrganizations() {
        presenter.getOrganizations();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_project, menu);
        doneMenuItem = menu.findItem(R.id.menu_done);
        // Sets the icon for the current text at menu creation. After that, afterTextChanged keeps
        // it updated.
        doneMenuItem.setIcon(getDoneIcon());
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_done:
                if (StringUtils.isEmpty(projectNameInput.getText().toString().trim())) {
                    MainApp.showToastRes(R.string.project_name_empty_tip);
                    return true;
                }

                // organizations is null until loading finishes. A tap before then sends no request
                // and leaves the item enabled.
                if (organizations != null && organizations.size() > 0) {
                    EventTracker.getInstance().putProperty(R.string.a_eprop_type, R.string.a_type_project)
                            .putProperty(R.string.a_eprop_page, R.string.a_page_new_project_page)
                            .putProperty(R.string.a_eprop_control, R.string.a_control_options_item)
                            .putProperty(R.string.a_eprop_method, R.string.a_method_tap)
                            .track(R.string.a_event_added_content);
                    // Index 0 sends the synthetic personal entry, whose id is never set in this
                    // class. The last argument is a fixed literal.
                    presenter.createProject(projectNameInput.getText().toString().trim(),
                            projectVisibleSwitch.isChecked(),
                            organizations.get(selectedOrgIndex).get_id(),
                            "other");
                    // Disabled after sending so another tap cannot start a second request. Nothing
                    // in this class enables it again.
                    item.setEnabled(false);
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onOrganizationsLoaded(List<Organization> organizations) {
        // Always first in the list and carries only a display name.
        Organization personal = new Organization();
        personal.setName(getString(R.string.project_personal));
        this.organizations = new ArrayList<>();
        this.orgNames = new ArrayList<>();
        this.organizations.add(personal);
        this.orgNames.add(personal.getName());

        for (Organization organization : organizations) {
            Plan plan = organization.getPlan();
            // A missing plan counts as available. Example: with three organizations where one plan
            // reports unavailable, the spinner shows the personal entry plus two.
            if (plan == null || plan.isOrgAvailable()) {
                orgNames.add(organization.getName());
                this.organizations.add(organization);
            }
        }

        // Appends to the adapter, which starts empty from initViews.
        orgAdapter.addAll(orgNames);
        orgAdapter.notifyDataSetChanged();

        if (preselectedOrganization != null) {
            // Matching is by display name. getPosition returns the first equal entry, so with
            // duplicate names the first is selected, and the loop keeps running after a match.
            for (String orgName : orgNames){
                if (orgName.equals(preselectedOrganization.getName())){
                    selectedOrgIndex = orgAdapter.getPosition(orgName);
                    Logger.info("AddProjectActivity","select org from intent :" + preselectedOrganization.getName());
                    spinner.setSelection(selectedOrgIndex);
                }
            }
        }

    }

    @Override
    public void onProjectCreated(Project project) {
        Intent i = new Intent();
        // Returns only the new project's id, under "data_obj_id".
        i.putExtra("data_obj_id", project.get_id());
        setResult(RESULT_OK, i);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.projectName_input:
                EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_new_project_page)
                .track(R.string.a_event_edit_title);
                break;
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Text can change before the menu exists, so an update is skipped until
        // onCreateOptionsMenu sets the icon.
        if (doneMenuItem != null) {
            doneMenuItem.setIcon(getDoneIcon());
        }
    }

    private int getDoneIcon() {
        // Uses the trimmed text, so a name of only spaces shows the disabled icon. This only
        // changes the icon: the item stays tappable, and onOptionsItemSelected does the real
        // check.
        return StringUtils.isNotEmpty(projectNameInput.getText().toString().trim()) ?
                R.drawable.ic_done_white : R.drawable.ic_done_white_disable;
    }
}
