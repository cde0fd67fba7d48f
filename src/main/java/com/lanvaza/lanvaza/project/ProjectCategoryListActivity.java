/*
 * Screen that lists an organization's project categories and opens a detail screen when one is
 * tapped. It is launched with the organization as a serializable extra, builds its view model from
 * that organization's id, and observes the view model's category list. The first load and every
 * swipe-to-refresh go through onRefresh, which asks the view model to reload. Each delivered list
 * hides the spinner and replaces the adapter's data. Views are looked up once per id and kept in a
 * map.
 */
package com.lanvaza.lanvaza.project;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.lanvaza.model.DisplayableItem;
import com.lanvaza.model.Organization;
import com.lanvaza.model.ProjectTag;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.project.adapterdelegates.ProjectCustomCategoryDelegate;
import com.lanvaza.lanvaza.project.adapterdelegates.ProjectDefaultCategoryDelegate;
import app.util.ThemeUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ProjectCategoryListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    public static final Companion Companion = new Companion(null);
    /**
     * Views found by id, keyed by resource id; the map is created lazily on the first lookup.
     */
    private HashMap _$_findViewCache;
    private ProjectCategoryAdapter listAdapter;
    /**
     * Read from the launching Intent in onCreate; null if the extra is absent, in which case the
     * view model receives a null id.
     */
    private Organization mOrganization;
    private ProjectCategoryListViewModel viewModel;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * A null context or organization throws at once through the Intrinsics check; the
         * organization travels under the key "data_obj", which onCreate reads back.
         */
        public final void start(Context context, Organization organization) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(organization, "org");
            Intent intent = new Intent(context, ProjectCategoryListActivity.class);
            intent.putExtra("data_obj", (Serializable) organization);
            context.startActivity(intent);
        }
    }

    /**
     * Same as Companion.start, reachable as a plain static call.
     */
    public static final void start(Context context, Organization organization) {
        Companion.start(context, organization);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        ProjectCategoryListActivity projectCategoryListActivity = this;
        super.onCreate(bundle);
        setContentView((int) R.layout.activity_project_category);
        initToolbar();
        // Must come before the factory below, because its create method reads mOrganization.
        this.mOrganization = (Organization) getIntent().getSerializableExtra("data_obj");
        // The factory's create runs only when no ProjectCategoryListViewModel is already retained
        // for this activity, so after a configuration change the existing instance, with its id,
        // is reused.
        ViewModel model = ViewModelProviders.of((FragmentActivity) projectCategoryListActivity, new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                Organization organization = mOrganization;
                return (T) new ProjectCategoryListViewModel(organization != null ? organization.get_id() : null);
            }
        }).get(ProjectCategoryListViewModel.class);
        Intrinsics.checkExpressionValueIsNotNull(model, "ViewModelProviders.of(th…istViewModel::class.java)");
        this.viewModel = (ProjectCategoryListViewModel) model;
        // The adapter must exist before observeCategories, because the observer writes into
        // listAdapter.
        initRecyclerView();
        observeCategories();
        // Shows the spinner and, because the flag is true, also starts the first load.
        showRefreshing(true);
    }

    private final void initToolbar() {
        ((Toolbar) _$_findCachedViewById(R.id.toolbar)).setNavigationIcon((int) R.drawable.ic_back);
        ((Toolbar) _$_findCachedViewById(R.id.toolbar)).setTitle((int) R.string.all_project);
        ((Toolbar) _$_findCachedViewById(R.id.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ProjectCategoryListActivity.this.onBackPressed();
            }
        });
    }

    private final void initRecyclerView() {
        // Tapping a category opens its detail screen for the same organization.
        ProjectCategoryAdapter projectCategoryAdapter = new ProjectCategoryAdapter(new ProjectCategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onCategoryClick(ProjectTag projectTag) {
                ProjectCategoryDetailActivity.Companion.start((Context) ProjectCategoryListActivity.this, mOrganization, projectTag);
            }
        });
        this.listAdapter = projectCategoryAdapter;
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView = (RecyclerView) _$_findCachedViewById(R.id.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView = (RecyclerView) _$_findCachedViewById(R.id.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
        ProjectCategoryAdapter projectCategoryAdapter2 = this.listAdapter;
        // Throws if listAdapter was never assigned; it is set a few lines above, so this passes
        // here.
        if (projectCategoryAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mListAdapter");
        }
        recyclerView.setAdapter(projectCategoryAdapter2);
        ((RecyclerView) _$_findCachedViewById(R.id.recyclerView)).addItemDecoration(new HorizontalDividerItemDecoration.Builder((Context) this).colorResId(R.color.tb_color_grey_85).sizeResId(R.dimen.tb_divider_height).marginResId(R.dimen.tb_space_normal, R.dimen.tb_space_zero).marginProvider(new HorizontalDividerItemDecoration.MarginProvider() {
            // Dividers always run to the right edge.
            public int dividerRightMargin(int position, RecyclerView parent) {
                return 0;
            }

            // Left inset per row type: custom category rows are indented by tb_space_large_4,
            // except the last custom row, which gets 0; default category rows get tb_space_normal;
            // any other type, such as headers, gets 0.
            public int dividerLeftMargin(int position, RecyclerView parent) {
                int margin = 0;
                if (Intrinsics.areEqual((Object) listAdapter.getItem(position).getType(), (Object) ProjectCustomCategoryDelegate.companion.getType())) {
                    if (position != listAdapter.getLastCustomCategoryPosition()) {
                        margin = (int) getResources().getDimension(R.dimen.tb_space_large_4);
                    }
                } else if (Intrinsics.areEqual((Object) listAdapter.getItem(position).getType(), (Object) ProjectDefaultCategoryDelegate.companion.getType())) {
                    margin = (int) getResources().getDimension(R.dimen.tb_space_normal);
                }
                return margin;
            }
        }).build());
        ((SwipeRefreshLayout) _$_findCachedViewById(R.id.swipeRefreshLayout)).setOnRefreshListener((SwipeRefreshLayout.OnRefreshListener) this);
        ((SwipeRefreshLayout) _$_findCachedViewById(R.id.swipeRefreshLayout)).setColorSchemeColors(new int[]{ThemeUtils.getThemeColor((Context) this)});
    }

    /**
     * Posts the spinner change to the view's message queue and re-checks the view when the
     * Runnable runs. Only a true flag triggers a reload, so hiding the spinner from the observer
     * never starts another load.
     */
    private final void showRefreshing(final boolean z) {
        if (((SwipeRefreshLayout) _$_findCachedViewById(R.id.swipeRefreshLayout)) != null) {
            ((SwipeRefreshLayout) _$_findCachedViewById(R.id.swipeRefreshLayout)).post(new Runnable() {
                @Override
                public final void run() {
                    if (_$_findCachedViewById(R.id.swipeRefreshLayout) != null) {
                        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) _$_findCachedViewById(R.id.swipeRefreshLayout);
                        swipeRefreshLayout.setRefreshing(z);
                    }
                }
            });
            if (z) {
                onRefresh();
            }
        }
    }

    /**
     * Called by the swipe gesture and by showRefreshing(true); the view model does nothing if the
     * organization id is null.
     */
    public void onRefresh() {
        ProjectCategoryListViewModel projectCategoryListViewModel = this.viewModel;
        if (projectCategoryListViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mListViewModel");
        }
        projectCategoryListViewModel.loadCategories();
    }

    /**
     * Observation is bound to this activity's lifecycle, so updates arrive only while it is at
     * least started and stop when it is destroyed.
     */
    private final void observeCategories() {
        ProjectCategoryListViewModel projectCategoryListViewModel = this.viewModel;
        if (projectCategoryListViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mListViewModel");
        }
        projectCategoryListViewModel.getCategories().observe(this, new Observer<List<DisplayableItem>>() {
            @Override
            public void onChanged(List<DisplayableItem> list) {
                // Every delivery, even a null list, stops the spinner; only a non-null list
                // replaces the adapter data.
                ProjectCategoryListActivity.this.showRefreshing(false);
                if (list != null) {
                    listAdapter.setData(list);
                }
            }
        });
    }

    /**
     * Returns the cached view for the id, or looks it up with findViewById and caches it. A null
     * result is stored too but reads back as null, so such ids are searched again on every call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        view = findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), view);
        return view;
    }
}
