/*
 * Holds an organization's project category list for the category screen. loadCategories combines
 * the organization's project tags with its project counts. It turns each combined pair into a flat
 * list of display rows and publishes that list on the main thread into categories, which the
 * screen reads through getCategories. The list has a custom section of tags and a default section
 * of fixed categories, each opened by a header row.
 */
package com.lanvaza.lanvaza.project;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lanvaza.LifecycleBinder;
import com.lanvaza.model.DisplayableItem;
import com.lanvaza.model.OrgProjectCount;
import com.lanvaza.model.PagedProjectTags;
import com.lanvaza.model.ProjectTag;
import com.lanvaza.reactivex.RxSchedulers;
import com.lanvaza.repo.OrganizationRepository;
import com.lanvaza.repo.ProjectDataSource;
import com.lanvaza.lanvaza.project.adapterdelegates.ProjectCategoryHeaderDelegate;
import com.lanvaza.lanvaza.project.adapterdelegates.ProjectCustomCategoryDelegate;
import com.lanvaza.lanvaza.project.adapterdelegates.ProjectDefaultCategoryDelegate;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

public final class ProjectCategoryListViewModel extends ViewModel {
    /**
     * Written only on the main thread in loadCategories; holds no value until the first load
     * completes.
     */
    private final MutableLiveData<List<DisplayableItem>> categories;
    /**
     * May be null; loadCategories then does nothing.
     */
    private final String organizationId;
    private final ProjectDataSource tagDataSource;
    private final OrganizationRepository tagRepository;

    /**
     * Exposes the mutable holder as read-only LiveData, mapped through ListIdentityMapper, which
     * returns each list as is.
     */
    public final LiveData<List<DisplayableItem>> getCategories() {
        return LifecycleBinder.map((LiveData) this.categories, ListIdentityMapper.INSTANCE);
    }

    public ProjectCategoryListViewModel(String str) {
        this.organizationId = str;
        this.tagDataSource = new ProjectDataSource();
        this.tagRepository = new OrganizationRepository();
        this.categories = new MutableLiveData();
    }

    /**
     * combineLatest emits only after both the tags and the count have emitted once, then again
     * whenever either emits, so a later tag emission rebuilds the whole list with the latest
     * count. observeOn moves results to the main thread, which LiveData.setValue requires. Errors
     * are logged by ErrorLogger before reaching the empty observer.
     */
    public final void loadCategories() {
        String str = this.organizationId;
        if (str != null) {
            io.reactivex.Observable.combineLatest((ObservableSource) this.tagRepository.getProjectTags(str), (ObservableSource) this.tagRepository.getProjectCount(str).toObservable(), (BiFunction) TagsAndCountCombiner.INSTANCE).compose(createTagTransformer()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).doOnError((Consumer) ErrorLogger.INSTANCE).doOnNext(new Consumer<List<DisplayableItem>>() {
                @Override
                public void accept(List<DisplayableItem> list) {
                    ProjectCategoryListViewModel.this.categories.setValue(list);
                }
            }).subscribe((Observer) RxSchedulers.emptyObserver());
        }
    }

    /**
     * Builds the rows in order: header 0, one custom row per tag in result order, then header 1
     * and four default rows. Two tags give 1 + 2 + 1 + 4 = 8 rows; a null result gives 6 rows,
     * with the two headers next to each other.
     */
    private final io.reactivex.ObservableTransformer<kotlin.Pair<PagedProjectTags, OrgProjectCount>, List<DisplayableItem>> createTagTransformer() {
        return new io.reactivex.ObservableTransformer<kotlin.Pair<PagedProjectTags, OrgProjectCount>, List<DisplayableItem>>() {
            @Override
            public ObservableSource<List<DisplayableItem>> apply(io.reactivex.Observable<kotlin.Pair<PagedProjectTags, OrgProjectCount>> listObservable) {
                return listObservable.map(new Function<kotlin.Pair<PagedProjectTags, OrgProjectCount>, List<DisplayableItem>>() {
                    @Override
                    public List<DisplayableItem> apply(kotlin.Pair<PagedProjectTags, OrgProjectCount> pair) {
                        List<DisplayableItem> list = new ArrayList<>();
                        list.add(new DisplayableItem(ProjectCategoryHeaderDelegate.companion.getType(), Integer.valueOf(0)));
                        List result = pair.getFirst().result;
                        if (result != null) {
                            for (Object item : result) {
                                ProjectTag tag = (ProjectTag) item;
                                list.add(new DisplayableItem(ProjectCustomCategoryDelegate.companion.getType(), tag));
                            }
                        }
                        addDefaultItems(list, pair.getSecond());
                        return list;
                    }
                });
            }
        };
    }

    /**
     * Default rows in fixed order: all, joined and starred with their counts, then archived with
     * no count. This header carries 1 where the custom section's header carries 0.
     */
    private final void addDefaultItems(List<DisplayableItem> list, OrgProjectCount count) {
        list.add(new DisplayableItem(ProjectCategoryHeaderDelegate.companion.getType(), Integer.valueOf(1)));
        list.add(new DisplayableItem(ProjectDefaultCategoryDelegate.companion.getType(), ProjectTag.makeAllProjectTag(count.getAll())));
        list.add(new DisplayableItem(ProjectDefaultCategoryDelegate.companion.getType(), ProjectTag.makeIncludedProjectTag(count.getJoined())));
        list.add(new DisplayableItem(ProjectDefaultCategoryDelegate.companion.getType(), ProjectTag.makeStarProjectTag(count.getStarred())));
        list.add(new DisplayableItem(ProjectDefaultCategoryDelegate.companion.getType(), ProjectTag.makeArchivedProjectTag()));
    }
}
