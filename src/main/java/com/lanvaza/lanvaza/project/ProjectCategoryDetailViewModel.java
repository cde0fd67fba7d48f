/*
 * Holds the projects of one project tag and turns them into display rows for a screen. reload
 * fetches data through the two repositories into four cached lists. Each change, whether a
 * finished reload, a loaded page or an expand toggle, rebuilds the whole row list with
 * updateDisplayItems and posts it to displayItems. Four built-in tag ids get a flat list of
 * projects; any other tag gets a sectioned layout of sub-tags, a first batch of projects and paged
 * extra projects. startRefreshing and successful star, archive and unarchive calls set the
 * refreshing flag to true, and a finished reload sets it back to false.
 */
package com.lanvaza.lanvaza.project;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.lanvaza.LifecycleBinder;
import com.lanvaza.logic.OrganizationRepository;
import com.lanvaza.logic.ProjectDataSource;
import com.lanvaza.model.DisplayableItem;
import com.lanvaza.model.PagedProjectTags;
import com.lanvaza.model.PagedProjects;
import com.lanvaza.model.Project;
import com.lanvaza.model.ProjectTag;
import com.lanvaza.reactivex.RxSchedulers;
import com.lanvaza.lanvaza.project.adapterdelegates.ProjectCategoryHeaderDelegate;
import com.lanvaza.lanvaza.project.adapterdelegates.ProjectFooterDelegate;
import com.lanvaza.lanvaza.project.adapterdelegates.ProjectNormalDelegate;
import com.lanvaza.lanvaza.project.adapterdelegates.ProjectSubCategoryDelegate;
import com.lanvaza.lanvaza.project.adapterdelegates.ProjectSubCategoryHeaderDelegate;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.CompletableObserver;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.SingleObserver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ProjectCategoryDetailViewModel extends ViewModel {
    /**
     * Both repositories are created here rather than passed in, and every list starts empty, so
     * nothing is shown until reload runs; projectTag may be null.
     */
    public ProjectCategoryDetailViewModel(String organizationId, ProjectTag projectTag) {
        this.organizationId = organizationId;
        this.projectTag = projectTag;
        this.allProjects = new ArrayList();
        this.projects = new ArrayList();
        this.moreProjects = new ArrayList();
        this.subTags = new ArrayList();
        this.displayItems = new MutableLiveData();
        this.mIsRefreshing = new MutableLiveData();
        this.tagRepository = new OrganizationRepository();
        this.projectRepository = new ProjectDataSource();
    }

    /**
     * Set only by updateDisplayItems, always with a freshly built list, so each update hands
     * observers a new list instance.
     */
    private MutableLiveData<List<DisplayableItem>> displayItems;
    private MutableLiveData<Boolean> mIsRefreshing;
    /**
     * Filled only for the four built-in tag ids; the sectioned layout reads subTags, projects and
     * moreProjects instead.
     */
    private List<Project> allProjects;
    private List<ProjectTag> subTags;
    private List<Project> projects;
    /**
     * Extra pages appended both by the reload pipeline and by loadMore; only reload clears it.
     */
    private List<Project> moreProjects;
    /**
     * Token for the next page of moreProjects; null or empty means there is no further page, and
     * loadMore then does nothing.
     */
    private String nextPageToken;
    /**
     * Sent with the participated-projects request; nothing in this class assigns it, so it stays
     * 0.
     */
    private int offset;

    /**
     * Whether sub-tag rows are shown; it starts false and survives reload, because reload does not
     * reset it.
     */
    private boolean expanded;

    private final String organizationId;
    private final ProjectTag projectTag;

    private OrganizationRepository tagRepository;
    private ProjectDataSource projectRepository;


    public final LiveData<List<DisplayableItem>> getDisplayItems() {
        return LifecycleBinder.map((LiveData) displayItems, (Function) IdentityListMapper.INSTANCE);
    }

    /**
     * True only when the posted list is empty; the sectioned layout always has at least a category
     * header and a footer, so only the flat layout can report empty.
     */
    public final LiveData<Boolean> getEmptyState() {
        return LifecycleBinder.map((LiveData) displayItems, (Function) EmptyListMapper.INSTANCE);
    }

    /**
     * Read-only view of mIsRefreshing, so callers cannot set the flag directly.
     */
    public final LiveData<Boolean> getRefreshing() {
        LiveData<Boolean> refreshing = Transformations.map((LiveData) mIsRefreshing, (Function) BooleanIdentityMapper.INSTANCE);
        return refreshing;
    }


    /**
     * Every cache is cleared first because the fetch callbacks only append; without this, a second
     * reload would show each project twice. The token is reset so that the first paged request
     * starts from the beginning.
     */
    public final void reload() {
        allProjects.clear();
        projects.clear();
        moreProjects.clear();
        subTags.clear();
        nextPageToken = null;
        // observeOn delivers the terminal events on the main thread, so doFinally can call
        // setValue. doFinally runs after both success and error, so the flag always returns to
        // false and whatever was fetched is shown.
        loadProjectsForTag().observeOn(AndroidSchedulers.mainThread())
                .doOnError((Consumer<Throwable>) ProjectsResultErrorHandler.INSTANCE)
                .doFinally((Action) new Action() {
                    @Override
                    public final void run() {
                        mIsRefreshing.setValue(false);
                        updateDisplayItems();
                    }
                }).subscribe((CompletableObserver) RxSchedulers.defaultObserver());
    }

    /**
     * Rebuilds rows from the cached lists without any network call; the output changes only for
     * custom tags, because the flat layout ignores expanded.
     */
    public final void toggleExpanded() {
        expanded = !expanded;
        updateDisplayItems();
    }

    /**
     * Chooses the layout from the tag id: the four built-in ids get the flat list built from
     * allProjects, and anything else, including a null tag or a null id, gets the sectioned list.
     */
    private void updateDisplayItems() {
        if (Intrinsics.areEqual((Object) (projectTag != null ? projectTag.get_id() : null), (Object) "all_project_tag_id") ||
                Intrinsics.areEqual((Object) (projectTag != null ? projectTag.get_id() : null), (Object) "included_project_tag_id") ||
                Intrinsics.areEqual((Object) (projectTag != null ? projectTag.get_id() : null), (Object) "star_project_tag_id") ||
                Intrinsics.areEqual((Object) (projectTag != null ? projectTag.get_id() : null), (Object) "archived_project_tag_id")) {
            displayItems.setValue(buildProjectItems(allProjects));
        } else {
            displayItems.setValue(buildCategoryItems(subTags, projects, moreProjects));
        }
    }

    private boolean isOrganizationIdEmpty() {
        return organizationId == null || organizationId.length() == 0;
    }

    /**
     * Builds a Completable whose side effects fill the caches; no request runs until reload
     * subscribes. With a null tag it completes at once and every list stays empty, so reload then
     * shows the sectioned layout with only two rows: a category header and a footer.
     */
    private Completable loadProjectsForTag() {
        Completable completable;
        if (projectTag != null) {
            String id = projectTag.get_id();
            // a tag without an id is loaded like a custom tag
            switch (id != null ? id : "") {
                case "all_project_tag_id": {
                    // Without an organization id this branch uses getAllProjects, which takes no
                    // id; otherwise it fetches that organization's projects.
                    if (isOrganizationIdEmpty()) {
                        // doOnNext appends every emitted list, so a source that emits more than
                        // once adds all of its lists; ignoreElements keeps only completion or
                        // error.
                        completable = projectRepository.getAllProjects().doOnNext((Consumer<List<Project>>) new Consumer<List<Project>>() {
                            public final void onProjects(List<Project> projects) {
                                allProjects.addAll(projects);
                            }

                            @Override
                            public void accept(List<Project> value) {
                                onProjects(value);
                            }
                        }).ignoreElements();
                    } else {
                        completable = projectRepository.getOrganizationProjects(organizationId).doOnNext((Consumer<List<Project>>) new Consumer<List<Project>>() {
                            public final void onProjects(List<Project> projects) {
                                allProjects.addAll(projects);
                            }

                            @Override
                            public void accept(List<Project> value) {
                                onProjects(value);
                            }
                        }).ignoreElements();
                    }
                }
                break;
                case "included_project_tag_id":
                    // A Single, so doOnSuccess appends exactly one list.
                    completable = projectRepository.getParticipatedProjects(organizationId, offset)
                            .doOnSuccess((Consumer<List<Project>>) new Consumer<List<Project>>() {
                                public final void onProjects(List<Project> projects) {
                                    allProjects.addAll(projects);
                                }

                                @Override
                                public void accept(List<Project> value) {
                                    onProjects(value);
                                }
                            }).ignoreElement();
                    break;
                case "star_project_tag_id":
                    completable = projectRepository.getFavoriteProjects(organizationId)
                            .doOnSuccess((Consumer<List<Project>>) new Consumer<List<Project>>() {
                                public final void onProjects(List<Project> projects) {
                                    allProjects.addAll(projects);
                                }

                                @Override
                                public void accept(List<Project> value) {
                                    onProjects(value);
                                }
                            }).ignoreElement();
                    break;
                case "archived_project_tag_id":
                    // An Observable like the all-projects branch, so each emitted list is appended
                    // to allProjects.
                    completable = projectRepository.getArchivedProjects(organizationId)
                            .doOnNext((Consumer<List<Project>>) new Consumer<List<Project>>() {
                                public final void onProjects(List<Project> projects) {
                                    allProjects.addAll(projects);
                                }

                                @Override
                                public void accept(List<Project> value) {
                                    onProjects(value);
                                }
                            }).ignoreElements();
                    break;
                default:
                    // mergeArray subscribes to all three requests together and completes when all
                    // three complete; the first error ends the merge and reaches reload's error
                    // handler. Each request fills its own list, so the order in which they finish
                    // does not change the result.
                    completable = Completable.mergeArray(
                            tagRepository.getChildTags(organizationId, projectTag.get_id())
                                    .doOnNext((Consumer<PagedProjectTags>) new Consumer<PagedProjectTags>() {
                                        public final void onTags(PagedProjectTags pagedProjectTags) {
                                            subTags.addAll(pagedProjectTags.result);
                                        }

                                        @Override
                                        public void accept(PagedProjectTags value) {
                                            onTags(value);
                                        }
                                    }).ignoreElements(),
                            projectRepository.getProjectsForTag(organizationId, projectTag.get_id())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnSuccess((Consumer<PagedProjects>) new Consumer<PagedProjects>() {
                                        public final void onPagedProjects(PagedProjects pagedProjects) {
                                            projects.addAll(pagedProjects.getResult());
                                        }

                                        @Override
                                        public void accept(PagedProjects value) {
                                            onPagedProjects(value);
                                        }
                                    }).ignoreElement(),
                            projectRepository.getPagedProjectsForTag(organizationId, projectTag.get_id(), nextPageToken)
                                    .doOnSuccess((Consumer<PagedProjects>) new Consumer<PagedProjects>() {
                                        public final void onPagedProjects(PagedProjects pagedProjects) {
                                            nextPageToken = pagedProjects.getNextPageToken();
                                            moreProjects.addAll(pagedProjects.getResult());
                                        }

                                        @Override
                                        public void accept(PagedProjects value) {
                                            onPagedProjects(value);
                                        }
                                    }).ignoreElement());
            }
        } else {
            completable = Completable.complete();
        }
        return completable;
    }


    public final void loadMore() {
        // Runs only with an organization id and a non-empty token; for example, after a reload
        // that returned a null token, a call does nothing.
        if (!isOrganizationIdEmpty() && !(nextPageToken == null || nextPageToken.length() == 0)) {
            projectRepository.getPagedProjectsForTag(organizationId, projectTag != null ? projectTag.get_id() : null, nextPageToken)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError((Consumer<Throwable>) LoadMoreErrorHandler.INSTANCE)
                    .doOnSuccess((Consumer<PagedProjects>) new Consumer<PagedProjects>() {
                        // Each page replaces the token, appends to moreProjects and rebuilds the
                        // rows at once, without touching the refreshing flag. If moreProjects was
                        // empty, a page of 5 adds a second category header plus 5 rows; otherwise
                        // it adds just the 5 rows.
                        public final void onPagedProjects(PagedProjects pagedProjects) {
                            nextPageToken = pagedProjects.getNextPageToken();
                            moreProjects.addAll(pagedProjects.getResult());
                            updateDisplayItems();
                        }

                        @Override
                        public void accept(PagedProjects value) {
                            onPagedProjects(value);
                        }
                    }).subscribe((SingleObserver) RxSchedulers.defaultObserver());
        }
    }

    /**
     * On each emitted project it only sets the refreshing flag; the cached lists are not edited,
     * so they keep the old star state until the next reload.
     */
    public final void setStar(String projectId, boolean starred) {
        projectRepository.updateStar(projectId, starred).observeOn(AndroidSchedulers.mainThread())
                .doOnError((Consumer<Throwable>) SetStarErrorHandler.INSTANCE)
                .doOnNext((Consumer<Project>) new Consumer<Project>() {
                    public final void onProject(Project project) {
                        mIsRefreshing.setValue(true);
                    }

                    @Override
                    public void accept(Project value) {
                        onProject(value);
                    }
                }).subscribe((io.reactivex.Observer) RxSchedulers.defaultObserver());
    }

    /**
     * Same flow as setStar, calling updateArchived with false: on each emitted project the
     * refreshing flag is set to true.
     */
    public final void cancelArchive(String projectId) {
        projectRepository.updateArchived(projectId, false).observeOn(AndroidSchedulers.mainThread())
                .doOnError((Consumer<Throwable>) CancelArchiveErrorHandler.INSTANCE)
                .doOnNext((Consumer<Project>) new Consumer<Project>() {
                    public final void onProject(Project project) {
                        mIsRefreshing.setValue(true);
                    }

                    @Override
                    public void accept(Project value) {
                        onProject(value);
                    }

                }).subscribe((io.reactivex.Observer) RxSchedulers.defaultObserver());
    }

    /**
     * archive returns a Completable, so the flag is set once on completion rather than for each
     * emitted item.
     */
    public final void archiveProject(String projectId) {
        projectRepository.archive(projectId).observeOn(AndroidSchedulers.mainThread())
                .doOnError((Consumer<Throwable>) ArchiveErrorHandler.INSTANCE)
                .doOnComplete((Action) new Action() {
                    @Override
                    public final void run() {
                        mIsRefreshing.setValue(true);
                    }
                }).subscribe((CompletableObserver) RxSchedulers.defaultObserver());
    }

    /**
     * Adds one normal row per project in list order, plus a footer only for the included tag. For
     * example, 3 projects give 4 rows under that tag and 3 rows under the starred tag.
     */
    private List<DisplayableItem> buildProjectItems(List<? extends Project> projects) {
        Collection displayItems = (Collection) (new ArrayList());
        Iterator iterator = projects.iterator();

        while (iterator.hasNext()) {
            Object element = iterator.next();
            displayItems.add(new DisplayableItem(ProjectNormalDelegate.Companion.getListener(), element));
        }

        if (Intrinsics.areEqual((Object) (projectTag != null ? projectTag.get_id() : null), (Object) "included_project_tag_id"))
            displayItems.add(new DisplayableItem(ProjectFooterDelegate.Companion.getViewType(), null));
        return (List<DisplayableItem>) displayItems;
    }

    /**
     * Builds the sectioned layout. For example, 2 collapsed sub-tags, 3 projects and no extra
     * projects give 6 rows: the sub-tag header, a category header with value 2, 3 project rows and
     * the footer. Expanding adds the 2 tag rows after the sub-tag header, for 8 rows.
     */
    private List<DisplayableItem> buildCategoryItems(List<? extends ProjectTag> tags, List<? extends Project> projects, List<? extends Project> moreProjects) {
        Collection items = (Collection) (new ArrayList());
        // 如果有子标签，添加子标签
        if (!tags.isEmpty()) {
            items.add(new DisplayableItem(ProjectSubCategoryHeaderDelegate.Companion.getViewType(), null));
        }

        // 如果子标签展开，添加子标签的列表
        if (expanded) {
            Iterator iter = tags.iterator();
            while (iter.hasNext()) {
                Object element = iter.next();
                items.add(new DisplayableItem(ProjectSubCategoryDelegate.Companion.getViewType(), element));
            }
        }

        // 将初始项目列表添加到主列表中
        items.add(new DisplayableItem(ProjectCategoryHeaderDelegate.Companion.getClassName(), 2));

        Iterator projectIterator = projects.iterator();
        while (projectIterator.hasNext()) {
            Object element = projectIterator.next();
            items.add(new DisplayableItem(ProjectNormalDelegate.Companion.getListener(), element));
        }

        // The footer follows the first batch even when that batch is empty.
        items.add(new DisplayableItem(ProjectFooterDelegate.Companion.getViewType(), null));

        // 如果有更多项目，添加显示更多项目标题
        if (!moreProjects.isEmpty()) {
            items.add(new DisplayableItem(ProjectCategoryHeaderDelegate.Companion.getClassName(), 3));

            // 将更多项目添加到主项目列表。
            projectIterator = moreProjects.iterator();
            while (projectIterator.hasNext()) {
                Object element = projectIterator.next();
                items.add(new DisplayableItem(ProjectNormalDelegate.Companion.getListener(), element));
            }
        }
        return (List<DisplayableItem>) items;
    }

    /**
     * Sets the flag to true; within this class only a finished reload sets it back to false.
     */
    public final void startRefreshing() {
        mIsRefreshing.setValue(true);
    }
}
