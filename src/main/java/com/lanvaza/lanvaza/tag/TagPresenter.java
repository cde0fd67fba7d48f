/*
 * Builds the tag picker's rows for a project and organization and hands them to the view on the UI
 * scheduler. loadAllTags concatenates, in order, an add row, the project's tags, then the
 * organization's categories, each header directly above its tags, with a kind-of-organization row
 * leading that section only when at least one category has tags. TagAdapter.filterItems relies on
 * this header-above-tags order. syncOrganizationTags fetches tag detail and calls onTagsSynced
 * when the fetch completes.
 */
package com.lanvaza.lanvaza.tag;

import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.Tag;
import com.lanvaza.model.TagCategory;
import com.lanvaza.lanvaza.common.BasePresenter;

import app.core.ProjectGroup;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;

import schedulers.SchedulerProvider;

import ui.TagView2;

public class TagPresenter extends BasePresenter {

    private TagView2 view;
    private ProjectGroup tagRepository;
    private OrganizationLogic organizationLogic;

    public TagPresenter(TagView2 view) {
        this.view = view;
        this.tagRepository = new ProjectGroup();
        this.organizationLogic = new OrganizationLogic();
    }

    public void syncOrganizationTags(String organizationId) {
        tagRepository.getTagDetail(organizationId)
                .observeOn(SchedulerProvider.ui())
                .doOnComplete(view::onTagsSynced)
                .subscribe();
    }

    /**
     * 加载标签列表
     */
    public void loadAllTags(String projectId, String organizationId) {
        // 加号按钮
        Observable<TagViewModel> addButton = Observable.just(new TagViewModel(TagViewModel.Type.ADD));

        // 项目标签
        Observable<TagViewModel> projectTags = tagRepository.getTagsByProject(projectId).flatMapObservable(Observable::fromIterable).map(TagPresenter::toProjectTagViewModel);

        Observable<TagViewModel> kindOfOrgTag = Observable.just(new TagViewModel(TagViewModel.Type.KIND_ORGANIZATION));
        // 组织标签分类
        Observable<TagViewModel> orgTagsByCategory = organizationLogic.getTagsByCategory(organizationId, projectId).flatMapObservable(TagPresenter::entrySetStream).concatMap(TagPresenter::categoryToModels);

        // The organization rows are gathered into a list first so prependCategory can see whether
        // any exist. Example: project tags [p1] and categories A{a1,a2}, B{} give [ADD, p1, KIND,
        // A(2), a1, a2].
        Observable.concat(addButton, projectTags, orgTagsByCategory.toList().flatMapObservable((List<TagViewModel> list) -> prependCategory(kindOfOrgTag, list)))
                .toList().observeOn(SchedulerProvider.ui()).doOnSuccess(view::showTags).subscribe();
    }

    private static ObservableSource<Map.Entry<TagCategory, Set<Tag>>> entrySetStream(SortedMap<TagCategory, Set<Tag>> map) throws Exception {
        return Observable.fromIterable(map.entrySet());
    }
    private static ObservableSource<TagViewModel> prependCategory(Observable<TagViewModel> kindOfOrgTag, List<TagViewModel> list) throws Exception {
        // An empty section yields nothing, so no lone kind-of-organization row appears.
        if (!list.isEmpty()) {
            return Observable.concat(kindOfOrgTag, Observable.fromIterable(list));
        } else {
            return Observable.empty();
        }
    }
    private static ObservableSource<TagViewModel> categoryToModels(Map.Entry<TagCategory, Set<Tag>> group) throws Exception {
        Observable<TagViewModel> result = Observable.empty();
        // A null or empty set gives no rows, so empty categories get no header.
        if (group.getValue() != null && !group.getValue().isEmpty()) {
            TagViewModel tagCategoryVM = new TagViewModel(group.getKey());
            if (group.getValue() != null) {
                tagCategoryVM.count = group.getValue().size();
            }
            Observable<TagViewModel> tagViewModelObservable = Observable.fromIterable(group.getValue()).map(TagPresenter::toOrganizationTagViewModel);
            result = Observable.concat(Observable.just(tagCategoryVM), tagViewModelObservable);
        }
        return result;
    }
    private static TagViewModel toOrganizationTagViewModel(Tag tag) throws Exception {
        return new TagViewModel(tag, TagViewModel.Type.ORGANIZATION_TAG);
    }
    private static TagViewModel toProjectTagViewModel(Tag tag) throws Exception {
        return new TagViewModel(tag, TagViewModel.Type.PROJECT_TAG);
    }
}
