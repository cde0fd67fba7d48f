/*
 * Lists an organization's project templates, one page per category, with tabs when there is more
 * than one category. onCreate reads the organization and the optional tag, closes the screen if
 * there is no organization, and otherwise starts a ProjectTemplateCategoryPresenter. The view
 * fields are looked up only in the initView callback, which also shows the progress bar until
 * showCategories or showEmpty hides it. Each page is a ProjectTemplateFragment built from its
 * category's templates, the tag and the organization. Activity results are passed on to every
 * attached fragment, and the presenter is unbound on destroy.
 */
package com.lanvaza.lanvaza.project.template;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.model.Organization;
import com.lanvaza.model.ProjectTag;
import com.lanvaza.model.ProjectTemplate;
import com.lanvaza.model.ProjectTemplateCategory;

import java.util.ArrayList;
import java.util.List;

import lanvaza.template.ProjectTemplateCategoryPresenter;
import lanvaza.template.ProjectTemplateCategoryView;

/**
 * Lists an organization's project templates, one tab per template category. Picking a template
 * opens ProjectTemplateDetailActivity through ProjectTemplateFragment, which closes this screen
 * once the project is created. The optional project tag is handed on to the created project.
 */
public class ChooseProjectTemplateActivity extends BaseActivity implements ProjectTemplateCategoryView {

    /**
     * launch and onCreate both use these keys, so they must stay the same in both places.
     */
    private static final String EXTRA_ORGANIZATION = "organization";
    private static final String EXTRA_PROJECT_TAG = "project_tag";

    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ProgressBar progressBar;
    private TextView emptyView;

    private Organization organization;
    private ProjectTag projectTag;
    private ProjectTemplateCategoryPresenter presenter;

    /**
     * The tag may be null. It is then read back as null and passed on unchanged to every page.
     */
    public static void launch(Context context, Organization organization, @Nullable ProjectTag projectTag) {
        Intent intent = new Intent(context, ChooseProjectTemplateActivity.class);
        intent.putExtra(EXTRA_ORGANIZATION, organization);
        intent.putExtra(EXTRA_PROJECT_TAG, projectTag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_template);
        organization = (Organization) getIntent().getSerializableExtra(EXTRA_ORGANIZATION);
        projectTag = (ProjectTag) getIntent().getSerializableExtra(EXTRA_PROJECT_TAG);
        // Templates belong to an organization; without one there is nothing to list.
        if (organization == null) {
            finish();
            return;
        }
        // The presenter is only created past the organization check, which is why onDestroy tests
        // it for null.
        presenter = new ProjectTemplateCategoryPresenter(this, organization);
        presenter.start();
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        progressBar = findViewById(R.id.progress_bar);
        emptyView = findViewById(R.id.empty_view);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.select_template);
        }
        // The bar stays visible until hideLoading runs from showCategories or showEmpty.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCategories(List<ProjectTemplateCategory> categories) {
        hideLoading();
        emptyView.setVisibility(View.GONE);
        // A new adapter is built on each call, so every call replaces all pages.
        viewPager.setAdapter(new CategoryPagerAdapter(categories));
        // setupWithViewPager builds one tab per page, titled by getPageTitle, which is the
        // category name.
        tabLayout.setupWithViewPager(viewPager);
        // A single category needs no tabs.
        tabLayout.setVisibility(categories.size() > 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        hideLoading();
        // Only the tabs and progress bar are hidden; any pages already set stay on the pager.
        tabLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * ProjectTemplateFragment starts the template's detail from this activity (5501), so its
     * result comes here; the fragments get it to close this screen once the project is created.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every attached fragment gets every result whatever its request code, so each fragment
        // has to check the code itself.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // It is still null here when onCreate finished early for lack of an organization.
            presenter.unbind();
        }
        super.onDestroy();
    }

    private class CategoryPagerAdapter extends FragmentStatePagerAdapter {
        private final List<ProjectTemplateCategory> categories;

        CategoryPagerAdapter(List<ProjectTemplateCategory> categories) {
            // Only the visible page's fragment is resumed. Since this is a state pager, off-screen
            // fragments may be destroyed and later rebuilt through getItem.
            super(getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.categories = categories;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            List<ProjectTemplate> templates = categories.get(position).getProjectTemplates();
            // A category whose template list is null gets an empty page. The list is copied into
            // an ArrayList before being handed to the fragment.
            ArrayList<ProjectTemplate> list = templates == null ? new ArrayList<>() : new ArrayList<>(templates);
            return ProjectTemplateFragment.newInstance(list, projectTag, organization);
        }

        @Override
        public int getCount() {
            // There is one page per category, in the order the presenter supplied them.
            return categories.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categories.get(position).getName();
        }
    }
}
