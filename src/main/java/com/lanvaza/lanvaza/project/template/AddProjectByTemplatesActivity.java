/*
 * Shows a form for creating a project from a template passed in the launching Intent, together
 * with an owning organization that the user can change. onCreate reads both extras and hands the
 * template to a ProjectTemplatePresenter, then calls init() and setOrganization(). The presenter
 * drives the screen back through the ProjectTemplateView callbacks here: showing the template and
 * owner, binding listeners, listing organizations and opening the ownership dialog. The RadioGroup
 * built in setupActionBar is shared state: showOrganizations fills it and showOwnershipDialog
 * reuses it as dialog content. The Done item creates the project through the presenter, and
 * onProjectCreated broadcasts a ProjectEvent, returns the new id and closes.
 */
package com.lanvaza.lanvaza.project.template;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lanvaza.model.Organization;
import com.lanvaza.model.Project;
import com.lanvaza.model.ProjectTemplate;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.event.ProjectEvent;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.lanvaza.common.BaseActivity;
import app.common.Analytics;
import app.rxbus.RxBus;

import java.util.List;

/**
 * The activity is its own TextWatcher for the name field and its own click listener for the name
 * field, template row and ownership label.
 */
public class AddProjectByTemplatesActivity extends BaseActivity
        implements TextWatcher, View.OnClickListener,ProjectTemplateView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_ownership)
    TextView tvOwnership;
    @BindView(R.id.layout_template)
    RelativeLayout layoutTemplate;
    @BindView(R.id.img_template_logo)
    RoundedImageView imgTemplateLogo;
    @BindView(R.id.tv_template_name)
    TextView tvTemplateName;

    /**
     * Stays null until onCreateOptionsMenu runs, so updateDoneMenu checks for null before touching
     * it.
     */
    private MenuItem menuDone;
    /**
     * Inflated once in setupActionBar. Radio buttons are added to it only if showOrganizations
     * runs after that.
     */
    private RadioGroup organizationGroup;
    /**
     * Holds the organization of the last checked radio button. It reaches the presenter only when
     * the ownership dialog is confirmed.
     */
    private Organization selectedOrganization;
    private ProjectTemplate template;
    private ProjectTemplatePresenter presenter;
    private Organization organization;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_project_by_templates);
        ButterKnife.bind(this);

        // Both extras must be present. If either one is missing, the screen closes before any
        // presenter exists.
        template = (ProjectTemplate) getIntent().getSerializableExtra("template");
        organization = (Organization)getIntent().getSerializableExtra("organization");
        if ((template != null) && (organization != null)) {
            presenter = new ProjectTemplatePresenter(this, template);
            presenter.init();
            presenter.setOrganization(organization);
        } else {
            // The presenter stays null on this path, which is why onDestroy checks it before
            // calling unbind.
            finish();
        }
    }

    @SuppressLint("inflateParams")
    @Override
    public void setupActionBar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
            actionBar.setTitle(R.string.create_project);
        }
        // Inflated without a parent because it is later attached to a dialog as its custom view;
        // the lint suppression covers this.
        organizationGroup = (RadioGroup) LayoutInflater.from(this).inflate(R.layout.dialog_project_ownership, null);
        organizationGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rd = (RadioButton) group.findViewById(checkedId);
                if (rd != null) {
                    // A checked button with no Organization tag leaves the previous selection
                    // unchanged.
                    final Organization organization = (Organization) rd.getTag();
                    if (organization != null) {
                        selectedOrganization = organization;
                    }
                }
            }
        });

    }

    @Override
    public void showTemplate(ProjectTemplate template) {
        ImageLoader2.getImageLoader().displayImage(template.getLogo(), imgTemplateLogo, ImageLoader2.logoOptions);
        tvTemplateName.setText(String.format(getString(R.string.selected_template), template.getName()));
    }

    @Override
    public void showOrganization(Organization org) {
        if (org != null) {
            tvOwnership.setText(org.getName());
        }
    }

    @Override
    public void bindListeners(boolean ownershipEditable) {
        etName.addTextChangedListener(this);
        etName.setOnClickListener(this);
        layoutTemplate.setOnClickListener(this);
        if (ownershipEditable) {
            tvOwnership.setOnClickListener(this);
        }
    }

    @Override
    public void showOrganizations(Organization current, List<Organization> organizations, boolean selectMe) {
        if (selectMe) {
            // personal ownership entry, it has no organization id
            Organization meOrg = new Organization();
            meOrg.setName(getString(R.string.me));
            // Changes the caller's list, so every index shifts by one. For example, [A, B] becomes
            // [Me, A, B].
            organizations.add(0, meOrg);
            // A current owner with no id counts as personal, so the presenter is switched to the
            // new Me entry.
            if (current == null || StringUtils.isEmpty(current.get_id())) {
                presenter.setOrganization(meOrg);
            }
        } else if (current == null && organizations != null && !organizations.isEmpty()) {
            showOrganization(organizations.get(0));
        }
        // The first entry reuses the layout's rd_personal button and each later entry gets a new
        // button. For [Me, A, B], Me goes on rd_personal and A and B are appended.
        if (organizationGroup != null && organizations != null && !organizations.isEmpty()) {

            final View division = organizationGroup.findViewById(R.id.view_organizations);
            final RadioButton rbMe = (RadioButton) organizationGroup.findViewById(R.id.rd_personal);
            rbMe.setText(organizations.get(0).getName());
            rbMe.setTag(organizations.get(0));
            // These layout params are shared by every added button, so all of them match the
            // personal button's sizing.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rbMe.getLayoutParams();

            division.setVisibility(View.VISIBLE);
            for (int i = 1; i < organizations.size(); i++) {
                TypedValue outValue = new TypedValue();
                // Resolves the theme's selectable background so that each added row gives touch
                // feedback like a list item.
                getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                final Organization organization = organizations.get(i);
                RadioButton rd = new RadioButton(this);
                rd.setText(organization.getName());
                rd.setTag(organization);
                // Removes the standard radio circle and puts the selector drawable on the right as
                // the check indicator.
                rd.setButtonDrawable(null);
                rd.setBackgroundResource(outValue.resourceId);
                rd.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.selector_radio_button, 0);
                rd.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.tb_space_small_1));
                rd.setLayoutParams(lp);
                rd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                rd.setTextColor(ContextCompat.getColor(this, R.color.tb_color_grey_22));
                organizationGroup.addView(rd);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_auto_done, menu);
        menuDone = menu.findItem(R.id.menu_done);
        // The name field may already hold text when the menu is created, so the enabled state is
        // set here as well as on each edit.
        updateDoneMenu();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_done:
                Analytics.newEvent()
                        .putResource(R.string.a_eprop_page, R.string.a_page_new_project_page)
                        .put(R.string.a_eprop_category, presenter.getTemplate().getName())
                        .putResource(R.string.a_eprop_control, R.string.a_control_options_item)
                        .putResource(R.string.a_eprop_method, R.string.a_method_tap)
                        .putResource(R.string.a_eprop_type, R.string.a_type_project)
                        .track(R.string.a_event_added_content);
                // The name is trimmed before creation. The item is disabled while the untrimmed
                // text is blank.
                presenter.createProject(etName.getText().toString().trim());
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onProjectCreated(Project project) {
        // Home's project list (ProjectGroupFragment) reloads on this event.
        RxBus.post(new ProjectEvent(project));
        // The caller receives the new project's id under "data_obj_id" together with RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("data_obj_id", project.get_id());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        /* no-op */
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        /* no-op */
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.et_name:
                Analytics.newEvent()
                        .putResource(R.string.a_eprop_page, R.string.a_page_new_project_page)
                        .track(R.string.a_event_edit_title);
                break;
            case R.id.layout_template:
                Analytics.newEvent()
                        .putResource(R.string.a_eprop_page, R.string.a_page_new_project_page)
                        .putResource(R.string.a_eprop_type, R.string.a_type_project)
                        .put(R.string.a_eprop_category, presenter.getTemplate().getName())
                        .track(R.string.a_event_view_project_template);
                ProjectTemplateDetailActivity.launch(this, presenter.getTemplate());
                break;
            case R.id.tv_ownership:
                // This listener is bound only when bindListeners was called with ownershipEditable
                // true.
                presenter.onOwnershipClicked();
                break;
            default:
                break;
        }
    }

    @Override
    public void afterTextChanged(final Editable editable) {
        // Re-checks after every edit to the name, so Done turns off again when the field is
        // cleared.
        updateDoneMenu();
    }

    private void updateDoneMenu() {
        if (menuDone != null) {
            // isBlank rejects whitespace-only names, which keeps the item from creating a project
            // whose trimmed name is empty.
            menuDone.setEnabled(!StringUtils.isBlank(etName.getText().toString()));
        }
    }

    @Override
    public void showOwnershipDialog(Organization current) {
        // Checks the button whose tagged organization has the same id as the current owner.
        // Checking it fires the group listener, which updates selectedOrganization.
        if (current != null && !StringUtils.isBlank(current.get_id())) {
            for (int i = 0; i < organizationGroup.getChildCount(); i++) {
                View v = organizationGroup.getChildAt(i);
                if (v instanceof RadioButton) {
                    RadioButton rd = (RadioButton) v;
                    Organization org = (Organization) rd.getTag();
                    if (org != null && current.get_id().equals(org.get_id())) {
                        rd.setChecked(true);
                        break;
                    }
                }
            }
        } else {
            ((RadioButton) organizationGroup.getChildAt(0)).setChecked(true);
        }
        new MaterialDialog.Builder(this)
                .title(R.string.ownership)
                .titleColorRes(R.color.tb_color_grey_22)
                .customView(organizationGroup, true)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .onPositive((dialog, which) -> presenter.setOrganization(selectedOrganization))
                .show();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.unbind();
        }
        super.onDestroy();
    }
}
